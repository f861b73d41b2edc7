// Stand-in for the maker's PermissionResultObserver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes.observer;

public interface PermissionResultObserver {
}

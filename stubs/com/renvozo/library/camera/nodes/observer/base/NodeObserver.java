// Stand-in for the maker's NodeObserver (native engine / SDK not available here): the base of the camera nodes' observers.
package com.renvozo.library.camera.nodes.observer.base;

public interface NodeObserver {
}

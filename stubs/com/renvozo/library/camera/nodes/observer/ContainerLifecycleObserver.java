// Stand-in for the maker's ContainerLifecycleObserver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes.observer;

public interface ContainerLifecycleObserver {
}

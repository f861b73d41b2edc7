// Stand-in for the maker's NodeObserver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes.observer.core;

public class NodeObserver {
}

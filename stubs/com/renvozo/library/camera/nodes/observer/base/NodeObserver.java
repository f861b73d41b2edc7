// Stand-in for the maker's NodeObserver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes.observer.base;

public class NodeObserver extends com.renvozo.library.camera.nodes.observer.TextureCallbackObserver {
}

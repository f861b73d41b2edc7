// Stand-in for the maker's TextureCallbackObserver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes.observer;

public class TextureCallbackObserver {
}

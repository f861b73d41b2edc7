// Stand-in for the maker's RenderTarget (native engine / SDK not available here).
package com.renvozo.library.renderer.core.engine.frame;

public class RenderTarget {
}

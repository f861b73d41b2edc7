// Stand-in for the maker's RenderTarget (native engine / SDK not available here).
package com.renvozo.library.render.gl.effect;

public class RenderTarget {
}

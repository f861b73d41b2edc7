// Stand-in for the maker's BeautyDefaultConfigLoader (native engine / SDK not available here).
package com.renvozo.library.render.gl.effect.cache;

public class BeautyDefaultConfigLoader {
}

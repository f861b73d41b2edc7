// Stand-in for the maker's Renderer (native engine / SDK not available here).
package com.renvozo.library.graphics.arch;

public class Renderer {
}

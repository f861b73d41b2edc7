// Stand-in for the maker's EglCore (native engine / SDK not available here).
package com.renvozo.library.graphics.gl;

public class EglCore {
}

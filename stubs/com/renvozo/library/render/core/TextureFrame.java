// Stand-in for the maker's TextureFrame (native engine / SDK not available here).
package com.renvozo.library.render.core;

public class TextureFrame {
}

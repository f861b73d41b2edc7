// Stand-in for the maker's ImageSize (native engine / SDK not available here).
package com.renvozo.library.render.core;

public class ImageSize {
}

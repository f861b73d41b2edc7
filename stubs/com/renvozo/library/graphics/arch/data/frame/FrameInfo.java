// Stand-in for the maker's FrameInfo (native engine / SDK not available here).
package com.renvozo.library.graphics.arch.data.frame;

public class FrameInfo {
}

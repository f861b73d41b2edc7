// Stand-in for the maker's h_2 (native engine / SDK not available here).
package com.renvozo.library.camera.c;

public class h_2 {
}

// Stand-in for the maker's c_2 (native engine / SDK not available here).
package com.renvozo.library.camera.c.a.a;

public class c_2 {
}

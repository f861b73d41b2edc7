// Stand-in for the maker's u (native engine / SDK not available here).
package com.renvozo.library.camera.c.a;

public interface u {
}

// Stand-in for the maker's q (native engine / SDK not available here).
package com.renvozo.library.camera.c.a;

public interface q {
}

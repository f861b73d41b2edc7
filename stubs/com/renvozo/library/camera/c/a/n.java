// Stand-in for the maker's n (native engine / SDK not available here).
package com.renvozo.library.camera.c.a;

public interface n {
}

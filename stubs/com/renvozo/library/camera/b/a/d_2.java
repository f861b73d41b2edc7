// Stand-in for the maker's d_2 (native engine / SDK not available here).
package com.renvozo.library.camera.b.a;

public interface d_2 {
}

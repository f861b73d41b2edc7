// Stand-in for the maker's i_2 (native engine / SDK not available here).
package com.renvozo.library.camera.component.focusmanager;

public class i_2 {
    public static class b_2 {
    }
    public interface c_2 {
        void c(android.graphics.Rect a0);
        void b(android.graphics.Rect a0);
        default void a(android.graphics.Rect a0) {}
        default void a() {}
    }
}

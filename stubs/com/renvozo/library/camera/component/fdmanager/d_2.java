// Stand-in for the maker's d_2 (native engine / SDK not available here).
package com.renvozo.library.camera.component.fdmanager;

public class d_2 {
    public static class a_2 {
    }
}

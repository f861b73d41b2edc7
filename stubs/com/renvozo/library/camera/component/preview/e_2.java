// Stand-in for the maker's e_2 (native engine / SDK not available here).
package com.renvozo.library.camera.component.preview;

public class e_2 {
    public void C() {}
}

// Stand-in for the maker's E (native engine / SDK not available here).
package com.renvozo.library.camera.component.videorecorder;

public class E {
    public String b() {
        return null;
    }
}

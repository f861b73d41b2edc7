package com.renvozo.library.camera.component.videorecorder;

public class E {
    public String b() {
        return null;
    }
}

package com.renvozo.library.camera.component.preview;

public class e_2 {
    public void C() {}
}

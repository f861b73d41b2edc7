package com.renvozo.library.camera.component.videorecorder;

public class h_2 extends com.renvozo.library.camera.MTCamera.e_2 {
    public void C() {}
    public static class a_2 {
    }
    public static class c_2 {
    }
}

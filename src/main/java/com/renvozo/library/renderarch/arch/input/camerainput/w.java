package com.renvozo.library.renderarch.arch.input.camerainput;

public class w {
    public void b(com.elrovio.camera.montage.MontagePreviewRenderer a0) {}
    public void b(com.elrovio.camera.movingaverage.MiniWindowController a0) {}
    public Object a(Object[] a0) {
        return null;
    }
    public Object a(float a0) {
        return null;
    }
    public Object a(boolean a0, boolean a1, boolean a2, boolean a3) {
        return null;
    }
    public static class a_2 {
    }
}

// Stand-in for the maker's w (native engine / SDK not available here).
package com.renvozo.library.renderarch.arch.input.camerainput;

public class w {
    public void b(com.elrovio.camera.montage.MontagePreviewRenderer a0) {}
    public void b(com.elrovio.camera.movingaverage.MiniWindowController a0) {}
    public void a(Object[] a0) {}
    public void a(float a0) {}
    public void a(boolean a0, boolean a1, boolean a2, boolean a3) {}
    public static class a_2 {
    }
}

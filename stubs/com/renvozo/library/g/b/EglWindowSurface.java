// Stand-in for the maker's render SDK class com.renvozo.library.g.b.EglWindowSurface (a window surface): wraps
// a SurfaceTexture of the given size; c = made, e = swap, f = release, a/b = height/width. Without EGL it
// is never made current, so c() answers false and nothing is drawn to it.
package com.renvozo.library.g.b;

import android.graphics.SurfaceTexture;

public class EglWindowSurface {
    private SurfaceTexture surface;
    private int width, height;

    public EglWindowSurface(EglContextHolder egl, SurfaceTexture surface, boolean releaseSurface) {
        this.surface = surface;
    }

    public int a() {
        return height;
    }

    public int b() {
        return width;
    }

    public boolean c() {
        return false;
    }

    public void e() {
    }

    public void f() {
        surface = null;
    }
}

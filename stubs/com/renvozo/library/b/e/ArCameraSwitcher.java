// Stand-in for the maker's ArCore camera SDK class com.renvozo.library.b.e.ArCameraSwitcher (the switcher between the plain camera
// session and the AR camera session). It forwards the activity's life to the active
// session: a(Bundle) create, b(Bundle) restore, k() start, j() resume, i() pause, l() stop, h() destroy,
// a(requestCode, permissions, results) the permission answer. b() is the node it adds to the plain camera's
// builder, a() the node for the AR session's builder. e() is true while the plain camera is active, d() while
// the AR camera is; m() switches to the AR camera, n() to the plain camera, each answering whether it switched.
// d_2 hears about it: c() the plain camera became active, d() the AR camera did, f() a switch to the AR camera
// began, g() a switch to the plain camera began.
// The AR device is not part of this build (the AR session stand-in never opens a camera), so the plain camera
// is the active one from create on, and a switch to the AR camera is refused.
package com.renvozo.library.b.e;

import android.app.Activity;
import android.os.Bundle;

public class ArCameraSwitcher {
    private static final int NONE = 0;
    private static final int PLAIN = 1;
    private static final int AR = 2;

    private final Activity activity;
    private final boolean startWithAr;
    private final f_2 plainNode = new f_2(false);
    private final f_2 arNode = new f_2(true);
    private d_2 listener;
    private int active = NONE;

    public ArCameraSwitcher(Activity activity, boolean startWithAr) {
        this.activity = activity;
        this.startWithAr = startWithAr;
    }

    public void a(d_2 listener) {
        this.listener = listener;
    }

    /** The node for the plain camera's builder. */
    public f_2 b() {
        return plainNode;
    }

    /** The node for the AR session's builder. */
    public f_2 a() {
        return arNode;
    }

    public void a(Bundle savedInstanceState) {
        // Without an AR device the plain camera is used even when the AR camera was asked for first.
        active = PLAIN;
        if (listener != null) listener.c();
    }

    public void b(Bundle savedInstanceState) {
    }

    public void k() {
    }

    public void j() {
    }

    public void i() {
    }

    public void l() {
    }

    public void h() {
        active = NONE;
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    public boolean d() {
        return active == AR;
    }

    public boolean e() {
        return active == PLAIN;
    }

    /** To the AR camera: refused, there is no AR device. */
    public boolean m() {
        return false;
    }

    /** To the plain camera: only a switch away from the AR camera does anything. */
    public boolean n() {
        if (active != AR) return false;
        if (listener != null) listener.g();
        active = PLAIN;
        if (listener != null) listener.c();
        return true;
    }

    /** The switcher's node in one session; arSession tells which. */
    public static class f_2 {
        public final boolean arSession;

        f_2(boolean arSession) {
            this.arSession = arSession;
        }
    }

    public static class d_2 {
        public void c() {
        }

        public void d() {
        }

        public void f() {
        }

        public void g() {
        }
    }
}

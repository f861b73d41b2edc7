// Stand-in for the maker's ArCore camera SDK class com.renvozo.library.b.d.a.a.c_2 (the AR session's render input,
// under its short name; a_2 builds it from the render engine, a log switch and the capture callback).
// a(renderers) sets the effect chain the AR frames go through; a(setBitmap, saveAsPhoto, getBitmap, mirror)
// asks for the next rendered AR frame as a capture. The AR device is not part of this build, so no AR frame
// is ever rendered and a requested capture stays pending.
package com.renvozo.library.b.d.a.a;

import com.renvozo.library.g.a.c.b_2;
import com.renvozo.library.g.a.f.m;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class c_2 {
    private final m renderEngine;
    private final boolean log;
    private final com.renvozo.library.g.a.g.b_2.c_2 captureCallback;
    private final List<b_2.b_3> renderers = new ArrayList<>();
    private boolean capturePending;

    c_2(a_2 builder) {
        renderEngine = builder.renderEngine;
        log = builder.log;
        captureCallback = builder.captureCallback;
    }

    public void a(b_2.b_3[] renderers) {
        synchronized (this.renderers) {
            this.renderers.clear();
            if (renderers != null) this.renderers.addAll(Arrays.asList(renderers));
        }
    }

    public void a(boolean setBitmap, boolean saveAsPhoto, boolean getBitmap, boolean mirror) {
        capturePending = true;
    }

    public static class a_2 {
        private m renderEngine;
        private boolean log;
        private com.renvozo.library.g.a.g.b_2.c_2 captureCallback;

        public a_2 a(m renderEngine) {
            this.renderEngine = renderEngine;
            return this;
        }

        public a_2 a(boolean log) {
            this.log = log;
            return this;
        }

        public a_2 a(com.renvozo.library.g.a.g.b_2.c_2 captureCallback) {
            this.captureCallback = captureCallback;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}

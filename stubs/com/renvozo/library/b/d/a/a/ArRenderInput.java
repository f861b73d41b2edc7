// Stand-in for the maker's ArCore camera SDK class com.renvozo.library.b.d.a.a.ArRenderInput (the AR session's render input;
// a_2 builds it from the render engine, a log switch and the capture callback).
// a(renderers) sets the effect chain the AR frames go through; a(setBitmap, saveAsPhoto, getBitmap, mirror)
// asks for the next rendered AR frame as a capture. The AR device is not part of this build, so no AR frame
// is ever rendered and a requested capture stays pending.
package com.renvozo.library.b.d.a.a;

import com.renvozo.library.g.a.c.TextureEffectChain;
import com.renvozo.library.g.a.f.RenderEngineHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArRenderInput {
    private final RenderEngineHolder renderEngine;
    private final boolean log;
    private final com.renvozo.library.g.a.g.CaptureOutputStage.c_2 captureCallback;
    private final List<TextureEffectChain.b_3> renderers = new ArrayList<>();
    private boolean capturePending;

    ArRenderInput(a_2 builder) {
        renderEngine = builder.renderEngine;
        log = builder.log;
        captureCallback = builder.captureCallback;
    }

    public void a(TextureEffectChain.b_3[] renderers) {
        synchronized (this.renderers) {
            this.renderers.clear();
            if (renderers != null) this.renderers.addAll(Arrays.asList(renderers));
        }
    }

    public void a(boolean setBitmap, boolean saveAsPhoto, boolean getBitmap, boolean mirror) {
        capturePending = true;
    }

    public static class a_2 {
        private RenderEngineHolder renderEngine;
        private boolean log;
        private com.renvozo.library.g.a.g.CaptureOutputStage.c_2 captureCallback;

        public a_2 a(RenderEngineHolder renderEngine) {
            this.renderEngine = renderEngine;
            return this;
        }

        public a_2 a(boolean log) {
            this.log = log;
            return this;
        }

        public a_2 a(com.renvozo.library.g.a.g.CaptureOutputStage.c_2 captureCallback) {
            this.captureCallback = captureCallback;
            return this;
        }

        public ArRenderInput a() {
            return new ArRenderInput(this);
        }
    }
}

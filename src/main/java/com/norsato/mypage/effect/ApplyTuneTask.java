/*
 * Queued by GlTuneRenderer.setTune and run from the pre-draw queue inside render, after the GL
 * context exists, it installs a new tune filter on the renderer, destroys the previous one and
 * sets the new one up for the renderer's current size.
 */
package com.norsato.mypage.effect;

import android.opengl.GLES20;

import com.norsato.beautymain.tune.BaseTuneGroup;
import com.norsato.beautymain.tune.GLFilter;

class ApplyTuneTask implements Runnable{

    final GlTuneRenderer renderer;
    final GLFilter filter;

    ApplyTuneTask(GlTuneRenderer renderer, GLFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        GLFilter old = renderer.tuneFilter;
        renderer.tuneFilter = this.filter;
        // The old filter is destroyed only after the field already points at the new one; a null
        // previous filter is skipped.
        if (old != null) {
            old.destroy();
        }
        renderer.tuneFilter.init();
        GLES20.glUseProgram(renderer.tuneFilter.getProgram());
        renderer.tuneFilter.setOutputSize(renderer.width, renderer.height);
        renderer.tuneFilter.onSizeChanged(renderer.width, renderer.height, renderer.scaleY, renderer.scaleX);
        if (renderer.tuneFilter instanceof BaseTuneGroup) {
            ((BaseTuneGroup)(renderer.tuneFilter)).createBuffers();
        }
    }
}

/*
 * Runs on the GL thread to put a new filter in place of the renderer's current one. It destroys
 * the old filter, initialises the new one and binds its program. Then it gives it the current
 * surface size and the image size and scales, so it can draw the next frame without a size change.
 */
package com.norsato.beautymain.opengl;

import android.opengl.GLES20;

import com.norsato.beautymain.tune.GLFilter;

class SetFilterTask implements Runnable {
    final ImageRenderer renderer;
    final GLFilter filter;

    SetFilterTask(ImageRenderer renderer, GLFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        final GLFilter oldFilter = renderer.filter;
        // The field is switched before the old filter is destroyed. A null old filter is allowed.
        renderer.filter = filter;
        if (oldFilter != null) {
            oldFilter.destroy();
        }
        renderer.filter.init();
        GLES20.glUseProgram(renderer.filter.getProgram());
        renderer.filter.setOutputSize(renderer.surfaceWidth, renderer.surfaceHeight);
        renderer.filter.onSizeChanged(renderer.imageWidth, renderer.imageHeight, renderer.scaleY, renderer.scaleX);
    }
}

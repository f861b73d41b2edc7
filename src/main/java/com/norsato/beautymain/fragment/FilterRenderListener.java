package com.norsato.beautymain.fragment;

import com.norsato.beautymain.tune.HalationRenderer;

/**
 * The filter renderer's frame events: a new picture is about to load (onFinish) and a frame has
 * rendered (onStart), after which the surface is drawn again.
 */
class FilterRenderListener implements HalationRenderer.HalationListener {
    final BeautyFilterEffectsFragment fragment;

    FilterRenderListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // With no surface view the redraw request is skipped; onFinish does nothing.
        if (fragment.glSurfaceView != null) {
            fragment.glSurfaceView.requestRender();
        }
    }

    @Override
    public void onFinish() {
    }
}

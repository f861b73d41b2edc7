/*
 * Receives light-source moves from LightSourceView, stores the new X and Y offsets on the fragment
 * and reapplies the light at the strength bar's current progress.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.LightSourceView;

class RelightLightSourceListener implements LightSourceView.OnLightSourceChangedListener {
    final RelightFragment fragment;

    RelightLightSourceListener(RelightFragment relightFragment) {
        this.fragment = relightFragment;
    }

    @Override
    public void onValuesChanged(float offsetX, float offsetY) {
        // The offsets are stored first so that later strength changes reuse the latest light
        // position.
        this.fragment.lightOffsetX = offsetX;
        this.fragment.lightOffsetY = offsetY;
        this.fragment.applyLightPosition(this.fragment.strengthSeekBar.getProgress(), this.fragment.lightOffsetX, this.fragment.lightOffsetY, false);
    }
}

package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.LightSourceView;

class RelightLightSourceListener implements LightSourceView.OnLightSourceChangedListener {
    final RelightFragment fragment;

    RelightLightSourceListener(RelightFragment relightFragment) {
        this.fragment = relightFragment;
    }

    @Override
    public void onValuesChanged(float f, float f2) {
        // The offsets are stored before applying, so the strength bar later uses the latest light
        // position.
        this.fragment.lightOffsetX = f;
        this.fragment.lightOffsetY = f2;
        this.fragment.applyLightPosition(this.fragment.strengthSeekBar.getProgress(), this.fragment.lightOffsetX, this.fragment.lightOffsetY, false);
    }
}

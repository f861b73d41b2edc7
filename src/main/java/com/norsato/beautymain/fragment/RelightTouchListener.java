/*
 * Forwards each touch from the light controller to the light source view as an extra touch and
 * always returns false.
 */
package com.norsato.beautymain.fragment;

import android.view.MotionEvent;

import app.beauty.tune.LightController;

class RelightTouchListener implements LightController.TouchListener {
    final RelightFragment fragment;

    RelightTouchListener(RelightFragment relightFragment) {
        this.fragment = relightFragment;
    }

    @Override
    public boolean handleTouch(MotionEvent motionEvent) {
        this.fragment.lightSourceView.onExtraTouch(motionEvent);
        return false;
    }
}

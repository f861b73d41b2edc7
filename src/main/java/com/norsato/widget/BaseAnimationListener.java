package com.norsato.widget;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener whose callbacks do nothing; subclasses override the ones they need.
 */
public abstract class BaseAnimationListener implements Animation.AnimationListener {
    /**
     * Because every body is empty, an event a subclass does not override is ignored.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

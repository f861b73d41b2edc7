/*
 * Gesture callback for the teeth whitening GL view. A single tap closes the menu and reports "其他".
 * This needs the tap hint to have been shown or teeth tap mode to be on, tap editing to be
 * enabled, the controller to exist and its face data to be valid. Long presses are ignored.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.opengl.MTGLBaseListener;
import com.tormero.easycamera.beaytysnap.beautycam.util.FeatureSwitch;

import app.config.BeautyPrefs;

/**
 * 方法说明:手势点击监听
 */

class TeethWhitenRenderListener implements MTGLBaseListener.GestureCallback{
    final TeethWhitenInitTask task;

    TeethWhitenRenderListener(TeethWhitenInitTask task) {
        this.task = task;
    }

    @Override
    public void onSingleTap() {
        // The checks are nested, so a tap that fails any one of them does nothing.
        if (task.fragment.tapHintShown || FeatureSwitch.isTeethTapMode()) {
            if (BeautyPrefs.isTapEditEnabled()) {
                if (null == task.fragment.whitenController) return;
                if (task.fragment.whitenController.getFaceData().isValid()) {
                    task.fragment.cancelMenu();
                    task.fragment.reportTeethStat("其他");
                }
            }
        }
    }

    @Override
    public void onLongPress() {

    }

    @Override
    public void onLongPressRelease() {

    }
}

/*
 * Stores each Boolean emission as the fragment's hasEffect and applies a smooth level from
 * CameraConfig2: the type-4 alpha when true, the back-camera alpha level for the activity when
 * false.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.config.CameraConfig2;

class BeautyFaceVisibilityObserver implements Observer<Boolean> {

    final BeautyFaceFragment fragment;

    BeautyFaceVisibilityObserver(BeautyFaceFragment fragment) {
        this.fragment =fragment;
    }
    @Override
    public void onChanged(@Nullable Boolean it) {
        fragment. hasEffect = it;
        fragment.viewModel.applySmoothLevel(it ? CameraConfig2.getBeautyTypeAlpha(4)
                : CameraConfig2.getAlphaBeautyLevelCameraBack(fragment.activity));
    }
}

/*
 * Named task that builds a SkinSmoothController on the fragment's GL surface, registers it as both
 * the GL controller and the edit controller, and then picks a mode. Auto mode is used when the
 * fragment has a smoothing video and auto is not disabled; otherwise manual mode starts from the
 * saved smooth level. Each branch does its UI work on the UI thread, and only while the activity
 * is not finishing.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.util.LocationUtils;
import com.norsato.util.task.NamedTask;

import app.beauty.tune.SkinSmoothController;
import app.config.BeautyPrefs;

class SmoothEffectTask extends NamedTask {
    final SmoothFragment fragment;

    SmoothEffectTask(SmoothFragment smoothFragment, String taskName) {
        super(taskName);
        this.fragment = smoothFragment;
    }

    @Override
    public void execute() {
        // Without a GL surface nothing is built or posted.
        if (this.fragment.glSurfaceView == null) {
            return;
        }
        this.fragment.smoothController = new SkinSmoothController(this.fragment.getActivity(), this.fragment.glSurfaceView, this.fragment.upShowView);
        this.fragment.setGlController(this.fragment.smoothController);
        this.fragment.setController(this.fragment.smoothController);
        // Region mode is on everywhere except where LocationUtils reports North America.
        this.fragment.smoothController.setRegionMode(!LocationUtils.isNorthAmerica(this.fragment.activity));
        if (this.fragment.hasSmoothVideo && !this.fragment.smoothController.isAutoDisabled()) {
            this.fragment.smoothController.setHandMode(false);
            if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
                this.fragment.activity.runOnUiThread(() -> {
                    this.fragment.switchToAutoMode();
                    this.fragment.checkModeRadio(false);
                    this.fragment.refreshSmoothState();
                    this.fragment.dismissWaitingDialog();
                });
            }
            // Returning here stops the manual-mode setup below from overriding auto mode.
            return;
        }
        this.fragment.smoothController.setHandMode(true);
        this.fragment.handValue = BeautyModuleConfig.getSmoothLevel();
        // The saved level is divided by 100, so a level of 60 sets an intensity of 0.6f.
        this.fragment.smoothController.setIntensity(this.fragment.handValue / 100.0f);
        if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
            this.fragment.activity.runOnUiThread(new SmoothApplyRunnable(this));
        }
        // The gesture callback is attached only on the manual path, and only when this preference
        // is on.
        if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
            this.fragment.smoothController.setGestureCallback(new SmoothFilterListener(this));
        }
    }
}

/*
 * Dismisses the gesture help tip when the overlay is tapped, and may then start the intuitive
 * face-area guide.
 */
package com.norsato.beautymain.activity;

import android.view.View;

import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.BeautyPrefs;

class HideOverlayClickListener implements View.OnClickListener {
    final BeautyMainActivity activity;

    HideOverlayClickListener(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The preference is cleared before the visibility check, so any tap turns the tip off for
        // later sessions.
        BeautyPrefs.setBeautyMainGestureTip(activity.getApplication(), false);
        if (activity.helpTipAnimator != null && activity.helpTipAnimator.getVisibility() == View.VISIBLE) {
            activity.helpTipStub.setVisibility(View.GONE);
            activity.helpTipAnimator.setVisibility(View.GONE);
            activity.helpTipAnimator.stop();
            // Nulling the animator after stop() makes later taps skip this whole block.
            activity.helpTipAnimator = null;
            // The guide runs only if there is no edit manager yet or faces were found, the
            // intuitive UI flag is on, and the guide is due. The A/B group decides whether the hot
            // area view or the editor view loses touch input. Special devices copy the face points
            // and hide the tips after 2000 ms. The use count is incremented each time the guide
            // starts.
            if ((activity.editController == null || activity.editController.hasFaces()) && BeautyPrefs.isIntuitiveUi20To21DEnabled() && BeautyPrefs.shouldShowIntuitiveGuide(activity)) {
                if (ABTestUtils.isIntuitiveUi(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
                    activity.faceHotAreaView.setEnabled(false);
                } else {
                    activity.editorController.setEnabled(false);
                }
                if (ABTestUtils.isSpecialDevice()) {
                    activity.editorController.setPoints(activity.faceHotAreaView.getPoints(0));
                    activity.faceHotAreaView.postDelayed(activity.hideTipsRunnable, 2000);
                }
                activity.refreshTipsVisibility();
                BeautyPrefs.incrementIntuitiveUseCount(BaseApplication.getApplication());
            }
        }
    }
}

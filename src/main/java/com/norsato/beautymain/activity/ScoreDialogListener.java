/*
 * Routes every outcome of the score dialog to the share page. Submit, cancel and close all pass
 * the same reshow and keepOpen flags, the saved image path and the crop cache, so the user reaches
 * sharing whatever they choose.
 */
package com.norsato.beautymain.activity;

import android.content.Context;

import com.norsato.widget.dialog.SeekBarDialog;
import com.tormero.easycamera.beaytysnap.beautycam.abtest.config.AbTestPrefs;

import java.util.HashMap;
import java.util.Map;

class ScoreDialogListener implements SeekBarDialog.SeekBarDialogListener {
    final BeautyMainActivity activity;
    final boolean reshow;
    final boolean keepOpen;

    ScoreDialogListener(BeautyMainActivity activity, boolean reshow, boolean keepOpen) {
        this.activity = activity;
        this.reshow = reshow;
        this.keepOpen = keepOpen;
    }

    @Override
    public void onSubmit(Context context, int score) {
        BeautyMainActivity.showSharePageStatic(activity, reshow, activity.savedImagePath, keepOpen, activity.editController.getCropCache());
        // The event parameters are assembled here but not sent anywhere.
        Map<String, String> map = new HashMap<>(4);
        map.put("\u5b9e\u9a8cabcode", "2935");
        // The score is stored one higher than reported. For example, a score of 4 is stored as
        // "5".
        map.put("\u5206\u6570", (score + 1) + "");
        // Only submit sets the show-beauty-AI preference to 2. Cancel and close leave it
        // unchanged.
        AbTestPrefs.setShowBeautyAi(activity, 2);
    }

    @Override
    public void onCancel() {
        BeautyMainActivity.showSharePageStatic(activity, reshow, activity.savedImagePath, keepOpen, activity.editController.getCropCache());
    }

    @Override
    public void onClose() {
        BeautyMainActivity.showSharePageStatic(activity, reshow, activity.savedImagePath, keepOpen, activity.editController.getCropCache());
    }
}

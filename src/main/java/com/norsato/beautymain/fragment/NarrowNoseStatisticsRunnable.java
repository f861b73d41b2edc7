/*
 * Runs after NarrowNoseSaveTask saves. It closes the waiting dialog, runs the fragment's parent
 * apply-menu step and adjusts the image view's zoom, then builds a small map of statistics
 * parameters.
 */
package com.norsato.beautymain.fragment;

import app.config.BeautyPrefs;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.util.ResourceUtils;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Refreshes the UI after saving narrow nose changes and builds the statistics parameters.
 */
class NarrowNoseStatisticsRunnable implements Runnable {
    final NarrowNoseSaveTask task;

    NarrowNoseStatisticsRunnable(NarrowNoseSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.dismissWaitingDialog();
        task.fragment.superApplyMenu();
        // With no faces the scale is reset. With faces, the intuitive view is restored only when
        // that test group is active.
        if (!task.fragment.beautyController.getFaceHolder().hasFaces()) {
            task.fragment.processImageView.resetScale();
        }
        else if (ABTestUtils.isIntuitiveUiAny()) {
            task.fragment.processImageView.restoreIntuitive();
        }

        // A capacity of 4 covers the at most two entries added below.
        Map<String, String> params = new HashMap<>(4);
        // The reported strength comes from the auto slider on special devices when face selection
        // is available, and from the halation slider otherwise.
        String param = ABTestUtils.isSpecialDevice() && ImageEditManager.getInstance().isFaceSelectable() ?
            String.valueOf(task.fragment.autoSeekBar.getProgress()) :
            String.valueOf(task.fragment.halationSeekBar.getProgress());
        params.put(ResourceUtils.getString(R.string.meitu_statistics_beaunarrownose_key),
            param);
        // The source entry is added only when that preference is on: "deeplink" when face
        // selection is available, "常规" otherwise.
        if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
            params.put("来源", ImageEditManager.getInstance().isFaceSelectable() ? "deeplink" : "常规");
        }
    }
}

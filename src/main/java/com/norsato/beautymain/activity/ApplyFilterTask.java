/*
 * Writes the edited image to activity.savedImagePath and then finishes on the UI thread through
 * runOnUiThread. Only a successful save gets a share URI, a media-store scan and an analytics
 * report, but caches are cleared either way. The ad check picks between saveAndShare plus a reset
 * of the interstitial and save-count settings, or dismissing loading and giving the image stack to
 * the view model.
 */
package com.norsato.beautymain.activity;

import com.norsato.util.MediaStoreHelper;
import com.norsato.util.task.NamedTask;
import com.norsato.util.common.ShareUtils;

import app.config.SettingStore;

class ApplyFilterTask extends NamedTask {

    private final BeautyMainActivity activity;
    private final boolean showResult;

    ApplyFilterTask(BeautyMainActivity activity, String name, boolean showResult) {
        super(name);
        this.activity = activity;
        this.showResult = showResult;
    }

    @Override
    public void execute() {
        // Kept final so the UI-thread lambda below can capture it.
        final boolean saveSuccess = activity.editController.saveImage(activity.savedImagePath);
        // 保存成功，则更新媒体库
        if (saveSuccess) {
            activity.savePicUri = ShareUtils.getShareUri(activity, activity.savedImagePath);
            MediaStoreHelper.scanMediaFile(activity.savedImagePath, activity);
            activity.reportEditAnalytics();
        }
        activity.clearCaches();
        activity.runOnUiThread(
                () -> {
                    if (activity.shouldShowAdBeforeSave()) {
                        activity.saveAndShare(showResult, saveSuccess);
                        SettingStore.setInterstitialAdShown(activity, true);
                        SettingStore.setImageSaveCount(activity, 0);
                    } else {
                        activity.dismissLoading();
                        activity.viewModel.onResultReady(
                                activity.editController.getImageStack(), showResult, saveSuccess);
                    }
                    // Runs after both branches, so editController is cleared only once its image
                    // stack has been handed on.
                    activity.editController.clearAll();
                }

        );
    }
}

/*
 * Applies help-info results from HelpInfoManager to BeautyHelpActivity on the UI thread. On
 * success, entries that match the running app version store their picture in featurePictures, and
 * the adapter then redraws; on failure, a network error is shown.
 */
package com.norsato.beautymain.activity;

import com.norsato.beautymain.data.BeautyHelpInfo;
import com.norsato.beautymain.utils.HelpInfoManager;
import com.norsato.util.AppCommonUtils;
import com.niuniu.beautycam.R;

import java.util.Map;

class BeautyHelpCallback implements HelpInfoManager.HelpInfoCallback {
    final BeautyHelpActivity activity;

    BeautyHelpCallback(BeautyHelpActivity beautyHelpActivity) {
        this.activity = beautyHelpActivity;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        this.activity.runOnUiThread(() -> {
            this.activity.showErrorOnce(this.activity.getString(R.string.error_network));
        });
    }

    @Override
    public void onSuccess(Map<String, BeautyHelpInfo> data) {
        this.activity.runOnUiThread(() -> {
            String nowVersion = this.activity.getVersionName();
            for (BeautyHelpInfo info : data.values()) {
                boolean isFit = AppCommonUtils.checkVersionRange(info.getVersionControl(), nowVersion, info.getMaxVersion(), info.getMinVersion());
                if (isFit) {
                    // Features count from 1, so feature 1 fills index 0; a feature outside 1 to
                    // the array length throws.
                    this.activity.featurePictures[info.getFeature() - 1] = info.getPicture();
                }
            }
            this.activity.adapter.notifyDataSetChanged();
        });
    }
}

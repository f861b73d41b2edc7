/*
 * Handles a tap on the reward video row by logging an analytics event and calling release on the
 * FeatureFlagStore. The dialog is not dismissed here.
 */
package com.norsato.widget.dialog;

import android.view.View;

import com.norsato.beautymain.data.FeatureFlagStore;
import com.norsato.statistics.MtAnalyticsAgent;

class RewardVideoClickListener implements View.OnClickListener {
    final BeautyRewardDialog dialog;
    RewardVideoClickListener(BeautyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MtAnalyticsAgent.logEvent("nospend_beauty_video_yes");
        FeatureFlagStore.getInstance().release();
    }
}

/*
 * Connects the skin-smoothing slider to the fragment. Each index is looked up in effectSteps, so
 * it must be a valid index of that array. The result is kept as selectedPosition and posted to the
 * hint LiveData, and on release the looked-up step is logged to analytics.
 */
package com.elrovio.camera.movingaverage;

import com.norsato.statistics.MtAnalyticsAgent;

class SkinSmoothSeekListener implements MvSeekBar.SeekValueListener {
    final NewMovingAverageFragment fragment;

    SkinSmoothSeekListener(NewMovingAverageFragment newMovingAverageFragment) {
        fragment = newMovingAverageFragment;
    }

    @Override
    public void onIndexChanged(int index) {
        fragment.selectedPosition = fragment.effectSteps[index];
        fragment.viewModel.getHintLive().postValue(fragment.effectSteps[index]);
    }

    @Override
    public void onIndexReleased(int pos) {
        MtAnalyticsAgent.logEventKeyValue("movingAvg_skin_smooth_clk", "滑竿值", String.valueOf(fragment.effectSteps[pos]));
    }
}

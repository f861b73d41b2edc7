/*
 * Connects the skin-colour slider to the fragment. Each index change goes through getAngleValue,
 * is kept as selectedEffect and is posted to the view model's level LiveData. On release, the same
 * converted value for the final index is logged to analytics.
 */
package com.elrovio.camera.movingaverage;

import com.norsato.statistics.MtAnalyticsAgent;

class SkinColorSeekListener implements MvSeekBar.SeekValueListener {
    final NewMovingAverageFragment fragment;

    SkinColorSeekListener(NewMovingAverageFragment newMovingAverageFragment) {
        fragment = newMovingAverageFragment;
    }

    @Override
    public void onIndexChanged(int value) {
        fragment.selectedEffect = fragment.getAngleValue(value);
        fragment.viewModel.getLevelLive().postValue(fragment.selectedEffect);
    }

    @Override
    public void onIndexReleased(int pos) {
        MtAnalyticsAgent.logEventKeyValue("movingAvg_skin_color_clk", "滑竿值", String.valueOf(fragment.getAngleValue(pos)));
    }
}

/*
 * Forwards slider movement for the fragment's current tab to its listener. On release it also
 * stores the final value according to the tab.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.widget.SeekBar;

import com.norsato.statistics.MtAnalyticsAgent;

import app.config.CameraConfig2;

import java.util.HashMap;
import java.util.Map;

class MovieBlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MovieBlurListFragment fragment;

    MovieBlurSeekBarListener(MovieBlurListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made by the user are forwarded, so calling setProgress in code does not
        // echo back to the listener.
        if (fromUser && fragment.listener != null) {
            fragment.listener.onSeekBarChanged(fragment.currentTab, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Reporting the value when a touch starts gives the listener the current value even if the
        // user never moves the thumb.
        if (fragment.listener != null) {
            fragment.listener.onSeekBarChanged(fragment.currentTab, seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The release reports through onTabProgressChanged rather than onSeekBarChanged, with the
        // final progress.
        if (fragment.listener != null) {
            fragment.listener.onTabProgressChanged(fragment.currentTab, seekBar.getProgress());
        }

        Map<String, String> map;
        // Tab 1 records the value in movieProgress. Tab 2 saves it as the blur degree in the
        // fragment and in CameraConfig2, then logs an event with tabIndex as light_id. Other tabs
        // only notify the listener.
        switch (fragment.currentTab) {
            case 1:
                fragment.movieProgress = seekBar.getProgress();

                CameraConfig2.getRatio(fragment.selectedFilterId, seekBar.getProgress());
                break;
            case 2:
                fragment.seekBarDefault = seekBar.getProgress();
                CameraConfig2.setBlurDegree(fragment.activity, seekBar.getProgress());
                map = new HashMap<>(4);
                map.put("light_id", String.valueOf(fragment.tabIndex));
                MtAnalyticsAgent.logEventWithParams("movecheck_light_slide", map);
                break;
        }
    }
}

/*
 * Reacts to the original-sound checkbox on the video confirm screen. It marks the video unsaved,
 * shows an on or off tip a third of the way down the screen, logs the choice and passes it to the
 * playback fragment.
 */
package com.elrovio.camera;

import android.widget.TextView;

import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.wheelview.CheckStrokeTextView;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.niuniu.beautycam.R;

class OriginalSoundToggleListener implements CheckStrokeTextView.OnCheckedChangeListener {
    final ArVideoConfirmActivity activity;

    OriginalSoundToggleListener(ArVideoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(TextView textView, boolean isChecked) {
        // Ignored entirely while clickBlocked is set, e.g. during GIF conversion, so the change is
        // neither marked unsaved nor applied.
        if(activity.clickBlocked) return;
        activity.isUnsaved = true;

        if(isChecked) {
            ToastUtil.showActivityTip(activity, activity.getString(R.string.open_original_sound), ScreenDensityHelper.getScreenHeight() / 3);
        } else {
            ToastUtil.showActivityTip(activity, activity.getString(R.string.close_original_sound), ScreenDensityHelper.getScreenHeight() / 3);
        }

        MtAnalyticsAgent.logEventKeyValue("video_savepage_sound", "原声开关", isChecked ? "开启" : "关闭");

        // The fragment may be absent; the unsaved flag, tip and log still happen.
        if(activity.mvCoreFragment != null) {
            activity.mvCoreFragment.setOriginalSoundEnabled(isChecked);
        }
    }
}

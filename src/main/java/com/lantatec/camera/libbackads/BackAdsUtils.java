/*
 * Shows a named overlay view, then hides it and finishes the activity after 1.5 seconds.
 */
package com.lantatec.camera.libbackads;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.lantatec.camera.other.ModUtils;

public class BackAdsUtils {
    public static void funBackBoosterToMain(Activity activity, String nameView) {
        final ViewGroup viewONback = activity.findViewById(ModUtils.findViewId(activity, nameView));
        viewONback.setVisibility(View.VISIBLE);
        // Only onFinish acts, so the 1000 ms tick interval has no effect; the total delay is 1500
        // ms.
        new CountDownTimer(1500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                viewONback.setVisibility(View.GONE);
                activity.finish();
            }
        }.start();
    }
}

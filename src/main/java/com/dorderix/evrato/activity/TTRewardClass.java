/*
 * Exit step after a rewarded ad closes: advances StartActivity and clears MISC.isAdShowing.
 */
package com.dorderix.evrato.activity;

import android.app.Activity;

import com.dorderix.evrato.utils.MISC;

public class TTRewardClass {

    public static void returnToStart(Activity activity)
    {
        // Exact class-name match, so subclasses are not advanced.
        if (activity != null && activity.getClass().getName().equals("com.dorderix.evrato.activity.StartActivity")) {

            ((StartActivity) activity).openNextActivity();

        }
        MISC.isAdShowing = false;
    }
}

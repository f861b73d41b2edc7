// Stand-in for the SNS SDK's com.renvozo.libmtsns.common.ui.MessageHelper: shows a short toast on the attached
// activity.
package com.renvozo.libmtsns.common.ui;

import android.app.Activity;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class MessageHelper {
    private static WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static void show(int resId) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
        }
    }
}

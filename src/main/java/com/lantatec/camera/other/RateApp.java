package com.lantatec.camera.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

/**
 * The rate prompt. "Rate" opens the app's store page and is remembered, so the prompt is not
 * offered again; "Later" closes it. With finish set, the screen closes after the prompt (or at
 * once when the app was already rated): the screens use it on back.
 */
public class RateApp {
    static final String PREFS = "lantatec_rate_app";

    /** Offers the prompt on every interval-th call (1: every call). */
    public static void showRateLater(Activity activity, int interval, boolean finish) {
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int calls = sp.getInt("calls", 0) + 1;
        sp.edit().putInt("calls", calls).apply();
        if (sp.getBoolean("rated", false) || interval <= 0 || calls % interval != 0) {
            if (finish) activity.finish();
            return;
        }
        showRateNow(activity, finish);
    }

    public static void showRateNow(final Activity activity, final boolean finish) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy the app, please take a moment to rate it.")
                .setPositiveButton("Rate", (d, w) -> {
                    activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("rated", true).apply();
                    openStore(activity, activity.getPackageName());
                    if (finish) activity.finish();
                })
                .setNegativeButton("Later", (d, w) -> {
                    d.dismiss();
                    if (finish) activity.finish();
                })
                .setOnCancelListener(d -> {
                    if (finish) activity.finish();
                })
                .show();
    }

    public static void openStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app store found", Toast.LENGTH_SHORT).show();
        }
    }
}

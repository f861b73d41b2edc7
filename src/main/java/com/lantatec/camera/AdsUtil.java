package com.lantatec.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.lantatec.camera.other.GetDataAppConfig;
import com.lantatec.camera.other.ModUtils;
import com.norsato.util.ResourceUtils;

/**
 * The demo's interstitial ads. No ad network is used: an ad is a plain placeholder (a solid box
 * labelled "Ad") shown in a dialog that closes on a tap or when the screen pauses.
 */
public class AdsUtil {
    /**
     * The one ad dialog being tracked; null when none is shown.
     */
    private static Dialog dialog;

    /**
     * Called when the demo launcher starts: fetches the app config (the more_apps_config_url setting)
     * that fills the "More apps" list and may offer an update.
     */
    public static void start(Activity activity) {
        new GetDataAppConfig(activity, ResourceUtils.getSetting(ModUtils.getIdString(activity, "more_apps_config_url"))).execute();
    }

    public static void loadAndRunads(Activity activity, String placement) {
        if (activity == null || activity.isFinishing()) return;
        // Closes any earlier ad first, so at most one ad dialog is tracked.
        dismissDialog();
        Dialog ad = new Dialog(activity);
        TextView view = placeholderAd(activity, 300);
        view.setOnClickListener(v -> dismissDialog());
        ad.setContentView(view);
        ad.show();
        dialog = ad;
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the next call starts fresh.
        dialog = null;
    }

    /** The placeholder ad: a grey box heightDp high, labelled "Ad". */
    public static TextView placeholderAd(Context context, int heightDp) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        // dp to pixels; e.g. 300 dp at density 2.0 gives a minimum height of 600 px.
        view.setMinimumHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }
}

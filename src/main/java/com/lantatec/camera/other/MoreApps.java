package com.lantatec.camera.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import java.util.List;

/**
 * Lists the other apps of the app config (GetDataAppConfig.appMoreInfoArray); picking one opens
 * its store page. With finish set, the screen closes when the list is closed.
 */
public class MoreApps {
    public static void showMoreApp(final Activity activity, final boolean finish) {
        final List<AppMoreInfo> apps = GetDataAppConfig.appMoreInfoArray;
        // With no apps the toast still shows and finish still applies, so the screen does not stay
        // open on back.
        if (apps == null || apps.isEmpty()) {
            Toast.makeText(activity, "No more apps to show", Toast.LENGTH_SHORT).show();
            if (finish) activity.finish();
            return;
        }
        // Names keep the list order, so which maps back to the same entry.
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).getApp_name();
        }
        // Picking an app also dismisses the list, so finish runs after the store opens as well as
        // on cancel.
        new AlertDialog.Builder(activity)
                .setTitle("More apps")
                .setItems(names, (d, which) -> RateApp.openStore(activity, apps.get(which).getPkg_name()))
                .setOnDismissListener(d -> { if (finish) activity.finish(); })
                .show();
    }
}

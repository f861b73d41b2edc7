package com.lantatec.camera.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers the update described by the config: "Update" opens the store page of its package;
 * "Later" is offered only when the update is not compulsory.
 */
public class UpdateApp {
    private final Activity activity;
    private final AppUpdateInfo info;

    public UpdateApp(Activity activity, AppUpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public void show() {
        // No dialog is shown on a finishing screen, whose window is closing.
        if (activity == null || activity.isFinishing()) return;
        StringBuilder message = new StringBuilder();
        // Null or empty about lines are skipped; trim drops the trailing newline.
        for (String line : new String[]{info.getAbout1(), info.getAbout2(), info.getAbout3()}) {
            if (line != null && !line.isEmpty()) message.append(line).append('\n');
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Update to version " + info.getVersion())
                .setMessage(message.toString().trim())
                .setCancelable(info.getCompulsory() != 1)
                .setPositiveButton("Update", (d, w) -> RateApp.openStore(activity, info.getPkg_name()));
        if (info.getCompulsory() != 1) {
            builder.setNegativeButton("Later", (d, w) -> d.dismiss());
        }
        builder.show();
    }
}

/*
 * Dialog button handler that closes the dialog, brings HomeActivity to the front and finishes the
 * activity it was built with.
 */
package com.norsato.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;

final class HomeRedirectClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    HomeRedirectClickListener(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity != null) {
            Intent intent = new Intent(activity, HomeActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and finishes the
            // activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}

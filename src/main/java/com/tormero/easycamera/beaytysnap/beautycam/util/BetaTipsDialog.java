/*
 * Full-screen dialog that shows the beta tips layout and closes when its cancel view is tapped.
 * Showing it records in AppPrefs that the beta tips have been shown.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.config.AppPrefs;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class BetaTipsDialog extends Dialog {

    public BetaTipsDialog(@NonNull Context context) {
        super(context, R.style.fullScreenAppCompatTranset);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_beta_tips);
        findViewById(R.id.ptv_cancel).setOnClickListener(view -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so the flag is set on every show, even if the user never reads
        // or dismisses the dialog.
        AppPrefs.setShowBetaTips(getContext(), true);
    }
}

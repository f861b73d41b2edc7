/*
 * Handles a relight dialog button without checking which one was pressed. With a network
 * connection and the relight model not yet ready, it shows the update dialog and starts the
 * session manager. In every other case it shows the load-failed dialog.
 */
package com.norsato.beautymain.fragment;

import android.content.DialogInterface;

import com.norsato.beautymain.utils.SessionManager;
import com.renvozo.library.util.net.NetworkUtils;

import app.config.BeautyPrefs;

class RelightDialogClickListener implements DialogInterface.OnClickListener {
    final RelightFragment fragment;

    RelightDialogClickListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkUtils.isConnected(this.fragment.activity) && !BeautyPrefs.isRelightModelReady(this.fragment.activity)) {
            this.fragment.showUpdateDialog();
            SessionManager.getInstance().start(this.fragment.activity);
            return;
        }
        this.fragment.showLoadFailedDialog();
    }
}

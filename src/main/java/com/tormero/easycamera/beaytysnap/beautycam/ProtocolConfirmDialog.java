package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.config.AppPrefs;

/**
 * Asks the user to accept the user protocol before the start-up advert goes on. Agreeing stores
 * the consent (AppPrefs.setAgreeUserProtocol); either answer closes the dialog and calls its
 * listener.
 */
public class ProtocolConfirmDialog extends Dialog {

    private Runnable onAgree;
    private Runnable onDisagree;

    public ProtocolConfirmDialog(Activity activity) {
        super(activity);
        // The back key and outside taps cannot close the dialog, so it ends only through one of
        // the two buttons.
        setCancelable(false);
    }

    /**
     * Listeners are read at tap time, so they can be set at any point before a button is pressed.
     */
    public ProtocolConfirmDialog setOnAgreeListener(Runnable listener) {
        this.onAgree = listener;
        return this;
    }

    public ProtocolConfirmDialog setOnDisagreeListener(Runnable listener) {
        this.onDisagree = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol_confirm);
        findViewById(R.id.btn_protocol_agree).setOnClickListener(this::onAgreeClicked);
        findViewById(R.id.btn_protocol_disagree).setOnClickListener(this::onDisagreeClicked);
    }

    private void onAgreeClicked(View v) {
        // Consent is stored before the dialog closes and the listener runs, so the listener
        // already sees it stored.
        AppPrefs.setAgreeUserProtocol(getContext(), true);
        dismiss();
        if (onAgree != null) {
            onAgree.run();
        }
    }

    private void onDisagreeClicked(View v) {
        // Disagreeing leaves the stored consent as it was.
        dismiss();
        if (onDisagree != null) {
            onDisagree.run();
        }
    }
}

/*
 * Finishes teeth whiten setup for its TeethWhitenInitTask. It selects auto mode, shows help tips
 * only if the stored flag is set, reveals the help button and calls showNoFaceToast, then closes
 * the waiting dialog last.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

import com.renvozo.library.application.BaseApplication;

import app.beauty.prefs.SpUtils;

class TeethWhitenDelayedInit implements Runnable {
    final TeethWhitenInitTask owner;
    TeethWhitenDelayedInit(TeethWhitenInitTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.checkModeRadio(false);
        owner.fragment.switchToAutoMode();
        if (SpUtils.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_TEETH_WRITEN_VIDEO")) {
            owner.fragment.showHelpTips();
        }
        owner.fragment.helpButton.setVisibility(View.VISIBLE);
        owner.fragment.showNoFaceToast();
        owner.fragment.dismissWaitingDialog();
    }
}

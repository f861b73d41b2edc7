/*
 * Runs the eyes-brighten fallback on the task's fragment: it unchecks the mode radio and switches
 * to auto mode, shows help tips only when the SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO flag is on, reveals
 * the help button, shows the no-face toast and finally dismisses the waiting dialog.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

import com.renvozo.library.application.BaseApplication;

import app.config.BeautyPrefs;

class EyesBrightenRunnable implements Runnable {
    final EyesBrightenTask task;

    EyesBrightenRunnable(EyesBrightenTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.checkModeRadio(false);
        task.fragment.switchToAutoMode();
        if (BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO")) {
            task.fragment.showHelpTips();
        }
        task.fragment.helpButton.setVisibility(View.VISIBLE);
        task.fragment.showNoFaceToast();
        task.fragment.dismissWaitingDialog();
    }
}

package com.norsato.beautymain.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.niuniu.beautycam.R;

/**
 * The prompt shown when the user leaves a confirm page after saving: once, after enough saves (see
 * SaveStateManager). The callback hears whether the user chose to leave; the close listener hears
 * whether the dialog was shown and the page may close.
 */
public class ExitDialogHelper {

    public interface OnCloseListener {
        void onClose(boolean leave);
    }

    /**
     * One instance shared with ExitPopupManager, so listeners set through either one apply to
     * both.
     */
    private static final ExitDialogHelper INSTANCE = new ExitDialogHelper();

    private SaveStateManager.OnConfirmListener callback;
    private OnCloseListener closeListener;
    private AlertDialog dialog;

    public static ExitDialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Drops both listeners but leaves any dialog that is showing on screen.
     */
    public void reset() {
        callback = null;
        closeListener = null;
    }

    public void setCallback(SaveStateManager.OnConfirmListener callback) {
        this.callback = callback;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public boolean tryShow(Activity activity) {
        return showIfNeeded(activity);
    }

    /** Shows the prompt when it is due; false when nothing was shown. */
    public boolean showIfNeeded(Activity activity) {
        if (activity == null || activity.isFinishing() || !SaveStateManager.getDefault().isPromptDue()) {
            return false;
        }
        // Marked before the dialog shows, so the prompt stays shown-once even when the page goes
        // away without an answer.
        SaveStateManager.getDefault().setPromptShown();
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.beauty_exit_prompt)
                .setPositiveButton(android.R.string.ok, (d, w) -> finish(true))
                .setNegativeButton(android.R.string.cancel, (d, w) -> finish(false))
                .setOnCancelListener(d -> finish(false))
                .create();
        dialog.show();
        return true;
    }

    /**
     * Runs once per dialog, from either button or a cancel. The callback hears first, then the
     * close listener.
     */
    private void finish(boolean leave) {
        dialog = null;
        if (callback != null) {
            callback.onConfirm(leave);
        }
        if (closeListener != null) {
            closeListener.onClose(leave);
        }
    }

    /**
     * dismiss() does not run the cancel listener, so neither listener hears of a dialog closed
     * here.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        reset();
    }
}

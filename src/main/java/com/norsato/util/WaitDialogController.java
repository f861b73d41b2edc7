/*
 * Base for work run behind a waiting dialog: a subclass supplies runTask. executeAsync builds a
 * WaitDialogTask, which shows the dialog and dismisses it when runTask ends, and hands the task to
 * TaskExecutor. The context is held weakly, so once it is collected no dialog is created and the
 * task has none to dismiss.
 */
package com.norsato.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norsato.widget.CommonProgressDialog;
import com.niuniu.beautycam.R;

import java.lang.ref.WeakReference;

public abstract class WaitDialogController {
    private boolean cancelable = true;
    private String message = null;
    private DialogInterface.OnDismissListener dismissListener = null;
    private DialogInterface.OnCancelListener cancelListener = null;

    private final static String TAG = "MtprogressDialog";
    /**
     * Weak so that a pending task does not keep the context from being collected; get() may return
     * null.
     */
    private WeakReference<Context> contextRef;

    public WaitDialogController(Context context) {
        contextRef = new WeakReference<>(context);
    }
    public WaitDialogController(Context context, String message) {
        this.contextRef = new WeakReference<>(context);
        this.message = message;
    }
    public WaitDialogController(Context context, boolean cancelable) {
        this.contextRef = new WeakReference<>(context);
        this.cancelable = cancelable;
    }
    public WaitDialogController(Context context, boolean cancelable, String message) {
        this.contextRef = new WeakReference<>(context);
        this.cancelable = cancelable;
        this.message = message;
    }
    public WaitDialogController(Context context, boolean cancelable, String message, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnCancelListener cancelListener) {
        this.contextRef = new WeakReference<>(context);
        this.cancelable = cancelable;
        this.message = message;
        this.dismissListener = dismissListener;
        this.cancelListener = cancelListener;
    }

    /**
     * Returns the shown dialog, or null when createDialog returned null.
     */
    final Dialog showDialog(){
        Dialog dialog = createDialog();
        if (dialog != null) {
            dialog.show();
            return dialog;
        }
       return null;
    }

    public void executeAsync() {
        // The task constructor calls showDialog, so the dialog is already visible before
        // TaskExecutor receives the task.
        WaitDialogTask dialogTask = new WaitDialogTask(this, "MtWaitDialogTask");
        TaskExecutor.executeFast(dialogTask);
    }

    /**
     * Overridable; the default builds a non-cancelable CommonProgressDialog with the waitingDialog
     * style that ignores outside touches.
     */
    public Dialog createDialog() {
        Dialog dialog = null;
        Context context = contextRef.get();
        if (context != null) {
            CommonProgressDialog.Builder builder = new CommonProgressDialog.Builder(context);
            builder.setCancelable(false);
            builder.setStyle(R.style.waitingDialog);
            builder.setCanceledOnTouchOutside(false);
            dialog = builder.create();
        }
        return dialog;
    }

    public abstract void runTask();

}

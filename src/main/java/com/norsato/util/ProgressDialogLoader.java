/*
 * Base for background work shown behind a modal progress dialog. Subclasses put the work in
 * runTask; startTask wraps this loader in a ProgressDialogTaskRunnable and hands it to
 * TaskExecutor.executeFast, and showDialog builds and shows the dialog. Cancelability, text and
 * listeners come from the constructors, and the Context is held through a WeakReference so the
 * loader alone does not keep it reachable.
 */
package com.norsato.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.norsato.util.common.SpManager;
import com.renvozo.library.camera.display.DensityUtil;
import com.niuniu.beautycam.R;

import java.lang.ref.WeakReference;

public abstract class ProgressDialogLoader {


  private static final String TAG = "MtprogressDialog";
  /**
   * buildDialog reads this several times, so the Context must still be reachable while the dialog
   * is built.
   */
  private WeakReference<Context> contextRef;
  private String message = null;
  private DialogInterface.OnDismissListener dismissListener = null;
  private DialogInterface.OnCancelListener cancelListener = null;
  /**
   * When false, buildDialog uses LockableDialog instead of a plain Dialog.
   */
  private boolean cancelable = true;

  public ProgressDialogLoader(Context context) {
    contextRef = new WeakReference<>(context);
  }

  public ProgressDialogLoader(Context context, String message) {
    contextRef = new WeakReference<>(context);
    this.message = message;
  }

  public ProgressDialogLoader(Context context, boolean cancelable) {
    contextRef = new WeakReference<>(context);
    this.cancelable = cancelable;
  }

  public ProgressDialogLoader(Context context, boolean cancelable, String message) {
    contextRef = new WeakReference<>(context);
    this.cancelable = cancelable;
    this.message = message;
  }

  public ProgressDialogLoader(Context context, boolean cancelable, String message,
      DialogInterface.OnDismissListener dismissListener, DialogInterface.OnCancelListener cancelListener) {
    contextRef = new WeakReference<>(context);
    this.cancelable = cancelable;
    this.message = message;
    this.dismissListener = dismissListener;
    this.cancelListener = cancelListener;
  }

  /**
   * 执行任务体
   */
  public abstract void runTask();

  /**
   * 弹出默认对话框
   */
  final Dialog showDialog() {
    // Dialog.show must run on a thread with a Looper, normally the UI thread.
    Dialog dialog = buildDialog();
    dialog.show();
    return dialog;
  }

  /**
   * 启动任务
   */
  public void startTask() {
    TaskExecutor.executeFast(new ProgressDialogTaskRunnable(this, "MtProgressDialogTask"));
  }

  public Dialog buildDialog() {
    // A collected reference yields null here, which then reaches the Dialog constructor.
    Context context = contextRef.get();
    Dialog dialog;

    if (cancelable) {
      dialog = new Dialog(context, R.style.progressdialog);
    } else {
      dialog = new LockableDialog(context, R.style.progressdialog);
    }
    dialog.setContentView(R.layout.mtprogress_dialog_view);
    TextView txtProgress = dialog.findViewById(R.id.txt_progress);
    // The default text is resolved once and stored in message, so later dialogs from this loader
    // reuse it.
    if (message == null) {
      message = dialog.getContext().getString(R.string.in_the_process);
    }
    txtProgress.setText(message);
    // Outside touches never dismiss; back-press behaviour is left to the dialog class chosen
    // above.
    dialog.setCanceledOnTouchOutside(false);
    if (dismissListener != null) {
      dialog.setOnDismissListener(dismissListener);
    }
    if (cancelListener != null) {
      dialog.setOnCancelListener(cancelListener);
    }

    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.gravity = Gravity.CENTER_HORIZONTAL;
    lp.x = 0;
    // -1 when the height was never saved; only 0 triggers the resource fallback, so -1 is used as
    // it is in the offset below.
    int h = SpManager.getInt4(context, "BeautyMainActivity", "SHAREPREFERENCE_KEY_OPERATOR_MENU_HEIGHT", -1);
    if (h == 0) { // operator menu height is zero
      h = contextRef.get().getResources().getDimensionPixelSize(android.support.v7.appcompat.R.drawable.btn_checkbox_checked_mtrl);
    }

    // Vertical offset is half the screen height minus the menu height, a dimension offset, half of
    // 35dp and 20dp; e.g. screen 1920, h 300, offset 40, 35dp = 105px, 20dp = 60px gives 960 -
    // (300 + 40 + 52 + 60) = 508.
    lp.y = DensityUtil.getScreenHeight(contextRef.get()) / 2 - (h + contextRef.get().getResources().getDimensionPixelSize(R.dimen.util_operator_menu_offset) + (DensityUtil.dip2px(35.0F) / 2 + DensityUtil.dip2px(20.0F)));
    dialog.getWindow().setAttributes(lp);
    return dialog;
  }

}

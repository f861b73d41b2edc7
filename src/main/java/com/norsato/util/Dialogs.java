/*
 * Static helpers that build and show the app's dialogs. Most show methods reject an invalid
 * context, wrap a text view or an inflated layout as content, and funnel into
 * showCustomViewDialog. That method configures a CustomDialogBuilder and shows the result, and
 * taps and cancels come back through DialogButtonListener. A single shared waiting dialog and an
 * optional delayed-show task live in static fields, and the dialog is replaced when a different
 * activity asks for it. The networkErrorShown flag blocks a second network error dialog until
 * ResetFlagListener clears it, and the one-line methods near the end forward to these under other
 * names.
 */
package com.norsato.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.SubscribeStore;
import com.norsato.push.bean.UpdateBean;
import com.norsato.util.CustomDialog.DialogButtonListener;
import com.norsato.widget.CommonProgressDialog;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.task.TaskListener;

public class Dialogs {


    /**
     * The one waiting dialog shared by every caller. Its owner activity, set when it is built,
     * decides whether showWaitingDialogNow reuses it or replaces it, and it is set to null on
     * replacement or after dismissWaitingDialog dismisses it.
     */
    private static Dialog waitingDialog;
    /**
     * True while a dialog from showNetworkError is up. It is package-visible so ResetFlagListener
     * can clear it, and showResourceDialog also returns early while it is set.
     */
    static boolean networkErrorShown;
    /**
     * A non-null value means a delayed show is scheduled but has not yet run; dismissWaitingDialog
     * checks it to cancel the task instead of dismissing.
     */
    private static ShowWaitingDialogTask waitingTask;

    public static void showLayoutDialog(Context context, int layoutId,
                                        String confirm,
                                        String deny,
                                        DialogButtonListener listener,
                                        boolean canceledOnBackPress, boolean canceledOnTouchOutside) {
        // Passes false for showRefuse, so only the accept button appears even when deny has text;
        // canceledOnBackPress becomes the dialog's cancelable flag.
        showLayoutDialog(context, layoutId, confirm, deny, listener, false, canceledOnBackPress, canceledOnTouchOutside);
    }

    public static void showRefusableLayoutDialog(Context context, int layoutId,
                                                 String confirm,
                                                 String deny,
                                                 DialogButtonListener listener,
                                                 boolean canceledOnBackPress, boolean canceledOnTouchOutside) {
        if (isContextInvalid(context)) {
            return;
        }
        // Same as the six-flag overload but with showRefuse true; the refuse button still stays
        // hidden if deny is null or empty, because CustomDialogBuilder checks both.
        showLayoutDialog(context, layoutId, confirm, deny, listener, true, canceledOnBackPress, canceledOnTouchOutside);
    }

    public static void showNetworkError(Context context) {
        // The flag is checked first, so while one network error dialog is up, further calls build
        // nothing.
        if (context == null || networkErrorShown) {
            return;
        }
        if (isContextInvalid(context)) {
            return;
        }
        String msg = context.getString(R.string.error_network);
        View textView = createTextView(context, msg, Color.BLACK, 15);

        String acceptText = context.getString(R.string.go_it);
        DialogButtonListener listener = new ResetFlagListener();
        // Back press cancels but outside touch does not; the accept tap and a back press both
        // reach ResetFlagListener, which clears the flag.
        showViewDialog(context, textView, acceptText, null, listener, true, false);
        // Raised only after the dialog was built and shown; the early returns above leave the flag
        // unchanged.
        networkErrorShown = true;
    }

    /**
     * 显示带标题的确认框
     *
     * @param context
     * @param title
     * @param content
     * @param confirmText
     * @param deny
     * @param listener
     */
    public static void showTitledConfirmDialog(Context context, String title, String content, String confirmText, String deny, CustomDialog.DialogButtonListener listener) {
        if (isContextInvalid(context)) {
            return;
        }
        View contentView = createTitledContentView(context, title, content);
        // showRefusableViewDialog takes cancelOnTouchOutside before cancelable, the reverse of
        // showViewDialog; with both false, neither back press nor outside touch closes this
        // dialog.
        showRefusableViewDialog(context, contentView, confirmText, deny, listener, false, false);
    }

    /**
     * 显示带标题的确认框，可设置是否可取消
     *
     * @param context
     * @param title
     * @param content
     * @param confirmText
     * @param deny
     * @param cancelable
     * @param listener
     */
    public static void showTitledConfirmDialog(Context context, String title, String content, String confirmText, String deny, boolean cancelable, CustomDialog.DialogButtonListener listener) {
        if (isContextInvalid(context)) {
            return;
        }
        View contentView = createTitledContentView(context, title, content);
        // With the argument order (cancelOnTouchOutside, cancelable), outside touch never cancels
        // here, and back press follows the caller's cancelable value.
        showRefusableViewDialog(context, contentView, confirmText, deny, listener, false, cancelable);
    }

    /**
     * 显示带标题的消息框
     *
     * @param context
     * @param title
     * @param content
     * @param btnText
     */
    public static void showTitledDialog(Context context, String title, String content, String btnText) {
        if (isContextInvalid(context)) {
            return;
        }
        View contentView = createTitledContentView(context, title, content);
        // No listener and no refuse button, so the accept tap only dismisses; back press cancels
        // but outside touch does not.
        showCustomViewDialog(context, contentView, btnText, null, null, false, true, false);
    }

    /**
     * 显示升级弹窗
     *
     * @param context
     */
    public static void showUpdateDialog(Context context, DialogButtonListener listener) {
        if (isContextInvalid(context)) {
            return;
        }
        View updateView = createTextView(context, context.getString(R.string.need_update), Color.BLACK, 15);
        String confirm = context.getString(R.string.update_push_ok);
        String cancel = context.getString(R.string.update_push_cancle);
        // Back press and outside touch both cancel, which reports onCancel() to the listener.
        showRefusableViewDialog(context, updateView, confirm, cancel, listener, true, true);
    }

    /**
     * 显示升级弹窗，确认后打开评分链接
     *
     * @param context
     */
    public static void showGradeUpdateDialog(Context context) {
        if (isContextInvalid(context)) {
            return;
        }
        View updateView = createTextView(context, context.getString(R.string.need_update), Color.BLACK, 15);
        // The accept button opens the grade link through GradeLinkListener.onConfirm().
        DialogButtonListener listener = new GradeLinkListener(context);
        String confirm = context.getString(R.string.update_push_ok);
        String cancel = context.getString(R.string.update_push_cancle);
        // Uses the same labels and cancel settings as the listener overload; refuse and cancel
        // reach GradeLinkListener.onCancel, which does nothing.
        showRefusableViewDialog(context, updateView, confirm, cancel, listener, true, true);
    }

    /**
     * 显示两个按钮的提示框
     *
     * @param context
     * @param title
     * @param content
     * @param cancel
     * @param confirm
     * @param listener
     * @return
     */
    public static Dialog showTwoButtonDialog(Context context, String title, String content, @StringRes int cancel, @StringRes int confirm, DialogButtonListener listener) {
        if (isContextInvalid(context)) {
            return null;
        }
        View contentView = Dialogs.createTitledContentView(context, title, content);
        // This method's parameters come as cancel then confirm, while showRefusableViewDialog
        // wants confirm then deny, so they are swapped here. Back press cancels; outside touch
        // does not.
        return showRefusableViewDialog(context, contentView, context.getString(confirm), context.getString(cancel), listener, false, true);
    }

    public static void showOkDialog(Context context, String message, DialogButtonListener listener) {
        if (isContextInvalid(context)) {
            return;
        }
        View contentView = createTextView(context, message, Color.BLACK, 15);
        String btnText = context.getString(R.string.ok);
        // Single OK button; a back press reaches listener.onCancel, and outside touches are
        // ignored.
        showViewDialog(context, contentView, btnText, null, listener, true, false);
    }

    /**
     * 显示升级弹窗
     *
     * @param context
     * @param bean
     */
    public static void showUpdateDialog(Context context, UpdateBean bean) {
        // A null bean would fail at getTitle below, so it is rejected together with a null
        // context.
        if (context == null || bean == null) {
            return;
        }
        if (isContextInvalid(context)) {
            return;
        }
        View updateView = createTitledContentView(context, bean.getTitle(), bean.getContent());
        // UpdateActionListener reads the bean's url and action only when accept is tapped, not
        // now.
        DialogButtonListener listener = new UpdateActionListener(bean, context);
        String confirm = context.getString(R.string.update_push_ok);
        String cancel = context.getString(R.string.update_push_cancle);
        showRefusableViewDialog(context, updateView, confirm, cancel, listener, true, true);
    }

    /**
     * 显示单按钮提示框
     *
     * @param context
     * @param content
     * @param confirm
     * @param listener
     */
    public static void showMessageWithAccept(Context context, String content, String confirm, DialogButtonListener listener) {
        if (isContextInvalid(context)) {
            return;
        }
        View contentView = createTextView(context, content, Color.BLACK, 15);
        // Both back press and outside touch cancel, reporting onCancel to the listener.
        showViewDialog(context, contentView, confirm, null, listener, true, true);
    }

    /**
     * 显示特定资源提示框
     *
     * @param context
     * @param msgRes
     * @param btnRes
     * @param callback
     */
    public static void showResourceDialog(Context context, @StringRes int msgRes, @StringRes int btnRes, DialogButtonListener callback) {
        // Shares networkErrorShown with showNetworkError but never sets it. While a network error
        // dialog is up, this dialog is skipped; otherwise it is shown on every call.
        if (context == null || networkErrorShown) {
            return;
        }
        if (isContextInvalid(context)) {
            return;
        }
        String msg = context.getString(msgRes);
        View textView = createTextView(context, msg, Color.BLACK, 15);
        String btnText = context.getString(btnRes);
        showViewDialog(context, textView, btnText, null, callback, true, false);
    }

    /**
     * 显示文字提示框
     *
     * @param context
     * @param message
     */
    public static void showMessageDialog(Context context, String message) {
        // A null or empty message returns without a dialog. The text uses 14 sp, where the other
        // text dialogs use 15.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (isContextInvalid(context)) {
            return;
        }
        View contentView = createTextView(context, message, Color.BLACK, 14);
        String btnText = context.getString(R.string.go_it);
        // Passes a null listener, so the button only dismisses.
        showViewDialog(context, contentView, btnText, null, null, true, false);
    }

    /**
     * 显示确认提示框
     *
     * @param context
     * @param content
     * @param confirm
     * @param deny
     * @param listener
     */
    public static void showConfirmDialog(Context context, String content, String confirm, String deny, DialogButtonListener listener) {
        if (isContextInvalid(context)) {
            return;
        }
        View contentView = createTextView(context, content, Color.BLACK, 15);
        showRefusableViewDialog(context, contentView, confirm, deny, listener, true, true);
    }

    /** Content and confirm label from string resources; the deny label is R.string.cancel. */
    public static void showConfirmDialog(Context context, @StringRes int contentRes, @StringRes int confirmRes, DialogButtonListener listener) {
        if (isContextInvalid(context)) {
            return;
        }
        // Resolves all three strings and reuses the String overload, which cancels on both back
        // press and outside touch.
        showConfirmDialog(context, context.getString(contentRes), context.getString(confirmRes), context.getString(R.string.cancel), listener);
    }

    /**
     * 显示是否放弃视频的弹窗
     *
     * @param context
     */
    public static void showDiscardVideoDialog(Context context, DialogButtonListener listener) {
        if (isContextInvalid(context)) {
            return;
        }
        // The strings come from ResourceLookup.getString rather than context.getString; the
        // context is still used for the validity check and the dialog.
        String message = com.renvozo.library.h.a.ResourceLookup.getString(R.string.sure_want_to_discard_video);
        String confirm = com.renvozo.library.h.a.ResourceLookup.getString(R.string.ok);
        String deny = com.renvozo.library.h.a.ResourceLookup.getString(R.string.cancel);
        showConfirmDialog(context, message, confirm, deny, listener);
    }

    /**
     * 显示普通提示框
     *
     * @param context
     * @param content
     * @param confirm
     * @param deny
     * @param listener
     */
    public static void showPlainDialog(Context context, String content, String confirm, String deny, DialogButtonListener listener) {
        if (isContextInvalid(context)) {
            return;
        }
        View contentView = createTextView(context, content, Color.BLACK, 15);
        // Both false: neither back press nor outside touch closes the dialog, only its buttons.
        showRefusableViewDialog(context, contentView, confirm, deny, listener, false, false);
    }

    /**
     * 显示退出确认框
     *
     * @param context
     * @param content
     * @param listener
     */
    public static void showExitDialog(Context context, String content, DialogButtonListener listener) {
        if (isContextInvalid(context)) {
            return;
        }
        View contentView = createTextView(context, content, Color.BLACK, 15);
        // Labels are fixed to R.string.exit and R.string.cancel. Exit maps to onConfirm; cancel,
        // back press and outside touch map to onCancel.
        showRefusableViewDialog(context, contentView, context.getString(R.string.exit), context.getString(R.string.cancel), listener, true, true);
    }

    /**
     * 显示自定义弹窗
     *
     * @param context
     * @param view
     * @param confirm
     * @param deny
     * @param listener
     * @param cancelable
     * @param cancelOnTouchOutside
     */
    public static void showViewDialog(Context context, View view, String confirm, String deny, DialogButtonListener listener, boolean cancelable, boolean cancelOnTouchOutside) {
        if (isContextInvalid(context)) {
            return;
        }
        // canDeny is false, so deny is passed on but the refuse button stays hidden whatever its
        // text.
        showCustomViewDialog(context, view, confirm, deny, listener, false, cancelable, cancelOnTouchOutside);
    }

    /**
     * The order here is cancelOnTouchOutside then cancelable, swapped relative to showViewDialog
     * and showCustomViewDialog, and callers must match it. Returns the shown dialog, or null for
     * an invalid context.
     */
    public static Dialog showRefusableViewDialog(Context context, View view, String confirm, String deny, DialogButtonListener listener, boolean cancelOnTouchOutside, boolean cancelable) {
        if (isContextInvalid(context)) {
            return null;
        }
        return showCustomViewDialog(context, view, confirm, deny, listener, true, cancelable, cancelOnTouchOutside);
    }

    public static Dialog showCustomViewDialog(Context context,
                                            View view,
                                            String confirm,
                                            String deny,
                                            DialogButtonListener listener,
                                            boolean canDeny,
                                            boolean cancelable,
                                            boolean cancelOnTouchOutside) {
        if (isContextInvalid(context)) {
            return null;
        }
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
        // The builder only stores these values; nothing reaches the Dialog until create(). A null
        // listener is allowed because each CustomDialog callback checks it.
        builder.setAcceptText(confirm)
                .setRefuseText(deny)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(cancelOnTouchOutside)
                .setContentView(view)
                .setShowRefuse(canDeny)
                .setListener(listener);
        Dialog dialog = builder.create();
        // The dialog is shown before it is returned, so callers get a live handle they can dismiss
        // later.
        dialog.show();
        return dialog;
    }

    public static void showLayoutDialog(Context context, int layoutId, String accept, String refuse, DialogButtonListener listener, boolean showRefuse, boolean cancelable, boolean cancelOnTouchOutside) {
        if (isContextInvalid(context)) {
            return;
        }
        // Inflated with a null root, so the root's layout_ attributes from XML are not applied.
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
        builder.setAcceptText(accept)
                .setRefuseText(refuse)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(cancelOnTouchOutside)
                .setContentView(contentView)
                .setShowRefuse(showRefuse)
                .setListener(listener);
        CustomDialog customDialog = builder.create();
        // Unlike showCustomViewDialog, the dialog is not returned, so callers have no handle to
        // dismiss it from code.
        customDialog.show();
    }

    /**
     * 创建只有字体内容的View
     *
     * @param context
     * @param text
     * @param textColor
     * @param spValue
     * @return
     */
    public static View createTextView(Context context, String text, int textColor, int spValue) {
        // Returns a bare TextView that wraps its text; setTextSize(float) treats spValue as sp.
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(textColor);
        textView.setTextSize(spValue);
        textView.setText(text);
        return textView;
    }

    public static View createTitledContentView(Context context, String title, String content) {
        // Inflates a fresh container on each call and fills its title and content views.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_normal_container, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_normal_dialog_title);
        TextView tvContent = contentView.findViewById(R.id.tv_normal_dialog_content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());//使content可滚动
        tvTitle.setText(title);
        tvContent.setText(content);
        return contentView;
    }

    /**
     * null counts as invalid, and an Activity is invalid once isFinishing() is true; any other
     * Context, such as an application context, is treated as valid.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        } else {
            return false;
        }
    }

    /**
     * 创建全屏dialog
     *
     * @param context
     * @param contentViewId
     * @param cancelable
     * @param canceledOnTouchOutside
     * @param confirmListener
     */
    public static Dialog showFullScreenDialog(Context context, int contentViewId, boolean cancelable, boolean canceledOnTouchOutside, final DialogConfirmListener confirmListener) {
        View contentView = LayoutInflater.from(context).inflate(contentViewId, null);
        final Dialog dialog = new Dialog(context, R.style.fullScreenDialog);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(contentView);
        // tv_accept reports onSecondary through InflatedSecondaryClick, and tv_refuse reports
        // onPrimary through InflatedPrimaryClick. A layout without either id simply leaves that
        // view without a handler.
        TextView tvPrimary = contentView.findViewById(R.id.tv_accept);
        if (tvPrimary != null) {
            tvPrimary.setOnClickListener(new InflatedSecondaryClick(confirmListener, dialog));
        }
        TextView tvSecondary = contentView.findViewById(R.id.tv_refuse);
        if (tvSecondary != null) {
            tvSecondary.setOnClickListener(new InflatedPrimaryClick(confirmListener, dialog));
        }
        dialog.show();
        return dialog;
    }

    public static Dialog showFullScreenDialog(Context context, View contentView, boolean cancelable, boolean canceledOnTouchOutside, final DialogConfirmListener confirmListener) {
        final Dialog dialog = new Dialog(context, R.style.fullScreenDialog);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Same wiring as the layout-id overload: tv_accept leads to onSecondary and tv_refuse to
        // onPrimary, each followed by dismiss.
        TextView tvPrimary = contentView.findViewById(R.id.tv_accept);
        if (tvPrimary != null) {
            tvPrimary.setOnClickListener(new FullScreenSecondaryClick(confirmListener, dialog));
        }
        TextView tvSecondary = contentView.findViewById(R.id.tv_refuse);
        if (tvSecondary != null) {
            tvSecondary.setOnClickListener(new FullScreenPrimaryClick(confirmListener, dialog));
        }
        dialog.show();
        return dialog;
    }

    /**
     * Which of the two fires depends on the view id clicked, as wired in showFullScreenDialog, not
     * on the method names.
     */
    public interface DialogConfirmListener {
        void onPrimary();

        void onSecondary();
    }

    /**
     * 显示等待框
     *
     * @param activity
     */
    public static void showWaitingDialog(final Activity activity) {
        // Runs through MainThreadUtil.post. The shared dialog is built with the activity passed at
        // that moment and is reused until it is dismissed or another activity asks for it.
        ThreadUtils.post(() -> showWaitingDialogNow(activity));
    }

    /**
     * Reached through showWaitingDialog's post or ShowWaitingDialogTask. It reuses the shared
     * dialog when it belongs to the same activity, and otherwise discards it and builds a new one.
     */
    private static void showWaitingDialogNow(Activity activity) {
        // A dialog owned by another activity is dropped, but it is dismissed first only if that
        // owner is still alive and the dialog is showing. Example: activity A shows it, then B
        // asks, so A's dialog is dismissed and a new one is built for B.
        if (waitingDialog != null && waitingDialog.getOwnerActivity() != activity) {
            Activity owner = waitingDialog.getOwnerActivity();
            if (owner != null && !owner.isFinishing() && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
            waitingDialog = null;
        }
        if (waitingDialog == null) {
            // Neither back press nor outside touch closes it; only dismissWaitingDialog does.
            waitingDialog = new CommonProgressDialog.Builder(activity)
                    .setStyle(R.style.waitingDialog)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            // Stores the owner so the next call can compare it with the requesting activity.
            waitingDialog.setOwnerActivity(activity);
        }
        // A repeat call from the same activity while the dialog shows does nothing. For a
        // finishing activity, the dialog is built but left unshown.
        if (!activity.isFinishing() && !waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    public static void showWaitingDialogDelayed(Activity activity, long delay) {
        // Only one delayed show can be pending, and a second call before it runs is ignored along
        // with its activity and delay. Example: calls with delays 500 then 200 give a single show
        // after 500.
        if (waitingTask == null) {
            waitingTask = new ShowWaitingDialogTask(activity);
            ThreadUtils.getMainHandler().postDelayed(waitingTask, delay);
        }
    }

    private static class ShowWaitingDialogTask implements Runnable {

        private Activity activity;

        ShowWaitingDialogTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            showWaitingDialogNow(activity);
            // Cleared after the show so a later showWaitingDialogDelayed can schedule again.
            waitingTask = null;
        }
    }

    public static void dismissWaitingDialog(Activity activity) {
        // A pending delayed show is cancelled and the method returns, so a dialog already on
        // screen from an earlier show stays up in that case.
        if (waitingTask != null) {
            ThreadUtils.getMainHandler().removeCallbacks(waitingTask);
            waitingTask = null;
            return;
        }
        ThreadUtils.post(() -> {
            // Checked when the posted work runs. The dialog is dismissed and forgotten only if it
            // is showing and the given activity, not its owner, is not finishing; otherwise the
            // reference is kept.
            if (waitingDialog != null && waitingDialog.isShowing() && !activity.isFinishing()) {
                waitingDialog.dismiss();
                waitingDialog = null;
            }
        });
    }

    public static Dialog showAdFeedbackDialog(Activity activity, TaskListener listener) {
        if (isContextInvalid(activity)) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.homeBannerAdFeedbackDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_home_banner_ad_feedback, null, false);
        // The subscribe row is made visible and its icon loaded only when SubscribeStore reports
        // the switch on; otherwise the row keeps the visibility set in the layout.
        if (SubscribeStore.isSwitchOn(activity)) {
            contentView.findViewById(R.id.ll_subscribe).setVisibility(View.VISIBLE);
            ImageView ivSubscribeIcon = contentView.findViewById(R.id.iv_subscribe);
            SubscriptionUtils.loadImage(BaseApplication.getApplication(), ivSubscribeIcon, SubscribeStore.getCircleIconUrl(), R.drawable.ic_sub_mark);
        }
        dialog.setContentView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Without a listener the rows get no click handlers. Each handler dismisses first and then
        // reports: not interested calls onFinish, report calls onTaskStart, and subscribe calls
        // onError with a fixed label.
        if (listener != null) {
            contentView.findViewById(R.id.tv_not_interest).setOnClickListener(v -> {
                dialog.dismiss();
                listener.onFinish();
            });
            contentView.findViewById(R.id.tv_report).setOnClickListener(v -> {
                dialog.dismiss();
                listener.onTaskStart();
            });
            contentView.findViewById(R.id.ll_subscribe).setOnClickListener(v -> {
                dialog.dismiss();
                listener.onError("广告反馈");
            });
        }
        // Returned unshown; the caller must call show().
        return dialog;
    }

    /** The ad feedback dialog (not interested / report / subscribe) behind a page's "more" button. */
    public static Dialog createMoreDialog(Activity activity, TaskListener listener) { return showAdFeedbackDialog(activity, listener); }

    /** The ad feedback dialog opened from a page's report button. */
    public static Dialog createReportDialog(Activity activity, TaskListener listener) { return showAdFeedbackDialog(activity, listener); }

    // ---- The names other screens call these dialogs by (same dialogs as above) ----

    /** A material download failed (the AR page's reset): the network error. */
    public static void show(Activity activity) { showNetworkError(activity); }
    /**
     * These aliases all reach the single shared waiting dialog, so any of them reuses or replaces
     * the same instance.
     */
    public static void showLoadingDialog(Activity activity) { showWaitingDialog(activity); }
    public static void showLoading(Activity activity) { showWaitingDialog(activity); }
    public static void showProgress(Activity activity) { showWaitingDialog(activity); }
    public static void hideLoadingDialog(Activity activity) { dismissWaitingDialog(activity); }
    public static void dismissLoadingDialog(Activity activity) { dismissWaitingDialog(activity); }
    public static void dismissProgress(Activity activity) { dismissWaitingDialog(activity); }

    public static void dismissLoading(Context context) {
        // A context that is not an Activity, including null, does nothing.
        if (context instanceof Activity) dismissWaitingDialog((Activity) context);
    }

    public static boolean isActivityInvalid(Activity activity) { return isContextInvalid(activity); }

    public static void enterFullscreen(Activity activity) {
        // Adds FLAG_FULLSCREEN to the activity's window and ignores a null activity;
        // exitFullscreen clears the same flag.
        if (activity != null) activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitFullscreen(Activity activity) {
        if (activity != null) activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * All of these reach showNetworkError, so they share its one-at-a-time flag.
     */
    public static void showNoNetworkDialog(Context context) { showNetworkError(context); }
    public static void showNetworkErrorDialog(Context context) { showNetworkError(context); }
    public static void showNetworkTip(Context context) { showNetworkError(context); }
    public static void showNetworkErrorTip(Context context) { showNetworkError(context); }
    public static void showNetworkSettingsDialog(Context context) { showNetworkError(context); }
    public static void showUnavailableDialog(Context context) { showNetworkError(context); }
    /** A download that needs a newer app version: asks to update. */
    public static void showDownloadBlocked(Context context) { showGradeUpdateDialog(context); }

    /**
     * All of these show the grade update dialog, whose accept opens R.string.software_grade_url.
     */
    public static void showUpdateRequired(Context context) { showGradeUpdateDialog(context); }
    public static void showUpdateRequiredDialog(Context context) { showGradeUpdateDialog(context); }
    public static void showVersionUnsupportedDialog(Context context) { showGradeUpdateDialog(context); }
    public static void showVersionDialog(Context context) { showGradeUpdateDialog(context); }
    public static void showUpgradeDialog(Context context) { showGradeUpdateDialog(context); }
    public static void showUpdateTip(Context context) { showGradeUpdateDialog(context); }

    public static View createMessageView(Context context, String message, int textColor, int spValue) {
        return createTextView(context, message, textColor, spValue);
    }

    public static View createTitledMessageView(Context context, String title, String content) {
        return createTitledContentView(context, title, content);
    }

    public static View createContentView(Context context, String title, String content) {
        return createTitledContentView(context, title, content);
    }

    /** The two texts as one message, one per line. */
    public static String composeMessage(Context context, String first, String second) {
        // The context is not read. Example: "a" and "b" give "a\nb", and a null part becomes the
        // text "null".
        return first + "\n" + second;
    }

    /** Two-button dialog with string resources for its buttons (ok, cancel). */
    public static Dialog showDialog(Context context, String title, String content, @StringRes int okId, @StringRes int cancelId, DialogButtonListener listener) {
        // okId goes to confirm and cancelId to cancel, because showTwoButtonDialog takes cancel
        // before confirm.
        return showTwoButtonDialog(context, title, content, cancelId, okId, listener);
    }

    public static Dialog showPromptDialog(Context context, String title, String content, @StringRes int okId, @StringRes int cancelId, DialogButtonListener listener) {
        return showTwoButtonDialog(context, title, content, cancelId, okId, listener);
    }

    public static Dialog showWifiTipDialog(Context context, String title, String message, @StringRes int cancelRes, @StringRes int okRes, DialogButtonListener listener) {
        // These parameters are already in showTwoButtonDialog's cancel-then-confirm order, so they
        // pass straight through.
        return showTwoButtonDialog(context, title, message, cancelRes, okRes, listener);
    }

    public static void showDialog(Context context, String title, String content, String confirm, String deny, DialogButtonListener listener) {
        // As with showTitledConfirmDialog, the refuse button shows when deny has text, and neither
        // back press nor outside touch closes the dialog.
        showTitledConfirmDialog(context, title, content, confirm, deny, listener);
    }

    public static void showAlertDialog(Context context, String title, String content, String confirm, String deny, DialogButtonListener listener) {
        showTitledConfirmDialog(context, title, content, confirm, deny, listener);
    }

    public static void showTextDialog(Context context, String content, String confirm, String deny, DialogButtonListener listener) {
        // Both cancel settings are on, so back press and outside touch report onCancel.
        showConfirmDialog(context, content, confirm, deny, listener);
    }

    public static void showOkCancelDialog(Context context, String content, String confirm, String deny, DialogButtonListener listener) {
        showConfirmDialog(context, content, confirm, deny, listener);
    }

    public static void showAlertDialog(Context context, String message, String confirm, DialogButtonListener listener) {
        // Single accept button; back press and outside touch both cancel.
        showMessageWithAccept(context, message, confirm, listener);
    }

    public static void showAlert(Context context, String message, String confirm, DialogButtonListener listener) {
        showMessageWithAccept(context, message, confirm, listener);
    }

    public static void showSimpleDialog(Context context, String message, String confirm, DialogButtonListener listener) {
        showMessageWithAccept(context, message, confirm, listener);
    }

    public static void showErrorDialog(Context context, String message, String confirm, DialogButtonListener listener) {
        showMessageWithAccept(context, message, confirm, listener);
    }

    public static void showAlertDialog(Context context, String message, DialogButtonListener listener) {
        // The OK label comes from R.string.ok; back press cancels and outside touch does not.
        showOkDialog(context, message, listener);
    }

    public static void showMessage(Context context, String message, DialogButtonListener listener) {
        showOkDialog(context, message, listener);
    }

    public static void showTipDialog(Context context, String message, DialogButtonListener listener) {
        showOkDialog(context, message, listener);
    }

    public static void enterFullScreen(Activity activity) { enterFullscreen(activity); }

    public static void exitFullScreen(Activity activity) { exitFullscreen(activity); }

    /** Asks to leave without saving. */
    public static void showConfirm(Context context, String content, DialogButtonListener listener) {
        // Uses showExitDialog's fixed exit and cancel labels.
        showExitDialog(context, content, listener);
    }
}

/*
 * Builds the app's dialogs: push messages, in-app update prompts, plain message boxes, one-button
 * text boxes and a progress indicator. Each builder inflates a layout into a Dialog and returns it
 * without showing it, so the caller decides when to call show(). createPushDialog,
 * createMessageDialog and createTextDialog return null for a null context. The push and message
 * dialogs share one layout and fill its content slot with a view from Dialogs. The show methods
 * then attach click, cancel and dismiss listeners on top of what the create methods set.
 */
package com.norsato.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.push.bean.PushItem;
import com.norsato.push.bean.UpdateBean;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.common.SpManager;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.niuniu.beautycam.R;

import java.util.List;

public class PushDialogs {

    /**
     * 显示推送消息
     */
    public static Dialog showPushDialog(final Activity activity, final PushItem pushItem, final DialogInterface.OnDismissListener dismissListener) {
        // Nothing is created for a missing activity or item. The returned dialog is not shown yet,
        // and both button listeners receive the dialog as well as the item.
        if (activity == null || pushItem == null) {
            return null;
        }
        final Dialog dialog = createPushDialog(activity, pushItem);
        if (dialog == null) {
            return null;
        }
        View acceptView = dialog.findViewById(R.id.tv_dialog_accept);
        // These listeners are set after createPushDialog has chosen the labels. The refuse button
        // gets its listener even when a single label has hidden it.
        acceptView.setOnClickListener(new PushActionListener(pushItem, activity, dialog));
        // The caller's listener runs on every dismissal, while CancelPushListener runs only when
        // the dialog is cancelled; touching outside is disabled, so only the back key cancels.
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnCancelListener(new CancelPushListener(activity, pushItem));
        View refuseView = dialog.findViewById(R.id.tv_dialog_refuse);
        refuseView.setOnClickListener(new ConfirmPushListener(activity, pushItem, dialog));
        return dialog;
    }

    /**
     * Logs one "inpushno" event whose label follows linkTarget: 1 or 2 gives "WebView", 3 gives
     * the download label and anything else gives the notification label. The value is pushId as
     * text, e.g. 42 becomes "42".
     */
    static void logPushStatistics(Context context, PushItem pushItem) {
        if (pushItem.linkTarget == 1 || pushItem.linkTarget == 2) {
            MtAnalyticsAgent.logEventKeyValue("inpushno", "WebView", "" + pushItem.pushId);
        } else if (pushItem.linkTarget == 3) {
            MtAnalyticsAgent.logEventKeyValue("inpushno", "启动下载", "" + pushItem.pushId);
        } else {
            MtAnalyticsAgent.logEventKeyValue("inpushno", "消息通知", "" + pushItem.pushId);
        }
    }

    /**
     * The inflate call passes no parent because setContentView supplies the layout params; the
     * annotation silences lint's warning about that.
     */
    @SuppressLint("InflateParams")
    public static Dialog createPushDialog(Context context, PushItem pushItem) {
        if (context == null) {
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.normal_dialog, null, false);

        Dialog dialog = new Dialog(context, R.style.updateDialog);
        // Width is ScreenDensityHelper.dip2px(context, 295) and height wraps the content.
        dialog.setContentView(contentView, new RelativeLayout.LayoutParams(ScreenDensityHelper.dip2px(context, 295.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);

        // 处理内容组建
        View contentLayoutView;
        // With no title, only the content is shown, in black at size 15, and absent content
        // becomes "". With a title, both title and content go to the titled view.
        if (TextUtils.isEmpty(pushItem.title)) { // 没有标题
            String content = TextUtils.isEmpty(pushItem.content) ? "" : pushItem.content;
            contentLayoutView = Dialogs.createMessageView(context, content, Color.BLACK, 15);
        } else {
            contentLayoutView = Dialogs.createTitledMessageView(context, pushItem.title, pushItem.content);
        }
        RelativeLayout rlDialogNormalContent = dialog.findViewById(R.id.rl_dialog_normal_content);
        // The view goes into the layout's content slot, which findViewById can reach only after
        // setContentView.
        rlDialogNormalContent.addView(contentLayoutView);

        Button acceptButton = dialog.findViewById(R.id.tv_dialog_accept);
        Button refuseButton = dialog.findViewById(R.id.tv_dialog_refuse);
        // Example: ["Later", "Open"] puts Later on refuse and Open on accept; a third label is
        // ignored.
        List<String> buttons = pushItem.buttons;
        // Exactly one label hides the refuse button and puts that label on accept. With two or more
        // labels the first goes on refuse and the second on accept. Otherwise the layout's labels
        // stay.
        if (buttons != null && buttons.size() == 1) {
            refuseButton.setVisibility(View.GONE);
            acceptButton.setText(pushItem.buttons.get(0));
        } else if (buttons != null && buttons.size() >= 2) {
            refuseButton.setText(pushItem.buttons.get(0));
            acceptButton.setText(pushItem.buttons.get(1));
        }
        return dialog;
    }

    /**
     * 显示应用内升级信息
     */
    public static Dialog showUpdateDialog(Context context, UpdateBean update, final DialogInterface.OnDismissListener
            dismissListener) {
        if (context == null || update == null) {
            return null;
        }
        // The message dialog's accept button already closes it; the click listener set below
        // replaces that one.
        final Dialog dialog = createMessageDialog(context, update.getTitle(), update.getContent());
        if (dialog == null) {
            return null;
        }

        Button okView = dialog.findViewById(R.id.tv_dialog_accept);
        Button cancelView = dialog.findViewById(R.id.tv_dialog_refuse);
        // Both labels are replaced, so the layout's default texts never appear in this dialog.
        okView.setText(context.getString(R.string.update_push_ok));
        cancelView.setText(context.getString(R.string.update_push_cancle));
        // Only the accept path gets the caller's dismiss listener, through UpdateClickListener;
        // the refuse button gets DismissDialogListener instead.
        okView.setOnClickListener(new UpdateClickListener(update, context, dialog, dismissListener));
        cancelView.setOnClickListener(new DismissDialogListener(dialog));
        return dialog;
    }

    /**
     * 显示只含有消息单个按钮的Dialog
     * 注意, 使用者自行调用show方法
     *
     * @param context 方法失败返回null
     * @param title   标题, 没有则传空字符串
     * @param content 消息, 没有则传空字符串
     * @return dialog
     */
    public static Dialog createMessageDialog(Context context, String title, String content) {
        // Unlike the push dialog, this one uses the onkeyDialog style. Only the accept button gets
        // a listener here; the refuse button keeps the layout's label.
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.normal_dialog, null, false);
        Dialog dialog = new Dialog(context, R.style.onkeyDialog);
        dialog.setContentView(view, new RelativeLayout.LayoutParams(ScreenDensityHelper.dip2px(context, 295.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);

        // 处理内容View
        View contentLayoutView;
        if (TextUtils.isEmpty(title)) { // 没有标题
            String showContent = TextUtils.isEmpty(content) ? "" : content;
            contentLayoutView = Dialogs.createMessageView(context, showContent, Color.BLACK, 15);
        } else {
            contentLayoutView = Dialogs.createTitledMessageView(context, title, content);
        }
        RelativeLayout rlDialogNormalContent = dialog.findViewById(R.id.rl_dialog_normal_content);
        rlDialogNormalContent.addView(contentLayoutView);

        View closeView = dialog.findViewById(R.id.tv_dialog_accept);
        closeView.setOnClickListener(new CloseDialogListener(dialog));
        return dialog;
    }

    /** The album screen's name for the progress dialog. */
    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
        return createProgressDialog(context, message, cancelable);
    }

    /**
     * 创建进度对话框, 调用者自行决定是否调用show
     *
     * @param cancelable 是否可以点击返回关闭对话框
     */
    public static Dialog createProgressDialog(final Context context, final String message, boolean cancelable) {
        // A cancelable dialog is a plain Dialog; the non-cancelable case uses LockableDialog
        // instead.
        Dialog progressDialog;
        if (cancelable) {
            progressDialog = new Dialog(context, R.style.progressdialog);
        } else {
            progressDialog = new LockableDialog(context, R.style.progressdialog);
        }
        progressDialog.setContentView(R.layout.mtprogress_dialog_view);
        TextView progressTips = progressDialog.findViewById(R.id.txt_progress);
        // A null message hides the text view, leaving only the indicator; an empty string keeps
        // the text view visible but blank.
        if (message != null) {
            progressTips.setText(message);
        } else {
            progressTips.setVisibility(View.GONE);
        }

        progressDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.x = 0;
        // The stored menu height defaults to -1, and zero or below falls back to a resource
        // dimension before the offset is added.
        int operatorMenuHeight = SpManager.getInt4(context, "BeautyMainActivity"
                , "SHAREPREFERENCE_KEY_OPERATOR_MENU_HEIGHT", -1);
        if (operatorMenuHeight <= 0) {
            operatorMenuHeight = context.getResources().getDimensionPixelSize(android.support.v7.appcompat.R.drawable.btn_checkbox_checked_mtrl);
        }
        operatorMenuHeight += context.getResources().getDimensionPixelSize(R.dimen.util_operator_menu_offset);
        // Half of 35dp plus 20dp: if dip2px gives 70 and 40, this adds 35 + 40 = 75 px.
        int progressHeight = ScreenDensityHelper.dip2px(35.0F) / 2 + ScreenDensityHelper.dip2px(20.0F);
        operatorMenuHeight += progressHeight;
        // y is half of ScreenDensityHelper.getScreenHeight(context) minus the summed height. For 1920 and a sum of 400, y is 960
        // - 400 = 560.
        params.y = ScreenDensityHelper.getScreenHeight(context) / 2 - operatorMenuHeight;
        progressDialog.getWindow().setAttributes(params);
        return progressDialog;
    }

    /**
     * 显示只含有消息的单个按钮Dialog
     */
    public static Dialog createOneButtonDialog(Context activity, String context, final ActionCallback callback) {
        // Reuses the text dialog and fills its single button. Here the parameter named context
        // holds the message text, and activity is the Context.
        Dialog dialog = PushDialogs.createTextDialog(activity, context);
        Button button = dialog.findViewById(R.id.one_button_dialog_btn_ok);
        button.setText(R.string.ok);
        // findViewById on the button matches the button itself, so the callback goes straight onto
        // it.
        button.findViewById(R.id.one_button_dialog_btn_ok).setOnClickListener(new CallbackClickListener(callback));
        return dialog;
    }

    /**
     * 显示只含有消息单个按钮的Dialog, 调用者自己决定是否调用Dialog的show()
     */
    public static Dialog createTextDialog(Context context, String message) {
        // This layout has a single button with its own id, which createOneButtonDialog looks up.
        if (context == null) {
            return null;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.onekey_dialog, null, false);
        Dialog dialog = new Dialog(context, R.style.onkeyDialog);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);

        TextView textView = dialog.findViewById(R.id.one_button_dialog_context);
        textView.setText(TextUtils.isEmpty(message) ? "" : message);
        // ScrollingMovementMethod lets a long message scroll inside the text view.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return dialog;
    }


    /**
     * Passed to CallbackClickListener for the one-button dialog's button.
     */
    public interface ActionCallback {
        void onAction();
    }

}

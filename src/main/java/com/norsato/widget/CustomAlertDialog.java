/*
 * Builds two kinds of two-button message dialog from one fluent Builder. The setters only store
 * text, flags and listeners. create() inflates the custom alert layout into a CustomAlertDialog
 * with title, icon, message and buttons. createCustomDialog() inflates the normal dialog layout
 * into a CustomDialog and uses only the button texts, the title and message pair, and the
 * listeners. Clicks go through four small listener classes that hold the Builder and the dialog.
 * They read the Builder's positive or negative listener at click time, so a listener changed on
 * the Builder after building still takes effect, and they dismiss the dialog after the callback.
 */
package com.norsato.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.util.CustomDialog;
import com.norsato.util.Dialogs;
import com.renvozo.library.util.display.DensityUtil;
import com.niuniu.beautycam.R;

/**
 * A plain Dialog whose content, buttons and listeners are all supplied by Builder; the
 * constructors only pass the theme through.
 */
public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomAlertDialog(Context context) {
        super(context);
    }

    /**
     * Nothing is inflated until one of the two build methods runs. The defaults are cancelable
     * true, with touch-outside cancel, showTitle and showIcon all false.
     */
    public static class Builder {
        private Context context;
        private int iconResource;
        private String title;
        private String positiveText;
        private String negativeText;
        private String message;
        private SpannableStringBuilder messageSpannable;
        private boolean showTitle;
        /**
         * These two fields are package-private, unlike the others, so the click listener classes
         * in this package can read them when a button is pressed. A null listener still lets the
         * button dismiss the dialog.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        private boolean canceledOnTouchOutside;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnKeyListener keyListener;
        private DialogInterface.OnCancelListener cancelListener;
        private boolean cancelable = true;
        private boolean showIcon = false;

        public Builder(Context context) {
            this.context = context;
            this.showTitle = false;
        }

        /**
         * 设置标题文字资源
         *
         * @param titleId
         * @return
         */
        public Builder setTitle(int titleId) {
            // The cast requires getText to return a String. A resource with styling markup comes
            // back as another CharSequence type.
            title = (String) context.getText(titleId);
            return this;
        }

        /**
         * @param showIcon -- 是否显示提示图片
         * @return
         */
        public Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        /**
         * 设置信息文字
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置标题文字
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 是否显示标题
         *
         * @param showTitle
         * @return
         */
        public Builder setShowTitle(boolean showTitle) {
            // In create(), this flag only toggles the title container and does not depend on
            // whether title text is set. createCustomDialog() ignores it.
            this.showTitle = showTitle;
            return this;
        }

        /**
         * 设置信息资源文字
         *
         * @param messageId
         * @return
         */
        public Builder setMessage(int messageId) {
            message = (String) context.getText(messageId);
            return this;
        }

        /**
         * 设置积极回调点击信息
         *
         * @param textId
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int textId,
                DialogInterface.OnClickListener listener) {
            positiveText = (String) context.getText(textId);
            positiveListener = listener;
            return this;
        }

        /**
         * 设置信息SpannableStringBuilder
         *
         * @param messageSpannable
         * @return
         */
        public Builder setMessage(SpannableStringBuilder messageSpannable) {
            // create() shows the spannable message only when no String message is set, and
            // createCustomDialog() never uses it.
            this.messageSpannable = messageSpannable;
            return this;
        }

        /**
         * 设置消极回调点击信息
         *
         * @param textId
         * @param listener
         * @return
         */
        public Builder setNegativeButton(int textId,
                DialogInterface.OnClickListener listener) {
            negativeText = (String) context.getText(textId);
            negativeListener = listener;
            return this;
        }

        /**
         * 设置积极回调点击信息
         *
         * @param text
         * @param listener
         * @return
         */
        public Builder setPositiveButton(String text,
                DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * 设置消极回调点击信息
         *
         * @param text
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String text,
                DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * 触摸对话框外围是否关闭对话框
         *
         * @param cancel
         * @return
         */
        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * 设置对话框图片资源Id
         *
         * @param id
         * @return
         */
        public Builder setIconResource(int id) {
            // create() applies this id only when setShowIcon(true) is also called;
            // createCustomDialog() ignores it.
            iconResource = id;
            return this;
        }

        /**
         * 设置对话框关闭监听器
         *
         * @param listener
         * @return
         */
        public Builder setOnDismissListener(
                DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /**
         * Builds the simpler CustomDialog on the onkeyDialog theme and ignores the icon, showTitle
         * and spannable message settings. Its content is 295 dp wide with wrapped height.
         */
        public CustomDialog createCustomDialog() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style
                    .onkeyDialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            View layout = inflater.inflate(com.niuniu.beautycam.R.layout.normal_dialog, null, false);
            // A button is shown only when its text was set. A button without text is set to GONE
            // and gets no click listener, so if both texts are null, no button remains.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.tv_dialog_accept))
                        .setText(positiveText);
                layout.findViewById(R.id.tv_dialog_accept).setOnClickListener(new CustomDialogPositiveListener
                        (this, dialog));
            } else {
                layout.findViewById(R.id.tv_dialog_accept).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.tv_dialog_refuse))
                        .setText(negativeText);
                layout.findViewById(R.id.tv_dialog_refuse).setOnClickListener(new CustomDialogNegativeListener
                        (this, dialog));
            } else {
                layout.findViewById(R.id.tv_dialog_refuse).setVisibility(View.GONE);
            }

            // Each dialog listener is attached only when set on the Builder; a null field leaves
            // the dialog's own setting untouched.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }

            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            // The content view from Dialogs is added only when both title and message are
            // non-null. If either is missing, the content area stays as inflated.
            if (message != null && title != null) {
                View contentView = Dialogs.createContentView(context, title, message);
                ((RelativeLayout) layout.findViewById(R.id.rl_dialog_normal_content)).addView
                        (contentView);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 295), ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            dialog.setContentView(layout, layoutParams);
            return dialog;
        }

        /**
         * 是否指定返回键能关闭对话框
         *
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Builds the full alert on the updateDialog theme. The steps are cancel flags, title,
         * icon, buttons, message and listeners, then setContentView at 300 dp wide with wrapped
         * height.
         */
        public CustomAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义Dialog
            final CustomAlertDialog dialog = new CustomAlertDialog(context, R
                    .style.updateDialog);

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            View layout = inflater.inflate(com.niuniu.beautycam.R.layout.custom_alert_dialog, null, false);
            // A null or empty title hides the title text and gives the message view 10 dp of top
            // and bottom padding.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(com.renvozo.hubble.R.id.title)).setText(title);
            } else {
                layout.findViewById(com.renvozo.hubble.R.id.title).setVisibility(View.GONE);
                layout.findViewById(com.renvozo.hubble.R.id.message).setPadding(0, DensityUtil.dp2px(10f), 0, DensityUtil
                        .dp2px(10f));
            }
            // This toggles the whole title container, separately from the title text above. With
            // the default false, the container is hidden even when a title is set.
            if (showTitle) {
                layout.findViewById(com.niuniu.beautycam.R.id.ll_dialog_title).setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(com.niuniu.beautycam.R.id.ll_dialog_title).setVisibility(View.GONE);
            }

            // With an icon, the message text drops to 14 sp and gets a 15 dp margin on every side.
            // The cast requires the message view's parent in this layout to be a LinearLayout.
            if (showIcon) {
                ((ImageView) layout.findViewById(R.id.iv_tips_icon)).setImageResource(iconResource);
                layout.findViewById(R.id.iv_tips_icon).setVisibility(View.VISIBLE);
                TextView textView = layout.findViewById(com.renvozo.hubble.R.id.message);
                textView.setTextSize(14);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(DensityUtil.dp2px(15f), DensityUtil.dp2px(15f), DensityUtil
                        .dp2px(15f), DensityUtil.dp2px(15f));
                textView.setLayoutParams(layoutParams);
            } else {
                layout.findViewById(R.id.iv_tips_icon).setVisibility(View.GONE);
            }

            // Without positive text, the positive button is hidden and the negative button is
            // resized to 200 x 40 dp. A lone negative button is therefore 5 dp shorter than a lone
            // positive one, which gets 45 dp below.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.btn_positive))
                        .setText(positiveText);
                layout.findViewById(R.id.btn_positive).setOnClickListener(new DialogPositiveClickListener
                        (this, dialog));
            } else {
                layout.findViewById(R.id.btn_positive).setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px
                        (context, 200), DensityUtil.dip2px(context, 40));
                layout.findViewById(R.id.btn_negative).setLayoutParams(params);
            }
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.btn_negative))
                        .setText(negativeText);
                layout.findViewById(R.id.btn_negative).setOnClickListener(new DialogNegativeClickListener
                        (this, dialog));
            } else {
                // With no negative button, the positive one alone takes the OK background and a
                // fixed 200 x 45 dp size. If both texts are null, both buttons end up hidden.
                layout.findViewById(R.id.btn_negative).setVisibility(View.GONE);
                layout.findViewById(R.id.btn_positive).setBackgroundResource(R.drawable
                        .dialog_ok_btn_bg);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px
                        (context, 200), DensityUtil.dip2px(context, 45));
                layout.findViewById(R.id.btn_positive).setLayoutParams(params);
            }
            // The String message wins over the spannable one when both are set. With neither, the
            // message view keeps whatever text the layout gives it.
            if (message != null) {
                ((TextView) layout.findViewById(com.renvozo.hubble.R.id.message)).setText(message);
            } else if (messageSpannable != null) {
                ((TextView) layout.findViewById(com.renvozo.hubble.R.id.message)).setText
                        (messageSpannable);
            }

            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            // The inner LayoutParams is copied into a new ViewGroup.LayoutParams, which keeps the
            // same 300 dp width and WRAP_CONTENT height.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(new ViewGroup.LayoutParams
                    (DensityUtil.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT)));
            return dialog;
        }
    }

}

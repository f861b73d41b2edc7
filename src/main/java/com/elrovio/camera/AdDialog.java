/*
 * Builds a full-screen advertisement dialog from an inflated layout. AdDialogBuilder collects the
 * theme, cancel behaviour and listeners through chained setters. create() then applies them to a
 * new AdDialog, wires both close controls to dismiss it, sets the content view and stretches the
 * window to the screen size reported by ScreenDensityHelper. Setters take effect only if called
 * before create(), because create() reads the builder fields once, at call time.
 */
package com.elrovio.camera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.widget.PressImageView;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.niuniu.beautycam.R;

public class AdDialog extends Dialog {


    public AdDialog(@NonNull Context context) {
        super(context);
    }

    public AdDialog(@NonNull Context context, @StyleRes int themeResId) {

        super(context, themeResId);
    }

    /**
     * Fluent builder: each setter stores one value and returns the same builder so calls can be
     * chained. Unless changed, cancelable starts true and canceledOnTouchOutside starts false.
     */
    public static class AdDialogBuilder {
        private Context context;
        /**
         * Zero, the default, or any negative value means no theme was chosen, and create()
         * substitutes R.style.advertDialog.
         */
        private int theme;
        private boolean canceledOnTouchOutside;
        private boolean cancelable = true;
        private DialogInterface.OnDismissListener dismissListener;
        private AdReportListener reportListener;


        public AdDialogBuilder(Context context) {
            this.context = context;
        }

        public AdDialogBuilder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        public AdDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        public AdDialogBuilder setCancelable(boolean cancelable) {

            this.cancelable = cancelable;

            return this;
        }


        public AdDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public AdDialogBuilder setReportListener(AdReportListener reportListener) {
            this.reportListener = reportListener;
            return this;
        }

        public void reset() {
        }

        @SuppressLint("InflateParams")
        public AdDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A non-positive id is treated as unset. The fallback is written back into the field,
            // so later create() calls on the same builder reuse it.
            if (theme <= 0) {
                theme = R.style.advertDialog;
            }
            final AdDialog dialog = new AdDialog(context, theme);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);

            // Dismissing through either close control below also fires this listener.
            dialog.setOnDismissListener(dismissListener);

            // Inflated with a null parent, so the root's layout params are not applied at
            // inflation time; the @SuppressLint on create() silences the lint warning about
            // exactly this.
            View layout = inflater.inflate(com.niuniu.beautycam.R.layout.ad_dialog, null, false);
            layout.findViewById(R.id.ll_ad_container);
            ImageView ivCancel = layout.findViewById(R.id.iv_cancel);
            RelativeLayout rlCancel = layout.findViewById(R.id.rl_cancle);
            // The surrounding cancel area and the icon both dismiss, giving the user a larger
            // touch target.
            rlCancel.setOnClickListener(v -> dialog.dismiss());
            ivCancel.setOnClickListener(v -> dialog.dismiss());

            PressImageView pivReportEnter = layout.findViewById(R.id.piv_report_enter);
            pivReportEnter.setOnClickListener(v -> {
                if (reportListener != null) {

                }
            });

            dialog.setContentView(layout);
            // Window attributes are changed after setContentView. Width and height become the full
            // screen size in pixels, so the dialog covers the screen whatever the theme sets.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenDensityHelper.getScreenWidth();
            lp.height = ScreenDensityHelper.getScreenHeight();
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

    }

}

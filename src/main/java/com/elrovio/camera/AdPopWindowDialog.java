/*
 * Builds the pop-up-window style advertisement dialog. AdPopWindowBuilder follows the same pattern
 * as AdDialog's builder: chained setters store the theme, cancel flags and listeners, and create()
 * applies them to a new dialog. create() also inflates ad_pop_window_dialog, hooks the close
 * button to dismiss the dialog and sizes the window to the full screen. The builder reads its
 * fields only when create() runs, so configuration must come first.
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
import android.widget.ImageButton;

import com.norsato.widget.PressImageView;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.niuniu.beautycam.R;

public class AdPopWindowDialog extends Dialog {


    public AdPopWindowDialog(@NonNull Context context) {
        super(context);
    }

    public AdPopWindowDialog(@NonNull Context context, @StyleRes int themeResId) {

        super(context, themeResId);
    }

    /**
     * Fluent builder: each setter stores one value and returns this builder. Unless changed,
     * cancelable starts true and canceledOnTouchOutside starts false.
     */
    public static class AdPopWindowBuilder {
        private Context context;
        /**
         * Zero or negative means unset; create() then falls back to R.style.advertPopWindow.
         */
        private int theme;
        private boolean canceledOnTouchOutside;
        private boolean cancelable = true;
        private DialogInterface.OnDismissListener dismissListener;
        private AdReportListener reportListener;


        public AdPopWindowBuilder(Context context) {
            this.context = context;
        }

        public AdPopWindowBuilder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        public AdPopWindowBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        public AdPopWindowBuilder setCancelable(boolean cancelable) {

            this.cancelable = cancelable;

            return this;
        }


        public AdPopWindowBuilder setReportListener(AdReportListener reportListener) {
            this.reportListener = reportListener;
            return this;
        }

        public AdPopWindowBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public void reset() {

        }


        /**
         * Each call builds a new dialog from the current field values, so a dialog already created
         * is not affected by later setter calls.
         */
        @SuppressLint("InflateParams")
        public AdDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The fallback theme is stored back into the field, so a second create() skips this
            // branch.
            if (theme <= 0) {
                theme = R.style.advertPopWindow;
            }
            final AdDialog dialog = new AdDialog(context, theme);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);

            // Fires for every dismissal, including the one triggered by the close button below.
            dialog.setOnDismissListener(dismissListener);

            // Inflated with a null parent, so the root's layout params are ignored; the
            // @SuppressLint above covers the lint warning for this.
            View layout = inflater.inflate(com.niuniu.beautycam.R.layout.ad_pop_window_dialog, null, false);

            layout.findViewById(R.id.nativeAdView);
            PressImageView pivReportEnter = layout.findViewById(R.id.piv_report_enter);
            pivReportEnter.setOnClickListener(v -> {
                if (reportListener != null) {

                }
            });
            ImageButton ivCancel = layout.findViewById(R.id.iv_cancel);
            // The close button is the only control in this layout that dismisses the dialog
            // directly.
            ivCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.setContentView(layout);
            // Done after setContentView, so that the full-screen width and height in pixels
            // override whatever size the theme gives the window.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenDensityHelper.getScreenWidth();
            lp.height = ScreenDensityHelper.getScreenHeight();
            dialog.getWindow().setAttributes(lp);


            return dialog;


        }


    }

}

/*
 * Rating prompt built through PraiseDialogBuilder. The builder picks one of two layouts by
 * language, labels the rate, later and feedback buttons, and attaches small listener classes that
 * call back into the builder's listeners with an ACTION_ code. Rate and later dismiss the dialog
 * after their callback; feedback leaves it open. An analytics impression is logged each time the
 * window gains focus.
 */
package com.norsato.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.LanguageHelper;
import com.niuniu.beautycam.R;

/**
 * 好评弹窗
 */
public class PraiseDialog extends Dialog {

    /**
     * Codes passed as the position argument of PraiseClickListener.onClick to tell which button
     * was pressed.
     */
    public static final int ACTION_RATE = 1;
    public static final int ACTION_LATER = 2;
    public static final int ACTION_FEEDBACK = 3;

    public PraiseDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can come back more than once, for example after another window closes over the
        // dialog, so one showing may log several impressions.
        if (hasFocus) {
            AnalyticsAgent.logEvent("old_eva_popup_imp");
        }
    }

    public PraiseDialog(Context context) {
        super(context);
    }

    public interface PraiseClickListener {

        void onClick(DialogInterface dialog, int position);
    }

    public static class PraiseDialogBuilder {

        private Context context;
        private DialogInterface.OnCancelListener cancelListener;
        /**
         * Package-private so the click listener classes can read them at click time; they hold
         * this builder, so a setter called after build still takes effect.
         */
        PraiseClickListener rateListener;
        PraiseClickListener laterListener;
        PraiseClickListener feedbackListener;

        public PraiseDialogBuilder(Context context) {
            this.context = context;
        }

        public PraiseDialogBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public PraiseDialogBuilder setLaterListener(PraiseClickListener listener) {
            laterListener = listener;
            return this;
        }

        public PraiseDialogBuilder setRateListener(PraiseClickListener listener) {
            rateListener = listener;
            return this;
        }

        public PraiseDialogBuilder setFeedbackListener(PraiseClickListener listener) {
            feedbackListener = listener;
            return this;
        }

        public PraiseDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each build call creates a new dialog, so one builder can make several.
            final PraiseDialog dialog = new PraiseDialog(context, R.style.updateDialog);
            // Outside taps cannot dismiss it, but back still cancels and reaches cancelListener.
            dialog.setCanceledOnTouchOutside(false);

            View layout = inflater.inflate(R.layout.praise_dialog, null);
            // Vietnamese, Spanish and Turkish get the older layout; the language code is looked up
            // once per comparison.
            if ("vi".equalsIgnoreCase(LanguageHelper.getLanguageCode(context))
                    || "es".equalsIgnoreCase(LanguageHelper.getLanguageCode(context))
                    || "tr".equalsIgnoreCase(LanguageHelper.getLanguageCode(context))) {
                layout = inflater.inflate(R.layout.praise_dialog_old, null);
            }
            // Both layouts must hold all three button ids, since the views are used without null
            // checks.
            Button bt_rate = layout.findViewById(R.id.bt_rate);
            Button bt_later = layout.findViewById(R.id.bt_later);
            Button bt_feedback = layout.findViewById(R.id.bt_feedback);
            // Only the feedback button is hidden; its click listener is still attached below.
            if (EuroAreaChecker.isEuroArea(context)) {
                bt_feedback.setVisibility(View.GONE);
            }
            // The code "jp" gets dedicated praise strings; every other language gets the generic
            // labels.
            if ("jp".equalsIgnoreCase(LanguageHelper.getLanguageCode(context))) {
                bt_rate.setText(context.getString(R.string.praise_rate));
                bt_later.setText(context.getString(R.string.priase_later));
                bt_feedback.setText(context.getString(R.string.praise_feedback));
            } else {
                bt_rate.setText(context.getString(R.string.rate));
                bt_later.setText(context.getString(android.support.v7.appcompat.R.string.Animation_AppCompat_Dialog));
                bt_feedback.setText(context.getString(R.string.praise_feedback));
            }
            bt_rate.setOnClickListener(new RateClickListener(this, dialog));
            bt_later.setOnClickListener(new LaterClickListener(this, dialog));
            bt_feedback.setOnClickListener(new FeedbackClickListener(this, dialog));
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            // Content width is fixed at 300 dp converted to pixels; height wraps the content.
            dialog.setContentView(layout,
                    new ViewGroup.LayoutParams(com.renvozo.library.h.c.ScreenDensityHelper.dip2px(context, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}

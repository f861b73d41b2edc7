package com.dorderix.evrato.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dorderix.evrato.utils.MISC;
import com.niuniu.beautycam.R;

/**
 * First-start consent dialog: the user agreement and privacy policy links open WebViewActivity;
 * "disagree" runs the decline action, "agree" the accept action. It cannot be cancelled.
 */
public class PolicyDialog {
    public interface DialogAction {
        void onAction(Activity activity);
    }

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    public volatile static PolicyDialog instance;
    public AlertDialog dialog;

    public static PolicyDialog getInstance() {
        if (instance == null) {
            synchronized (PolicyDialog.class) {
                if (instance == null) {
                    instance = new PolicyDialog();
                }
            }
        }
        return instance;
    }

    /**
     * decline and accept must be non-null; each runs after the dialog is dismissed. The dialog
     * field holds only the latest dialog shown.
     */
    public void show(final Activity activity, final DialogAction decline, final DialogAction accept) {
        SpannableStringBuilder text = new SpannableStringBuilder(activity.getString(R.string.evrato_policy_message));
        text.append("\n\n");
        appendLink(text, activity.getString(R.string.evrato_policy_ua), false);
        text.append("  ");
        appendLink(text, activity.getString(R.string.evrato_policy_pp), true);

        TextView message = new TextView(activity);
        // 20 dp in pixels, e.g. 60 px at density 3; the bottom padding is 0.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, 0);
        message.setText(text);
        // Without LinkMovementMethod the ClickableSpans get no taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.evrato_policy_title)
                .setView(message)
                .setCancelable(false)
                .setNegativeButton(R.string.evrato_policy_disagree, (d, which) -> {
                    d.dismiss();
                    decline.onAction(activity);
                })
                .setPositiveButton(R.string.evrato_policy_agree, (d, which) -> {
                    d.dismiss();
                    accept.onAction(activity);
                })
                .create();
        dialog.show();
    }

    private static void appendLink(SpannableStringBuilder text, String label, final boolean privacy) {
        // The span covers exactly the appended label; EXCLUSIVE_EXCLUSIVE keeps text appended
        // after it out of the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (privacy) {
                    MISC.openPrivacyPolicy(widget.getContext());
                } else {
                    MISC.openUserAgreement(widget.getContext());
                }
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

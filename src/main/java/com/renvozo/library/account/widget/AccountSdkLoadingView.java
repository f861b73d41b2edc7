package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A centred spinner: startLoading shows it, stopLoading hides it. */
public class AccountSdkLoadingView extends FrameLayout {
    private final ProgressBar progress;

    public AccountSdkLoadingView(Context context) {
        this(context, null);
    }

    /**
     * The spinner is the only child, kept centred through FrameLayout gravity in its layout
     * params.
     */
    public AccountSdkLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Shows the frame as well as the spinner, since stopLoading hid only the spinner.
     */
    public void startLoading() {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
    }

    /**
     * Hides the spinner only; the frame keeps its visibility and still takes its place in the
     * layout.
     */
    public void stopLoading() {
        progress.setVisibility(GONE);
    }
}

package com.elrovio.camera.mvp.ar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * A tip line over the camera or confirm preview (filter name, flash mode, beauty value ...):
 * showTip(text, fadeIn, stay, fadeOut) fades the text in, keeps it for the stay time and fades
 * it out (times in ms; Integer.MAX_VALUE stays until the next call). A null text just fades the
 * current tip out.
 */
public class FilterPanelController {
    private final TextView tipView;
    private final Runnable fadeOutTask = new Runnable() {
        @Override
        public void run() {
            fadeOut(pendingFadeOut);
        }
    };
    private int pendingFadeOut;

    public FilterPanelController(TextView tipView) {
        this.tipView = tipView;
    }

    public void showTip(String text, int fadeInMs, int stayMs, int fadeOutMs) {
        if (tipView == null) {
            return;
        }
        // Drops a pending fade-out and a running fade, so an older tip cannot hide the new one.
        tipView.removeCallbacks(fadeOutTask);
        tipView.animate().cancel();
        // Empty text as well as null only fades the current tip out.
        if (TextUtils.isEmpty(text)) {
            fadeOut(fadeOutMs);
            return;
        }
        tipView.setText(text);
        tipView.setVisibility(View.VISIBLE);
        if (fadeInMs > 0) {
            tipView.setAlpha(0f);
            tipView.animate().alpha(1f).setDuration(fadeInMs).start();
        } else {
            tipView.setAlpha(1f);
        }
        // Integer.MAX_VALUE schedules no fade-out. The delay includes the fade-in: 300 ms in plus
        // 2000 ms stay fades out after 2300 ms. The long cast keeps the sum from overflowing.
        if (stayMs != Integer.MAX_VALUE) {
            // fadeOutTask reads this field when it runs, so only the latest duration applies.
            pendingFadeOut = fadeOutMs;
            tipView.postDelayed(fadeOutTask, (long) fadeInMs + stayMs);
        }
    }

    /** Same as showTip, for the toast-style messages. */
    public void showToast(String text, int fadeInMs, int stayMs, int fadeOutMs) {
        showTip(text, fadeInMs, stayMs, fadeOutMs);
    }

    /** Shows a tip until hideTip. */
    public void showTip(String text) {
        showTip(text, 0, Integer.MAX_VALUE, 0);
    }

    public void hideTip() {
        showTip(null, 0, 0, 0);
    }

    private void fadeOut(int durationMs) {
        // A zero or negative duration hides the tip at once, without animating.
        if (durationMs <= 0) {
            tipView.setVisibility(View.GONE);
            return;
        }
        tipView.animate().alpha(0f).setDuration(durationMs)
                .withEndAction(() -> tipView.setVisibility(View.GONE)).start();
    }
}

/*
 * Shows a title and message in a panel and hides it with a fade-out animation. HideHintListener
 * does the final hide and text clearing when the fade ends, and showTimedHint schedules the hide
 * through DelayedHideRunnable.
 */
package com.norsato.puzzle.patchedworld.presenter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.util.ThreadUtils;

public class HintPanel {

    RelativeLayout container;
    TextView titleView;
    TextView messageView;

    public HintPanel(RelativeLayout container, TextView titleView, TextView messageView) {
        this.container = container;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    public void showHint(Context context, String title, String message) {
        // Any missing view makes this a no-op.
        if (null == container || null == titleView || null == messageView)
            return;
        titleView.setText(title);
        // String.valueOf turns a null message into the text "null".
        messageView.setText(String.valueOf(message));
        container.setVisibility(View.VISIBLE);
    }

    public void showTimedHint(Context context, String title, String message) {
        showHint(context, title, message);
        // The hide is posted 100 ms later, so the hint is shown only briefly before it fades.
        ThreadUtils.runOnMainThreadDelayed(new DelayedHideRunnable(this, context), 100);
    }

    public void hideHint(Context context) {
        // A context is needed to load the animation, so a null context leaves the panel visible.
        if (null == container || null == titleView || null == messageView || null == context)
            return;
        Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        fadeOut.setAnimationListener(new HideHintListener(this));
        container.startAnimation(fadeOut);
    }
}

/*
 * Shows an error message by sliding the view down into place from one view height above, holding
 * it, then sliding it back up. show sets the text and makes the view visible before starting the
 * animation set that getAnimationSet builds. The set carries an ErrorMsgHideListener bound to this
 * view.
 */
package com.norsato.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class ErrorMsgTextView extends TextView {

    private static final int ANIMATION_DURATION = 300;
    private static final int DISPLAY_DURATION = 1000;

    public ErrorMsgTextView(Context context) {
        this(context, null);
    }

    public ErrorMsgTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private AnimationSet getAnimationSet() {
        // Passing false lets each slide keep its own interpolator instead of sharing the set's.
        AnimationSet animationSet = new AnimationSet(false);

        TranslateAnimation slideInAnimation =
                new TranslateAnimation(0, 0, -getHeight(), 0);
        slideInAnimation.setDuration(ANIMATION_DURATION);
        TranslateAnimation slideOutAnimation =
                new TranslateAnimation(0, 0, 0, -getHeight());
        slideOutAnimation.setDuration(ANIMATION_DURATION);
        // The slide-out waits for the 300 ms slide-in plus 1000 ms on screen, so it starts at 1300
        // ms and ends at 1600 ms.
        slideOutAnimation.setStartOffset(DISPLAY_DURATION + ANIMATION_DURATION);

        animationSet.addAnimation(slideInAnimation);
        animationSet.addAnimation(slideOutAnimation);

        animationSet.setAnimationListener(new ErrorMsgHideListener(this));

        return animationSet;
    }

    public void show(String text) {
        setText(text);
        setVisibility(VISIBLE);
        startAnimation(getAnimationSet());
    }

}

/*
 * Shows a tip in a TextView, choosing its text size and padding from dimension resources by text
 * length, then fading it in.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class TipTextHelper {

    public static void showTipText(Context context, TextView tvTip, String tipText) {
        // Null or empty text returns without changing visibility or text.
        if (TextUtils.isEmpty(tipText)) {return;}
        int length = tipText.length();
        tvTip.setVisibility(View.VISIBLE);
        float textSize;
        // Text longer than six characters uses the small size. Example: "Smooth" (6) gets
        // tip_large_text_size and "Whitening" (9) gets tip_small_text_size.
        if (length > 6) {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.tip_small_text_size);
        } else {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.tip_large_text_size);
        }
        int horizonPadding = context.getResources().getDimensionPixelSize(R.dimen.tip_horizon_padding);
        int bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.tip_bottom_padding);
        // The current top padding is kept, and both sides use tip_horizon_padding.
        tvTip.setPadding(horizonPadding, tvTip.getPaddingTop(), horizonPadding, bottomPadding);
        // Pixel units are used because getDimensionPixelSize already converted the dimension; the
        // plain setTextSize(float) would read it as sp and scale it again.
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvTip.setText(tipText);
        float start = 0f;
        float end = 1f;
        // Fades alpha from 0 to 1 over 1000 ms on every call, restarting from transparent even if
        // the tip was already visible.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tvTip, "alpha",  start, end);
        animator.setDuration(1000);
        animator.start();
    }
}

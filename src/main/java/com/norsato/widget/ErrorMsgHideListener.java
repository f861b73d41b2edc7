/*
 * Hides an error message view when its animation ends, using INVISIBLE so the view keeps its space
 * in the layout.
 */
package com.norsato.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束后将视图设为不可见。
 */
class ErrorMsgHideListener extends BaseAnimationListener {

    final ErrorMsgTextView targetView;

    ErrorMsgHideListener(ErrorMsgTextView view) {
        targetView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        targetView.setVisibility(View.INVISIBLE);
    }
}

/*
 * Shows a click animation at each first-finger press position.
 */
package com.norsato.beautymain.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchDownListener implements View.OnTouchListener {
    final BeautyMainActivity activity;

    TouchDownListener(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking removes the pointer index, so only ACTION_DOWN matches and extra fingers
        // (ACTION_POINTER_DOWN) are ignored.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            BeautyMainActivity.showClickAnimationStatic(activity, event.getX(), event.getY());
        }
        // Returning false leaves the touch unconsumed so the view's normal handling still runs.
        return false;
    }
}

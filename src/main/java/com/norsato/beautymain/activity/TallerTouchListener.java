/*
 * Touch listener for a press-and-hold view on TallerActivity: holding it turns the effect on and
 * hides the lines, and releasing turns the effect off and shows the lines.
 */
package com.norsato.beautymain.activity;

import android.view.MotionEvent;
import android.view.View;

class TallerTouchListener implements View.OnTouchListener {
    final TallerActivity activity;

    TallerTouchListener(TallerActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP. Returning true consumes the gesture
        // so ACTION_UP still arrives here.
        switch (motionEvent.getAction()) {
            case 0:
                activity.setEffectEnabled(true);
                view.setPressed(true);
                activity.setLinesVisible(false);
                break;
            case 1:
                activity.setEffectEnabled(false);
                view.setPressed(false);
                activity.setLinesVisible(true);
                break;
        }
        return true;
    }
}

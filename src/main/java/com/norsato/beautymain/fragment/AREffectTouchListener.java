/*
 * Forwards touches on the AR view to the renderer. Until AREffectInitTask sets arController, every
 * touch is consumed by returning true, so it reaches no other handler.
 */
package com.norsato.beautymain.fragment;

import android.view.MotionEvent;
import android.view.View;

class AREffectTouchListener implements View.OnTouchListener{
    final AREffectFragment fragment;

    AREffectTouchListener(AREffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (null != fragment.arController) {
            return fragment.arController.handleTouch(event);
        }
        return true;
    }
}

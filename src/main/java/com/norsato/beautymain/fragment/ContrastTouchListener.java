package com.norsato.beautymain.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.niuniu.beautycam.R;

/**
 * The module's contrast button: while held it shows the pressed look and the tool shows the
 * original picture; on release the edited one returns. Every touch is consumed.
 */
class ContrastTouchListener implements View.OnTouchListener {
    final BaseBeautyModuleFragment fragment;

    ContrastTouchListener(BaseBeautyModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
                fragment.onContrastChanged(true);
                break;
            // A move only keeps the pressed look; the original stays shown until release or
            // cancel.
            case MotionEvent.ACTION_MOVE:
                v.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like release, so a gesture taken over by a parent never leaves the
            // original picture showing.
            case MotionEvent.ACTION_CANCEL:
                v.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
                fragment.onContrastChanged(false);
                break;
            default:
                break;
        }
        // Returning true for every event is what keeps the move and up events coming after down.
        return true;
    }
}

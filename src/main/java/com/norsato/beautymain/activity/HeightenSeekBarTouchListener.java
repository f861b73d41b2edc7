/*
 * Touch listener for TallerActivity's heighten seek bar that drives the stretch effect. Touches
 * are swallowed until previewReady2 is set. A press resyncs progress with the seek listener muted,
 * hides the guide lines when the thumb is hit, and either refreshes the effect or shows a
 * throttled tip. A release or cancel ends the stretch and posts a delayed message to
 * messageHandler2.
 */
package com.norsato.beautymain.activity;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import android.support.v7.appcompat.R;

class HeightenSeekBarTouchListener implements View.OnTouchListener {
    final TallerActivity activity;

    HeightenSeekBarTouchListener(TallerActivity tallerActivity) {
        this.activity = tallerActivity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.activity.previewReady2) {
            // Returning true consumes the touch, so the bar cannot move before the preview is
            // ready.
            return true;
        }
        int action = event.getAction();
        if (action == 0) {
            this.activity.setSeekListenerActive(false);
            this.activity.refreshProgress();
            this.activity.setSeekListenerActive(true);
            if (this.activity.heightenSeekBar.getSeekBarThumb().getBounds().contains((int) event.getX(), (int) event.getY())) {
                this.activity.setLinesVisible(false);
            }
            if (!this.activity.stretchEffect.isFit()) {
                this.activity.stretchEffect.refresh();
            } else {
                // Throttle the tip to at most once every 3.5 seconds
                long now = System.currentTimeMillis();
                if (now - this.activity.lastTipTime > 3500) {
                    this.activity.showToast(this.activity.getString(R.string.ThemeOverlay_AppCompat_Light));
                    this.activity.lastTipTime = now;
                }
            }
        } else if (action != 1 && action != 3) {
        } else {
            this.activity.stretchEffect.onRelease();
            Message delayMessage = Message.obtain();
            delayMessage.what = 3;
            this.activity.messageHandler2.sendMessageDelayed(delayMessage, 150);
            this.activity.forceRefresh = false;
        }
        // Returning false lets the seek bar handle the touch as well.
        return false;
    }
}

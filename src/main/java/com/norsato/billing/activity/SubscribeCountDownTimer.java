/*
 * Countdown timer that writes the remaining time, formatted by the activity, into its countdown
 * text view on each tick and does nothing when it ends.
 */
package com.norsato.billing.activity;

import android.os.CountDownTimer;

class SubscribeCountDownTimer extends CountDownTimer
{
    final SubscribeActivity activity;

    SubscribeCountDownTimer( SubscribeActivity subscribeActivity, long millisInFuture, long countDownInterval )
    {
        super( millisInFuture, countDownInterval );
        activity = subscribeActivity;
    }

    public void onFinish()
    {
    }

    public void onTick( long millisUntilFinished )
    {
        activity.binding.tvCountdown.setText( activity.formatCountdown( millisUntilFinished ) );
    }
}

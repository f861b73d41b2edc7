/*
 * Countdown timer for the limited offer: each tick shows the activity's formatted remaining time,
 * and when the countdown ends it stores -1 as the offer start time.
 */
package com.norsato.billing.activity;

import android.os.CountDownTimer;

import app.config.SubscribeStore;

class TrialCountDownTimer extends CountDownTimer
{
    final SubscribeActivity activity;

    TrialCountDownTimer( SubscribeActivity subscribeActivity, long millisInFuture, long countDownInterval )
    {
        super( millisInFuture, countDownInterval );
        activity = subscribeActivity;
    }

    public void onFinish()
    {
        SubscribeStore.setLimitedOfferStartTime( activity.getApplication(), -1L );
    }

    public void onTick( long millisUntilFinished )
    {
        activity.binding.tvCountdown.setText( activity.formatCountdown( millisUntilFinished ) );
    }
}

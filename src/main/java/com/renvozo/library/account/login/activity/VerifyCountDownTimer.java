package com.renvozo.library.account.login.activity;

import android.os.CountDownTimer;

/** Shows the seconds left on the button; at the end the button asks again. */
class VerifyCountDownTimer extends CountDownTimer {
    final AccountSdkLoginScreenSmsActivity activity;

    VerifyCountDownTimer(AccountSdkLoginScreenSmsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down: 59,400 ms left shows 59s.
        activity.btnVerify.setText(String.valueOf(millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        // The button is reset only here; cancelling the timer skips this call.
        activity.resetVerifyButton();
    }
}

/*
 * Self-rescheduling one-second tick that decrements the view model's countdownSeconds and reposts
 * itself on the shared handler while the count stays above zero.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

class CountdownRunnable implements Runnable {

    /**
     * Must be assigned before the first run; run reads owner.viewModel on every tick.
     */
    StartupAdvertListener owner;

    public void run() {
        owner.viewModel.countdownSeconds--;
        if (owner.viewModel.countdownSeconds > 0) {
            // Example: starting at 3, the ticks leave 2 and repost, then 1 and repost, then 0 and
            // stop.
            owner.viewModel.handler.postDelayed(this, 1000);
        }
        Integer remaining = owner.viewModel.countdownSeconds;
    }
}

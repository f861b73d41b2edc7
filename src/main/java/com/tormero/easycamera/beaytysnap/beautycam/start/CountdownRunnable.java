/*
 * One-second countdown on the view model's handler: each run decrements waitSeconds, reposts
 * itself while time remains, and fires the ad-ready event at zero.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

class CountdownRunnable implements Runnable {

    /**
     * Must be assigned before run() is first posted, since every tick dereferences it.
     */
    CountdownHolder holder;

    @Override
    public void run() {
        holder.viewModel.waitSeconds -= 1;
        // Starting from 3, runs leave 2, 1 and then 0, so the event fires on the third run.
        if (holder.viewModel.waitSeconds > 0) {
            holder.viewModel.handler.postDelayed(this, 1000);
        } else {
            // 倒计时结束
            holder.viewModel.getAdReadyEvent().setValue(true);
        }
        Integer.valueOf(holder.viewModel.waitSeconds);
    }

}

package com.renvozo.mtlab.mtaibeautysdk.network;

import java.util.TimerTask;

/** Fires when a request outlives the configured timeout: marks it timed out and cancels the calls. */
class TimeoutTask extends TimerTask {
    final MtAiClient client;

    TimeoutTask(MtAiClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // The flag is set before the calls are cancelled, so it is already true while they are
        // cancelled.
        client.timedOut = true;
        client.cancelTimer();
        client.cancelAllCalls();
    }
}

/*
 * Handles the reply to postJson. It stops the client's timeout timer and reports the status code
 * to Tracker. On 200 it posts a ParseResultTask with the body to the main thread; other codes go
 * to notifyError, and failures go to handleFailure.
 */
package com.renvozo.mtlab.mtaibeautysdk.network;

import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;
import com.renvozo.mtlab.mtaibeautysdk.config.Logger;
import com.renvozo.mtlab.mtaibeautysdk.statistics.Tracker;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * ai变美结果回调
 */
class AiRequestCallback implements Callback {
    final MtAiClient client;
    final ResultCallback callback;
    final long startTimeMillis;

    AiRequestCallback(MtAiClient client, ResultCallback callback, long startTimeMillis) {
        this.client = client;
        this.callback = callback;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Tracker.getInstance().putStatus("status_code", e.getMessage() + "");
        Tracker.getInstance().reportStatus();
        Logger.log(e.getMessage());
        // Stops the timer that postJson started; cancelTimer clears the field, so the next
        // startTimer creates a new one.
        client.cancelTimer();
        client.handleFailure(call, e, callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        client.cancelTimer();
        try {
            // The body is read once and used on both the success and error paths, because an
            // OkHttp body can be consumed only once.
            String content = response.body().string();
            Tracker.getInstance().putProperty("AIStatusCode", response.code() + "");
            Tracker.getInstance().putStatus("status_code", response.code() + "");
            Tracker.getInstance().reportStatus();
            Tracker.getInstance().reportProperties();
            if (response.code() == 200) {
                // Clearing timedOut means a later cancel is reported by handleFailure as a user
                // cancel, not as a timeout.
                client.timedOut = false;
                client.mainHandler.post(new ParseResultTask(this, content));
            } else {
                client.notifyError(callback, response.code(), content);
            }
        } catch (Exception e) {
            client.handleFailure(call, e, callback);
        }
    }
}

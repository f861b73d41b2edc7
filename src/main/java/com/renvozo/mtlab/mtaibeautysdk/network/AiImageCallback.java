/*
 * Handles the reply to an image upload sent by postImages. A 200 records request timing in
 * CompressSizeProvider and notifies the listener with null strategies. Other codes pass the body
 * to the callback as an error, and transport failures go to MtAiClient.handleFailure.
 */
package com.renvozo.mtlab.mtaibeautysdk.network;

import com.renvozo.mtlab.mtaibeautysdk.callback.ImageResultListener;
import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;
import com.renvozo.mtlab.mtaibeautysdk.config.CompressSizeProvider;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AiImageCallback implements Callback {
    final MtAiClient client;
    final ResultCallback callback;
    final long startTimeMillis;
    final ImageResultListener listener;
    final boolean resultFlag;

    AiImageCallback(MtAiClient client, ResultCallback callback, long startTimeMillis, ImageResultListener listener, boolean resultFlag) {
        this.client = client;
        this.callback = callback;
        this.startTimeMillis = startTimeMillis;
        this.listener = listener;
        this.resultFlag = resultFlag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        client.handleFailure(call, e, callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // On 200 the body is not read, and the listener gets null strategies together with the
        // stored resultFlag.
        if (response.code() == 200) {
            long t3 = System.currentTimeMillis();
            CompressSizeProvider.getInstance().setRequestTime(System.currentTimeMillis() - startTimeMillis);
            // t3 is taken just before this line, so the recorded strategy time is close to zero.
            CompressSizeProvider.getInstance().setStrategyTime(System.currentTimeMillis() - t3);
            if (listener != null) {
                listener.onResult(null, resultFlag);
            }

        } else {
            if (callback != null) {
                try {
                    // onError runs directly on the thread running this callback, not through
                    // mainHandler; if reading the body throws, handleFailure reports the error
                    // instead.
                    String content = response.body().string();
                    callback.onError(response.code(), content);
                } catch (Exception e) {
                    client.handleFailure(call, e, callback);
                }
            }
        }
    }
}

/*
 * Handles the reply to MtAiClient.requestStrategy: the body goes to
 * ResponseParser.parseCompressSize and the result is dropped, while failures and parse errors go
 * to handleFailure.
 */
package com.renvozo.mtlab.mtaibeautysdk.network;

import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;
import com.renvozo.mtlab.mtaibeautysdk.util.ResponseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

strictfp class StrategyQueryCallback implements Callback {
    final MtAiClient client;
    final ResultCallback callback;

    StrategyQueryCallback(MtAiClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        client.handleFailure(call, e, callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is parsed whatever the status code, and the callback is not called on
            // success.
            ResponseParser.parseCompressSize(response.body().string());
        } catch (Exception e) {
            client.handleFailure(call, e, callback);
        }
    }
}

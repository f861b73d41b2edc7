/*
 * Delivers the result of HttpClient.getWithQuery to an optional RequestConfig and an optional
 * ResponseListener. Status 200 leads to notifyResult and the body text, another status leads to
 * handleError and the listener's onFailure with that code, and a transport failure or an exception
 * during handling is reported as -99.
 */
package com.renvozo.mtlab.mtaibeautysdk.network;

import com.renvozo.mtlab.mtaibeautysdk.callback.ResponseListener;
import com.renvozo.mtlab.mtaibeautysdk.config.RequestConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class QueryCallback implements Callback {
    final HttpClient client;
    final RequestConfig requestListener;
    final ResponseListener responseListener;

    QueryCallback(HttpClient client, RequestConfig requestListener, ResponseListener responseListener) {
        this.client = client;
        this.requestListener = requestListener;
        this.responseListener = responseListener;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        client.handleError(requestListener, e.getMessage());
        if (responseListener != null) {
            responseListener.onFailure(-99, e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is read once, before branching, so both outcomes can pass its text on.
            String responseStr = response.body().string();
            if (response.code() == 200) {
                client.notifyResult(requestListener);
                if (responseListener != null) {
                    responseListener.onResponse(responseStr);
                }
            } else {
                client.handleError(requestListener, response.code() + ":" + responseStr);
                if (responseListener != null) {
                    responseListener.onFailure(response.code(), responseStr);
                }
            }
        } catch (Exception e) {
            // An exception from the body read or from either listener call ends up here, reported
            // only to responseListener as -99.
            if (responseListener != null) {
                responseListener.onFailure(-99, e.getMessage());
            }
        }
    }
}

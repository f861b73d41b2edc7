/*
 * Handles each response of a batch sent through MtAiClient: successful bodies are parsed into
 * outputList and extraList, which every callback of the batch shares, and failures go to the
 * owner's error handlers. All access to the shared lists and to owner.pendingCount holds the
 * owner's lock, since OkHttp can deliver callbacks on several threads. Once the count is complete,
 * the lists are turned into one result string that is passed to successListener.
 */
package com.renvozo.mtlab.mtaibeautysdk.network;

import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;
import com.renvozo.mtlab.mtaibeautysdk.callback.SuccessListener;
import com.renvozo.mtlab.mtaibeautysdk.monitor.CompressSizeProvider;
import com.renvozo.mtlab.mtaibeautysdk.util.ResponseParser;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One callback per request of a batch. Every completion increments owner.pendingCount, and the
 * completion that makes it equal expectedCount builds the combined result.
 */
class MultiRequestCallback implements Callback {
    /** 请求的起始时间 */
    final long startTime;
    final List outputList;
    final List extraList;
    /** 期望的回调次数，当到达这个数字时，表示所有请求都已经回调 */
    final int expectedCount;
    /** 错误请求的回调 */
    final ResultCallback<String> listener;
    final String name;
    final SuccessListener successListener;
    /** 所属的网络处理单元 */
    final MtAiClient owner;

    MultiRequestCallback(MtAiClient owner, ResultCallback<String> listener, long startTime, List outputList, List extraList, int expectedCount, String name, SuccessListener successListener) {
        this.owner = owner;
        this.listener = listener;
        this.startTime = startTime;
        this.outputList = outputList;
        this.extraList = extraList;
        this.expectedCount = expectedCount;
        this.name = name;
        this.successListener = successListener;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // Counted first so this failure still counts toward expectedCount; if it is the last, the
        // result is built from what the earlier responses parsed.
        boolean last = countCompletion();
        owner.handleFailure(call, e, listener);
        finishIfLast(call, last);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Counted before the error body is read; if reading it throws, the exception leaves this
        // method after the count.
        if (response.code() != 200) {
            boolean last = countCompletion();
            owner.notifyError(listener, response.code(), response.body().string());
            finishIfLast(call, last);
            return;
        }
        try {
            // Milliseconds from startTime to this response, passed to CompressSizeProvider.
            long cost = System.currentTimeMillis() - startTime;
            CompressSizeProvider.getInstance().recordCost(cost);

            String body = response.body().string();
            synchronized (owner) {
                ResponseParser.parseResponse(body, this.outputList, this.extraList);
            }
        } catch (Exception ex) {
            owner.handleFailure(call, ex, listener);
        }
        // The result is built only by the completion that completes the count, whether it is a
        // success, a failure or a non-200 response.
        finishIfLast(call, countCompletion());
    }

    /**
     * Example: with expectedCount 3, the first two completions bring pendingCount to 1 and 2 and
     * return false; the third makes it 3 and returns true, even if one of the three failed.
     */
    private boolean countCompletion() {
        synchronized (owner) {
            owner.pendingCount++;
            return owner.pendingCount == expectedCount;
        }
    }

    private void finishIfLast(Call call, boolean last) {
        if (!last) {
            return;
        }
        try {
            String outputPathJSon;
            // The lists are read under the same lock that parsing holds, so no parse can change
            // them halfway through the build.
            synchronized (owner) {
                outputPathJSon = ResponseParser.buildResult(name, outputList, extraList);
            }
            if (successListener != null) {
                successListener.onSuccess(outputPathJSon);
            }
        } catch (Exception ex) {
            // If building the result fails, the error listener is told and successListener is not
            // called.
            owner.handleFailure(call, ex, listener);
        }
    }
}

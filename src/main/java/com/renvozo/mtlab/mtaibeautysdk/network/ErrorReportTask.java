package com.renvozo.mtlab.mtaibeautysdk.network;

import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;

/** Delivers an error to the caller's callback on the main thread. */
class ErrorReportTask implements Runnable {
    final MtAiClient client;
    final ResultCallback<String> callback;
    final int code;
    final String msg;

    ErrorReportTask(MtAiClient client, ResultCallback<String> callback, int code, String msg) {
        this.client = client;
        this.callback = callback;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        // With no callback the error is dropped. The code and message are passed on as given.
        if (callback != null) callback.onError(code, msg);
    }
}

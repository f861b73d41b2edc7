package com.renvozo.mtlab.mtaibeautysdk.network;

/** Delivers a 200 response body to the caller's callback on the main thread. */
class ParseResultTask implements Runnable {
    final AiRequestCallback request;
    final String content;

    ParseResultTask(AiRequestCallback request, String content) {
        this.request = request;
        this.content = content;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // The body is handed on unparsed; with no callback it is dropped.
        if (request.callback != null) request.callback.onSuccess(content);
    }
}

package com.renvozo.template.api.http;

import com.renvozo.template.api.ProgressRequestBody;
import com.renvozo.template.api.http.base.HttpCallback;

/**
 * Passes a multipart upload's progress on to the call's HttpCallback.
 */
class UploadProgressListener implements ProgressRequestBody.ProgressListener {
    final OkHttpManager manager;
    final HttpCallback<String> callback;

    UploadProgressListener(OkHttpManager manager, HttpCallback<String> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onProgress(long bytesWritten, long contentLength) {
        // Values pass through unchanged; with no callback the progress is dropped.
        if (callback != null) callback.onProgress(bytesWritten, contentLength);
    }
}

package com.renvozo.mtuploader;

/** What an uploader reports for one upload (by the upload's id). */
public interface UploadCallback {
    void onSuccess(String id);

    void onRetry(String id, int code);

    /**
     * Both failure methods carry a numeric key along with the message.
     */
    void onFailure(String id, int key, String message);

    void onProgress(String id, int progress);

    void onComplete(String id, String message);

    void onFail(String id, int key, String message);
}

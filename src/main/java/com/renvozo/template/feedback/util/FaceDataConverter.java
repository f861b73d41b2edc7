package com.renvozo.template.feedback.util;

import android.content.Context;

import com.renvozo.template.api.APIException;
import com.renvozo.template.api.ApiCallback;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.bean.UploadTokenBean;

/**
 * The upload token answer for one feedback picture: with a token the picture is uploaded, without
 * one the picture's message is marked failed.
 */
class FaceDataConverter extends ApiCallback<UploadTokenBean> {
    final String uploadKey;
    final Context context;
    final String path;

    FaceDataConverter(String uploadKey, Context context, String path) {
        this.uploadKey = uploadKey;
        this.context = context;
        this.path = path;
    }

    @Override
    public void onSuccess(int code, UploadTokenBean bean) {
        // A missing body or token counts as a failure, so no upload is tried without a token.
        if (bean == null || bean.getUploadToken() == null) {
            fail("no upload token");
            return;
        }
        // Only the key and path reach the uploader; the token itself is not passed on.
        FeedbackPicUploader.loadPicture(context, uploadKey, path);
    }

    @Override
    public void onApiError(ErrorBean errorBean) {
        fail(errorBean.getErrorDetail());
    }

    @Override
    public void onException(APIException exception) {
        fail(exception.getResponse());
    }

    private void fail(String msg) {
        // The message is looked up by uploadKey when the failure arrives, not when the request
        // started.
        FeedbackPicUploader.onUploadError(context, msg, FeedbackPicUploader.pendingChats.get(uploadKey));
    }
}

package com.norsato.util;

import com.renvozo.grace.http.b.b_2;
import com.renvozo.grace.http.g_2;
import com.renvozo.grace.http.h_2;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.UploadTokenBean;
import com.renvozo.webview.utils.c_2;

/**
 * Handles the reply to the token request sent by QiniuUploader.fetchUploadToken. On success it
 * starts the real upload with the same file path and callback.
 */
final class SkinToneEffect extends b_2 {
    final QiniuUploader.UploadCallback callback;
    final String                       filePath;

    SkinToneEffect(QiniuUploader.UploadCallback callback, String filePath) {
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void a(g_2 grace_request, Exception exception) {
        // A null exception is reported as an empty error string, so the error is never null.
        if (callback != null) {
            callback.onResult(null, exception != null ? exception.toString() : "");
        }
    }

    @Override
    public void a(h_2 response) {
        // A null response ends here and the callback is not called.
        if (response != null) {
            try {
                final String result = response.e();
                UploadTokenBean tokenBean = c_2.a().fromJson(result, UploadTokenBean.class);
                QiniuUploader.uploadWithToken(tokenBean, filePath, callback);
            } catch (Exception e) {
                Debug.c(e);
                if (callback != null) {
                    callback.onResult(null, e.toString());
                }
            }
        }
    }
}

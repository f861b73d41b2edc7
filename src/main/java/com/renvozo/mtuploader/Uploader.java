package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.qiniu.android.storage.Configuration;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One upload service's uploader: a multipart form POST (fields key, token, file) to the token's upload address,
 * with progress while the file is sent. The answer's body is the upload's result message; an HTTP error reports
 * its status code, a network failure -1, a cancel -2.
 */
public abstract class Uploader {
    protected final MtUploadBean bean;
    protected final MtTokenItem tokenItem;
    private final Configuration configuration = new Configuration.Builder().build();
    private volatile Call call;

    protected Uploader(MtUploadBean bean, MtTokenItem tokenItem) {
        this.bean = bean;
        this.tokenItem = tokenItem;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void upload(MtUploadBean uploadBean, String key, String token) {
        final UploadCallback callback = uploadBean.getCallback();
        final String id = uploadBean.getId();
        File file = new File(uploadBean.getFile());
        if (!file.isFile()) {
            callback.onFail(id, -4, "file not found: " + uploadBean.getFile());
            return;
        }
        if (tokenItem == null || tokenItem.getUrl() == null) {
            callback.onFail(id, -20001, "no upload address");
            return;
        }
        RequestBody fileBody = new ProgressBody(RequestBody.create(MediaType.parse("application/octet-stream"), file),
                progress -> callback.onProgress(id, progress));
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        if (token != null) {
            form.addFormDataPart("token", token);
        }
        form.addFormDataPart("file", file.getName(), fileBody);
        int timeout = MtUploadService.getGlobalConfig().getTimeoutSeconds();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .build();
        call = client.newCall(new Request.Builder().url(tokenItem.getUrl()).post(form.build()).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) {
                    callback.onFail(id, -2, "user cancel upload");
                } else {
                    callback.onFail(id, -1, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    callback.onSuccess(id);
                    callback.onComplete(id, body);
                } else {
                    callback.onFail(id, response.code(), body);
                }
            }
        });
    }

    public void cancel() {
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    interface ProgressListener {
        void onProgress(int percent);
    }

    /** A request body that reports how much of it has been written, in percent. */
    static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressListener listener;

        ProgressBody(RequestBody delegate, ProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int percent = total > 0 ? (int) (written * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(percent);
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}

// Stand-in for the maker's http SDK class com.renvozo.grace.http.callback.FileDownloadCallback: the download
// callback of a.b_2 under the names its newer callers override (each event goes to both of its names).
package com.renvozo.grace.http.callback;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.BaseHttpRequest;

public abstract class FileDownloadCallback extends com.renvozo.grace.http.a.SaveToFileCallback {
    public FileDownloadCallback(String savePath) {
        super(savePath);
    }

    @Override
    public final void a(long total, long start) {
        onDownloadStart(total, start);
        onStart(start, total);
    }

    @Override
    public final void a(long total, long all, long done) {
        onDownloadProgress(total, all, done);
        onProgress(done, all, total);
    }

    @Override
    public final void b(long total, long all, long done) {
        onDownloadFinish(total, all, done);
        onSuccess(done, all, total);
    }

    @Override
    public final void a(BaseHttpRequest request, int errorType, Exception e) {
        HttpRequest r = HttpRequest.of(request);
        onException(r, errorType, e);
        onFailure(r, errorType, e);
    }

    public void onDownloadStart(long total, long start) {
    }

    public void onDownloadProgress(long total, long all, long done) {
    }

    public void onDownloadFinish(long total, long all, long done) {
    }

    public void onStart(long now, long all) {
    }

    public void onProgress(long now, long all, long total) {
    }

    public void onSuccess(long now, long all, long total) {
    }

    public void onException(HttpRequest request, int errorType, Exception e) {
    }

    public void onFailure(HttpRequest request, int errorType, Exception e) {
    }
}

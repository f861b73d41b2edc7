package com.renvozo.library.account.fragment;

import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.listener.MTCommandScriptListener;

import java.io.File;

/**
 * Writes a file the page asked for to downloadDir and tells the page's download listener.
 */
class DownloadCallback extends com.renvozo.grace.http.a.SaveToFileCallback {

    private final MTCommandScriptListener.DownloadListener listener;
    private final File file;
    private final String url;

    DownloadCallback(String downloadDir, MTCommandScriptListener.DownloadListener listener, File file, String url) {
        super(downloadDir);
        this.listener = listener;
        this.file = file;
        this.url = url;
    }

    @Override
    public void a(long total, long start) {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void b(long total, long all, long done) {
        AccountSdkLog.d("downloaded " + url + " to " + file.getAbsolutePath());
        if (listener != null) {
            listener.onSuccess(savePath);
        }
    }

    @Override
    public void a(BaseHttpRequest request, int errorType, Exception e) {
        AccountSdkLog.e("download failed " + url + ": " + (e != null ? e.getMessage() : ""));
        if (listener != null) {
            listener.onError();
        }
    }
}

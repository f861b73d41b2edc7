package com.tormero.easycamera.beaytysnap.beautycam.web;

import com.renvozo.grace.http.a.SaveToFileCallback;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.a.AppCommandBridge;

class DownloadFileCallback extends SaveToFileCallback {

    final WebPresenter.JsBridge bridge;

    final AppCommandBridge.a_2 callback;

    DownloadFileCallback(WebPresenter.JsBridge bridge, String path, AppCommandBridge.a_2 callback) {
        super(path);
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void a(long l, long l1) {

    }

    @Override
    public void a(long l, long l1, long l2) {

    }

    @Override
    public void b(long l, long l1, long l2) {
        Debug.b(WebPresenter.getTag(), "onDownloadFile-onWriteFinish:" + l);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void a(BaseHttpRequest request, int i, Exception e) {
        Debug.b(WebPresenter.getTag(), "onDownloadFile-onException:" + i);
        if (callback != null) {
            callback.onError();
        }
    }
}

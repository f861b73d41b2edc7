package com.tormero.easycamera.beaytysnap.beautycam.web;

import com.renvozo.grace.http.a.b_2;
import com.renvozo.grace.http.g_2;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.a.c_2;

/**
 * Created by JsBridge for each file fetch. Only b and the exception override reach callback, and
 * both do nothing more when callback is null.
 */
class DownloadFileCallback extends b_2 {

    final WebPresenter.JsBridge bridge;

    final c_2.a_2 callback;

    DownloadFileCallback(WebPresenter.JsBridge bridge, String path, c_2.a_2 callback) {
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
    public void a(g_2 request, int i, Exception e) {
        Debug.b(WebPresenter.getTag(), "onDownloadFile-onException:" + i);
        if (callback != null) {
            callback.onError();
        }
    }
}

/*
 * Turns a save-to-file download into the page's download callback: the target path goes to the
 * parent class, and the write-finished or failure hook logs under the presenter's tag and then
 * reports success or error. The two progress hooks are empty, so the page hears only the final
 * outcome.
 */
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
    public void a(long total, long start) {

    }

    @Override
    public void a(long total, long all, long done) {

    }

    @Override
    public void b(long total, long all, long done) {
        Debug.b(WebPresenter.getTag(), "onDownloadFile-onWriteFinish:" + total);
        // A null page callback is allowed; the result is then only logged.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void a(BaseHttpRequest request, int errorType, Exception e) {
        Debug.b(WebPresenter.getTag(), "onDownloadFile-onException:" + errorType);
        if (callback != null) {
            callback.onError();
        }
    }
}

/*
 * Background step of ArBaseRequest.execute3: it sends the request through HttpClient with a
 * RequestCallback, or only releases the key when the weakly held context is gone.
 */
package com.elrovio.camera.ardata;

import android.content.Context;

import com.norsato.util.task.NamedTask;
import com.renvozo.grace.http.HttpClient;
import com.renvozo.grace.http.HttpRequest;

class ArFetchTask extends NamedTask {

    final ArBaseRequest base;

    ArFetchTask(ArBaseRequest base, String key) {
        super(key);
        this.base = base;
    }
    @Override
    public void execute() {
        Context context = (Context) base.contextRef.get();
        if (context == null) {
            ArBaseRequest.loadingTasks.remove(base.getKey());
            return;
        }
        base.onStart(context);
        final HttpRequest request = new HttpRequest(base.getMethod(), base.buildUrl(context), base.getHeaders());
        HttpClient.getInstance().requestAsync(request, new RequestCallback(this, context, request));
        // The key is cleared once the request is handed off, not when it completes, so execute3
        // may start another fetch while this one is still in flight.
        ArBaseRequest.loadingTasks.remove(base.getKey());
    }


}

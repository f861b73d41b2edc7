/*
 * Records the outcome in TimingInfoHolder before forwarding to the wrapped AiResponseCallback.
 * a(...) marks completion false, while onResponse marks it true and stamps responseTime when
 * timingInfo exists. With a null wrapped callback, only the recording happens.
 */
package com.norsato.util;

import com.renvozo.mtlab.mtaibeautysdk.b.AiResponseCallback;

final class ProgressCallbackWrapper implements AiResponseCallback {
    final AiResponseCallback callback;

    ProgressCallbackWrapper(AiResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(int code, String message) {

        TimingInfoHolder.markCompleted(false);

        if (callback != null) {
            callback.a(code, message);
        }
    }

    @Override
    public void onResponse(String response) {
        TimingInfoHolder.markCompleted(true);
        if (TimingInfoHolder.timingInfo != null) {
            TimingInfoHolder.timingInfo.responseTime = TimingInfoHolder.Clock.now();
        }

        if (callback != null) {
            callback.onResponse(response);
        }
    }
}

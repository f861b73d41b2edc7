/*
 * Reports the outcome of a Graph upload request to its listener. The pending callback for the
 * share type is cleared first. A Graph error goes to handleRequestError, and otherwise the
 * listener gets code 0.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.renvozo.libmtsns.common.bean.SnsResult;

class ReportingRequestCallback implements GraphRequest.Callback {
    final PlatformFacebook facebook;
    final PlatformFacebook.PendingUploadRequest request;

    ReportingRequestCallback(PlatformFacebook facebook, PlatformFacebook.PendingUploadRequest request) {
        this.facebook = facebook;
        this.request = request;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Done before the activity check, so the pending entry is cleared even if nothing is
        // reported.
        facebook.pendingCallbacks.remove(request.getShareType());
        Activity activity = facebook.getAvailableActivity();
        // Unlike AccountsCallback, a missing activity here also suppresses error reporting, not
        // just success.
        if (activity == null)
            return;
        if (response.getError() != null) {
            // Passes true as the last argument, the same as AccountsCallback.
            facebook.handleRequestError(request.getShareType(),
                    response.getError(), request.listener, true);
        } else {
            facebook.notifyListenerResult(request.getShareType(), SnsResult.create(activity, 0),
                    request.listener);
        }
    }
}

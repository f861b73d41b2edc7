/*
 * Reports the outcome of a revoke-permissions Graph request to its listener. The pending callback
 * for the share type is cleared first, nothing is reported without an activity, and a Graph error
 * goes to handleRequestError.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.renvozo.libmtsns.common.bean.SnsResult;

 class SimpleRequestCallback implements GraphRequest.Callback {
     final PlatformFacebook facebook;
     final PlatformFacebook.RevokePermissionsRequest request;

     SimpleRequestCallback(PlatformFacebook facebook, PlatformFacebook.RevokePermissionsRequest request) {
         this.facebook = facebook;
         this.request = request;
     }

    @Override
    public void onCompleted(GraphResponse response) {
        // Cleared first so it is removed even when the missing activity stops reporting.
        facebook.pendingCallbacks.remove(request.getShareType());
        Activity activity = facebook.getAvailableActivity();
        if (activity == null)
            return;
        if (response.getError() != null) {
            // Passes false as the last argument, unlike the upload and page-listing callbacks,
            // which pass true.
            facebook.handleRequestError(request.getShareType(),
                    response.getError(), request.listener, false);
        } else {
            facebook.notifyListenerResult(request.getShareType(), SnsResult.create(activity, 0),
                    request.listener);
        }
    }
}

package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookGraphResponseException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.Utility;

/**
 * The answer of the Graph "me" request: an error goes to the profile callback's onFailure, a profile to its
 * onSuccess.
 */
class MeResponseCallback implements GraphRequest.Callback {
    final PlatformFacebook facebook;
    final Utility.GraphMeRequestWithCacheCallback callback;

    MeResponseCallback(PlatformFacebook facebook, Utility.GraphMeRequestWithCacheCallback callback) {
        this.facebook = facebook;
        this.callback = callback;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Any error wins, even when the response also carries a JSON body.
        if (response.getError() != null) {
            callback.onFailure(new FacebookGraphResponseException(response, response.getError().getErrorMessage()));
        } else {
            // Whatever getJSONObject returns, including null, is passed on unchanged.
            callback.onSuccess(response.getJSONObject());
        }
    }
}

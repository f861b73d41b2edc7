/*
 * Handles the result of the "me" profile request that completes a login and reports it under
 * request type 65537. A profile with a non-empty "name" is stored through FacebookSessionStore.
 * Success is reported only when the JSON parses back and the save succeeds, and only then is the
 * AuthorizeListener told to complete.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.FacebookException;
import com.facebook.internal.Utility;
import com.renvozo.libmtsns.Facebook.store.FacebookSessionStore;
import com.renvozo.libmtsns.common.bean.SnsResult;

import com.renvozo.libmtsns.framwork.util.SNSLog;

import org.json.JSONObject;

class MeRequestCallback implements Utility.GraphMeRequestWithCacheCallback {
    final PlatformFacebook facebook;
    final PlatformFacebook.AuthorizeListener callback;

    MeRequestCallback(PlatformFacebook facebook, PlatformFacebook.AuthorizeListener callback) {
        this.facebook = facebook;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject userInfo) {
        SNSLog.debug("executeMeRequestAsync ---- onCompleted:" + userInfo);
        Activity activity = facebook.getAvailableActivity();
        // Without an activity, nothing is reported and the AuthorizeListener is never called.
        if (activity == null)
            return;
        // A null profile or an empty "name" counts as a failed login (-1006).
        if ( userInfo != null && !TextUtils.isEmpty(userInfo.optString("name") )) {

            // The name is saved before the full profile is checked, so it stays stored even when
            // the steps below fail.
            FacebookSessionStore.saveUserName(activity, userInfo.optString("name"));

            String userinfo = userInfo.toString();

            // Short-circuit order matters: the profile is saved only after parseUserInfo returns
            // non-null, and both must succeed for a success result.
            if (FacebookSessionStore.parseUserInfo(userinfo) != null && FacebookSessionStore.saveUserInfo(activity, userinfo)) {
                facebook.notifyResult(65537,
                        new SnsResult(0, activity.getString(R.string.login_success)));
                if (callback != null) {
                    // The caller's callback runs only after the success result has been sent; both
                    // failure branches leave it uncalled.
                    callback.onComplete();
                }
            } else {
                facebook.notifyResult(65537, new SnsResult(-1006,
                        activity.getString(R.string.login_fail)));
            }
        } else {
            facebook.notifyResult(65537, new SnsResult(-1006,
                    activity.getString(R.string.login_fail)));
        }
    }

    @Override
    public void onFailure(FacebookException error) {
        // Request failures go to the shared handler under 65537 with no listener.
        facebook.handleException(65537, error,
                null, false);
    }
}

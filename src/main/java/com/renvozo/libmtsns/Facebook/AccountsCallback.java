/*
 * Turns the Graph API response for a page-listing request into a list of GraphAccount objects and
 * hands it to the request's listener through the owning PlatformFacebook. The pending callback for
 * the request's share type is cleared first. A Graph error goes to handleRequestError. Otherwise
 * each element of the response's "data" array becomes one account.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.renvozo.libmtsns.Facebook.model.GraphAccount;
import com.renvozo.libmtsns.common.bean.SnsResult;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountsCallback implements GraphRequest.Callback {
    final PlatformFacebook facebook;
    final PlatformFacebook.FetchPagesRequest request;

    AccountsCallback(PlatformFacebook facebook, PlatformFacebook.FetchPagesRequest request) {
        this.facebook = facebook;
        this.request = request;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Clears the pending entry for this share type first, so it is gone on every path below,
        // including the early return.
        facebook.pendingCallbacks.remove(request.getShareType());
        if (response.getError() != null) {
            facebook.handleRequestError(request.getShareType(),
                    response.getError(), request.listener, true);
        } else {
            Activity activity = facebook.getAvailableActivity();
            // With no usable activity the method returns silently and the listener gets no result
            // at all.
            if (activity == null)
                return;
            try {
                // If "data" is missing, optJSONArray gives null and array.length() throws; the
                // catch below reports that as -1006.
                JSONArray array = response.getJSONObject().optJSONArray("data");
                List<GraphAccount> accounts = new ArrayList<GraphAccount>(array.length());
                for (int i = 0, length = array.length(); i < length; i++) {
                    // A non-object element makes optJSONObject return null, so the next field read
                    // throws and the whole list is reported as -1006, not just that entry.
                    JSONObject object = array.optJSONObject(i);
                    GraphAccount account = new GraphAccount();
                    account.accessToken = object.optString("access_token");
                    account.category = object.optString("category");
                    account.id = object.optString("id");
                    account.name = object.optString("name");
                    accounts.add(account);
                }
                // Code 0 is sent with the parsed list as an extra argument; an empty "data" array
                // yields an empty list, not an error.
                facebook.notifyListenerResult(request.getShareType(), SnsResult.create(activity, 0),
                        request.listener, accounts);
            } catch (Exception e) {
                SNSLog.error(e.getMessage());
                facebook.notifyListenerResult(request.getShareType(), SnsResult.create(activity, -1006),
                        request.listener);
            }
        }
    }
}

// Stand-in for the maker's template SDK (com.renvozo.template.api, not served): the feedback
// service. Requests go to its address (the feedback_token_url setting) through OkHttpManager; with
// no such service reachable they end in the callback's onException.
package com.renvozo.template.api;

import com.niuniu.beautycam.R;
import com.norsato.util.ResourceUtils;
import com.renvozo.template.api.http.OkHttpManager;
import com.renvozo.template.bean.UploadTokenBean;
import com.renvozo.template.oauth.OauthBean;

import java.util.HashMap;

public class SuggestApi {
    private final OauthBean oauth;

    public SuggestApi(OauthBean oauth) {
        this.oauth = oauth;
    }

    public void requestToken(int userId, String pushToken, String type, ApiCallback<UploadTokenBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("token", pushToken);
        params.put("type", type);
        if (oauth != null && oauth.accessToken != null) params.put("access_token", oauth.accessToken);
        OkHttpManager.getInstance().enqueueAsync(ResourceUtils.getSetting(R.string.feedback_token_url), params, null, callback);
    }
}

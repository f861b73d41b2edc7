// Stand-in for the maker's template SDK (com.renvozo.template.api, not served): the feedback
// service. Requests go to its address through OkHttpManager; with no such service reachable they
// end in the callback's onException.
package com.renvozo.template.api;

import com.renvozo.template.api.http.OkHttpManager;
import com.renvozo.template.bean.UploadTokenBean;
import com.renvozo.template.oauth.OauthBean;

import java.util.HashMap;

public class SuggestApi {
    public static final String TOKEN_URL = "https://api.photo-app.example/suggest/upload_token";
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
        OkHttpManager.getInstance().enqueueAsync(TOKEN_URL, params, null, callback);
    }
}

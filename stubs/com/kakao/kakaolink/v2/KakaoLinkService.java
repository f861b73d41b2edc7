// Stand-in for the Kakao SDK (com.kakao, not served): KakaoTalk sharing. There is no KakaoTalk or
// Kakao service here, so every share answers onFailure with "not available".
package com.kakao.kakaolink.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.util.Map;

public class KakaoLinkService {
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    public void sendScrap(Context context, String url, Map<String, String> serverCallbackArgs,
                          ResponseCallback<KakaoLinkResponse> callback) {
        notAvailable(callback);
    }

    public void sendDefault(Context context, FeedTemplate template, Map<String, String> serverCallbackArgs,
                            ResponseCallback<KakaoLinkResponse> callback) {
        notAvailable(callback);
    }

    private static void notAvailable(final ResponseCallback<KakaoLinkResponse> callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(new ErrorResult(-777, "KakaoTalk sharing is not available")));
    }
}

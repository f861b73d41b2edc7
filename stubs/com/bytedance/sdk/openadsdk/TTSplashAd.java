// Stand-in for the Pangle (bytedance openadsdk) ad SDK, not served: a splash ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.Map;

public interface TTSplashAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    void setSplashInteractionListener(AdInteractionListener listener);
    void setDownloadListener(TTAppDownloadListener listener);
    View getSplashView();
    int getInteractionType();
    Map<String, Object> getMediaExtraInfo();
}

// Stand-in for the Pangle (bytedance openadsdk) ad SDK, not served: every load succeeds on the main
// thread with one PlaceholderAd (a solid view labelled "Ad"); no network is used.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

class PlaceholderAdNative implements TTAdNative {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        main.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new PlaceholderAd(context, slot))));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadBannerExpressAd(slot, listener);
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        main.post(() -> {
            listener.onRewardVideoAdLoad(new PlaceholderAd(context, slot));
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        // Ignores the timeout, so onTimeout never fires, unlike the SDK.
        main.post(() -> listener.onSplashAdLoad(new PlaceholderAd(context, slot)));
    }

    @Override
    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        main.post(() -> {
            listener.onFullScreenVideoAdLoad(new PlaceholderAd(context, slot));
            listener.onFullScreenVideoCached();
        });
    }
}

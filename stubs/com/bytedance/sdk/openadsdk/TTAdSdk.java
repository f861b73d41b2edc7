// Stand-in for the Pangle (bytedance openadsdk) ad SDK, not served. init() keeps the settings;
// the manager's loaders hand out plain placeholder ads (a solid view labelled "Ad").
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new PlaceholderAdNative(context.getApplicationContext());
        }

        @Override
        public String getSDKVersion() {
            // Fixed text here, not the SDK's real version number.
            return "stand-in";
        }
    };

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}

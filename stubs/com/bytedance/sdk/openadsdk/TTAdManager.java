// Stand-in for the Pangle (bytedance openadsdk) ad SDK, not served: the SDK's manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
    String getSDKVersion();
}

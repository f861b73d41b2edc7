// Stand-in for the Pangle (bytedance openadsdk) ad SDK, not served: the "dislike" menu callbacks.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);
        void onCancel();
        void onRefuse();
    }
}

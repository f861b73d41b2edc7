// Stand-in for the Pangle (bytedance openadsdk) ad SDK, not served: the ad request slot.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;
    public int adCount = 1;
    public float expressWidth, expressHeight;
    public int imageWidth, imageHeight;
    public String rewardName, userId, mediaExtra;
    public int rewardAmount, orientation;
    public boolean supportDeepLink;

    public static class Builder {
        private final AdSlot slot = new AdSlot();
        public Builder setCodeId(String id) { slot.codeId = id; return this; }
        public Builder setSupportDeepLink(boolean b) { slot.supportDeepLink = b; return this; }
        public Builder setAdCount(int n) { slot.adCount = n; return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { slot.expressWidth = w; slot.expressHeight = h; return this; }
        public Builder setImageAcceptedSize(int w, int h) { slot.imageWidth = w; slot.imageHeight = h; return this; }
        public Builder setRewardName(String s) { slot.rewardName = s; return this; }
        public Builder setRewardAmount(int n) { slot.rewardAmount = n; return this; }
        public Builder setUserID(String s) { slot.userId = s; return this; }
        public Builder setOrientation(int o) { slot.orientation = o; return this; }
        public Builder setMediaExtra(String s) { slot.mediaExtra = s; return this; }
        public AdSlot build() { return slot; }
    }
}

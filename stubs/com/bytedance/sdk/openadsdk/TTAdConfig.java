// Stand-in for the Pangle (bytedance openadsdk) ad SDK, not served: the SDK init settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appId, appName;
    public boolean debug;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();
        public Builder appId(String s) { config.appId = s; return this; }
        public Builder appName(String s) { config.appName = s; return this; }
        /**
         * These settings are dropped here; the SDK applies them at init.
         */
        public Builder useTextureView(boolean b) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean b) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean b) { return this; }
        public Builder debug(boolean b) { config.debug = b; return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean b) { return this; }
        public Builder needClearTaskReset(String... names) { return this; }
        public TTAdConfig build() { return config; }
    }
}

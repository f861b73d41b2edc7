package com.renvozo.library.account.open;

import com.renvozo.library.account.util.ConnectPlatformCallback;

/** The account SDK's start-up settings (made with its Builder). */
public class AccountSdkInitConfig {
    /**
     * Copied once from the Builder, so changing the Builder afterwards does not reach a config
     * that was already built.
     */
    final String deviceId;
    final DeviceMessage deviceMessage;
    final boolean testEnvironment;
    final boolean debugEnvironment;
    final ConnectPlatformCallback pageConfig;
    final boolean autoRefresh;

    private AccountSdkInitConfig(Builder b) {
        deviceId = b.deviceId;
        deviceMessage = b.deviceMessage;
        testEnvironment = b.testEnvironment;
        debugEnvironment = b.debugEnvironment;
        pageConfig = b.pageConfig;
        autoRefresh = b.autoRefresh;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceMessage getDeviceMessage() {
        return deviceMessage;
    }

    public boolean isTestEnvironment() {
        return testEnvironment;
    }

    public ConnectPlatformCallback getPageConfig() {
        return pageConfig;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public static class Builder {
        private final String deviceId;
        private final DeviceMessage deviceMessage;
        private boolean testEnvironment;
        private boolean debugEnvironment;
        private ConnectPlatformCallback pageConfig;
        private boolean autoRefresh;

        /**
         * Device id and device message are fixed here; every other setting stays false or null
         * unless its setter is called.
         */
        public Builder(String deviceId, DeviceMessage deviceMessage) {
            this.deviceId = deviceId;
            this.deviceMessage = deviceMessage;
        }

        /**
         * Both flags are set together, so a later call overwrites both.
         */
        public Builder setEnvironmentFlags(boolean test, boolean debug) {
            this.testEnvironment = test;
            this.debugEnvironment = debug;
            return this;
        }

        public Builder setPageConfig(ConnectPlatformCallback pageConfig) {
            this.pageConfig = pageConfig;
            return this;
        }

        public Builder setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
            return this;
        }

        /**
         * Each call builds a new config from the Builder's current values, so one Builder can
         * build several.
         */
        public AccountSdkInitConfig build() {
            return new AccountSdkInitConfig(this);
        }
    }
}

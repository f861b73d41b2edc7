package com.renvozo.hubble;

import java.util.HashMap;
import java.util.Map;

/** The network monitor's settings (set with the chained setters). */
public class MaatConfig {
    /**
     * These flags are static and shared by every MaatConfig. The last constructor or setter that
     * touches them wins for all instances.
     */
    public static volatile boolean debug;
    public static volatile boolean logEnabled;
    public static volatile boolean uploadStacktrace;
    private static volatile boolean buildConnectionEnabled = true;

    public String appId = "";
    public String channel = "";
    public String userId = "";
    public String deviceId = "";
    public boolean enabled;
    public boolean autoUpload;
    public boolean strictMode;
    public long timeoutMs = 60000L;
    public long uploadIntervalMs = 60000L;
    private final Map<String, String> extraParams = new HashMap<>();

    public MaatConfig() {
    }

    public MaatConfig(String channel, boolean isDebug, boolean logEnabled) {
        this.channel = channel;
        // The app id starts out equal to the channel.
        this.appId = channel;
        MaatConfig.debug = isDebug;
        MaatConfig.logEnabled = logEnabled;
    }

    public static boolean isBuildConnectionEnabled() {
        return buildConnectionEnabled;
    }

    public static void setBuildConnectionEnabled(boolean enabled) {
        buildConnectionEnabled = enabled;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers go into this config.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public MaatConfig setTimeout(long ms) {
        timeoutMs = ms;
        return this;
    }

    public MaatConfig setLogEnabled(boolean v) {
        logEnabled = v;
        return this;
    }

    public MaatConfig setStrictMode(boolean v) {
        strictMode = v;
        return this;
    }

    public MaatConfig setTestEnvironment(boolean v) {
        // This writes the shared static debug flag, so it changes the setting for every config,
        // not just this one.
        debug = v;
        return this;
    }

    public MaatConfig setUserId(String v) {
        userId = v;
        return this;
    }

    public MaatConfig setAutoUpload(boolean v) {
        autoUpload = v;
        return this;
    }

    public MaatConfig setEnabled(boolean v) {
        enabled = v;
        return this;
    }

    public MaatConfig setDeviceId(String v) {
        deviceId = v;
        // A null device id is stored as "" in extraParams, while the deviceId field keeps the
        // null.
        extraParams.put("device_id", v != null ? v : "");
        return this;
    }
}

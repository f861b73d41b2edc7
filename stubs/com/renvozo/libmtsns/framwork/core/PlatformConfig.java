// Stand-in for the SNS SDK's per-platform configuration (app key and the like). A platform's own config class is
// found by name: <platform class name>Config, made with its no-argument constructor.
package com.renvozo.libmtsns.framwork.core;

public class PlatformConfig {
    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}

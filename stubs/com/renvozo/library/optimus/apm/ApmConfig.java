// Stand-in for the maker's SDK class com.renvozo.library.optimus.apm.ApmConfig: the APM service's keys and mode.
package com.renvozo.library.optimus.apm;

public class ApmConfig {
    public final String appKey;
    public final String password;
    public final String publicKey;
    private int mode;

    public ApmConfig(String appKey, String password, String publicKey) {
        this.appKey = appKey;
        this.password = password;
        this.publicKey = publicKey;
    }

    public ApmConfig setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getMode() {
        return mode;
    }
}

package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookSdk;
import com.renvozo.libmtsns.framwork.core.PlatformConfig;

/**
 * Facebook's platform config: the app id the Facebook SDK was set up with, the login scope (comma separated)
 * and how long a stored session stays valid (0 = no expiry).
 */
public class PlatformFacebookConfig extends PlatformConfig {
    /**
     * The default scope asks only for public_profile.
     */
    private String scope = "public_profile";
    private long userInterval;

    public PlatformFacebookConfig() {
        // The app id is read once, here. If the Facebook SDK is not initialized yet, the key stays
        // null.
        setAppKey(FacebookSdk.isInitialized() ? FacebookSdk.getApplicationId() : null);
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public long getUserInterval() {
        return userInterval;
    }

    public void setUserInterval(long userInterval) {
        this.userInterval = userInterval;
    }
}

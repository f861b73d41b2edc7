package com.renvozo.library.account.open;

import java.io.Serializable;

/** What a third-party sign-in (Facebook, Google, ...) hands back: its access token and extras. */
public class PlatformToken implements Serializable {
    /**
     * All fields start null or 0 until set. Serializable, so the token can be put into an Intent
     * or Bundle.
     */
    private String accessToken;
    private String openId;
    private String authCode;
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}

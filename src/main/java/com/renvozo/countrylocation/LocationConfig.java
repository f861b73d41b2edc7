package com.renvozo.countrylocation;

/**
 * The settings of a location request: the server url, the push token sent as the request token, the app's
 * soft id, skin, device id, the timeout (ms) after which a localizer gives up, whether the server's answer
 * replaces the bundled list's, the test flag, and whether device identifiers are left out.
 */
public class LocationConfig {
    /**
     * All fields are final and set once in the constructor; a config never changes.
     */
    private final String requestUrl;
    private final String token;
    private final int softId;
    private final String skin;
    private final String deviceId;
    /**
     * Milliseconds; 0 or less turns the localizer timeout off.
     */
    private final int timeout;
    private final boolean useServerResult;
    private final int testFlag;
    private final boolean deviceInfoDisabled;

    public LocationConfig(String requestUrl, String token, int softId, String skin, String deviceId, int timeout,
                          boolean useServerResult, int testFlag, boolean deviceInfoDisabled) {
        this.requestUrl = requestUrl;
        this.token = token;
        this.softId = softId;
        this.skin = skin;
        this.deviceId = deviceId;
        this.timeout = timeout;
        this.useServerResult = useServerResult;
        this.testFlag = testFlag;
        this.deviceInfoDisabled = deviceInfoDisabled;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getToken() {
        return token;
    }

    public int getSoftId() {
        return softId;
    }

    public String getSkin() {
        return skin;
    }

    /** The channel the app was installed from: not known here. */
    public String getChannel() {
        // Always null, so callers must cope with no channel.
        return null;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isUseServerResult() {
        return useServerResult;
    }

    public int getTestFlag() {
        return testFlag;
    }

    public boolean isDeviceInfoDisabled() {
        return deviceInfoDisabled;
    }
}

package com.renvozo.library.account.open;

/** What the app tells the account SDK about this run: the analytics session id. */
public class DeviceMessage {
    private final String sessionId;

    /**
     * The session id may be null; AccountSession.init then keeps its current gid.
     */
    public DeviceMessage(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}

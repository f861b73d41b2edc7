/*
 * Writes the package-level session id that MtAnalyticsAgent reads when it builds event bundles.
 */
package com.norsato.statistics;

final class SessionIdHolder {

    public void setSessionId(String sessionId) {
        MtAnalyticsAgent.sessionId = sessionId;
    }

    public void resetSessionId(String sessionId) {
    }
}

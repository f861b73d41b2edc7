package com.renvozo.mtuploader;

/** Set once a client has registered with the service. */
final class ServiceSwitch {
    /**
     * Volatile, so a value set on one thread is seen by the others.
     */
    private static volatile boolean enabled;

    static void setEnabled(boolean enable) {
        enabled = enable;
    }

    static boolean isEnabled() {
        return enabled;
    }
}

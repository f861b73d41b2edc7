package com.renvozo.mtuploader;

/** Set when a client registers with a key code: uploads are switched on for this process. */
final class UploadSwitch {
    /**
     * Volatile, so a change made on one thread is seen by uploads on any other.
     */
    private static volatile boolean enabled;

    static void setEnabled(boolean enable) {
        enabled = enable;
    }

    static boolean isEnabled() {
        return enabled;
    }
}

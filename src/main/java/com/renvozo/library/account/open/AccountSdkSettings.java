package com.renvozo.library.account.open;

/** Process-wide switches of the account SDK. */
final class AccountSdkSettings {
    /**
     * Volatile, so a change made on one thread is seen by reads on other threads.
     */
    static volatile boolean debug;
    static volatile boolean showLog;

    private AccountSdkSettings() {
    }
}

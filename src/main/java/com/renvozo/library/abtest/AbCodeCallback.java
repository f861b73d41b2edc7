package com.renvozo.library.abtest;

/** Hears the outcome of AbCodeManager.fetchAbCode. */
public interface AbCodeCallback {
    /** hasNewCodes: the server answered; localAbCodes: the codes now stored (comma separated). */
    void onAbCodesLoaded(boolean hasNewCodes, String localAbCodes);

    void onLog(String logMessage);
}

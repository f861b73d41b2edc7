/*
 * Keeps one AppStartupManager reference in a final field and exposes no methods.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

public final class AdvertConfigHolder {
    private final AppStartupManager advertConfig;
    public AdvertConfigHolder(AppStartupManager advertConfig) {
        this.advertConfig = advertConfig;
    }
}

package com.renvozo.countrylocation;

/** Hears one localizer's progress. */
public interface LocalizerListener {
    /**
     * Per run: onStart first, then at most one of onLocated and onFailed.
     */
    void onStart();

    void onCoordinates(double latitude, double longitude);

    void onLocated(Localizer.Type type, String cacheToken, LocationBean locationBean);

    void onFailed();
}

package com.tormero.easycamera.beaytysnap.beautycam.advert;

/**
 * Where the AR business popups are kept: the popup set up for an AR material, and its removal once
 * it has expired.
 */
public interface ArPopWindowRepository {

    /**
     * Popups are looked up by the AR material's number.
     */
    ArPopWindowBean getPopWindow(int materialNumber);

    /**
     * Removes the given popup from the store.
     */
    void deletePopWindow(ArPopWindowBean popWindow);
}

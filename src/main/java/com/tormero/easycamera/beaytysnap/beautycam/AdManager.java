/*
 * Hands out one process-wide AdvertManager, created the first time getInstance is called and
 * returned on every later call. Subclasses implement showAd for a context, a position id and a
 * placement id.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Context;

import com.tormero.easycamera.beaytysnap.beautycam.advert.AdvertManager;

/**
 * 广告
 */
public abstract class AdManager {
    private static AdvertManager instance;

    public abstract void showAd(Context context, int posId, String adPlacementId);

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdvertManager();
        }
        return instance;
    }
}

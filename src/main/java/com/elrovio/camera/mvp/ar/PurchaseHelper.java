package com.elrovio.camera.mvp.ar;

import com.norsato.materialmanager.ImageSegmentExecutor;

import app.config.SubscribeStore;

/**
 * Checks for AR materials that need more than the basic camera: a subscription (or everything
 * unlocked) for paid physical/background materials, and the segmentation model for background
 * and body materials.
 */
public final class PurchaseHelper {
    private PurchaseHelper() {
    }

    public static boolean hasPurchased() {
        // Either a subscription or everything unlocked counts as purchased.
        return SubscribeStore.isSubscribed() || SubscribeStore.isAllUnlocked();
    }

    /** Dynamic-background materials need the segmentation model. */
    public static boolean isDbgSupported() {
        // This is the same model check as isFeatureSupported, so the two always agree.
        return ImageSegmentExecutor.isModelSupported();
    }

    /** Body (part 13) materials need the segmentation model too. */
    public static boolean isFeatureSupported() {
        return ImageSegmentExecutor.isModelSupported();
    }
}

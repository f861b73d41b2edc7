package com.norsato.materialmanager;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;

/** Where the detectors find what the material downloads put on the device. */
public class MaterialManager {

    /**
     * The application context, so callers keep no activity alive.
     */
    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    /** The downloaded animal detection model. */
    public static String getAnimalModelPath() {
        return ImageSegmentExecutor.getAnimalModelPath();
    }
}

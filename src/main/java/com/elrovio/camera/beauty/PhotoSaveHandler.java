package com.elrovio.camera.beauty;

/**
 * Holds a captured photo's effects until the confirm page saves or drops them.
 */
public interface PhotoSaveHandler {
    boolean hasEffect();

    boolean isWaterMarkEnabled();

    boolean isSaved();

    void release();

    /**
     * Writes the held photo and reports whether it was written.
     */
    boolean save();
}

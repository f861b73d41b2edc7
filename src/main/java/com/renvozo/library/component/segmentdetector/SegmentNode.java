package com.renvozo.library.component.segmentdetector;

/** A camera node that takes segmentation masks (which ones it needs, and the masks as textures). */
public interface SegmentNode {
    /**
     * The needs* answers say which masks are wanted, and the on*Mask callbacks deliver each mask
     * as a texture id with its size.
     */
    boolean needsAirMask();

    boolean needsBodyMask();

    boolean needsHairMask();

    void setGpuDetectorEnabled(boolean enabled);

    void onAirMask(int textureId, int width, int height);

    void onHairMask(int textureId, int width, int height);

    void onBodyMask(int textureId, int width, int height);
}

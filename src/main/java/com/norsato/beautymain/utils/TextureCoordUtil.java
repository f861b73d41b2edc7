package com.norsato.beautymain.utils;

/**
 * Texture coordinates for a full-screen quad drawn as a triangle strip with vertices
 * (-1,-1) (1,-1) (-1,1) (1,1); a bitmap uploaded with its first row at t = 0 shows upright.
 */
public class TextureCoordUtil {

    /**
     * For the vertices (-1,-1) (1,-1) (-1,1) (1,1), pairs (0,1) (1,1) (0,0) (1,0): the screen's
     * bottom gets t = 1, the bitmap's last row.
     */
    private static final float[] NO_ROTATION = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    /**
     * The same four corner pairs as NO_ROTATION, moved one vertex round the quad per quarter turn.
     */
    private static final float[] ROTATED_90 = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    private static final float[] ROTATED_180 = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    private static final float[] ROTATED_270 = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    private TextureCoordUtil() {
    }

    public static float[] getDefaultTextureCoords() {
        // A copy, so callers may change it without changing the shared table.
        return NO_ROTATION.clone();
    }

    public static float[] getTextureCoords() {
        return NO_ROTATION.clone();
    }

    public static float[] getTextureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        // A null rotation throws NullPointerException here.
        switch (rotation) {
            case ROTATION_90:
                coords = ROTATED_90.clone();
                break;
            case ROTATION_180:
                coords = ROTATED_180.clone();
                break;
            case ROTATION_270:
                coords = ROTATED_270.clone();
                break;
            default:
                coords = NO_ROTATION.clone();
                break;
        }
        // Flips apply after rotation, in texture space: 0 becomes 1 and 1 becomes 0.
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1f - coords[i + 1];
            }
        }
        return coords;
    }
}

package com.norsato.beautymain.utils;

/** Rotation of a picture in quarter turns, for texture coordinates. */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    public int asInt() {
        // Depends on the constant order: ROTATION_270 has ordinal 3, so 3 * 90 = 270.
        return ordinal() * 90;
    }
}

package com.elrovio.camera.mvp;

/**
 * Converts the old 0..5 picture beauty level (app versions before 6870) to the 0..100 beauty
 * alpha used now.
 */
public final class LevelAlphaConverter {
    private LevelAlphaConverter() {
    }

    public static int toAlpha(int level) {
        // Each level is worth 20: level 3 gives 60 and 5 gives 100. Anything out of range is
        // clamped to 0..100.
        return Math.max(0, Math.min(100, level * 20));
    }
}

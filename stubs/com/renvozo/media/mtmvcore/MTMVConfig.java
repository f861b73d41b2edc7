// Stand-in for the maker's MTMVConfig (native engine / SDK not available here): it keeps the render size set by
// setMVSize for the size getters; the asset manager and bitrate go to no engine.
package com.renvozo.media.mtmvcore;

public class MTMVConfig {
    private static int mvWidth;
    private static int mvHeight;

    public static int getMVSizeWidth() {
        return mvWidth;
    }
    public static int getMVSizeHeight() {
        return mvHeight;
    }
    public static void setAssetManager(Object a0) {}
    public static void setMVSize(int width, int height) {
        mvWidth = width;
        mvHeight = height;
    }
    public static void setVideoOutputBitrate(long a0) {}
}

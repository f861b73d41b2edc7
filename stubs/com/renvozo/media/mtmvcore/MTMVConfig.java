// Stand-in for the maker's MTMVConfig (native engine / SDK not available here).
package com.renvozo.media.mtmvcore;

public class MTMVConfig {
    public static int getMVSizeWidth() {
        return 0;
    }
    public static int getMVSizeHeight() {
        return 0;
    }
    public static void setAssetManager(Object a0) {}
    public static void setMVSize(int a0, int a1) {}
    public static void setVideoOutputBitrate(long a0) {}
}

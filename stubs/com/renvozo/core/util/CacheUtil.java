// Stand-in for the maker's CacheUtil (native engine / SDK not available here).
package com.renvozo.core.util;

public class CacheUtil {
    public static void faceData2Cache(com.renvozo.core.types.FaceData a0, String a1) {}
    public static com.renvozo.core.types.FaceData cache2FaceData(String a0) {
        return new com.renvozo.core.types.FaceData();
    }
    public static com.renvozo.core.types.NativeBitmap cache2image(String a0) {
        return com.renvozo.core.types.NativeBitmap.createBitmap();
    }
    public static boolean image2cache(com.renvozo.core.types.NativeBitmap a0, String a1) {
        return true;
    }
    public static boolean cache2image(String a0, com.renvozo.core.types.NativeBitmap a1) {
        return true;
    }
    public static com.renvozo.core.types.NativeBitmap cache2image(Object a0) {
        return com.renvozo.core.types.NativeBitmap.createBitmap();
    }
}

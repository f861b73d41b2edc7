// Stand-in for the maker's BitmapHelper (native engine / SDK not available here).
package com.renvozo.library.graphics.bitmap;

public class BitmapHelper {
    public static boolean isAvailable(android.graphics.Bitmap a0) {
        return false;
    }
}

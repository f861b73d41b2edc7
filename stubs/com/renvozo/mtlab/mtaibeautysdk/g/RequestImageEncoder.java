// Stand-in for the maker's RequestImageEncoder (AI beauty SDK, not available here): turns the pictures of an AI request into
// the strings the request carries (see util.StrategyUtils).
package com.renvozo.mtlab.mtaibeautysdk.g;

public class RequestImageEncoder {
    /** networkState is a ConnectivityManager type (or -1); compressSize the longest edge to keep (0: as is). */
    public static String[] a(int networkState, int compressSize, android.graphics.Bitmap bitmap,
            android.graphics.Bitmap[] bitmaps) {
        return com.renvozo.mtlab.mtaibeautysdk.util.StrategyUtils.getStrategies(
                networkState == android.net.ConnectivityManager.TYPE_WIFI, compressSize, bitmap, bitmaps);
    }
}

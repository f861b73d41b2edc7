// Stand-in for the maker's NetworkUtils (native engine / SDK not available here).
package com.renvozo.library.camera.net;

public class NetworkUtils {
    public static boolean isNetworkAvailable(android.content.Context a0) {
        return false;
    }
}

package evrato;

import android.content.Context;

/**
 * The application context of the download module (same as AdLinkUtils').
 */
public class DownloadGlobals {
    public static Context getAppContext() {
        // Null until AdLinkUtils.init has run.
        return AdLinkUtils.getContext();
    }
}

package app.config;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;

/**
 * Album display switch: e() tells whether the preview ("imported") entry on album items is turned
 * off. Nothing turns it off unless set, so the entry shows.
 */
public class AlbumPreviewEntryConfig {

    private static final String prefName = "AlbumConfig";
    private static final String KEY_HIDE_PREVIEW_ENTRY = "HIDE_PREVIEW_ENTRY";

    public static boolean e() {
        Context context = BaseApplication.getApplication();
        return context != null && context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .getBoolean(KEY_HIDE_PREVIEW_ENTRY, false);
    }
}

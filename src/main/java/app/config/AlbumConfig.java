/*
 * Stores one album setting, whether a ripple is shown, in a store named AlbumConfig. Access goes
 * through a shared instance that the synchronized requirePrefs creates on first use.
 */
package app.config;

import android.content.Context;

import com.norsato.util.common.SpManager;

public class AlbumConfig extends SpManager {

    private static final String prefName = "AlbumConfig";
    private static AlbumConfig instance;

    public AlbumConfig(Context context, String prefName) {
        super(context, prefName);
    }

    //是否显示ripple
    private static final String KEY_SHOW_RIPPLE = "SHOW_RIPPLE";

    /**
     * A missing key reads as true, so the ripple shows until setShowRipple stores false. A null
     * context reads as false.
     */
    public static boolean isShowRipple(Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getBoolean2(KEY_SHOW_RIPPLE, true);
    }

    public static void setShowRipple(Context context, boolean show) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putBoolean2(KEY_SHOW_RIPPLE, show);
    }

    private static synchronized SpManager requirePrefs(Context context) {
        if (null == instance) {
            instance = new AlbumConfig(context, prefName);
        }
        return instance;
    }

}

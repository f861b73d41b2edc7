/*
 * Start-up helpers. initialize loads a native signature library chosen by the app's debuggable
 * flag, then reads the default locale and the legacy-feature flag, logging any failure instead of
 * throwing. validateContext returns at once on a null context, and applyCountry returns at once on
 * a euro-area device.
 */
package app.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.norsato.util.AppCommonUtils;
import com.norsato.widget.EuroAreaChecker;
import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.library.util.Debug.Debug;

import java.util.Locale;

public class AppBootstrap {

    /**
     * Loads the native signature library that matches the build type.
     */
    public static void initialize(final Context context) {
        try {
            // "debug_sig" is loaded when FLAG_DEBUGGABLE is set and "release_sig" otherwise. A
            // load failure is caught and logged, and the locale block below still runs.
            final String soSig = isDebuggable(context) ? "debug_sig" : "release_sig";
            ReLinker.loadLibrary(
                    context, soSig);
        } catch (Throwable e) {
            Debug.logThrowable(e);
        }
        try {
            final String language = Locale.getDefault().getLanguage();
            if (!TextUtils.isEmpty(language) && (language.equals(new Locale("ar").getLanguage()) || language.equals(new Locale("fa").getLanguage()))) {
                Locale.ENGLISH.getLanguage();
            }
            final boolean debug = AppCommonUtils.isLegacyFeatureDisabled();
            final String id;
            if (TextUtils.isEmpty(id = null)) {

            }
        } catch (Exception e) {
            Debug.logThrowable(e);
        }
    }

    /**
     * Returns true only when FLAG_DEBUGGABLE is set in the application info. Any exception while
     * reading the info yields false.
     */
    private static boolean isDebuggable(Context context) {
        boolean dbg = false;
        try {
            dbg = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ignored) {
        }
        return dbg;
    }

    public static void validateContext(Context context) {
        if (context == null) {
            return;
        }
    }

    public static void applyCountry(Context context, String country_code){
        // Euro-area devices return here, so country_code is ignored for them. LocationCallback
        // applies the same check before calling this method.
        if(EuroAreaChecker.isEuroArea(context)) return;
    }
}

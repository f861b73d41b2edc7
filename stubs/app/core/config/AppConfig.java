// Stands in for the app's build-config accessor app.core.config.AppConfig (not in the sources).
package app.core.config;

import android.content.pm.ApplicationInfo;

import com.renvozo.library.application.BaseApplication;

public class AppConfig {

    /** True when the installed app is a debuggable build. */
    public static boolean isDebug() {
        android.app.Application app = BaseApplication.getApplication();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

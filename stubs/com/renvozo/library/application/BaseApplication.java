// Stand-in for the maker's library class com.renvozo.library.application.BaseApplication:
// the app-wide holder of the Application object (set once by the app's Application class).
package com.renvozo.library.application;

import android.app.Application;

public class BaseApplication {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getBaseApplication() {
        return application;
    }
}

// Stand-in for the maker's MteApplication (native engine SDK's app holder, not available here): the SDK's
// context is the app's (set by init, else the application BaseApplication holds).
package com.renvozo.core;

public class MteApplication {
    private static final com.renvozo.core.MteApplication INSTANCE = new com.renvozo.core.MteApplication();
    private android.content.Context context;
    public static com.renvozo.core.MteApplication getInstance() {
        return INSTANCE;
    }
    public void init(android.content.Context a0) {
        context = a0 == null ? null : a0.getApplicationContext();
    }
    public android.content.Context getContext() {
        return context != null ? context : com.renvozo.library.application.BaseApplication.getApplication();
    }
}

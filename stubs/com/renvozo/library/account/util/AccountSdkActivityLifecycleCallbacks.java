// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkActivityLifecycleCallbacks:
// keeps the resumed activity (the SDK's dialogs open on it).
package com.renvozo.library.account.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class AccountSdkActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static Activity getCurrentActivity() {
        return current.get();
    }

    @Override public void onActivityCreated(Activity a, Bundle b) { }
    @Override public void onActivityStarted(Activity a) { }
    @Override public void onActivityResumed(Activity a) { current = new WeakReference<>(a); }
    @Override public void onActivityPaused(Activity a) { }
    @Override public void onActivityStopped(Activity a) { }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
    @Override public void onActivityDestroyed(Activity a) { if (current.get() == a) current.clear(); }
}

package com.norsato.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main (UI) thread. Every caller hands it UI work (views, dialogs, LiveData.setValue),
 * whatever the method's name, so all forms run on the main looper; slow work goes through TaskExecutor.
 */
public class ThreadUtils {
    private static volatile Handler mainHandler;

    public static Handler getMainHandler() {
        // Double-checked locking; the volatile field makes sure other threads see a fully built
        // Handler.
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread this runs synchronously, before the caller continues; the post forms
        // always queue it, even there.
        if (isMainThread()) runnable.run();
        else getMainHandler().post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) { runOnUiThread(runnable); }

    public static void runOnMain(Runnable runnable) { runOnUiThread(runnable); }

    public static void postToMainThread(Runnable runnable) { getMainHandler().post(runnable); }

    public static void post(Runnable runnable) { getMainHandler().post(runnable); }

    public static void execute(Runnable runnable) { getMainHandler().post(runnable); }

    /**
     * Runs on the main looper like every other form, so slow work must go through TaskExecutor
     * instead.
     */
    public static void runInBackground(Runnable runnable) { getMainHandler().post(runnable); }

    public static void runOnBackground(Runnable runnable) { getMainHandler().post(runnable); }

    /**
     * The delay is measured on the main looper's clock and is a minimum, not an exact time.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) { getMainHandler().postDelayed(runnable, delayMillis); }

    public static void runDelayed(Runnable runnable, long delayMillis) { postDelayed(runnable, delayMillis); }

    public static void executeDelay(Runnable runnable, long delayMillis) { postDelayed(runnable, delayMillis); }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) { postDelayed(runnable, delayMillis); }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) { postDelayed(runnable, delayMillis); }
}

package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Application;

import com.norsato.util.TaskExecutor;
import com.norsato.widget.EuroAreaChecker;
import com.renvozo.library.application.BaseApplication;

/**
 * The app's Application. On create it makes itself the app-wide BaseApplication, installs the
 * crash filter, registers the activity stack and the usage tracker, runs the SDK set-up that the
 * rest depends on (region, BaseApplication) on the main thread, and hands the heavier app and
 * third-party set-up to the task pool.
 */
public class NorsaToApplication extends Application {

    private final AppUsageTracker usageTracker = new AppUsageTracker();

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so every later step can reach the app through BaseApplication.
        BaseApplication.setApplication(this);
        // The crash filter is installed before any SDK set-up, so errors raised there already pass
        // through it.
        ExceptionFilterHandler.getInstance().install();
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        registerActivityLifecycleCallbacks(usageTracker);
        // run() is called directly, so this task finishes on the main thread before initSdks
        // starts.
        new SdkInitTask(this, "SdkInitTask", this).run();
        boolean isEurope = EuroAreaChecker.isEuroArea(this);
        AppInitializer.initSdks(this, isEurope);
        // Both pooled tasks start only after the main-thread set-up, and they use the same region
        // answer.
        TaskExecutor.executeFast(new AppInitTask("AppInitTask", this));
        TaskExecutor.executeFast(new InitThirdPartySdkTask("InitThirdPartySdkTask", isEurope, this));
    }

    /**
     * Called just before the process is ended: reports the running session's usage while it
     * still can.
     */
    void flushPendingTasks() {
        usageTracker.reportUsage();
    }
}

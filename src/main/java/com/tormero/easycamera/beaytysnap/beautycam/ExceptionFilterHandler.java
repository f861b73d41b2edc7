package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.renvozo.crash.fingerprint.CrashFingerprintRecorder;
import com.renvozo.library.application.BaseApplication;

/**
 * 过滤异常
 */
public class ExceptionFilterHandler implements Thread.UncaughtExceptionHandler {
    private static final String GOOGLE_CONVERSION_THREAD_NAME = "Google Conversion SDK";
    private static final String GOOGLE_API_THREAD_NAME = "GoogleApiHandler";
    private static final String FINALIZER_THREAD_NAME = "FinalizerWatchdogDaemon";//GC 终结器看门狗线程

    /**
     * volatile so double-checked locking publishes a fully constructed instance.
     */
    private static volatile ExceptionFilterHandler instance;
    private long mainThreadId;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private boolean installed;

    public static ExceptionFilterHandler getInstance() {
        if (instance == null) {
            synchronized (ExceptionFilterHandler.class) {
                if (instance == null) {
                    instance = new ExceptionFilterHandler();
                }
            }
        }
        return instance;
    }

    private static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    /**
     * Google Conversion SDK 线程空指针异常的捕获
     */
    private boolean isGoogleConversionError(Thread thread, Throwable ex) {
        // Matches only off the main thread, by exact thread name and message substring; a null or
        // empty message never matches.
        return ex != null
                && thread.getId() != mainThreadId
                && GOOGLE_CONVERSION_THREAD_NAME.equals(thread.getName())
                && !TextUtils.isEmpty(ex.getMessage())
                && ex.getMessage().contains("Attempt to invoke interface method 'java.util.Iterator java.util.List.iterator()' on a null object reference");
    }

    /**
     * Results have already been set crash的异常捕获
     * */
    private boolean isGoogleApiHandlerError(Thread thread, Throwable ex) {
        return ex != null
                && thread.getId() != mainThreadId
                && GOOGLE_API_THREAD_NAME.equals(thread.getName())
                && !TextUtils.isEmpty(ex.getMessage())
                && ex.getMessage().contains("Results have already been set");
    }

    /**
     * FinalizerWatchdogDaemon 超时异常，结束当前进程
     */
    private boolean isFinalizerTimeout(Thread thread, Throwable ex) {
        boolean result;
        // A finalizer watchdog timeout ends the process here; if the application is not a
        // NorsaToApplication nothing is killed, yet the crash is still swallowed.
        if (ex != null && thread.getId() != mainThreadId && FINALIZER_THREAD_NAME.equals(thread.getName())
                && !TextUtils.isEmpty(ex.getMessage()))
            result = ex.getMessage().contains("java.util.concurrent.TimeoutException");
        else
            result = false;

        if (result){
            restartApp();
        }

        return result;
    }

    /**
     * 结束当前进程
     */
    private void restartApp(){
        Application application = BaseApplication.getApplication();
        // Pending tasks are flushed first because nothing runs after killProcess.
        if(application instanceof NorsaToApplication) {
            ((NorsaToApplication) application).flushPendingTasks();
            // 干掉当前的程序
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private boolean isIgnorableCrash(Thread thread, Throwable ex) {
        boolean result;
        // Non-short-circuit | and |= make every check run, so isFinalizerTimeout and its process
        // kill are never skipped.
        result = isGoogleApiHandlerError(thread, ex) | isGoogleConversionError(thread, ex);
        result |= isFinalizerTimeout(thread, ex);
        return result;
    }

    public void install() {
        ensureMainThread();
        // Saved before replacing, so crashes that are not filtered still reach it. A second install
        // (a new Application in the same process) keeps the first one: the
        // default by then may be this handler or one wrapping it.
        if (!installed) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            installed = true;
        }
        // install must run on the main thread: this id is what the checks treat as the main
        // thread, and it stays 0 until install.
        mainThreadId = Thread.currentThread().getId();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //处理哪些crash可以忽略不计
        CrashFingerprintRecorder.record(this, ex);
        // CrashFingerprintRecorder.record above runs for every crash; ignorable ones then return without reaching
        // defaultHandler.
        if (isIgnorableCrash(thread, ex)) {
            return;
        }
        // With no previous handler, a crash that is not filtered goes nowhere.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}

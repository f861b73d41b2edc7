/*
 * Custom EGL engine in which the caller drives the EGL thread and EglCore lifecycle explicitly.
 * The inherited startEglThread, createEglCore, destroyEglCore and destroyEglThread are overridden
 * as no-ops. The public prepare and release methods reach the real base implementations through
 * super instead. Core setup, core release and thread release go through postTask as runnables,
 * while prepareEglThread starts the thread directly.
 */
package com.renvozo.library.camera.egllifecycle;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.render.engine.callback.ErrorCallback;
import com.renvozo.library.render.engine.config.EglConfig;
import com.renvozo.library.consumer.CameraConsumer;
import com.renvozo.library.render.engine.core.EglEngine;
import com.renvozo.library.render.engine.core.provider.EglCoreProvider;
import com.renvozo.library.render.engine.policy.FilterPolicy;

/**
 * 自定义的引擎，EGL线程与EglCore的生命周期由调用方手动控制
 */
public class CustomLifecycleEglEngine extends EglEngine {
    static final String TAG = "MTCustomLifecycleEglEngine";
    /**
     * Nothing shown here sets this to true. While it is true, the next handleShareContextError
     * reports once and then clears it.
     */
    boolean pendingShareContext = false;
    /**
     * Bound to the main looper, so the error runnable runs on the UI thread whichever thread
     * reports the error.
     */
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CustomLifecycleEglEngine() {
        // The listener is registered in the constructor, so it is in place before any lifecycle
        // call.
        addListener(new EngineListener(this));
    }

    @Override
    public EglCoreProvider getPrimaryProvider() {
        return super.getPrimaryProvider();
    }

    /**
     * Acts only while pendingShareContext is set. It suspends the policy's effects, posts
     * ShareContextErrorRunnable for the camera (which may be null) to the main thread, and reports
     * code 18 to the callback. It then clears the flag, so a repeated call does nothing.
     */
    public void handleShareContextError(@Nullable MTCamera camera, EglConfig eglConfig, FilterPolicy policy, CameraConsumer consumer, ErrorCallback callback) {
        if (pendingShareContext) {
            policy.suspendEffects();
            mainHandler.post(new ShareContextErrorRunnable(this, camera));
            callback.onError(18,
                    "Share context error");
            pendingShareContext = false;
        }

    }

    // 生命周期由下面的手动方法驱动，这里不做处理
    @Override
    @RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
    public void startEglThread(boolean b) {
    }

    @Override
    public EglCoreProvider getSecondaryProvider() {
        return super.getSecondaryProvider();
    }

    /**
     * Prepare egl thread manually
     */
    public void prepareEglThread(boolean runOnCaller) {
        if (CameraLog.isEnabled()) {
            CameraLog.log(TAG, "[LifeCycle]prepareEglThreadManual");
        }
        // Calls the base start directly, because this class's own startEglThread override is
        // empty.
        super.startEglThread(runOnCaller);
    }

    @Override
    @RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
    public void createEglCore() {

    }

    @Override
    @RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
    public void destroyEglCore() {

    }

    @Override
    @RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
    public void destroyEglThread() {

    }

    /**
     * Queues PrepareEglCoreRunnable through postTask, which later calls prepareEglCoreManual.
     */
    @MainThread
    public void prepareEglCore() {
        postTask(new PrepareEglCoreRunnable(this));
    }

    @MainThread
    public void releaseEglCore() {
        postTask(new ReleaseEglCoreRunnable(this));
    }

    public void releaseEglThread() {
        postTask(new ReleaseEglThreadRunnable(this));
    }

    // 绕过上面的空实现，直接调用父类的生命周期方法
    void prepareEglCoreManual() {
        super.createEglCore();
    }

    void releaseEglCoreManual() {
        super.destroyEglCore();
    }

    void releaseEglThreadManual() {
        super.destroyEglThread();
    }
}

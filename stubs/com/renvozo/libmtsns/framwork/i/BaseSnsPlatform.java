// Stand-in for the SNS SDK's platform base com.renvozo.libmtsns.framwork.i.BaseSnsPlatform: one social
// platform bound to an activity, with a listener that hears each action's result on the main thread.
// The readable names framwork.i.SnsPlatform, framwork.base.SnsPlatform, framwork.core.BasePlatform and
// framwork.core.AbsPlatform extend it. Short names kept for callers: a(listener) = setPlatformActionListener,
// a(params) = share, a() = authorize, f() = isAuthorized, h() = logout.
package com.renvozo.libmtsns.framwork.i;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.renvozo.libmtsns.a.b.BaseSnsResult;

import java.lang.ref.WeakReference;

public abstract class BaseSnsPlatform {
    /** The content of one share request. */
    public abstract static class c_2 {
    }

    private final WeakReference<Activity> activityRef;
    private BasePlatformListener actionListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseSnsPlatform(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public Activity getContext() {
        return activityRef.get();
    }

    /** The activity while it is usable, else null. */
    public Activity getAvailableActivity() {
        Activity activity = activityRef.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    public boolean isContextValid() {
        return getAvailableActivity() != null;
    }

    public boolean isContextAvailable() {
        return isContextValid();
    }

    public void setPlatformActionListener(BasePlatformListener listener) {
        this.actionListener = listener;
    }

    public BasePlatformListener getPlatformActionListener() {
        return actionListener;
    }

    public void a(BasePlatformListener listener) {
        setPlatformActionListener(listener);
    }

    public void share(c_2 params) {
        if (params != null && isContextValid()) {
            onShare(params);
        }
    }

    public void a(c_2 params) {
        share(params);
    }

    protected abstract void onShare(c_2 params);

    public void authorize() {
    }

    public void a() {
        authorize();
    }

    public boolean isAuthorized() {
        return false;
    }

    public boolean f() {
        return isAuthorized();
    }

    public void logout() {
    }

    public void h() {
        logout();
    }

    public void cancel(int requestCode) {
    }

    public int[] getRequestCodes() {
        return new int[0];
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        actionListener = null;
    }

    /** Sends a result to the given listener, or to the platform's listener when none is given. */
    public void notifyResult(int action, BaseSnsResult result, BasePlatformListener listener, Object... data) {
        final BasePlatformListener target = listener != null ? listener : actionListener;
        if (target == null) {
            return;
        }
        runOnMain(() -> target.a(this, action, result, data));
    }

    public void notifyResult(int action, BaseSnsResult result) {
        notifyResult(action, result, null);
    }

    public void notifyAction(int action, BaseSnsResult result) {
        notifyResult(action, result, null);
    }

    public void notifyShareResult(int action, BaseSnsResult result) {
        notifyResult(action, result, null);
    }

    public void notifyActionResult(int action, BaseSnsResult result, BasePlatformListener listener) {
        notifyResult(action, result, listener);
    }

    public void notifyListenerResult(int action, BaseSnsResult result, BasePlatformListener listener, Object... data) {
        notifyResult(action, result, listener, data);
    }

    public void notifyCancel(int action) {
        final BasePlatformListener target = actionListener;
        if (target != null) {
            runOnMain(() -> target.a(this, action));
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}

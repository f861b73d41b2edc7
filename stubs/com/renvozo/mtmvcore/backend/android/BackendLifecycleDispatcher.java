// Stand-in for the maker's video-engine backend lifecycle dispatcher: no GL; its render view is a plain View.
package com.renvozo.mtmvcore.backend.android;

import android.app.Activity;
import android.view.View;

import com.renvozo.mtmvcore.application.MTMVCoreApplication;

public class BackendLifecycleDispatcher<T> {
    private Activity activity;

    public void a(T owner, Activity activity) {
        this.activity = activity;
    }

    public void b_4(T owner) {
    }

    public void c_5(T owner) {
    }

    public void a(T owner) {
    }

    public void j() {
    }

    public void c(T owner) {
    }

    public void b(T owner) {
    }

    /** Work meant for the render thread runs at once. */
    public void b(Runnable task) {
        task.run();
    }

    public View a(MTMVCoreApplication application, AndroidApplicationConfiguration config) {
        return new View(activity);
    }
}

// Stand-in for the maker's camera SDK class com.renvozo.library.camera.ActivityContainer (the camera's container:
// the activity that hosts the camera): a(id) finds a view in it, a() is the activity, b() its context.
package com.renvozo.library.camera;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ActivityContainer {
    private final Activity activity;

    public ActivityContainer(Activity activity) {
        this.activity = activity;
    }

    public View a(int id) {
        return activity == null ? null : activity.findViewById(id);
    }

    public Activity a() {
        return activity;
    }

    public Context b() {
        return activity;
    }
}

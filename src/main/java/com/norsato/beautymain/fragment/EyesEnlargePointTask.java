/*
 * Named task that runs one enlarge step centered on a given point through the controller's
 * alternate path. It then refreshes the view and fires the fragment's prepare and edit-changed
 * hooks.
 */
package com.norsato.beautymain.fragment;

import android.graphics.PointF;

import com.norsato.beautymain.nativecontroller.EyesEnlargeProcessor;
import com.norsato.util.task.NamedTask;

/**
 * Executes an enlarge step at the given point.
 */
class EyesEnlargePointTask extends NamedTask {
    final EyesEnlargeFragment fragment;
    final PointF point;
    final float radius;

    EyesEnlargePointTask(EyesEnlargeFragment fragment, String name, PointF point, float radius) {
        super(name);
        this.fragment = fragment;
        this.point = point;
        this.radius = radius;
    }

    @Override
    public void execute() {
        // The third argument is fixed at 50 for every call; only the point and radius vary, and
        // both come from the constructor.
        EyesEnlargeProcessor.EyeZoomParam zoomParam = new EyesEnlargeProcessor.EyeZoomParam(point, radius, 50);
        // executeAlternate takes an array, here holding a single zoom parameter.
        fragment.controller.executeAlternate(new EyesEnlargeProcessor.EyeZoomParam[] { zoomParam });
        EyesEnlargeFragment.updateView(fragment, false, false);
        fragment.onPrepare();
        fragment.onEditChanged();
    }
}

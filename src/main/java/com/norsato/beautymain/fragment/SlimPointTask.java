/*
 * Named task that applies one manual slim stroke. The stroke is a single render-params object
 * built from the start point, end point and radius, with a fixed 10 as its fourth argument. The
 * task then hides the slim overlay, refreshes the slim state and sends the apply message.
 */
package com.norsato.beautymain.fragment;

import android.graphics.PointF;

import com.norsato.beautymain.nativecontroller.FaceSlimTask;
import com.norsato.util.task.NamedTask;

class SlimPointTask extends NamedTask {
    final SlimFragment fragment;
    final PointF endPoint;
    final float radius;
    final PointF startPoint;

    SlimPointTask(final SlimFragment fragment, final String s, final PointF startPoint, final PointF endPoint, final float radius) {
        super(s);
        this.fragment = fragment;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.radius = radius;
    }

    @Override
    public void run() {
        final FaceSlimTask.SlimRenderParams slimRenderParams = new FaceSlimTask.SlimRenderParams(this.startPoint, this.endPoint, this.radius, 10);
        // The controller takes an array, so the single stroke is wrapped in a one-element array.
        this.fragment.controller.applyParams(new FaceSlimTask.SlimRenderParams[] { slimRenderParams });
        this.fragment.setSlimVisible(false);
        this.fragment.updateSlimState();
        this.fragment.sendApplyMessage();
    }
}

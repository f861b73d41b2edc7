/*
 * Named task that hands points and bitmaps to the controller's addSegmentPoints, then applies the
 * bitmap to the fragment, holding the fragment's busy flag while both run.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

import com.norsato.util.task.NamedTask;

import java.util.ArrayList;

class SoftFocusSaveTask extends NamedTask {

    final SoftFocusFragment fragment;

    final ArrayList points;

    final boolean withMask;

    final boolean isEraser;

    final Bitmap bitmap;

    final Bitmap maskBitmap;

    SoftFocusSaveTask(SoftFocusFragment softFocusFragment, String taskName, ArrayList arrayList, boolean useMask, boolean eraserMode, Bitmap bitmap, Bitmap mask) {
        super(taskName);
        this.fragment = softFocusFragment;
        this.points = arrayList;
        this.withMask = useMask;
        this.isEraser = eraserMode;
        this.bitmap = bitmap;
        this.maskBitmap = mask;
    }

    @Override
    public void execute() {
        // busy is raised before the controller work and cleared only after applyBitmap returns.
        this.fragment.busy = true;
        // The mask bitmap is passed only when withMask is set; otherwise null goes in its place.
        this.fragment.controller.addSegmentPoints(this.points, this.withMask, this.isEraser, this.bitmap, this.withMask ? this.maskBitmap : null);
        this.fragment.applyBitmap(this.bitmap, false, true, this.isEraser);
        this.fragment.busy = false;
    }
}

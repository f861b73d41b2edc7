/*
 * Named task that feeds one bitmap to the fragment's acne controller, then runs the fragment's UI
 * dispatch and prepare steps once processing returns.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

import com.norsato.util.task.NamedTask;

class AcneBitmapTask extends NamedTask {
    final AcneFragment fragment;
    final Bitmap bitmap;

    AcneBitmapTask(final AcneFragment fragment1, final String name, final Bitmap bitmap) {
        super(name);
        this.fragment = fragment1;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        // The bitmap is wrapped in a one-element array because processBitmaps takes an array.
        this.fragment.acneController.processBitmaps(new Bitmap[] { this.bitmap });
        this.fragment.dispatchUi(false);
        this.fragment.onPrepare();
        this.fragment.onPrepare();
    }
}

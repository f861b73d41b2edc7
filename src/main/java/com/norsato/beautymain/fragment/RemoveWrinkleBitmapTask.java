/*
 * Named task that feeds one bitmap to the wrinkle controller's alternate path. It then turns off
 * the preview loading state, refreshes the preview and sends the apply message.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

import com.norsato.util.task.NamedTask;

/**
 * Applies a bitmap through the wrinkle removal controller.
 */
class RemoveWrinkleBitmapTask extends NamedTask {
    final RemoveWrinkleFragment fragment;
    final Bitmap bitmap;

    RemoveWrinkleBitmapTask(RemoveWrinkleFragment fragment, String name, Bitmap bitmap) {
        super(name);
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        // The bitmap is wrapped in a one-element array, the form executeAlternate takes.
        fragment.nativeController.executeAlternate(new Bitmap[] { bitmap });
        fragment.setPreviewLoading(false);
        fragment.refreshPreview();
        fragment.sendApplyMessage();
    }
}

/*
 * Loads the image in the beauty directory into a NativeBitmap and pushes it into the edit
 * controller as a change on a fresh ImageStackModel. It then moves to the UI thread to close the
 * progress dialog and call reloadImage, so the reload comes after the push.
 */
package com.norsato.beautymain.activity;

import android.app.Dialog;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.task.NamedTask;
import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.types.NativeBitmap;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

class LoadImageTask extends NamedTask {

    private final BeautyMainActivity activity;
    private final Dialog dialog;

    LoadImageTask(BeautyMainActivity activity, String name, Dialog dialog) {
        super(name);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        NativeBitmap bitmap = MteImageLoader.loadImageFromFileToNativeBitmap(StoragePaths.getBeautyDirPath(), -1);

        ImageStackModel imgStack = new ImageStackModel();

        activity.editController.pushBitmapChange(bitmap, true, imgStack);
        activity.runOnUiThread(() -> {
            // The dialog may be null or already dismissed by the time this runs, and both cases
            // are skipped.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            activity.reloadImage();
        });
    }
}

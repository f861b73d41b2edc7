/*
 * Wraps one bitmap in a named task whose execute hands it to MontageManager.generateMontage with
 * both int arguments set to 0, so the montage work runs wherever the task is scheduled.
 */
package com.elrovio.camera.mvp.presenter;

import android.graphics.Bitmap;

import com.norsato.util.task.NamedTask;
import com.elrovio.camera.montage.MontageManager;

class BitmapSaveTask extends NamedTask {

    final MainCameraPresenter presenter;
    final Bitmap bitmap;

    BitmapSaveTask(MainCameraPresenter presenter, String name, Bitmap bitmap) {
        super(name);
        this.presenter = presenter;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        MontageManager.generateMontage(bitmap, 0,0);
    }
}

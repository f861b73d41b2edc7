/*
 * Named background task that runs face detection on one bitmap and writes the result directly into
 * the owning view's faceFeatures field, replacing the previous value.
 */
package com.norsato.beautymain.tune;

import com.norsato.util.task.NamedTask;
import com.renvozo.core.types.NativeBitmap;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;

class BitmapProcessTask
        extends NamedTask
{
    final MakeupTuneGroup view;
    final NativeBitmap bitmap;

    BitmapProcessTask(MakeupTuneGroup view, String name, NativeBitmap bitmap)
    {
        super(name);
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void execute()
    {
        this.view.faceFeatures = FaceManager.getInstance().detectFaces(this.bitmap);
    }
}

/*
 * Background task that applies the selected food style filter and then fleck cleaning to the
 * photo. It then delivers the screenshot bitmap to the manager's callback and clears the
 * processing flag on the main thread.
 */
package com.elrovio.camera.beauty;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.fastcapture.SelfiePhotoData;

class FoodFilterTask extends NamedTask {

    final SelfieEffectManager outer;
    final SelfiePhotoData photoData;

    FoodFilterTask(SelfieEffectManager manager, String s, SelfiePhotoData photoData) {
        super(s);
        this.outer = manager;
        this.photoData = photoData;
    }

    @Override
    public void execute() {
        if (photoData != null) {
            // applyFilter decides by the manager's stored photo, not this task's argument, so a
            // filter runs only if that stored photo has a special filter id.
            outer.applyFilter(photoData);

            outer.applyFleckCleaning(photoData);
            SelfiePhotoData finalPhotoData = photoData;
            ThreadUtils.runOnMainThread(() -> {
                outer.notifyResult(finalPhotoData.getScreenShotBitmap());
                outer.processing = false;
            });
        } else {
            outer.processing = false;
        }
    }
}

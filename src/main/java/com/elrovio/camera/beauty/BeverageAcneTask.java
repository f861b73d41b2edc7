/*
 * Background task that runs the manager's fleck cleaning on the photo. It then hands the photo's
 * screenshot bitmap to the manager's callback on the main thread and clears the processing flag
 * there.
 */
package com.elrovio.camera.beauty;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.fastcapture.SelfiePhotoData;

class BeverageAcneTask extends NamedTask {

    final SelfieEffectManager outer;
    final SelfiePhotoData photoData;

    BeverageAcneTask(SelfieEffectManager manager, String s, SelfiePhotoData photoData) {
        super(s);
        this.outer = manager;
        this.photoData = photoData;
    }

    @Override
    public void execute() {
        if (photoData != null) {
            outer.applyFleckCleaning(photoData);
            SelfiePhotoData finalPhotoData = photoData;
            ThreadUtils.runOnMainThread(() -> {
                outer.notifyResult(finalPhotoData.getScreenShotBitmap());
                outer.processing = false;
            });
        } else {
            // With no photo, the flag is cleared without notifying, so a callback set later is
            // called by setCallback only if the manager holds a photo.
            outer.processing = false;
        }
    }
}

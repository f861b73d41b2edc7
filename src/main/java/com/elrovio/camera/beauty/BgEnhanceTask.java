/*
 * Runs one background-enhance pass as a named task, sharing state with its owning
 * BgEnhanceProcessor. It processes the source on the owner, builds the result from photo data,
 * mask and faces, and stores it in the owner's enhanceBitmap. It then clears the owner's
 * processing flag, logs the time since the owner's startTime, and passes the result image, or
 * null, to the callback.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.util.Debug.Debug;

class BgEnhanceTask extends NamedTask {
    final SelfiePhotoData photoData;
    final Bitmap sourceBitmap;
    final FaceData faceData;
    final BgEnhanceProcessor.BgEnhanceCallback callback;
    final Bitmap maskBitmap;
    final BgEnhanceProcessor owner;

    BgEnhanceTask(BgEnhanceProcessor owner, String name, Bitmap source,
                  SelfiePhotoData photoData,
                  Bitmap mask,
                  FaceData faceData, BgEnhanceProcessor.BgEnhanceCallback callback) {
        super(name);
        this.owner = owner;
        this.sourceBitmap = source;
        this.photoData = photoData;
        this.maskBitmap = mask;
        this.faceData = faceData;
        this.callback = callback;
    }

    @Override
    public void run() {
        Debug.b("","--processBgEnhance-->");
        owner.processEnhance(sourceBitmap);
        owner.enhanceBitmap = owner.buildResult(photoData, maskBitmap, faceData);
        // Cleared before the callback runs, so the owner already counts as idle inside onEnhanced.
        owner.processing = false;

        MtAnalyticsAgent.logEventKeyValue("selfie_colorplus_time", "time",
                "" + (System.currentTimeMillis() - owner.startTime));
        if (callback != null) {
            callback.onEnhanced(owner.enhanceBitmap != null ? owner.enhanceBitmap.getImage() : null);
        }
    }
}

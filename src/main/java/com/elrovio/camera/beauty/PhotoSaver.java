/*
 * Writes a processed photo to a new JPEG file and reports whether the file ended up on disk. The
 * target path comes from StoragePaths and is stored on the photo data before any check, so callers
 * can read it even when the write is skipped or fails.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.norsato.statistics.StatisticsManager;
import com.norsato.util.ImageSaver;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.camera.filelog.FileOps;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

public class PhotoSaver {

    public boolean savePhoto(@NonNull final SelfiePhotoData photoData,final Bitmap photo){
        boolean isSuccess = false;
        photoData.setmSavePath(StoragePaths.getSaveImagePath());
        // Nothing is written unless the photo data's screenshot bitmap is available; in that case
        // the result stays false.
        if (BitmapTools.isAvailable(photoData.getScreenShotBitmap())) {
            isSuccess = ImageSaver.saveBitmapWithFormat(photo, 0, photoData.getmSavePath(),
                    Bitmap.CompressFormat.JPEG, true, (String res) -> StatisticsManager.getInstance().addEventWithSource("997",res), null);
            if(isSuccess){
                // After a successful write, the result comes from FileOps.exists on the saved path.
                isSuccess = FileOps.exists(photoData.getmSavePath());
                photoData.setmSavePath(photoData.getmSavePath());
            }
        }
        return isSuccess;
    }
}

/*
 * Saves a finished movie-mode image together with a copy of the unedited source, and remembers the
 * settings of the last successful save so callers can tell when nothing has changed.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.norsato.statistics.FaceUserInfoReporter;
import com.norsato.util.ImageSaver;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.tormero.easycamera.beaytysnap.beautycam.util.BitmapUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

public class MovieSaver {

    private boolean backedUp;
    private MovieBean lastBean;

    /**
     * False when either bean is null; otherwise compares level, mode, filter id and filter alpha
     * with the last saved bean.
     */
    public boolean isSameParams(MovieBean bean) {
        return lastBean != null && bean != null
                && lastBean.getLevel() == bean.getLevel()
                && lastBean.getMode() == bean.getMode()
                && bean.getFilterId() == lastBean.getFilterId()
                && bean.getFilterAlpha() == lastBean.getFilterAlpha();
    }

    public boolean saveMovieEffect(Bitmap original, Bitmap pending, @NonNull SelfiePhotoData photoData, MovieBean movieBean) {
        boolean result = false;
        if (movieBean != null && pending != null && !pending.isRecycled()) {
            // The original goes to the original-image path at most once per saver, and only when
            // requested and not from the album; in every other case it is written to a backup
            // path.
            if (photoData.ismNeedSaveOriginal() && !photoData.ismFromAlbum() && !backedUp) {
                photoData.setmSaveOriginalPath(StoragePaths.getOrgImagePath());
                backedUp = ImageSaver.saveBitmapAndScan(original, 0, photoData.getmSaveOriginalPath());
                photoData.setBackUpPath(photoData.getmSaveOriginalPath());
            } else {
                String backupPath = StoragePaths.getBackupImagePath();
                BitmapUtils.saveBitmap(original, backupPath, false);
                photoData.setBackUpPath(backupPath);
            }
            photoData.setmSavePath(StoragePaths.getSaveImagePath());
            // lastBean changes only when the edited image is saved, so a failed save keeps the
            // earlier comparison.
            if (ImageSaver.saveBitmapAndScan(pending, 0, photoData.getmSavePath())) {
                lastBean = movieBean.clone();
                FaceUserInfoReporter.reportFromBitmap(pending);
                result = true;
            }
        }
        return result;
    }
}

/*
 * Checks whether the media store has any photo buckets and stores the answer in the activity's
 * allowAlbum flag. When the activity is resumed and in camera mode 0, it posts an update that
 * shows the album button as available. It then clears bucketsLoaded.
 */
package com.elrovio.camera;

import com.norsato.album.provider.BucketInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.task.NamedTask;

import java.util.ArrayList;

class AlbumCheckTask extends NamedTask {

    final CameraActivity cameraActivity;

    AlbumCheckTask(CameraActivity cameraActivity, String name) {
        super(name);
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void execute() {
        ArrayList<BucketInfo> bucketInfos = MediaStoreHelper.queryAllBuckets(cameraActivity.getApplicationContext());
        // A null bucket list and an empty one both leave the album disabled.
        cameraActivity.allowAlbum = bucketInfos != null && bucketInfos.size() > 0;
        if (cameraActivity.getResumed() && cameraActivity.allowAlbum && cameraActivity.presenter2.getCameraConfig().getCameraMode() == 0) {
            // The button change is posted through the activity's handler rather than applied
            // directly inside execute.
            cameraActivity.mHandler.post(() -> {
                cameraActivity.binding.bottomBar.albumButton.setSelected(false);
                cameraActivity.binding.bottomBar.albumButton.setAlpha(1.0f);
            });
        }
        cameraActivity.bucketsLoaded = false;
    }
}

/*
 * Finds the newest image path in the camera directory and publishes it through the view model's
 * title LiveData. postValue delivers the value on the main thread, so this lookup may run on any
 * thread.
 */
package com.elrovio.camera;

import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.task.NamedTask;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

class LoadAlbumPathTask extends NamedTask {
    final CameraViewModel viewModel;
    LoadAlbumPathTask(CameraViewModel viewModel, String name){
        super(name);
        this.viewModel = viewModel;
    }
    @Override
    public void execute() {
        String val = MediaStoreHelper.getLatestImagePathInDir(viewModel.getApplication(), StoragePaths.CAMERA_DIR);
        viewModel.getTitleLive().postValue(val);
    }
}

package com.norsato.album.viewmodel;

import android.Manifest;
import android.content.pm.PackageManager;

import com.norsato.util.PermissionHelper;
import com.norsato.util.task.NamedTask;

/** Posts whether the app may read the pictures on the storage. */
class CheckStoragePermissionTask extends NamedTask {
    final ImagePermissionViewModel viewModel;

    CheckStoragePermissionTask(ImagePermissionViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void execute() {
        // Only read access is checked.
        boolean read = PermissionHelper.checkPermission(viewModel.getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        // postValue may be called from any thread.
        viewModel.getReadPermission().postValue(read);
    }
}

/*
 * Background step that resolves the picked picture's content URI to a file path, stores it on the
 * edit view model and then starts the check chain at CheckImagePathTask.
 */
package com.norsato.album.viewmodel;

import android.app.Application;
import android.net.Uri;

import com.norsato.album.provider.ImageInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.task.NamedTask;

class ResolveImagePathTask extends NamedTask {

    final ImageEditViewModel viewModel;
    final ImageInfo info;
    final Application application;
    final ImageEditViewModel.CheckImagePathTask editTask;

    ResolveImagePathTask(ImageEditViewModel viewModel, String id, ImageInfo info, Application app, ImageEditViewModel.CheckImagePathTask task) {
        super(id);
        this.viewModel = viewModel;
        this.info = info;
        this.application = app;
        this.editTask = task;
    }

    @Override
    public void execute() {
        Uri uri = info.getImageUri();
        // Must happen before handle: every step of the chain reads imagePath, and the first step
        // reports a null result as an invalid picture.
        viewModel.imagePath = MediaStoreHelper.getPathFromUri(application, uri);
        editTask.handle();
    }
}

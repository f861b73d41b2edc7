package com.norsato.album.viewmodel;

import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.task.NamedTask;

/** Reads the picture folders and selects the one holding the given path. */
class LoadBucketsFilterTask extends NamedTask {
    final ImageInfoViewModel viewModel;
    final String path;

    LoadBucketsFilterTask(ImageInfoViewModel viewModel, String name, String path) {
        super(name);
        this.viewModel = viewModel;
        this.path = path;
    }

    @Override
    public void execute() {
        // A null path is passed as an empty string.
        viewModel.applyBuckets(MediaStoreHelper.queryBucketList(viewModel.getApplication(), true), path == null ? "" : path);
    }
}

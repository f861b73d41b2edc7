package com.norsato.album.viewmodel;

import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.task.NamedTask;

/** Reads the picture folders (with their preview pictures) from the media store. */
class LoadBucketsTask extends NamedTask {
    final ImageInfoViewModel viewModel;

    LoadBucketsTask(ImageInfoViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void execute() {
        // Same query as LoadBucketsFilterTask, but no folder is picked from the result.
        viewModel.onBucketsLoaded(MediaStoreHelper.queryBucketList(viewModel.getApplication(), true));
    }
}

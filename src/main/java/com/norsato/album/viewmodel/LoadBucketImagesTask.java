package com.norsato.album.viewmodel;

import com.norsato.album.provider.BucketInfo;
import com.norsato.album.provider.ImageInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.task.NamedTask;

import java.util.ArrayList;
import java.util.List;

/** Reads the pictures of one folder; the view model may take the next request afterwards. */
class LoadBucketImagesTask extends NamedTask {
    final ImageInfoViewModel viewModel;
    final BucketInfo bucket;

    LoadBucketImagesTask(ImageInfoViewModel viewModel, String name, BucketInfo bucket) {
        super(name);
        this.viewModel = viewModel;
        this.bucket = bucket;
    }

    @Override
    public void execute() {
        try {
            List<ImageInfo> images = MediaStoreHelper.getImagesInBucket(viewModel.getApplication(), bucket.getDirID());
            // A null result is posted as an empty list, so observers always get a list.
            viewModel.getImageList().postValue(images == null ? new ArrayList<>() : images);
        } finally {
            viewModel.getImageLoading().postValue(false);
            viewModel.imageUpdating = false;
        }
    }
}

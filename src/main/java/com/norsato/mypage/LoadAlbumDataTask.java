/*
 * Background task that queries the media store for the bucket's images, converts them to album
 * items, stores them on the view model's shared album state and posts that state to its observers.
 */
package com.norsato.mypage;

import com.norsato.album.provider.BucketInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.util.task.NamedTask;

class LoadAlbumDataTask extends NamedTask {
    final SelectPhotoViewModel viewModel;
    final BucketInfo bucket;

    LoadAlbumDataTask(SelectPhotoViewModel viewModel, String name, BucketInfo bucket) {
        super(name);
        this.viewModel = viewModel;
        this.bucket = bucket;
    }

    @Override
    public void execute() {
        viewModel.albumState.items = CAImageInfo.transform(MediaStoreHelper.getImagesInBucket(viewModel.getApplication(), bucket.getDirID()));
        viewModel.getAlbumStateLive().postValue(viewModel.albumState);
    }
}

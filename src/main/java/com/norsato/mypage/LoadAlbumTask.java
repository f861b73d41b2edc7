package com.norsato.mypage;

import com.norsato.album.provider.BucketInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.album.AlbumEditUtils;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

/**
 * Queries the bucket's images, sorts them newest first and publishes them on the UI thread.
 */
class LoadAlbumTask extends NamedTask {
  final MyPageAlbumModel model;
  final BucketInfo bucket;

  LoadAlbumTask(MyPageAlbumModel model, String name, BucketInfo bucket) {
    super(name);
    this.model = model;
    this.bucket = bucket;
  }

  @Override
  public void execute() {
    model.albumInfo.items = CAImageInfo.transform(MediaStoreHelper.getImagesInBucket(model.getApplication(), bucket.getDirID()));
    if (model.albumInfo.items != null) {
      AlbumEditUtils.sortByDateDesc(model.albumInfo.items);
    }
    // Runs on the worker before publishing, so observers get the images with their copied edit
    // records and the worker changes no object they hold.
    model.decorateImages(model.albumInfo.items, model.imageList);
    // setValue must run on the main thread.
    ThreadUtils.runOnUiThread(() -> {
      model.getAlbumInfoData().setValue(model.albumInfo);
      model.getImageListData().setValue(model.albumInfo.items);
      SystemAlbumLiveData.getInstance().postEvent(model.albumInfo);
    });
  }
}

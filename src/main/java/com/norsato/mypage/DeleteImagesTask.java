/*
 * Removes deleted images from the model's album state, then publishes the result. The task works
 * on a copy of the album items, replaces the items with it, and picks a new cover and count for
 * the bucket. It also tells SystemAlbumLiveData to delete the images.
 */
package com.norsato.mypage;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.util.task.NamedTask;

import java.util.ArrayList;
import java.util.List;

class DeleteImagesTask extends NamedTask {
  final MyPageAlbumModel model;
  final List images;

  DeleteImagesTask(MyPageAlbumModel model, String name, List images) {
    super(name);
    this.model = model;
    this.images = images;
  }

  @Override
  public void execute() {
    if (images == null || images.isEmpty())
      return;
    if (model.albumInfo != null && model.albumInfo.items != null) {
      List<CAImageInfo> list = new ArrayList<>(model.albumInfo.items);
      SystemAlbumLiveData.getInstance().deleteImages(images);
      // removeAll matches by equals, so images not in the album are simply ignored.
      list.removeAll(images);
      model.albumInfo.items = list;
      model.getImageListData().postValue(model.albumInfo.items);
      if (model.albumInfo.items.isEmpty()) {
        // An emptied bucket triggers a fresh bucket list, because this bucket may no longer exist.
        SystemAlbumLiveData.getInstance().loadAlbum(true);
      } else {
        model.albumInfo.bucket.setPicPath(model.albumInfo.items.get(0).getImagePath());
        model.albumInfo.bucket.setDirItemNum(model.albumInfo.items.size());
      }
    }
    // Posted even when there was no album state to edit, so observers always learn how many were
    // requested.
    model.getCountData().postValue(images.size());
  }
}

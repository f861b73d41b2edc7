/*
 * Background task that loads the pictures of one folder into AlbumPreviewViewModel and posts the
 * index of the picture whose path equals targetPath, so the preview opens on that picture.
 */
package com.norsato.album.viewmodel;

import com.norsato.album.provider.ImageInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.task.NamedTask;

import java.util.List;

class InitCurrentImageTask extends NamedTask {

    final AlbumPreviewViewModel viewModel;
    final String dirPath;
    final String targetPath;

    InitCurrentImageTask(AlbumPreviewViewModel viewModel, String id, String path, String filePath) {
        super(id);
        this.viewModel = viewModel;
        this.dirPath = path;
        this.targetPath = filePath;
    }

    @Override
    public void execute() {
        List<ImageInfo> infos = MediaStoreHelper.getImagesInBucket(viewModel.getApplication(), dirPath);
        // A failed query posts nothing; an empty list is still posted, and then no index is
        // posted.
        if (null == infos) {
            return;
        }
        viewModel.getImageList().postValue(infos);
        for (int i = 0; i < infos.size(); i++) {
            // An empty target path never matches; if several pictures share the path, each index
            // is posted and the last one wins.
            if (!targetPath.isEmpty() && targetPath.equals(infos.get(i).getImagePath())) {
                viewModel.getCurrentIndex().postValue(i);
            }
        }
    }
}

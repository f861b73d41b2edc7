/*
 * Background task that deletes the picture at a given index of the preview's held list, queries
 * the folder again, and posts either the empty state or the new list with an adjusted index to
 * AlbumPreviewViewModel.
 */
package com.norsato.album.viewmodel;

import com.norsato.album.provider.ImageInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.task.NamedTask;

import java.util.List;

class DeleteImageTask extends NamedTask {

    final AlbumPreviewViewModel viewModel;
    final int currentIndex;
    final String path;

    DeleteImageTask(AlbumPreviewViewModel viewModel, String id, int currentIndex, String path) {
        super(id);
        this.viewModel = viewModel;
        this.currentIndex = currentIndex;
        this.path = path;
    }

    /**
     * 删除当前位置的图片并刷新图片列表
     */
    @Override
    public void execute() {
        List<ImageInfo> infoList = viewModel.imageList.getValue();
        // No list, an empty list or an index outside it deletes nothing and posts nothing.
        if (infoList == null || infoList.isEmpty() || currentIndex < 0 || currentIndex >= infoList.size()) {
            return;
        }
        MediaStoreHelper.deleteImageByPath(viewModel.getApplication(), infoList.get(currentIndex).getImagePath());
        //再刷新页面
        //刷新界面
        List<ImageInfo> list = MediaStoreHelper.getImagesInBucket(viewModel.getApplication(), path);
        // canDelete is posted true exactly when the folder is now empty.
        viewModel.getCanDelete().postValue(list.isEmpty());
        if (list.isEmpty()) {
            viewModel.getEmptyState().postValue(true);
        } else {
            viewModel.getImageList().postValue(list);
            // Deleting the last picture clamps the index: removing index 4 of 5 leaves 4 pictures,
            // so index 3 is shown. Otherwise the same index now shows the picture that followed
            // the deleted one.
            if (currentIndex > list.size() - 1) {
                viewModel.getCurrentIndex().postValue(list.size() - 1);
            } else {
                viewModel.getCurrentIndex().postValue(currentIndex);
            }
        }

    }
}

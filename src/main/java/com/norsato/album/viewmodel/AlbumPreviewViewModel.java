/*
 * Holds the state of a full-screen preview over the pictures of one folder as lazily created
 * LiveData: the picture list, the index shown, the current picture and its path, and the empty and
 * delete flags. InitCurrentImageTask fills the list and finds the opened file's index.
 * DeleteImageTask removes a picture and posts the list and index again. reloadImages compares a
 * fresh query with the held list so the index stays on the same picture. The position-based
 * helpers read the imageList field directly, so they need getImageList to have created it first.
 */
package com.norsato.album.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.norsato.album.provider.ImageInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.TaskExecutor;

import java.util.List;

public class AlbumPreviewViewModel extends AndroidViewModel {

    /**
     * Package-visible so DeleteImageTask can read the held list; created by getImageList.
     */
    MutableLiveData<List<ImageInfo>> imageList;

    private MutableLiveData<ImageInfo> currentImage;

    public AlbumPreviewViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Queries the folder on the calling thread and, only when its pictures changed, posts the new
     * list and chooses the index to show.
     */
    public void reloadImages(String path, int currentIndex) {
        List<ImageInfo> listNew = MediaStoreHelper.getImagesInBucket(getApplication(), path);
        List<ImageInfo> listOld = imageList.getValue();
        // A failed or empty query means the folder has no pictures left: only the empty flag is
        // posted, and the held list stays as it was.
        if (listNew == null || listNew.isEmpty()) {
            getEmptyState().postValue(true);
            return;
        }
        // Before the first load there is nothing to compare against, so nothing is posted.
        if (listOld == null) {
            return;
        }
        // Same size with every old picture still present counts as unchanged, judged by
        // ImageInfo.equals: old [a,b,c] against new [c,a,b] skips, against new [a,c,d] updates.
        boolean needUpdate = !(listNew.size() == listOld.size() && listNew.containsAll(listOld));
        if (needUpdate) {
            // currentIndex must be a valid index into the old list, since both this line and the
            // next read it.
            boolean hasDeletedImage = !listNew.contains(listOld.get(currentIndex));
            ImageInfo indexImage = listOld.get(currentIndex);
            //检测当前展示的照片是否被删除
            getImageList().postValue(listNew);
            // An index past the new list is clamped to its last item: showing index 4 when 3
            // pictures remain moves to index 2.
            if (currentIndex >= listNew.size()) {
                getCurrentIndex().postValue(listNew.size() - 1);
            } else {
                if (hasDeletedImage) {
                    //显示index指向的位置
                    getCurrentIndex().postValue(currentIndex);
                } else {
                    //显示index对应的图片
                    int result = listNew.indexOf(indexImage);
                    // The picture still exists, so the index follows it: old index 2 becomes 1
                    // after an earlier picture was removed.
                    getCurrentIndex().postValue(result);
                }
            }
        }
    }

    public MutableLiveData<ImageInfo> getCurrentImage() {
        if (currentImage == null) {
            currentImage = new MutableLiveData<>();
        }
        return currentImage;
    }

    public MutableLiveData<List<ImageInfo>> getImageList() {
        if (imageList == null) {
            imageList = new MutableLiveData<>();
        }
        return imageList;
    }

    private MutableLiveData<Boolean> emptyState;

    public MutableLiveData<Boolean> getEmptyState() {
        if (emptyState == null) {
            emptyState = new MutableLiveData<>();
        }
        return emptyState;
    }

    private MutableLiveData<Boolean> canDelete;

    public MutableLiveData<Boolean> getCanDelete() {
        if (canDelete == null) {
            canDelete = new MutableLiveData<>();
        }
        return canDelete;
    }

    private MutableLiveData<String> currentImagePath;

    public MutableLiveData<String> getCurrentImagePathLiveData() {
        if (currentImagePath == null) {
            currentImagePath = new MutableLiveData<>();
        }
        return currentImagePath;
    }

    public void startInitCurrentImageInfo(String path, String filePath) {
        TaskExecutor.executeFast(new InitCurrentImageTask(this, "initCurrentImageInfo", path, filePath));
    }

    public void startDelete(String path, int currentIndex) {
        TaskExecutor.executeFast(new DeleteImageTask(this, "delete", currentIndex, path));
    }

    /**
     * position must lie inside the held list; an absent or empty list posts nothing.
     */
    public void postCurrentImagePath(int position) {
        List<ImageInfo> list = imageList.getValue();
        if (list == null || list.isEmpty()) {
            return;
        }
        getCurrentImagePathLiveData().postValue(list.get(position).getImagePath());
    }

    /**
     * Returns null when no list is loaded or it is empty; otherwise currentIndex must be in range.
     */
    public ImageInfo getImageInfo(int currentIndex) {
        List<ImageInfo> list = imageList.getValue();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(currentIndex);
    }

    private MutableLiveData<Integer> currentIndex;

    public MutableLiveData<Integer> getCurrentIndex() {
        if (currentIndex == null) {
            currentIndex = new MutableLiveData<>();
        }
        return currentIndex;
    }

    /**
     * Same guards as getImageInfo, but the picture is posted instead of returned.
     */
    public void postCurrentImage(int currentIndex) {
        List<ImageInfo> list = imageList.getValue();
        if (list == null || list.isEmpty()) {
            return;
        }
        getCurrentImage().postValue(list.get(currentIndex));
    }
}

/*
 * Loads the device's picture folders and the pictures of a chosen folder for the album screen,
 * publishing the folder list, the current folder, its pictures and loading flags as LiveData.
 * loadBucketInfo and loadBucketInfoByPath check read access and the bucketLoading guard before
 * submitting a load task. onBucketsLoaded and applyBuckets take a loaded folder list, refill the
 * shared buckets list, propose a current folder and clear the guard. updateImageBucket guards
 * picture loads with imageUpdating in the same way. Folders are matched by directory ID, so a
 * reloaded BucketInfo for the same folder counts as that folder.
 */
package com.norsato.album.viewmodel;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.norsato.album.provider.BucketInfo;
import com.norsato.album.provider.ImageInfo;
import com.norsato.util.PermissionHelper;
import com.norsato.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class ImageInfoViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> loading;

    private MutableLiveData<List<BucketInfo>> bucketList;

    private MutableLiveData<BucketInfo> currentBucket;

    private MutableLiveData<Boolean> bucketMatched;

    private MutableLiveData<List<ImageInfo>> imageList;

    private MutableLiveData<Integer> bucketPosition;

    private MutableLiveData<Boolean> imageLoading;

    /**
     * Guards both folder loads: set before a task is submitted and cleared by onBucketsLoaded,
     * applyBuckets or postBucketPosition.
     */
    private boolean bucketLoading = false;

    /**
     * Cleared and refilled on every load, and this same list object is what gets posted to the
     * folder list.
     */
    List<BucketInfo> buckets = new ArrayList<>();

    public ImageInfoViewModel(@NonNull Application application) {
        super(application);
    }

    void postBucketPosition(int position) {
        getBucketPosition().postValue(position);
        bucketLoading = false;
    }

    public MutableLiveData<BucketInfo> getCurrentBucket() {
        if (currentBucket == null) {
            currentBucket = new MutableLiveData<>();
        }
        return currentBucket;
    }

    public MutableLiveData<List<BucketInfo>> getBucketList() {
        if (bucketList == null) {
            bucketList = new MutableLiveData<>();
        }
        return bucketList;
    }

    public MutableLiveData<List<ImageInfo>> getImageList() {
        if (imageList == null) {
            imageList = new MutableLiveData<>();
        }
        return imageList;
    }

    public MutableLiveData<Boolean> getBucketMatched() {
        if (bucketMatched == null) {
            bucketMatched = new MutableLiveData<>();
        }
        return bucketMatched;
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    public MutableLiveData<Integer> getBucketPosition() {
        if (bucketPosition == null) {
            bucketPosition = new MutableLiveData<>();
        }
        return bucketPosition;
    }

    public MutableLiveData<Boolean> getImageLoading() {
        if (imageLoading == null) {
            imageLoading = new MutableLiveData<>();
        }
        return imageLoading;
    }

    /**
     * Without read access, or while a folder load is pending, the call is dropped.
     */
    public void loadBucketInfo() {
        //检测存储权限
        if (PermissionHelper.checkPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || bucketLoading) {
            return;
        }
        bucketLoading = true;
        TaskExecutor.executeFast(new LoadBucketsTask(this, "LoadBucketInfoTask"));
    }

    public void loadBucketInfoByPath(String path) {
        //检测存储权限
        if (PermissionHelper.checkPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || bucketLoading) {
            return;
        }
        bucketLoading = true;
        TaskExecutor.executeFast(new LoadBucketsFilterTask(this, "LoadBucketInfoTask", path));
    }

    /**
     * Proposes the first folder whose picture path starts with filePath; for example, filePath
     * /a/b matches a folder whose picture is /a/b/c.jpg. selectBucket keeps an existing selection
     * that is still listed.
     */
    final void applyBuckets(List<BucketInfo> buckets, String filePath) {
        this.buckets.clear();
        // No folders posts the empty-folders event and still posts the now-empty list.
        if (buckets == null || buckets.isEmpty()) {
            getLoading().postValue(true);
        } else {
            this.buckets.addAll(buckets);
            for (BucketInfo bucket : this.buckets) {
                if (bucket.getPicPath().startsWith(filePath)) {
                    selectBucket(bucket);
                    break;
                }
            }
            bucketLoading = false;
        }
        getBucketList().postValue(this.buckets);
        bucketLoading = false;
    }

    /**
     * Like applyBuckets, but the first listed folder is the one proposed.
     */
    void onBucketsLoaded(List<BucketInfo> list) {
        buckets.clear();
        if (list == null || list.isEmpty()) {
            getLoading().postValue(true);
        } else {
            buckets.addAll(list);
            selectBucket(list.get(0));
        }
        getBucketList().postValue(buckets);
        bucketLoading = false;
    }

    public void refreshImageBucket() {
        // Reads the field directly, so getCurrentBucket must have run first; a null current folder
        // is ignored by updateImageBucket.
        BucketInfo info = currentBucket.getValue();
        updateImageBucket(info);
    }

    /**
     * After a reload, replaces the current folder with the listed object that has the same
     * directory ID, so its newer data is used; setCurrentBucket posts only if it differs.
     */
    public void selectCurrentBucket() {
        List<BucketInfo> buckets = getBucketList().getValue();
        BucketInfo bucket = getCurrentBucket().getValue();
        if (bucket == null || buckets == null || buckets.isEmpty()) {
            return;
        }
        for (BucketInfo info : buckets) {
            if (info.getDirID().equals(bucket.getDirID())) {
                setCurrentBucket(info);
                break;
            }
        }
    }

    /**
     * Posts bucket only when there is no current folder or the current one is not in buckets (by
     * equals); a still-listed selection is kept. The currentBucket field must already exist.
     */
    private void selectBucket(BucketInfo bucket) {
        if (currentBucket.getValue() == null || !buckets.contains(currentBucket.getValue())) {
            currentBucket.postValue(bucket);
        }
    }

    /**
     * Guards picture loads; set by updateImageBucket.
     */
    boolean imageUpdating = false;

    public void updateImageBucket(BucketInfo bucket) {
        if (imageUpdating || bucket == null) {
            return;
        }
        imageUpdating = true;
        // The loading flag is posted before the task is submitted.
        getImageLoading().postValue(true);
        TaskExecutor.executeFast(new LoadBucketImagesTask(this, "UpdateImageBucket", bucket));
    }

    /**
     * Posts whether bucket has the same directory ID as the current folder; null on either side
     * posts false.
     */
    public void checkBucketMatched(BucketInfo bucket) {
        BucketInfo info = getCurrentBucket().getValue();
        if (bucket == null || info == null) {
            getBucketMatched().postValue(false);
        } else {
            getBucketMatched().postValue(bucket.getDirID().equals(info.getDirID()));
        }
    }

    public void setCurrentBucket(BucketInfo bucket) {
        BucketInfo current = getCurrentBucket().getValue();
        // Posts only on a real change: no current folder, a different directory ID, or the same ID
        // with a different last-modified time. The same folder, unchanged, posts nothing.
        if (bucket != null && (current == null || !bucket.getDirID().equals(current.getDirID())
                || bucket.getDirID().equals(current.getDirID()) && current.getLastModified() != bucket.getLastModified())) {
            getCurrentBucket().postValue(bucket);
        }
    }


    // The album screen names these this way.

    private final MutableLiveData<Integer> toastEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showLoadingEvent = new MutableLiveData<>();

    public void loadBucketInfos() {
        loadBucketInfo();
    }

    /** Reloads the pictures of the current folder. */
    public void loadImageInfos() {
        updateImageBucket(getCurrentBucket().getValue());
    }

    /** Remembers the folder chosen last, for the next album visit. */
    public void saveSelectedBucket(BucketInfo bucket) {
        // Stores the directory ID under SELECTED_BUCKET in the private AlbumConfig preferences;
        // apply writes to disk asynchronously.
        if (bucket != null) {
            getApplication().getSharedPreferences("AlbumConfig", android.content.Context.MODE_PRIVATE)
                    .edit().putString("SELECTED_BUCKET", bucket.getDirID()).apply();
        }
    }

    /** The folder list closed: the current folder is offered again if it is still there. */
    public void onBucketListHidden() {
        selectCurrentBucket();
    }

    public MutableLiveData<Integer> getToastEvent() {
        return toastEvent;
    }

    /** Posted true when the device has no picture folders. */
    public MutableLiveData<Boolean> getEmptyBucketsEvent() {
        return getLoading();
    }

    public MutableLiveData<List<BucketInfo>> getBucketInfos() {
        return getBucketList();
    }

    public MutableLiveData<Boolean> getImageLoadingEvent() {
        return getImageLoading();
    }

    public MutableLiveData<List<ImageInfo>> getImageInfos() {
        return getImageList();
    }

    public MutableLiveData<Boolean> getShowLoadingEvent() {
        return showLoadingEvent;
    }
}

/*
 * Supplies the picker's bucket list and its current album state. The bucket list mirrors the
 * shared system-album live data. Each non-empty update reselects the remembered bucket if the list
 * still contains it, and the first bucket otherwise. Selecting a bucket starts a background load
 * that fills albumState.items and posts albumState. The starting bucket can come from the last
 * AlbumState held in the shared event data.
 */
package com.norsato.mypage;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.norsato.album.provider.BucketInfo;
import com.norsato.util.TaskExecutor;

import java.util.List;

public class SelectPhotoViewModel extends AndroidViewModel {
    private MediatorLiveData<List<BucketInfo>> buckets;
    /**
     * 用来保存上一次切换的结果和相册
     */
    private MutableLiveData<AlbumState> albumStateLive = new MutableLiveData<>();
    AlbumState albumState = new AlbumState();
    private MutableLiveData<Integer> selectionCountLive = new MutableLiveData<>();

    private BucketInfo defaultBucket;

    public SelectPhotoViewModel(@NonNull Application application) {
        super(application);
        // Seeds only the bucket, not the items; the first bucket list then reloads that bucket if
        // it still exists.
        AlbumState value = (AlbumState) SystemAlbumLiveData.getInstance().getEventData().getValue();
        if (value != null) {
            setCurrentBucket(value.bucket);
        }
    }

    public MutableLiveData<Integer> getSelectionCount() {
        return selectionCountLive;
    }

    public MutableLiveData<AlbumState> getAlbumStateLive() {
        return albumStateLive;
    }

    /**
     * Built on the first call, so later calls return the same instance and the source is never
     * added twice.
     */
    LiveData<List<BucketInfo>> getBuckets() {
        if (this.buckets == null) {
            this.buckets = new MediatorLiveData<>();
            this.buckets.addSource(SystemAlbumLiveData.getInstance(), buckets -> {
                this.buckets.setValue(buckets);
                if (buckets == null || buckets.isEmpty()) {
                    return;
                }
                // contains relies on BucketInfo equality; a bucket that is no longer listed falls
                // back to the first.
                if (albumState.bucket != null && buckets.contains(albumState.bucket)) {
                    selectBucket(albumState.bucket);
                } else {
                    //默认选取第一个相册
                    this.defaultBucket = buckets.get(0);
                    selectBucket(this.defaultBucket);
                }
            });
        }
        return buckets;
    }

    private void setCurrentBucket(BucketInfo bucket) {
        if (albumState == null) {
            albumState = new AlbumState();
        }
        albumState.bucket = bucket;
    }

    public void selectBucket(@NonNull BucketInfo bucketInfo) {
        // The bucket is recorded before loading so the next bucket-list update can find it; the
        // items stay those of the previous bucket until the task replaces them.
        albumState.bucket = bucketInfo;
        TaskExecutor.executeFast(new LoadAlbumDataTask(this, "loadAlbumData", bucketInfo));
    }
}

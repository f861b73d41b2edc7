/*
 * Holds the album screen's state: the chosen bucket and its images in albumInfo, plus LiveData for
 * the image list, count, index, title and current image. Bucket lists from the SystemAlbumLiveData
 * singleton flow through getBucketList, which picks the bucket to show and calls loadAlbum.
 * loadAlbum queues LoadAlbumTask, which fills albumInfo on a worker and publishes it on the UI
 * thread. Deletes run through DeleteImagesTask, which edits the same albumInfo and posts the new
 * list and count. onResume, reached through the lifecycle adapter, asks SystemAlbumLiveData to
 * reload, which restarts this chain.
 */
package com.norsato.mypage;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.View;

import com.norsato.album.provider.BucketInfo;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.album.AlbumEditUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.norsato.util.TimeCounter;
import com.norsato.util.common.FileCopyUtils;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.adfilter.AdCapture;

import app.config.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyPageAlbumModel extends AndroidViewModel implements LifecycleObserver {

  private MutableLiveData<AlbumState> albumInfoData = new MutableLiveData<>();

  private MutableLiveData<List<CAImageInfo>> imageListData = new MutableLiveData<>();

  /**
   * Shared with LoadAlbumTask and DeleteImagesTask, which read and replace its items and bucket
   * from worker threads.
   */
  AlbumState albumInfo = new AlbumState();

  private MediatorLiveData<List<BucketInfo>> bucketListData;
  private BucketInfo selectedBucket;

  /**
   * Reference images whose edit records LoadAlbumTask passes to decorateImages for copying.
   */
  List<CAImageInfo> imageList;
  private MutableLiveData<String> titleData = new MutableLiveData<>();
  protected MutableLiveData<Integer> countData = new MutableLiveData<>();
  protected MutableLiveData<Integer> indexData = new MutableLiveData<>();
  private MutableLiveData<CAImageInfo> currentImageData = new MutableLiveData<>();

  private AdCapture toolbarController = new AdCapture();

  /**
   * Read once at construction, so a change to the preference takes effect only in a new model.
   */
  private boolean copyEffectEnabled;

  public MyPageAlbumModel(@NonNull Application application) {
    super(application);
    copyEffectEnabled = AppPrefs.getBooleanIfKeyValid(application, "copy_effect_switch");
  }

  public MutableLiveData<CAImageInfo> getCurrentImageData() {
    return currentImageData;
  }

  public MutableLiveData<Integer> getCountData() {
    return countData;
  }

  public MutableLiveData<AlbumState> getAlbumInfoData() {
    return albumInfoData;
  }

  public MutableLiveData<Integer> getIndexData() {
    return indexData;
  }

  public LiveData<List<BucketInfo>> getBucketList() {
    // Created lazily, so the SystemAlbumLiveData source is attached on first request and only
    // once.
    if (bucketListData == null) {
      bucketListData = new MediatorLiveData<>();
      bucketListData.addSource(SystemAlbumLiveData.getInstance(), 
          list -> {
            bucketListData.setValue(list);
            if (list != null && !list.isEmpty() && albumInfo != null) {
              // The bucket already shown is kept and swapped for the equal instance from the new
              // list, so its cover and count are fresh. contains has already been checked, so
              // indexOf never returns -1 here.
              if (albumInfo.bucket != null && list.contains(albumInfo.bucket)) {
                int index = list.indexOf(albumInfo.bucket);
                albumInfo.bucket = list.get(index > -1 ? index : 0);
                loadAlbum(albumInfo.bucket);
              } else {
                // With no bucket shown, or the shown one gone, the first bucket is chosen.
                // resetSelection relies on this.
                selectedBucket = list.get(0);
                loadAlbum(selectedBucket);
              }
              return;
            }
            // A null or empty list clears the images 20 ms later instead of loading any bucket.
            ThreadUtils.executeDelay(() -> {
              getImageListData().setValue(null);
            }, 20L);
          });
    }
    return bucketListData;
  }

  public void onCleanup() {

  }

  /**
   * postValue lets this be called off the main thread. Observers run on the main thread and see
   * only the latest of several quick posts.
   */
  public void postIndex(int index) { getIndexData().postValue(index); }

  public MutableLiveData<String> getTitleData() {
    return titleData;
  }

  public void setAlbumInfo(AlbumState data) {
    albumInfo = data;
  }

  public void deleteImages(@NonNull List<CAImageInfo> images, boolean fromHome) {
    // The result arrives through the image list and count data once the task has run.
    TaskExecutor.executeFast(new DeleteImagesTask(this, "MyPageAlbumDelete", images));
  }

  public void resetSelection() {
    // Clearing the bucket makes the next bucket list fall through to its first entry.
    albumInfo.bucket = null;
    SystemAlbumLiveData.getInstance().loadAlbum(false);
  }

  public void resetToolbar() {
    toolbarController.submitFeedback();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    SystemAlbumLiveData.getInstance().loadAlbum(false);
  }

  public MutableLiveData<List<CAImageInfo>> getImageListData() {
    return imageListData;
  }

  public void onIndexChanged(int index) {

  }

  public void loadAlbum(@NonNull BucketInfo dir) {
    // The bucket is set before the task runs, so a bucket list arriving meanwhile treats it as the
    // current one.
    albumInfo.bucket = dir;
    TaskExecutor.executeFast(new LoadAlbumTask(this, "loadAlbumData", dir));
  }

  /**
   * Copies the edit record of reference images onto result images without one,
   * matching by file name among images taken within the same second.
   */
  @WorkerThread
  synchronized void decorateImages(List<CAImageInfo> result, List<CAImageInfo> reference) {
    // synchronized serializes overlapping loads. The walk assumes result is ordered newest first,
    // as LoadAlbumTask sorts it; in another order, matches are missed.
    if (!copyEffectEnabled) {
      return;
    }
    if (result == null || result.isEmpty() || reference == null || reference.isEmpty()) {
      return;
    }
    final TimeCounter timeCounter = TimeCounter.start();
    // Both lists are shallow copies. The sort never reorders the caller's list, but the images
    // edited below are the caller's own objects.
    List<CAImageInfo> theResult = new ArrayList<>(result);
    final List<CAImageInfo> base = new ArrayList<>(reference);
    // Newest second first, ties by path ascending, which matches the order result is walked in.
    Collections.sort(base, (o1, o2) -> {
      long time1 = AlbumEditUtils.normalizeToSeconds(o1.getImageDate());
      long time2 = AlbumEditUtils.normalizeToSeconds(o2.getImageDate());
      if (time1 == time2) {
        return o1.getImagePath().compareTo(o2.getImagePath());
      }
      return time1 > time2 ? -1 : 1;
    });
    int index = 0;
    for (CAImageInfo info : theResult) {
      // Images that already carry an edit record are skipped without moving the cursor.
      if (!TextUtils.isEmpty(info.getImageEditRecord())) {
        continue;
      }
      while (index < base.size()) {
        CAImageInfo ref = base.get(index);
        long refTime = AlbumEditUtils.normalizeToSeconds(ref.getImageDate());
        long infoTime = AlbumEditUtils.normalizeToSeconds(info.getImageDate());
        // A match needs a reference stamped in the same or the next second. For an image at 100 s,
        // references at 100 or 101 qualify. A newer reference cannot match any later, older image,
        // so it is skipped. On break the cursor stays put, so the same reference is tried for the
        // next image.
        if (refTime > infoTime + 1) {
          index++;
          continue;
        }
        if (refTime < infoTime) {
          break;
        }
        // Only file names are compared, not folders. A reference in the window with another name
        // is consumed by the index++ below and is not tried for later images.
        if (!TextUtils.isEmpty(ref.getImagePath())
            && FileCopyUtils.getFileNameFromPath(ref.getImagePath())
                .equals(FileCopyUtils.getFileNameFromPath(info.getImagePath()))) {
          info.setImageId(ref.getImageId());
          info.setImageEditRecord(ref.getImageEditRecord());
          index++;
          break;
        }
        index++;
      }
    }
    Debug.h("wkr", "decorate:" + timeCounter.getElapsed());
  }

  public void bindView(View view) {
    toolbarController.captureAd(view);
  }

  private final MutableLiveData<String> cropResultPath = new MutableLiveData<>();

  /** The saved picture of a montage crop, posted when the crop was written. */
  public MutableLiveData<String> getCropResultPath() {
    return cropResultPath;
  }
}

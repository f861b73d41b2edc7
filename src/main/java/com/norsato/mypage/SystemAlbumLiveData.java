/*
 * Holds the device album's bucket list as a process-wide singleton LiveData. It also carries three
 * side channels: album events, a navigation target (an image or a position, with a tag) and lists
 * of deleted images. A load starts on activation or through loadAlbum. Before running a
 * SystemAlbumLoadTask on a background executor or inline, it must pass guards for an application
 * context, storage read permission, a load already running, a three-second throttle and the
 * presence of observers. Deactivation clears the values, resets the throttle and drops the
 * singleton, so the next getInstance builds a fresh object.
 */
package com.norsato.mypage;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.norsato.album.provider.BucketInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.util.PermissionHelper;
import com.norsato.util.Stopwatch;
import com.norsato.util.TaskExecutor;
import com.norsato.util.task.NamedTask;
import com.norsato.widget.ActivationLiveData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class SystemAlbumLiveData extends ActivationLiveData<List<BucketInfo>> {

    private static final String TAG = "SystemBucketInfoLiveData";
    private static final long LOAD_INTERVAL_MS = 3000;
    /**
     * Set back to null in deactivate, so a later getInstance returns a new instance whose channels
     * start empty.
     */
    private static SystemAlbumLiveData instance;
    /**
     * Restarted at the start of each load; its elapsed time is compared with LOAD_INTERVAL_MS to
     * drop repeated loadAlbum calls.
     */
    private Stopwatch loadThrottle = Stopwatch.create();
    private MutableLiveData<AlbumState> eventData = new MutableLiveData<>();
    protected MutableLiveData<ImageTarget> targetData = new MutableLiveData<>();
    protected MutableLiveData<List<CAImageInfo>> imagesData = new MutableLiveData<>();
    /**
     * Package-private so SystemAlbumLoadTask can clear it when its query finishes.
     */
    boolean loading;

    private SystemAlbumLiveData(){

    }

    public static SystemAlbumLiveData getInstance(){
        if(instance == null){
            instance = new SystemAlbumLiveData();
        }
        return instance;
    }

    @Override
    protected void deactivate() {
        Debug.log(TAG, "释放系统相册Data。");
        // setValue must be called on the main thread; observers of the buckets, target and event
        // channels receive null.
        this.setValue(null);
        this.targetData.setValue(null);
        this.eventData.setValue(null);
        this.loadThrottle.reset();
        instance = null;
    }

    public MutableLiveData<List<CAImageInfo>> getImagesData(){
        return imagesData;
    }

    public MutableLiveData<AlbumState> getEventData() {
        return eventData;
    }

    public MutableLiveData<ImageTarget> getTargetData() {
        return targetData;
    }

    @Override
    protected void activate() {
        super.activate();
        // force only skips the throttle; the permission, in-flight and observer guards still
        // apply.
        tryLoadAlbum(true, false);
    }

    /**
     * Overriding in this package makes postValue callable from SystemAlbumLoadTask, because
     * protected members are visible within their own package.
     */
    @Override
    protected void postValue(List<BucketInfo> value) {
        super.postValue(value);
    }

    /**
     * Subject to the throttle; with sync true the query runs on the calling thread.
     */
    public void loadAlbum(boolean sync){
        tryLoadAlbum(false, sync);
    }

    private void tryLoadAlbum(boolean force, boolean sync) {
        Context context = BaseApplication.getApplication();
        if(context == null){
            return;
        }
        if(PermissionHelper.checkPermission(
                context, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            return;
        }
        if(this.loading){
            return;
        }
        // Example: a loadAlbum call 1200 ms after the last load started is dropped, while
        // activation passes force and proceeds.
        if(this.loadThrottle.elapsedMillis() < LOAD_INTERVAL_MS && !force){
            return;
        }
        // With no observers the result would have nowhere to go, so nothing is loaded.
        if(!hasObservers()){
            return;
        }
        Debug.log(TAG,"加载系统相册Data。");
        // The throttle and the flag are set before the task runs, so calls made while the query is
        // running are dropped.
        this.loadThrottle.start();
        this.loading = true;
        SystemAlbumLoadTask task = new SystemAlbumLoadTask(this, "loadSystemAlbumData");
        if(sync){
            task.run();
        }else {
            TaskExecutor.executeFast(task);
        }
    }

    @WorkerThread
    public void deleteImage(@NonNull CAImageInfo image){
        List<CAImageInfo> images = new ArrayList<>();
        images.add(image);
        deleteImages(images);
    }

    /**
     * For each image it deletes the file and its media store entry, then posts the same list on
     * imagesData so observers can remove those images; postValue may be called from any thread.
     */
    @WorkerThread
    public void deleteImages(@NonNull List<CAImageInfo> images){
        if(images == null || images.isEmpty()) {
            return;
        }
        for(CAImageInfo image : images){
            FileUtils.deleteFile(image.getImagePath());
            MediaStoreHelper.deleteImageByPath(
                    BaseApplication.getApplication(), image.getImagePath());
        }
        getImagesData().postValue(images);
    }

    public void postEvent(AlbumState albumState) {
        this.eventData.postValue(albumState);
    }

    public void setTargetImage(CAImageInfo image, String tag){
        // A null image publishes a null target instead of an ImageTarget.
        if(image == null){
            this.getTargetData().setValue(null);
        }else{
            this.getTargetData().setValue(new ImageTarget(image, tag));
        }
    }

    public void setTargetPosition(int position, String tag){
        this.getTargetData().setValue(new ImageTarget(position, tag));
    }

    /**
     * Either carries an image with position left at -1, or a position with a null image; the tag
     * travels with both.
     */
    public class ImageTarget{
        CAImageInfo image;
        int position = -1;
        String tag;

        public ImageTarget(CAImageInfo image, String tag){
            this.image = image;
            this.tag = tag;
        }

        public ImageTarget(int position, String tag){
            this.position = position;
            this.tag = tag;
        }

        public CAImageInfo getImage(){
            return image;
        }

        public int getPosition(){
            return position;
        }

        public String getTag(){
            return tag;
        }
    }
}

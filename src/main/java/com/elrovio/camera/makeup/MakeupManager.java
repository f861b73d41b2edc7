/*
 * Keeps makeup materials grouped by type and publishes them through LiveData. loadEntities clears
 * the groups and runs a background load. onEntitiesLoaded fetches the remote list and, when its
 * version differs from the stored one, merges it with the local list. It then regroups and posts
 * the result, writes the database and saves the new version. downloadEntity fetches a material's
 * zip and unpacks it into its resource folder. It updates the database under a lock and
 * republishes the entity on the main thread.
 */
package com.elrovio.camera.makeup;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.util.SparseArray;

import com.norsato.materialmanager.DownloadTask;
import com.norsato.materialmanager.DownloadTaskQueue;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.util.ConfigFetcher;
import com.norsato.util.NullSafeStrings;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.helper.network.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.FilterDatabase;

import app.config.AppPrefs;
import app.makeup.material.MakeupMaterialManager;
import app.data.paging.MakeupDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class MakeupManager {

    public static MakeupManager getInstance() {
        if (instance == null) {
            instance = new MakeupManager();
        }
        return instance;
    }

    public final static String makeupPath = "material/makeup";

    private static MakeupManager instance;

    /**
     * Lists of entities keyed by type; onEntitiesLoaded replaces the whole array instead of
     * editing it.
     */
    SparseArray<List<MakeupEntity>> makeupEntities = new SparseArray<>();

    private MutableLiveData<MakeupEntity> selectedEntityLive = new MutableLiveData<>();

    private MutableLiveData<SparseArray<List<MakeupEntity>>> entitiesLive = new EntitiesObserver(this);

    private DownloadTaskQueue downloadQueue = new DownloadTaskQueue();


    /**
     * Set to true when a load begins.
     */
    AtomicBoolean loading = new AtomicBoolean(false);

    MakeupDao makeupDao;

    /**
     * Serializes database updates made from download finish callbacks.
     */
    ReentrantLock lock = new ReentrantLock();

    /**
     * Runs the update on a background executor, so this returns before the update is done.
     */
    public void updateEntity(MakeupEntity entity) {
        TaskExecutor.executeFast(new RemoveMakeupTask(this, "updateMakeupEntity", entity));
    }

    public MutableLiveData<MakeupEntity> getSelectedEntity() {
        return selectedEntityLive;
    }

    public MutableLiveData<SparseArray<List<MakeupEntity>>> getEntitiesLive() {
        return entitiesLive;
    }

    private MakeupManager() {
        makeupDao = FilterDatabase.getMakeupDao(BaseApplication.getApplication());
    }

    public void loadEntities() {
        loading.set(true);
        makeupEntities.clear();
        TaskExecutor.executeFast(new LoadMakeupTask(this, "loadMakeupEntities"));
    }

    void onEntitiesLoaded(@NonNull List<MakeupEntity> makeups) {
        ConfigFetcher.fetch(makeupPath, (status, response) -> {
            // Only a zero status with a non-null item list goes on; any other response leaves the
            // current groups untouched.
            if (status == 0 && (response != null && response.getItems() != null)) {
                Application application = BaseApplication.getApplication();
                // A matching stored version means this list was already applied, so nothing is
                // merged or posted.
                if (NullSafeStrings.equalsNullSafe(AppPrefs.getMakeupUpdateString(application), response.getVersion())) {
                    return;
                }
                List<MakeupEntity> items = response.getItems();
                MakeupUtils.resetAlphas(items);

                // A fresh array is built so the one already posted to observers is not changed
                // while they may be reading it.
                makeupEntities = new SparseArray<>();
                // 执行合并更新操作
                groupEntities(MakeupUtils.mergeMakeupList(items, makeups), makeupEntities);
                // postValue is used because the fetch callback need not run on the main thread.
                getEntitiesLive().postValue(makeupEntities);

                //更新json表
                makeupDao.insertAll(items);
                //删除已全部下架表
                makeupDao.deleteAll(makeups);
                // The version is stored only after the database writes, so later fetches skip this
                // same response.
                AppPrefs.setMakeupUpdateString(application, response.getVersion());

            }
        }, MakeupListResponse.class);

    }

    /**
     * Buckets entities by type, skipping nulls. An entity filtered out by its version check still
     * leaves its type with a list, which may be empty. Each list with more than one entry is then
     * sorted with internal items first and ascending sort value next. For example, internal sort
     * 5, external sort 1 and internal sort 2 end up as internal 2, internal 5, external 1.
     */
    final void groupEntities(List<MakeupEntity> entities, SparseArray<List<MakeupEntity>> target) {
        for (MakeupEntity entity : entities) {
            if (entity != null) {
                List<MakeupEntity> list = target.get(entity.getType());

                if (list == null) {
                    list = new ArrayList<>();
                    // 智能抠图的资源如果不支持则不运行进入列表
                    if (entity.getType() == 14 && !ImageSegmentExecutor.isModelSupported()) {
                        continue;
                    }
                    target.put(entity.getType(), list);
                }
                // 版本控制
                if (!MakeupUtils.isLegacyVersion(entity.getVersionControl(), entity.getMaxVersion())) {
                    list.add(entity);
                }
            }
        }
        for (int i = 0; i < target.size(); i ++) {
            List<MakeupEntity> item = target.valueAt(i);
            if (item != null && item.size() > 1) {
                Collections.sort(item, (o1, o2) -> {
                    if (o1.isInternal() != o2.isInternal()) {
                        return o1.isInternal() ? -1 : 1;
                    } else {
                        return o1.getSort() > o2.getSort() ? 1 : (o1.getSort() < o2.getSort() ? -1 : 0);
                    }
                } );
            }
        }
    }

    @UiThread
    public void downloadEntity(MakeupEntity entity) {
        // With no network the call returns quietly, and the entity and selection stay as they
        // were.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            return;
        }
        // The asset flag marks a download in progress, and setting the selection lets observers
        // show it right away.
        entity.setAsset(true);
        getSelectedEntity().setValue(entity);
        DownloadTask task = DownloadTask.create(entity.getFile(), MakeupUtils.getZipPath(entity))
                .setFinishListener((task1, savePath) -> {
                    // If the resource folder cannot be made, only the in-progress flag is cleared;
                    // downloaded stays false.
                    File dir = FileUtils.ensureDirectory(MakeupUtils.getResourceDir(entity));
                    if (dir != null) {
                        MakeupMaterialManager.unzipFile(savePath, dir.getPath());
                        // The zip is deleted once its contents are unpacked into the resource
                        // folder.
                        FileUtils.deleteFile(savePath);
                        entity.setAsset(false);
                        entity.setDownloaded(true);
                        // Update errors are logged and swallowed, so the entity is still
                        // republished below.
                        lock.lock();
                        try {
                            makeupDao.update(entity);
                        } catch (Exception e) {
                            Debug.printStackTrace(e);
                        } finally {
                            lock.unlock();
                        }
                        // LiveData.setValue must run on the main thread, and this listener may
                        // not, so the post is routed there.
                        ThreadUtils.runOnMain(() -> getSelectedEntity().setValue(entity));
                    }
                    else {
                        entity.setAsset(false);
                        ThreadUtils.runOnMain(() -> getSelectedEntity().setValue(entity));
                    }
                })
                .setFailListener((task1) -> {
                    entity.setAsset(false);
                    ThreadUtils.runOnMain(() -> getSelectedEntity().setValue(entity));
                });
        downloadQueue.enqueueFirst(task);
    }


}

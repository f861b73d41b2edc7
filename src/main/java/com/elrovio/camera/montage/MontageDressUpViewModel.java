/*
 * Loads montage groups and materials from the server into a local repository, downloads the
 * materials that qualify, and decides whether the montage panel is shown and which prompt state it
 * carries. The constructor queues MontageLoadTask, and fetchGroups starts GroupListRequest, which
 * continues into fetchMaterials whenever the repository holds groups. MaterialListRequest merges
 * the material list and then calls downloadPendingMaterials, whose download finish listener calls
 * setMaterial again once no downloads are waiting. currentMaterial, dataLoading and active are
 * shared by these asynchronous callbacks, and results reach observers only through the LiveData
 * fields, which are written with postValue so background threads can set them.
 */
package com.elrovio.camera.montage;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norsato.materialmanager.DownloadTask;
import com.norsato.materialmanager.DownloadTaskQueue;
import com.norsato.util.ImageLoader;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ClickUtils;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.common.net.NetworkUtils;
import com.renvozo.template.bean.ArMaterial;
import app.makeup.material.MakeupMaterialManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MontageDressUpViewModel extends AndroidViewModel {

    MontageDataRepository dataRepository;
    DownloadTaskQueue materialManager;
    ArMaterial currentMaterial;
    /**
     * setMaterial treats the material as not ready while this is true; the download finish
     * listener sets it back to false when no downloads are waiting.
     */
    boolean dataLoading;
    private boolean materialApplied;
    /**
     * Gates setVisibleState and the re-run of setMaterial after downloads and list merges; while
     * false, visibility changes from those paths are dropped.
     */
    boolean active;
    /**
     * setMaterial compares MontageConfig.getArVersion against this to decide whether the
     * material's version still has to be parsed.
     */
    private static final int NOT_FOUND = -1;
    /**
     * Preload types checked in downloadPendingMaterials: global materials download on any
     * connection, region materials only while on Wi-Fi.
     */
    private static final int TYPE_REGION = 2;
    private static final int TYPE_GLOBAL = 3;
    private MutableLiveData<Boolean> initialized = new MutableLiveData<>();
    private MutableLiveData<List<String>> categoryIds = new MutableLiveData<>();
    private MutableLiveData<Boolean> materialAppliedLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();
    MutableLiveData<Boolean> templateLive = new MutableLiveData<>();
    private MutableLiveData<String> messageLive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> backEvent = new MutableLiveData<>();
    MutableLiveData<Boolean> visibleLive = new MutableLiveData<>();

    public MontageDressUpViewModel(@NonNull Application application) {
        super(application);
        initialize();
    }


    /**
     * Walks every stored material. For each one that is not downloaded and is either global, or
     * regional while Wi-Fi is connected, it preloads the thumbnail and queues the file. If none
     * qualified, no download finish will re-run setMaterial, so it is re-run here when active; for
     * example, when every material is already downloaded, setMaterial(currentMaterial) runs at
     * once.
     */
    void downloadPendingMaterials() {
        List<MontageMaterial> pendingMaterials = dataRepository.getMaterials();
        boolean needsSelection = false;
        // Thumbnail preloads bypass the memory cache.
        RequestOptions options = new RequestOptions().skipMemoryCache(true);
        for (MontageMaterial material : pendingMaterials) {
            boolean allowed = !material.isDownloaded() && (material.getPreloadType() == TYPE_GLOBAL||
                    (NetworkUtils.isWifiConnected(BaseApplication.getApplication())&& material.getPreloadType() == TYPE_REGION));
            if (allowed) {
                ImageLoader.getInstance().preload(material.getThumbnailUrl(), options);
                downloadMaterialIfNeeded(material);
                needsSelection = true;
            }
        }
        if (!needsSelection && active) {
            setMaterial(currentMaterial);
        }
    }

    /**
     * Runs on the slow executor, so the constructor returns before any data is loaded.
     */
    private void initialize() {
        TaskExecutor.executeSlow(new MontageLoadTask(this, "MONTAGE-DRESS-UP-INIT"));
    }

    public MutableLiveData<Boolean> getMaterialAppliedLive() {
        return materialAppliedLive;
    }

    public MutableLiveData<Boolean> getTemplateLive() {
        return templateLive;
    }



    /**
     * Fetches the material list and merges it into the repository. A non-empty response ends in
     * downloadPendingMaterials and an error ends in setMaterial(currentMaterial); a null or empty
     * response returns without calling either.
     */
    class MaterialListRequest extends com.elrovio.camera.ardata.ArBaseRequest<MontageMaterialJsonBean> {

        MaterialListRequest(Context context) {
            super(context);
        }

        @Override
        protected String buildUrl(Context context) {
            return MontageConfig.buildMaterialUrl();
        }

        @Override
        @NonNull
        protected String getKey() {
            return MaterialListRequest.class.getName();
        }

        @Override
        protected void onData(Context context, @Nullable MontageMaterialJsonBean data) {
            if (data == null || data.getMontageMaterialData() == null || data.getMontageMaterialData().size() <= 0)
                return;

            // Holds the ids inserted during this merge, because the inner loop runs once per
            // stored material and would otherwise insert the same new material again.
            HashSet<String> materialIds = new HashSet<>();

            // The stored ids are read before anything is inserted, so materials added in this pass
            // still count as new in later outer iterations, and materialIds stops them from being
            // inserted twice.
            List<String> materialIdList = dataRepository.getMaterialIds();
            List<MontageMaterialJsonBean.MontageMaterialData> dataList = data.getMontageMaterialData();
            // With no stored update hash this is the first load, so the whole list is inserted
            // without merging.
            if (TextUtils.isEmpty(MontageConfig.getMaterialUpdateMd5())) {
                MontageConfig.setMaterialUpdateMd5(data.getUpdate());
                dataRepository.insertMaterials(dataList);
            } else if (!TextUtils.isEmpty(MontageConfig.getMaterialUpdateMd5())){
                MontageConfig.setMaterialUpdateMd5(data.getUpdate());
                List<MontageMaterial> remoteList = dataRepository.getMaterials();
                // For each stored material, scans the remote list. Ids not stored yet are inserted
                // once, the matching id updates the stored row, and a stored material with no
                // match that is not downloaded is marked unavailable.
                for (MontageMaterial remote : remoteList) {
                    boolean delete = true;
                    for (MontageMaterialJsonBean.MontageMaterialData bean : dataList) {
                        if (!materialIdList.contains(bean.getMaterialId())) {
                            if (!materialIds.contains(bean.getMaterialId())) {
                                // Gender 3 raises the prompt flag for both genders 1 and 2. The
                                // new material's category also gets its group flag set to 1 for
                                // that gender.
                                if (bean.getGender() == 3) {
                                    MontageConfig.setPromptEntered(1, true);
                                    MontageConfig.setPromptEntered(2, true);
                                } else {
                                    MontageConfig.setPromptEntered(bean.getGender(), true);
                                }
                                materialIds.add(bean.getMaterialId());
                                MontageConfig.setPromptEntered(bean.getGender(), true);
                                dataRepository.insertMaterial(bean);
                                dataRepository.updateGroupFlag(bean.getCategoryId(), 1, bean.getGender());
                            }

                        } else {
                            if (remote.getMaterialId().equals(bean.getMaterialId())) {
                                // A changed file hash clears a downloaded copy. An unchanged hash
                                // on a downloaded copy keeps the bean available with status 1
                                // before the row is updated.
                                if (!remote.getFileMd5().equals(bean.getFileMd5())) {
                                    if (remote.isDownloaded()) {
                                        remote.clearDownload();
                                    }
                                } else {
                                    if (remote.isDownloaded()) {
                                        bean.setIsAvailable(1);
                                        bean.setStatus(1);
                                    }
                                }
                                dataRepository.updateMaterial(bean, remote);
                                delete = false;
                            }
                        }
                    }
                    // Downloaded materials missing from the response are left as they are; only
                    // undownloaded ones get availability and status 0.
                    if (delete && !remote.isDownloaded()) {
                        remote.setIsAvailable(0);
                        remote.setStatus(0);
                        dataRepository.saveMaterial(remote);
                    }
                }
            }
            downloadPendingMaterials();
        }

        @Override
        protected void onError(com.renvozo.grace.http.HttpRequest request, Exception e) {
            // On failure, the current material is re-checked against the data already stored.
            setMaterial(currentMaterial);
        }
    }

    /**
     * Starts the chain of requests: groups first, then materials.
     */
    public void fetchGroups(Context context) {
        new GroupListRequest(context).execute3();
    }

    /**
     * Fetches the category list and merges it only when the server's update hash differs from the
     * stored one. After a response or an error, an empty repository hides the panel; otherwise
     * materials are fetched.
     */
    class GroupListRequest extends com.elrovio.camera.ardata.ArBaseRequest<MontageGroupJsonBean> {

        GroupListRequest(Context context) {
            super(context);
        }

        @Override
        protected String buildUrl(Context context) {
            return MontageConfig.buildCategoryUrl();
        }

        @Override
        @NonNull
        protected String getKey() {
            return GroupListRequest.class.getName();
        }

        @Override
        protected void onData(Context context, @Nullable MontageGroupJsonBean data) {
            if (data == null || data.getMontageGroupData() == null || data.getMontageGroupData().size() <= 0)
                return;

            // The stored category ids are read before anything is inserted, so categories inserted
            // during the loop still count as new, and insertedIds keeps each one to a single
            // insert.
            List<String> dbIds = dataRepository.getCategoryIds();
            if (dbIds == null) dbIds = new ArrayList<>();
            List<MontageGroup> dbGroups = dataRepository.getAllGroups();


            if (TextUtils.isEmpty(MontageConfig.getGroupsUpdateMd5())) {
                MontageConfig.setGroupsUpdateMd5(data.getUpdate());
                dataRepository.insertGroups(data.getMontageGroupData());
            } else if (!MontageConfig.getGroupsUpdateMd5().equals(data.getUpdate())) {
                MontageConfig.setGroupsUpdateMd5(data.getUpdate());
                List<MontageGroupJsonBean.MontageGroupData> remoteGroups = data.getMontageGroupData();
                HashSet<String> insertedIds = new HashSet<>();
                for (MontageGroup dbGroup : dbGroups) {
                    boolean remove = true;
                    for (MontageGroupJsonBean.MontageGroupData remoteGroup : remoteGroups) {
                        if (!dbIds.contains(remoteGroup.getCategoryId())) {
                            if (insertedIds.add(remoteGroup.getCategoryId())) {
                                dataRepository.insertGroup(remoteGroup);
                            }
                        } else if (dbGroup.getCategoryId().equals(remoteGroup.getCategoryId())) {

                            dataRepository.updateGroup(remoteGroup);
                            remove = false;
                        }
                    }
                    // Stored groups absent from the response are kept but set to status 0.
                    if (remove) {
                        dbGroup.setStatus(0);
                        dataRepository.saveGroup(dbGroup);
                    }
                }
            }
            // Example: on a first launch with a non-empty response the groups are inserted, the
            // count is above 0, and materials are fetched next.
            if (dataRepository.getGroupCount() <= 0){
                setVisibleState(false);
            } else {
                fetchMaterials();
            }
        }

        @Override
        protected void onError(com.renvozo.grace.http.HttpRequest request, Exception e) {
            // Even after a failure, groups stored by an earlier run let the material fetch go
            // ahead.
            super.onError(request, e);
            if (dataRepository.getGroupCount() <= 0) {
                setVisibleState(false);
            } else {
                fetchMaterials();
            }
        }
    }
    /**
     * When this object observes a lifecycle, destruction clears the applied flag and resets the
     * shared formatter.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        resetSession();
    }


    public MutableLiveData<Boolean> getVisibleLive() {
        return visibleLive;
    }

    /** Tapped back on the adjust page; whoever shows the page decides what follows. */
    public MutableLiveData<Boolean> getBackEvent() {
        return backEvent;
    }

    public MutableLiveData<List<String>> getCategoryIds() {
        return categoryIds;
    }

    public MutableLiveData<String> getMessageLive() {
        return messageLive;
    }

    public boolean isMaterialApplied() {
        return materialApplied;
    }

    public boolean isVisible() {
        // A null value, meaning nothing has been posted yet, counts as not visible.
        return visibleLive.getValue() != null && visibleLive.getValue();
    }

    /**
     * Posts nothing while inactive, so download and request callbacks cannot change visibility
     * then.
     */
    public void setVisibleState(boolean visible) {
        if (active) {
            visibleLive.postValue(visible);
        }
    }

    /**
     * Acts only when the current material is in group 6 and the tap is not a rapid repeat; it then
     * queues MontageResetTask on the slow executor.
     */
    public void fetchMaterialData() {
        if (currentMaterial != null && currentMaterial.getGroupNumber() == 6) {
            if (!ClickUtils.isFastClick()) {
                TaskExecutor.executeSlow(new MontageResetTask(this, "MONTAGE_DATA_INIT"));
            }
        }
    }

    public void resetSession() {
        materialApplied = false;
        ArLongIdFormatter.getInstance().reset();
    }

    public void fetchMaterials() {
        new MaterialListRequest(getApplication()).execute3();
    }


    public void flushSession() {
        ArLongIdFormatter.getInstance().flush();
    }

    public List<MontageGroup> getGroupsForSession() {
        ArLongIdFormatter formatter = ArLongIdFormatter.getInstance();
        // Returns the stored groups filtered by the gender held in the shared formatter.
        return dataRepository.getGroups(formatter.getGender());
    }

    public MutableLiveData<Boolean> getInitialized() {
        return initialized;
    }

    public MutableLiveData<Boolean> getLoadingLive() {
        return loadingLive;
    }

    public ArMaterial getCurrentMaterial() {
        return currentMaterial;
    }

    /**
     * Does nothing while the formatter is already applying. A successful apply marks the material
     * applied, clears the prompt flag for the formatter's gender and notifies observers; a failed
     * apply changes no state.
     */
    final void tryApply(ArMaterial material) {
        ArLongIdFormatter formatter = ArLongIdFormatter.getInstance();
        if (!formatter.isApplying()) {
            boolean applied = formatter.apply(material);
            if (applied) {
                materialApplied = true;
                MontageConfig.setPromptEntered(formatter.getGender(), false);
                materialAppliedLive.postValue(true);
            }
        }
    }

    /**
     * Stores the material and shows the panel only for a group-6 material, while materials are
     * stored and no download is pending. Otherwise it clears the applied flag and hides the panel;
     * a null material, for example, goes straight to hidden. If MontageConfig has no version for
     * the material yet, MontageMaterialApplyTask is queued to parse it and nothing is posted here.
     */
    public void setMaterial(ArMaterial material) {
        currentMaterial = material;
        int count = dataRepository.getMaterialCount();
        if (material != null && material.getGroupNumber() == 6 && count > 0 && !dataLoading) {
            if (MontageConfig.getArVersion(material.getId()) == NOT_FOUND) {
                TaskExecutor.executeSlow(new MontageMaterialApplyTask(MontageDressUpViewModel.this, "PARSE-VERSION", material));
            } else {
                visibleLive.postValue(true);
                templateLive.postValue(MontageConfig.isPromptEntered(MontageConfig.getMontageGender(material.getId())));
            }
        } else {
            materialApplied = false;
            visibleLive.postValue(false);
        }
    }

    /**
     * Enqueues only when a network is available and the URL is neither queued nor running, so
     * repeated calls for the same material add a single task. On finish, the archive is unzipped
     * into the material directory and then deleted. When no tasks are waiting and the model is
     * active, loading ends and setMaterial runs again. A failed unzip or a failed download hides
     * the panel.
     */
    private void downloadMaterialIfNeeded(MontageMaterial material) {
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getApplication()) && !materialManager.containsUrl(material.getFileUrl())
                && !materialManager.isRunningUrl(material.getFileUrl())) {
            DownloadTask downloadTask = DownloadTask.create(material.getFileUrl(), MontageConfig.getSingleMaterialDir() + material.getFileName(true))
                    .setFinishListener((task, path) -> {
                        if (MakeupMaterialManager.unzipFile(path,material.getMaterialDir())) {
                            FileUtils.deleteFile(path);
                            if (materialManager.getWaitingCount()==0) {
                                if (active)  {
                                    dataLoading = false;
                                    setMaterial(currentMaterial);
                                }
                            }
                        } else {
                            setVisibleState(false);
                        }
                    }).setFailListener(task -> setVisibleState(false));
            materialManager.enqueueFirst(downloadTask);
        }
    }
}

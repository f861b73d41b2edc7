/*
 * Loads the AR materials of one group and publishes the results, and the related UI states,
 * through MutableLiveData fields that the fragment observes. loadGroup stores the group number and
 * runs MaterialLoadTask on UseCaseExecutor. handleMaterials publishes a finished load, and
 * onCanceled handles a canceled one. Between ON_CREATE and ON_DESTROY the view model is a listener
 * of the shared ArMaterialManager. It reacts to material events by rebuilding the list for group
 * 3, copying download state into its own entries and posting the row index to redraw. The
 * materials list is shared mutable state: refreshMaterials may insert or remove an entry with id
 * -1, and findMaterialIndex overwrites fields of its entries.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.IdChangeListener;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.device.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.task.MaterialLoadTask;
import com.tormero.easycamera.beaytysnap.beautycam.filter.SpacingItemDecoration;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCaseExecutor;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ArMaterialViewModel extends BaseVm implements IdChangeListener<ArMaterial> {

    private static final ConcurrentHashMap<Integer, Boolean> materialCache = new ConcurrentHashMap<>(16);

    private int groupNum;
    /**
     * Assigned only from the manager's group-3 list in onCanceled and onEventWithMessage;
     * refreshMaterials and findMaterialIndex read and modify it.
     */
    List<ArMaterial> materials;
    /**
     * Set from the fragment's selectMode in applyArguments. When true, group-3 lists pass through
     * ArMaterialUtils.filterOutHidden instead of being copied as they are.
     */
    boolean filterEnabled;
    private MutableLiveData<Boolean> loadedData = new MutableLiveData<>();
    private MutableLiveData<Integer> selectedIndexData = new MutableLiveData<>();
    private MutableLiveData<Integer> groupSelectNumData = new MutableLiveData<>();
    private MutableLiveData<Integer> groupNumData = new MutableLiveData<>();
    private MutableLiveData<List<ArMaterial>> materialsData = new MutableLiveData<>();
    private MutableLiveData<Boolean> updateData = new MutableLiveData<>();
    private MutableLiveData<Boolean> downloadNeededData = new MutableLiveData<>();
    private MutableLiveData<Boolean> itemClickData = new MutableLiveData<>();
    private MutableLiveData<Integer> emptyData = new MutableLiveData<>();
    private MutableLiveData<ArMaterial> materialData = new MutableLiveData<>();
    private MutableLiveData<Boolean> emptyGroupData = new MutableLiveData<>();

    private ArMaterialManager materialManager;

    public ArMaterialViewModel(@NonNull Application application) {
        super(application);
        materialManager = ArMaterialManager.getDefaultInstance();
    }

    /**
     * A single entry with id 500016 counts as placeholder-only; in a two-item list a leading
     * entry with id -1 is removed.
     */
    private boolean isPlaceholderOnly() {
        // Example: [500016] returns true; [-1, 12] loses its first entry, leaving [12], and
        // returns true; [12, 15] returns false.
        final int count = materials.size();
        if (count == 1) {
            return materials.get(0).getId() == 500016L;
        } else if (materials.size() == 2) {
            Debug.info("delete item is in this List,remove it");
            if (materials.get(0).getId() == -1) {
                // This removal changes the shared list, and the true result then stops
                // refreshMaterials from adding another -1 entry.
                materials.remove(materials.get(0));
                return true;
            }
        }
        return false;
    }

    public MutableLiveData<Boolean> getItemClickData() {
        return itemClickData;
    }

    public MutableLiveData<Boolean> getDownloadNeededData() {
        return downloadNeededData;
    }

    public MutableLiveData<Boolean> getUpdateData() {
        return updateData;
    }

    public MutableLiveData<List<ArMaterial>> getMaterialsData() {
        return materialsData;
    }

    public MutableLiveData<Boolean> getLoadedData() {
        return loadedData;
    }

    public MutableLiveData<Integer> getSelectedIndexData() {
        return selectedIndexData;
    }

    @Override
    public void onCanceled() {
        // Group 3 rebuilds its list from the manager. Any other group instead raises
        // itemClickData, so the fragment checks whether the selected material needs a download.
        if (groupNum == 3) {
            final List<ArMaterial> orig = materialManager.getMaterials(3);
            if (orig != null) {
                // The copy in the non-filter branch means the entry that refreshMaterials inserts
                // lands in this list and not in the manager's list.
                materials = filterEnabled ? filterMaterials(orig) : new ArrayList<>(orig);
            }
            refreshMaterials(false);
        } else {
            getItemClickData().postValue(true);
        }
        // postValue may be called from any thread, whereas the setValue calls in handleMaterials
        // must run on the main thread.
        getLoadedData().postValue(true);
    }

    public MutableLiveData<ArMaterial> getMaterialData() {
        return materialData;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public MutableLiveData<Integer> getEmptyData() {
        return emptyData;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        final int columnSpacing = DensityUtil.dp2px(10.0f);
        final float panelWidth = DensityUtil.getScreenWidth();
        final float itemWidth = 5.0f * BaseApplication.getApplication().getResources().getDimension(R.dimen.ar_material_item_size);
        // Divides the width left over after five items by 12. Example: a 1080px screen with a
        // 180px item size gives (1080 - 900) / 12 = 15px padding.
        final int panelPadding = (int) ((panelWidth - itemWidth) / 12.0f);
        return new SpacingItemDecoration(columnSpacing, panelPadding);
    }

    public MutableLiveData<Boolean> getEmptyGroupData() {
        return emptyGroupData;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Paired with the removal in onDestroy; without it, manager events never reach onIdChanged
        // or onEventWithMessage.
        materialManager.addListener(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (materialManager != null) {
            materialManager.removeListener(this);
        }
    }

    public boolean isMontageGroup() {
        return groupNum == 6;
    }

    public void loadGroup(int group) {
        // The group is stored before the task starts, so handleMaterials and the event handlers
        // already use the new group.
        groupNum = group;
        MaterialLoadTask.LoadRequest request = new MaterialLoadTask.LoadRequest(groupNum);
        UseCaseExecutor.getInstance().execute(new MaterialLoadTask(), request, new ArMaterialLoadCallback(this));
    }

    void handleMaterials(List<ArMaterial> result) {
        // For group 3 the loaded result is not published; the list already held in materials is
        // shown instead.
        if (groupNum == 3) {
            refreshMaterials(false);
        } else {
            getMaterialsData().setValue(result);
            if (groupNum == 5) {
                // Only group 5 shows the empty tip for an empty result; otherwise the tip is
                // hidden.
                getEmptyData().setValue(result.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
        getLoadedData().setValue(true);
        getGroupNumData().setValue(groupNum);
        // True only for group 6 with a null or empty result, which makes the fragment show its
        // create layout.
        getEmptyGroupData().setValue(groupNum == 6 && (result == null || result.isEmpty()));
    }

    public void applyArguments(Bundle args, boolean filter) {
        if (args == null) {
            return;
        }
        // Both keys default to 0 when they are absent.
        int selectNum = args.getInt("ar_material_group_select_num", 0);
        getGroupSelectNumData().setValue(selectNum);
        int group = args.getInt("ar_material_group_num", 0);
        // Stored before loadGroup so that group-3 rebuilds after this load use the new flag.
        filterEnabled = filter;
        loadGroup(group);
    }

    public MutableLiveData<Integer> getGroupSelectNumData() {
        return groupSelectNumData;
    }

    //*****************IdChangeListener*****************
    @Override
    public void onIdChanged(int idType) {
        // Only id type 1 triggers a redraw.
        if (idType == 1) {
            getLoadedData().postValue(true);
        }
    }

    @Override
    public void onEvent(ArMaterial obj, int event) {
        //ignore
    }

    @Override
    public void onEventWithMessage(ArMaterial material, int event, String tag) {
        if (material == null) {
            return;
        }
        switch (event) {
            case 1:
                if (groupNum == 3) {
                    final List<ArMaterial> orig = materialManager.getMaterials(3);
                    if (orig != null) {
                        materials = filterEnabled ? filterMaterials(orig) : new ArrayList<>(orig);
                    }
                    refreshMaterials(true);
                    getLoadedData().postValue(true);
                } else {
                    getLoadedData().postValue(true);
                }
                // The tag is compared without regard to case.
                if ("BaseArInAppDialog".equalsIgnoreCase(tag)) {
                    onItemSelected(material.getNumber());
                }
                getMaterialData().postValue(material);
                break;
            case 2:
                // The tag must equal the group number as text; for example, groupNum 6 matches
                // only the tag "6".
                if (tag.equals(String.valueOf(groupNum))) {
                    resetDownloadState(material);
                    getUpdateData().postValue(true);
                    getLoadedData().postValue(true);
                }
                break;
            case 3:
                break;
            case 4:
                // Only this tag stops the method before the index is posted. Every other event,
                // including unlisted ones, reaches the post below.
                if ("ProtocolDownloadHelper".equals(tag)) {
                    return;
                }
                break;
        }

        // findMaterialIndex returns 0 for an unknown material, so in that case row 0 is rebound.
        getSelectedIndexData().postValue(findMaterialIndex(material));
    }

    private void resetDownloadState(ArMaterial material) {
        // Clears every in-progress flag listed here, so the item is no longer drawn as
        // downloading.
        material.setIsDownloading(0);
        material.setIs3DDownloading(0);
        material.setIsDyeHairDownloading(0);
        material.setIsHumanDownloading(0);
        material.setIsAnimalDownloading(0);
        material.setSkeletonDownloading(0);
        material.setFace3dV2Downloading(0);
    }

    private void onItemSelected(int num) {

    }

    public void requestDownload(int number) {
        ArMaterial material = materialManager.getMaterialByNumber(number);
        if (material != null && material.needDownLoad()) {
            getDownloadNeededData().postValue(true);
            getGroupSelectNumData().postValue(-1);
        }
    }

    public MutableLiveData<Integer> getGroupNumData() {
        return groupNumData;
    }

    private int findMaterialIndex(ArMaterial material) {
        if (material != null && materials != null) {
            for (int i = 0; i < materials.size(); i++) {
                // Entries are matched by number, not by id. The event's download state is copied
                // into the list's own instance so the adapter draws the current progress.
                if (material.getNumber() == materials.get(i).getNumber()) {
                    copyDownloadState(materials.get(i), material);
                    return i;
                }
            }
        }
        return 0;
    }

    private void copyDownloadState(ArMaterial destMaterial, ArMaterial material) {
        destMaterial.setIsDownload(material.getIsDownload());
        destMaterial.setIs3DDownload(material.getIs3DDownload());
        destMaterial.setIsBgDownload(material.getIsBgDownload());
        destMaterial.setIsDyeHairDownload(material.getIsDyeHairDownload());
        destMaterial.setDownloadTime(material.getDownloadTime());
        destMaterial.setIsDownloading(material.getIsDownloading());
        destMaterial.setIs3DDownloading(material.getIs3DDownloading());
        destMaterial.setIsBgDownloading(material.getIsBgDownloading());
        destMaterial.setIsDyeHairDownloading(material.getIsDyeHairDownloading());
        destMaterial.setDownloadProgress(material.getDownloadProgress());
        destMaterial.setModelProgress(material.getModelProgress());
        destMaterial.setDyeModelProgress(material.getDyeModelProgress());
        destMaterial.setHumanModelProgress(material.getHumanModelProgress());
        destMaterial.setIsHumanDownload(material.getIsHumanDownload());
        destMaterial.setIsHumanDownloading(material.getIsHumanDownloading());
        destMaterial.setAnimalProgress(material.getAnimalProgress());
        destMaterial.setIsAnimalDownloading(material.getIsAnimalDownloading());
        destMaterial.setIsAnimalDownload(material.getIsAnimalDownload());
        destMaterial.setSkeletonDownloading(material.getSkeletonDownloading());
        destMaterial.setSkeletonProgress(material.getSkeletonProgress());
        destMaterial.setIsSkeletal(material.getIsSkeletal());
        destMaterial.setIsSkeletalDownload(material.getIsSkeletalDownload());
        destMaterial.setFace3dV2Downloading(material.getFace3dV2Downloading());
        destMaterial.setFace3dV2Progress(material.getFace3dV2Progress());
        destMaterial.setIsFace3dV2(material.getIsFace3dV2());
        destMaterial.setIsFace3dV2Download(material.getIsFace3dV2Download());
        destMaterial.setArHelpDownloading(material.getArHelpDownloading());
        destMaterial.setArHelpIsDown(material.getArHelpIsDown());
        destMaterial.setDownloadTaskCount(material.getDownloadTaskCount());
    }

    private void refreshMaterials(boolean httpSource) {
        // A null or empty list shows the empty tip. It is re-posted only for the load path
        // (httpSource false), not for event-driven refreshes.
        if (materials == null || materials.size() <= 0) {
            getEmptyData().postValue(View.VISIBLE);
            if (!httpSource) {
                getMaterialsData().postValue(materials);
            }
            return;
        }
        // Prepend the entry with id -1 unless the list already starts with one.
        if (!isPlaceholderOnly() && materials.get(0).getId() != null && materials.get(0).getId() != -1) {
            // Example: [5, 7] becomes [-1, 5, 7]. A first entry whose id is null or already -1
            // blocks the insert.
            materials.add(0, new ArMaterial(-1L));
        }
        getMaterialsData().postValue(materials);
        getEmptyData().postValue(View.GONE);
    }

    List<ArMaterial> filterMaterials(List<ArMaterial> materials) {
        return ArMaterialUtils.filterOutHidden(materials);
    }
}

/*
 * Holds the makeup picker state for the fragment: the MakeupAdapter and a map of applied makeup
 * params keyed by category position, republished through paramsLiveData after changes. A selection
 * goes through the adapter first, and only a successful one replaces that category's params.
 * Intensity changes edit the selected material's alpha and publish a MakeupSelection. From
 * construction until onCleared it observes the manager's entities through MakeupStateObserver, and
 * it exposes the manager's selected entity through a mediator created on first access.
 */
package com.elrovio.camera.makeup;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.norsato.statistics.StatisticsAgent;
import com.norsato.util.DeviceLevelUtil;
import com.elrovio.camera.param.MakeupParam;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;

import java.util.HashMap;
import java.util.List;

public class MakeupFragmentViewModel extends BaseVm {


    /**
     * Package-visible and assigned from outside this class; every selection, reset, default and
     * intensity method dereferences it, so it must be set first.
     */
    MakeupAdapter adapter;
    private MutableLiveData<MakeupAdapter> adapterLiveData = new MutableLiveData<>();
    /**
     * The same map instance is posted every time, so observers share this reference rather than a
     * snapshot.
     */
    private HashMap<Integer, MakeupParam> makeupParams = new HashMap<>(16);
    private MutableLiveData<MakeupSelection> selectionLiveData = new MutableLiveData<>();
    private MutableLiveData<HashMap<Integer, MakeupParam>> paramsLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> unsupportedLiveData = new MutableLiveData<>();

    /**
     * Created on first access so the manager source is added only once.
     */
    private MediatorLiveData<MakeupEntity> selectedMaterialLiveData;

    private MakeupStateObserver entitiesObserver;

    public MutableLiveData<Boolean> getUnsupportedLiveData() {
        return unsupportedLiveData;
    }

    public MediatorLiveData<MakeupEntity> getSelectedMaterialLiveData() {
        if (selectedMaterialLiveData == null) {
            selectedMaterialLiveData = new MediatorLiveData<>();
            selectedMaterialLiveData.addSource(MakeupManager.getInstance().getSelectedEntity(), f -> {
                selectedMaterialLiveData.setValue(f);
            });
        }

        return selectedMaterialLiveData;
    }


    public MutableLiveData<MakeupSelection> getSelectionLiveData() {
        return selectionLiveData;
    }

    public MutableLiveData<MakeupAdapter> getAdapterLiveData() {
        return adapterLiveData;
    }

    public MutableLiveData<HashMap<Integer, MakeupParam>> getParamsLiveData() {
        return paramsLiveData;
    }

    public MakeupFragmentViewModel(@NonNull Application application) {
        super(application);
        // Registered with observeForever on the manager and removed again in onCleared.
        entitiesObserver = new MakeupStateObserver(this);
        MakeupManager.getInstance().getEntitiesLive().observeForever(entitiesObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pairs with the observeForever in the constructor; without it the manager's live data
        // would keep this view model referenced.
        MakeupManager.getInstance().getEntitiesLive().removeObserver(entitiesObserver);
    }

    public boolean hasMakeup() {
        // Used by the fragment to decide whether the remove-all dialog is worth showing.
        return !makeupParams.isEmpty();
    }

    /**
     * Resets the adapter to all 'none' items, then posts the emptied map.
     */
    public void clearAll() {
        adapter.resetDefaults();
        makeupParams.clear();
        getParamsLiveData().postValue(makeupParams);
    }

    /**
     * Does nothing on low- and mid-end devices. Otherwise, in each group at position 3 or 10, it
     * selects the first item whose material id is one of the two listed ids and replaces that
     * group's params with the material's. Each group's loop stops after its first successful
     * selection, and the map is posted even when nothing matched.
     */
    public void applyDefaultMakeup() {

        if (DeviceLevelUtil.isLowEnd() || DeviceLevelUtil.isMidEnd()) {
            return;
        }
        List<MakeupItemViewHolder.MakeupItemData> datas = adapter.getGroups();
        for (MakeupItemViewHolder.MakeupItemData data : datas) {
            int position = data.getPosition();
            if (position != 3 && position != 10) {
                continue;
            }
            List<MakeupItemHolder.MakeupItem> items = (List) adapter.getChildMap().get(data);
            for (MakeupItemHolder.MakeupItem item : items) {
                if (item.getMaterial() == null) {
                    continue;
                }
                // Only these preset materials are applied by default
                int materialId = item.getMaterial().getId();
                if (materialId == 3100002 || materialId == 3300005) {
                    boolean flag = adapter.selectItem(item);
                    if (flag) {
                        MakeupItemViewHolder.MakeupItemData newData = (MakeupItemViewHolder.MakeupItemData) item
                                .getParent();
                        int key = newData.getPosition();
                        MakeupUtils.removeMakeupParam(makeupParams, key);
                        if (item.getMaterial() != null) {
                            HashMap<Integer, MakeupParam> params = MakeupUtils.createMakeupParams(key, item
                                    .getMaterial());
                            makeupParams.putAll(params);
                        }
                        break;
                    }
                }
            }
        }
        getParamsLiveData().postValue(makeupParams);
    }

    public void refreshParams() {
        getParamsLiveData().postValue(makeupParams);
    }

    /**
     * A type matches the group at its own position; types for which MakeupUtils.isEyeShadowSubtype
     * is true also match the group at position 22, so several types can map to one group.
     */
    private boolean isCategoryMatch(int makeupType, MakeupItemViewHolder.MakeupItemData data) {
        return data.getPosition() == makeupType
                || (MakeupUtils.isEyeShadowSubtype(makeupType) && data.getPosition() == 22);
    }

    /**
     * A material that is neither internal nor downloaded starts a download and returns false
     * without being selected. Otherwise selection is attempted. If the item wasn't already
     * selected, the category's old params are removed, the new material's params are added (none
     * for the 'none' item), and the map is posted. Returns true in both of these cases.
     */
    public boolean downloadSelectedMaterial(MakeupItemHolder.MakeupItem item) {
        if (item.getMaterial() != null && !item.getMaterial().isInternal() && !item.getMaterial().isDownloaded()) {
            MakeupManager.getInstance().downloadEntity(item.getMaterial());
            return false;
        }

        if (adapter.selectItem(item)) {
            MakeupItemViewHolder.MakeupItemData data = (MakeupItemViewHolder.MakeupItemData)item.getParent();
            int key = data.getPosition();
            MakeupUtils.removeMakeupParam(makeupParams, key);
            if (item.getMaterial() != null) {
                HashMap<Integer, MakeupParam> params = MakeupUtils.createMakeupParams(key, item.getMaterial());
                makeupParams.putAll(params);
            }
            getParamsLiveData().postValue(makeupParams);
        }

        return true;
    }

    /**
     * Only modes 0 and 2 have event names; any other mode logs nothing, and trackCancel follows
     * the same rule.
     */
    public void trackFuncAppear(int mode) {
        switch (mode) {
            case 0:
                StatisticsAgent.logEventKeyValue("selfie_beauty_func_appr", "分类", "美妆");
                break;
            case 2:
                StatisticsAgent.logEventKeyValue("selfievideo_beauty_func_appr", "分类", "美妆");
                break;
        }
    }

    public void trackCancel(int mode) {
        switch (mode) {
            case 0:
                StatisticsAgent.logEvent("selfie_clk_makeup_cancel");
                break;
            case 2:
                StatisticsAgent.logEvent("video_clk_makeup_cancel");
                break;
        }
    }

    /**
     * Nothing happens when no item or the 'none' item is selected. The alpha is written to the
     * material object on every move, but the manager persists it only when finished is true. The
     * selection is published with setValue, so calls must come from the main thread.
     */
    public void updateIntensity(int progress, boolean finished) {
        MakeupItemHolder.MakeupItem item = adapter.getSelectedItem();
        if (item == null || item.getMaterial() == null) {
            return;
        }
        item.getMaterial().setAlpha(progress);

        if (finished) {
            MakeupManager.getInstance().updateEntity(item.getMaterial());
        }

        MakeupSelection makeupSelection = new MakeupSelection(item.getMaterial(), finished);

        getSelectionLiveData().setValue(makeupSelection);
    }

    /**
     * With hide true, null is posted instead of the map, while the map itself keeps its entries
     * for a later refreshParams.
     */
    public void notifyParamsChanged(boolean hide) {
        getParamsLiveData().postValue(hide ? null : makeupParams);
    }


    /**
     * For each listed type that has params, selects the 'none' item in every matching group; a
     * match in an expanded group also emits to unsupportedLiveData, which the fragment uses to
     * hide the seek bar. A null list is ignored.
     */
    public void removeParams(List<Integer> removes) {
        if (removes == null) {
            return;
        }

        for (int type : removes) {
            List<MakeupItemViewHolder.MakeupItemData> datas = adapter.getGroups();

            for (MakeupItemViewHolder.MakeupItemData data : datas) {
                if (makeupParams.containsKey(type) && isCategoryMatch(type, data)) {
                    adapter.selectFirstOf(data);
                    if (data.isExpanded()) {
                        getUnsupportedLiveData().setValue(true);
                    }
                }
            }
        }
    }

    /**
     * Acts only while the group isn't expanded, and starts downloads for every selectable item
     * whose material passes the version check.
     */
    public void downloadCategoryMaterials(MakeupItemViewHolder.MakeupItemData data) {
        if (!data.isExpanded() && null != adapter.getChildMap()) {

            List<MakeupItemHolder.MakeupItem> items = (List) adapter.getChildMap().get(data);
            if (items == null) {
                return;
            }

            for (MakeupItemHolder.MakeupItem item : items) {
                MakeupEntity material = item.getMaterial();
                if (item.isSelectable() && material != null && !MakeupUtils.isNewVersion(material
                        .getVersionControl(), material.getMinVersion())) {
                    MakeupManager.getInstance().downloadEntity(item.getMaterial());
                }
            }
        }
    }


    /**
     * Logs the category name only when the group isn't expanded yet.
     */
    public void trackCategoryClick(int mode, MakeupItemViewHolder.MakeupItemData data) {
        if (!data.isExpanded()) {
            StatisticsAgent.logEventKeyValue(mode == 2 ? "video_clk_makeup_category" : "selfie_clk_makeup_category",
                    "分类名称", getCategoryName(data.getPosition()));
        }
    }

    /**
     * 'None' items log their category name; material items log the material id under a key built
     * from the category name.
     */
    public void trackMaterialClick(int mode, MakeupItemHolder.MakeupItem item) {
        if (item.getMaterial() == null) {
            String eventKey = mode == 2 ? "video_clk_makeup_none" : "selfie_clk_makeup_none";
            if (item.getParent() instanceof MakeupItemViewHolder.MakeupItemData) {
                StatisticsAgent.logEventKeyValue(eventKey, "分类名称", getCategoryName(((MakeupItemViewHolder.MakeupItemData)item.getParent()).getPosition()));
            }
        } else {
            String event = mode == 2 ? "video_clk_makeup_material" : "selfie_clk_makeup_material";
            StatisticsAgent.logEventKeyValue(event, getCategoryName(((MakeupItemViewHolder.MakeupItemData) item.getParent())
                                                                                    .getPosition())
                    + "素材ID", String.valueOf(item.getMaterial().getId()));
        }
    }

    /**
     * Maps the five known positions to statistics labels; any other position gives null.
     */
    private String getCategoryName(int position) {
        switch (position) {
            case 3:
                return "口红";
            case 10:
                return "腮红";
            case 22:
                return "眼影";
            case 14:
                return "染发";
            case 4:
                return "眉毛";
        }
        return null;
    }

    /**
     * userChanged receives updateIntensity's finished flag, so it is true only for the final value
     * on release.
     */
    public class MakeupSelection {
        private MakeupEntity material;
        private boolean userChanged;

        public MakeupSelection(MakeupEntity material, boolean userChanged) {
            this.material = material;
            this.userChanged = userChanged;
        }

        public MakeupEntity getMaterial() {
            return material;
        }

        public boolean isUserChanged() {
            return userChanged;
        }

        public void setMaterial(MakeupEntity material) {
            this.material = material;
        }

        public void setUserChanged(boolean userChanged) {
            this.userChanged = userChanged;
        }
    }
}

/*
 * Keeps the user's makeup choices per category and per face and turns them into MakeupParam maps
 * for the renderer. Entities arrive once through CategoryObserver, which fills categories and
 * calls applyCategories; loadCategory then publishes the item list, the selected item and the
 * intensity. currentParams maps category id to chosen entity for the face being edited, and
 * allParams maps face index to such maps; after setManager the current map is stored inside
 * allParams as the same object, so edits show up in both. selectItem and setIntensity change
 * currentParams, publishParams emits the current face's params, and buildAllParams emits every
 * face's. Intensities are cached by entity id, prefixed by face index except for type 14.
 */
package com.norsato.beautymain.fragment.makeup;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.norsato.beautymain.data.MultiFaceData;
import com.norsato.util.Dialogs;
import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.makeup.MakeupManager;
import com.elrovio.camera.makeup.MakeupUtils;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.library.util.net.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 美妆界面的数据viewmodel
 */

public class BeautyMakeupViewModel extends AndroidViewModel {

    /**
     * The category last loaded with items; loadCategory leaves it unchanged when a category is
     * empty.
     */
    private int selectedCategory;

    /**
     * 当前人脸已选中的素材
     */
    private SparseArray<MakeupEntity> currentParams = new SparseArray<>();

    /**
     * 每个人脸已选中的素材
     */
    private SparseArray<SparseArray<MakeupEntity>> allParams = new SparseArray<>();

    private MutableLiveData<MakeupEntity> itemLive = new MutableLiveData<>();
    private MutableLiveData<List<MakeupEntity>> itemsLive = new MutableLiveData<>();
    private MutableLiveData<List<Integer>> categoryIdsLive = new MutableLiveData<>();
    private MutableLiveData<Integer> intensityLive = new MutableLiveData<>();
    /**
     * Created lazily in getSelectedItemLive.
     */
    private MediatorLiveData<MakeupEntity> selectedItemLive;
    private MutableLiveData<HashMap<Integer, MakeupParam>> paramsLive = new MutableLiveData<>();

    /**
     * Keys are strings: face index then entity id (face 1, id 23 gives "123"), or the id alone for
     * type 14.
     */
    private HashMap<String, Integer> intensityCache = new HashMap<>(16);
    /**
     * Null until setManager; switchCategory reads it without a check, so it needs setManager to
     * have run first.
     */
    private MultiFaceData manager;

    /**
     * 以分类ID为key的素材集合
     */
    SparseArray<List<MakeupEntity>> categories;


    /**
     * Uses observeForever because no lifecycle owner exists here; CategoryObserver removes itself
     * after the first non-null value.
     */
    public BeautyMakeupViewModel(@NonNull Application application) {
        super(application);
        MakeupManager.getInstance().getEntitiesLive().observeForever(new CategoryObserver(this));
    }

    /**
     * On first call the mediator is built: each entity MakeupManager reports has its apply model
     * and downloaded flag copied onto the matching entity in categories, so later copies made by
     * loadCategory carry the new state, and is then forwarded.
     */
    public MediatorLiveData<MakeupEntity> getSelectedItemLive() {
        if (selectedItemLive == null) {
            selectedItemLive = new MediatorLiveData<MakeupEntity>();
            selectedItemLive.addSource(MakeupManager.getInstance().getSelectedEntity(), (entity) -> {
                if (entity == null) return;
                MakeupEntity oldEntity = findEquivalent(entity);
                if (oldEntity != null) {
                    oldEntity.setApplyModel(entity.getApplyModel());
                    oldEntity.setDownloaded(entity.isDownloaded());
                }
                selectedItemLive.setValue(entity);
            });
        }
        return selectedItemLive;
    }


    public MutableLiveData<HashMap<Integer, MakeupParam>> getParamsLive() {
        return paramsLive;
    }
    public MutableLiveData<MakeupEntity> getItemLive() {
        return itemLive;
    }
    public MutableLiveData<List<MakeupEntity>> getItemsLive() {
        return itemsLive;
    }
    public MutableLiveData<List<Integer>> getCategoryIdsLive() {
        return categoryIdsLive;
    }

    /**
     * With no per-face map stored, the current face's selections are wrapped as face 0 so callers
     * always get the per-face shape.
     */
    public SparseArray<SparseArray<MakeupEntity>> getAllParams() {
        if (allParams.size() > 0) {
            return allParams;
        } else if (currentParams != null) {
            SparseArray<SparseArray<MakeupEntity>> allParams = new SparseArray<>();
            allParams.put(0, currentParams);
            return allParams;
        }
        return null;
    }

    public MutableLiveData<Integer> getIntensityLive() {
        return intensityLive;
    }

    public int getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * Stores the current selections under the selected face index, linking currentParams with
     * allParams; a null manager is ignored.
     */
    public void setManager(MultiFaceData manager) {
        if (manager != null) {
            this.manager = manager;
            //暂存当前value
            this.allParams.put(this.manager.getSelectedIndex(), currentParams);
        }
    }

    /**
     * 切换多人脸选择
     */
    public void switchCategory(int category) {
        //重复点选
        if (category == manager.getSelectedIndex()) return;
        //暂存当前value
        SparseArray<MakeupEntity> oldParams = currentParams;
        // The argument is a face index, as passed by the face picker callback; an already stored
        // face gets its own selections back.
        currentParams = allParams.get(category);
        // A face with no selections starts empty except for category 14, carried over from the
        // previous face to match selectItem's rule that hair colour is shared.
        if (currentParams == null) {
            //当前脸没有任何美妆，发色除外
            currentParams = new SparseArray<>();
            if (oldParams != null && oldParams.get(14) != null) {
                currentParams.put(14, oldParams.get(14));
            }
            allParams.put(category, currentParams);
        }
        // The index is updated before reloading so item, intensity and cache keys follow the new
        // face.
        manager.setSelectedIndex(category);
        loadCategory(selectedCategory);
    }

    /**
     * Linear search over every category using equals; returns null when categories are not loaded
     * yet or nothing matches.
     */
    public MakeupEntity findEquivalent(MakeupEntity target) {
        if(categories == null || target == null) return null;
        for (int i = 0; i < categories.size(); i++) {
            //通过素材id来比较
            for(MakeupEntity entity : categories.valueAt(i)) {
                if(target.equals(entity)) return entity;
            }
        }
        return null;
    }

    public void loadCategory(int category) {
        if(categories == null) return;
        List<MakeupEntity> items = categories.get(category);
        // A missing or empty category publishes a null item list and keeps the previous
        // selectedCategory.
        if (items == null || items.isEmpty()) {
            itemsLive.setValue(null);
            return;
        }
        boolean isNetwork = NetworkUtils.isNetworkAvailable(getApplication());
        selectedCategory = category;
        List<MakeupEntity> all = new ArrayList<>();
        // The default "none" entry always sits at position 0.
        all.add(MakeupUtils.getDefaultEntity());
        for(MakeupEntity item : items) {
            // Each item is copied, so list entries are separate objects from those kept in
            // categories.
            MakeupEntity entity = new MakeupEntity(item);
            if (MakeupUtils.isSelectable(entity)) {
                // A selectable entity (one that still needs downloading, per selectItem) starts
                // downloading automatically when online and isNewVersion returns false for its
                // version fields.
                if(isNetwork && !MakeupUtils.isNewVersion(entity.getVersionControl(), entity.getMinVersion())) {
                    MakeupManager.getInstance().downloadEntity(entity);
                }
            }
            all.add(entity);
        }
        itemsLive.setValue(all);
        // With no choice in this category the default entry is selected and -1 hides the seek bar.
        if(currentParams.get(category) == null) {
            //没有选中
            itemLive.setValue(MakeupUtils.getDefaultEntity());
            intensityLive.setValue(-1);
        } else {
            intensityLive.setValue(getSavedIntensity(currentParams.get(category)));
            itemLive.setValue(currentParams.get(category));
        }
    }

    /**
     * Changes only the entity chosen in the selected category of the current face and caches the
     * value; nothing happens when none is chosen.
     */
    public void setIntensity(int intensity) {
        if (currentParams != null) {
            MakeupEntity currentItem = currentParams.get(selectedCategory);
            if (currentItem != null) {
                currentItem.setAlpha(intensity);
                saveIntensity(currentItem, intensity);
            }
        }
    }

    /**
     * 生成最新的美妆类别
     */
    void applyCategories(@NonNull SparseArray<List<MakeupEntity>> originResult) {
        // Keeps MAKEUP_TYPES order and drops types that have no items.
        List<Integer> categories = new ArrayList<>();
        for (int i = 0; i < MakeupUtils.MAKEUP_TYPES.length; i++) {
            List<MakeupEntity> items = originResult.get(MakeupUtils.MAKEUP_TYPES[i]);
            //过滤无效resultbean
            if (items != null && !items.isEmpty()) {
                categories.add(MakeupUtils.MAKEUP_TYPES[i]);
            }
        }
        categoryIdsLive.setValue(categories);
        // If every type is empty, MAKEUP_TYPES[0] is loaded, which then publishes a null item
        // list.
        loadCategory(categories.isEmpty() ? MakeupUtils.MAKEUP_TYPES[0] : categories.get(0));
    }

    /**
     * Returns face index to merged params; each category's createMakeupParams output is merged
     * with putAll, so a later category overwrites any key an earlier one shared.
     */
    public SparseArray<HashMap<Integer, MakeupParam>> buildAllParams() {
        if (allParams == null || allParams.size() == 0) return null;
        SparseArray<HashMap<Integer, MakeupParam>> params = new SparseArray<>();
        for (int indexTemp = 0; indexTemp < allParams.size(); indexTemp++) {
            if (allParams.valueAt(indexTemp) != null) {
                HashMap<Integer, MakeupParam> result = new HashMap<>(8);
                for (int i = 0; i < allParams.valueAt(indexTemp).size(); i++) {
                    MakeupEntity entity = allParams.valueAt(indexTemp).valueAt(i);
                    result.putAll(MakeupUtils.createMakeupParams(allParams.valueAt(indexTemp).keyAt(i), entity));
                }
                params.put(allParams.keyAt(indexTemp), result);
            }
        }
        return params;
    }

    /**
     * Returns the cached value under the same key rules as saveIntensity, or the entity's default
     * alpha if nothing was saved.
     */
    private int getSavedIntensity(@NonNull MakeupEntity entity) {
        Integer translateId;
        if (manager != null && entity.getType() != 14) {
            translateId= intensityCache.get(manager.getSelectedIndex() + "" + entity.getId());
        } else {
            translateId = intensityCache.get(entity.getId() + "");
        }
        return (null == translateId ? entity.getDefaultAlpha() : translateId);
    }

    private void saveIntensity(MakeupEntity entity, int intensity) {
        if (manager != null && entity.getType() != 14) {
            intensityCache.put(manager.getSelectedIndex() + "" + entity.getId(), intensity);
        } else {
            intensityCache.put(entity.getId() + "", intensity);
        }

    }

    /**
     * 选中素材，需要下载或正在下载时返回true，否则返回false
     */
    public boolean selectItem(Activity activity, @NonNull MakeupEntity entity) {
        // Any entity other than the default "none" entry is a real selection.
        if (!MakeupUtils.getDefaultEntity().equals(entity)) {
            // A selectable entity is only downloaded, or a network error dialog is shown when
            // offline; true is returned either way and nothing is applied.
            if (MakeupUtils.isSelectable(entity)) {// 只需要判断网络问题
                if (!NetworkUtils.isNetworkAvailable(getApplication())) {
                    Dialogs.showNetworkErrorDialog(activity);
                } else {
                    MakeupManager.getInstance().downloadEntity(entity);
                }
                return true;
            } else if (entity.isDownloaded() || entity.isInternal()) {
                entity.setAlpha(getSavedIntensity(entity));
                currentParams.put(entity.getType(), entity);
                // Hair dye chosen with several faces is put into every other face's map as the
                // same instance, so they share its alpha.
                if (selectedCategory == 14 && allParams.size() > 1) {
                    //发色同步到所有面孔上
                    for (int i = 0; i < allParams.size(); i++) {
                        if (allParams.valueAt(i) != currentParams) {
                            allParams.valueAt(i).put(entity.getType(), entity);
                        }
                    }
                }
                intensityLive.setValue(getSavedIntensity(entity));
                publishParams();
                MakeupUtils.getMaterialIdLabel(entity.getType());
                String materialId = entity.getId() + "";
            } else if (MakeupUtils.isAssetOnly(entity)) {
                return true;
            }
        } else {
            // Choosing "none" clears this category for the current face, hides the seek bar and,
            // for hair dye, clears it on every face.
            intensityLive.setValue(-1);
            currentParams.remove(selectedCategory);
            if (selectedCategory == 14 && allParams.size() > 1) {
                for (int i = 0; i < allParams.size(); i++) {
                    if (allParams.valueAt(i) != currentParams) {
                        allParams.valueAt(i).remove(selectedCategory);
                    }
                }
            }
            publishParams();
            MakeupUtils.getTypeLabel(selectedCategory);
        }
        return false;
    }

    /**
     * Returns null when the selected category has no choice for the current face.
     */
    public MakeupEntity getCurrentItem() {
        if (currentParams != null) {
            return currentParams.get(selectedCategory);
        }
        return null;
    }

    /**
     * Publishes null when nothing is chosen, which hides the fragment's contrast button; otherwise
     * merges every category's params for the current face.
     */
    private void publishParams() {
        if (currentParams == null || currentParams.size() == 0) {
            paramsLive.setValue(null);
            return;
        }
        HashMap<Integer, MakeupParam> results = new HashMap<>(8);
        for (int j = 0; j < currentParams.size(); j++) {
            MakeupEntity entity = currentParams.valueAt(j);
            results.putAll(MakeupUtils.createMakeupParams(currentParams.keyAt(j), entity));
        }
        paramsLive.setValue(results);
    }
}

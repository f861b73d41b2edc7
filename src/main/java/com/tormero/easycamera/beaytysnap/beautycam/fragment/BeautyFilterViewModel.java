/*
 * Holds the filter panel's UI state for a camera screen: lazily created LiveData fields that
 * observers render, plus plain fields for the current filter id, group number and strength
 * (alpha). Callers hand a Filter to setFilter or selectFilter. These update filterId, groupNumber
 * and alpha, then post slider, bar-visibility, selection and reset-button values. Every value goes
 * out through postValue, so callers may run on any thread and observers receive the latest value
 * later on the main thread. refreshState and updateAlpha rebuild the slider from the stored
 * filterId and alpha, so those fields must be set before either is called.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.norsato.util.TaskExecutor;
import com.elrovio.camera.filter.model.FilterItem;
import com.elrovio.camera.filter.model.FilterGroupNode;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FaceDataConverter;
import com.renvozo.template.bean.SliderState;
import com.tormero.easycamera.beaytysnap.beautycam.data.FilterPanelData;

import app.config.CameraConfig2;
import app.config.FilterConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeautyFilterViewModel extends AndroidViewModel implements LifecycleObserver {
    List<FilterGroup> groups;

    public BeautyFilterViewModel(@NonNull Application application) {
        super(application);
    }

    private MutableLiveData<Boolean> progressVisible;
    private MutableLiveData<Boolean> resetVisible;
    private MutableLiveData<Boolean> networkError;
    private MutableLiveData<Boolean> filterUpdated;
    private MutableLiveData<Integer> progress;
    private MutableLiveData<Boolean> barVisible;
    private MutableLiveData<Filter> selectedFilter;
    private MutableLiveData<Filter> appliedFilter;

    private MutableLiveData<List<FilterGroupNode<FilterItem<FilterGroup, Filter>>>> filterGroups;
    private MutableLiveData<FilterPanelData> filterInfo;
    private MutableLiveData<FaceDataConverter> shareOptions;
    private MutableLiveData<Boolean> bottomMenuVisible;
    private MutableLiveData<SliderState> sliderState;

    /**
     * Each getter creates its LiveData on first call, so posting code and observers only share one
     * instance if both go through the getter rather than the field.
     */
    public MutableLiveData<Boolean> getBarVisible() {
        if (barVisible == null) {
            barVisible = new MutableLiveData<>();
        }
        return barVisible;
    }

    public MutableLiveData<Boolean> getNetworkError() {
        if (networkError == null) {
            networkError = new MutableLiveData<>();
        }
        return networkError;
    }

    public MutableLiveData<List<FilterGroupNode<FilterItem<FilterGroup, Filter>>>> getFilterGroups() {
        if (filterGroups == null) {
            filterGroups = new MutableLiveData<>();
        }
        return filterGroups;
    }

    public MutableLiveData<FaceDataConverter> getShareOptions() {
        if (shareOptions == null) {
            shareOptions = new MutableLiveData<>();
        }
        return shareOptions;
    }

    public MutableLiveData<Boolean> getProgressVisible() {
        if (progressVisible == null) {
            progressVisible = new MutableLiveData<>();
        }
        return progressVisible;
    }

    public MutableLiveData<Boolean> getFilterUpdated() {
        if (filterUpdated == null) {
            filterUpdated = new MutableLiveData<>();
        }
        return filterUpdated;
    }

    public MutableLiveData<Boolean> getResetVisible() {
        if (resetVisible == null) {
            resetVisible = new MutableLiveData<>();
        }
        return resetVisible;
    }

    public MutableLiveData<Integer> getProgress() {
        if (progress == null) {
            progress = new MutableLiveData<>();
        }
        return progress;
    }

    public MutableLiveData<Boolean> getBottomMenuVisible() {
        if (bottomMenuVisible == null) {
            bottomMenuVisible = new MutableLiveData<>();

        }
        return bottomMenuVisible;
    }

    public MutableLiveData<Filter> getAppliedFilter() {
        if (appliedFilter == null) {
            appliedFilter = new MutableLiveData<>();
        }
        return appliedFilter;
    }

    public MutableLiveData<SliderState> getSliderState() {
        if (sliderState == null) {
            sliderState = new MutableLiveData<>();
        }
        return sliderState;
    }

    /**
     * filterId 0 is treated everywhere as the reset (no filter) case; in this multi-declaration
     * the "= 0" initializes only alpha, though int fields default to 0 anyway.
     */
    int filterId, groupNumber, alpha = 0;

    public int getFilterId() {
        return filterId;
    }

    private boolean enableAd = false, enableShare = false;
    private boolean pendingUpdate;
    /**
     * Maps a filterId to a level written by saveLevel and read back by getLevelFor.
     */
    private Map<Integer, Integer> levelCache = new HashMap<>(16);

    /**
     * While true, refreshState skips the slider and posts to networkError instead; applyFilter
     * clears it when the same filter is reapplied without force.
     */
    boolean locked;

    public MutableLiveData<Filter> getSelectedFilter() {
        if (selectedFilter == null) {
            selectedFilter = new MutableLiveData<>();
        }
        return selectedFilter;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void release() {
    }

    /**
     * Example: filterId 12, not special, alpha 70, unlocked, seek bar enabled gives slider level
     * 70 and a visible bar; filterId 0 gives level 0 and a hidden bar.
     */
    public void refreshState() {
        boolean showReset = filterId == 0;

        if (!locked
                && CameraConfig2.isShowSeekBar(getApplication())) {

            // Special ids are treated like the reset case: the slider is pinned at 0.
            int level = (showReset || FilterUtils.isSpecialId(filterId)) ? 0 : alpha;
            getSliderState().postValue(new SliderState(level, 0, false, true));
        } else {
            getNetworkError().postValue(false);
        }
        getBarVisible().postValue(!showReset && !FilterUtils.isSpecialId(filterId));
    }

    /**
     * The stored reference is replaced on both paths, including with null or an empty list.
     */
    public void setGroups(List<FilterGroup> groups) {
        if (this.groups != null && !this.groups.isEmpty()) {
            this.groups = groups;
        } else {
            this.groups = groups;
            if (!firstLoad) {
                firstLoad = false;

            }
        }
    }

    /**
     * The forceSelect flag set here is consumed by the next applyFilterInternal that posts an
     * update, where it makes the reset button visible.
     */
    public void flagSelection(Filter result) {
        if (result != null) {
            if (result.getFilterId() == getFilterId()) {
                forceSelect = true;
            }
        }
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    private boolean cloneFilter = false;

    /** In the collection list the posted filter is a copy, so the listed one keeps its own alpha. */
    public void setCollectMode(boolean collectMode) {
        cloneFilter = collectMode;
    }

    private boolean forceSelect;

    /**
     * Reapplying the current id without force keeps the old alpha and only unlocks the panel and
     * shows the bottom menu; any other case adopts the new id, group and configured degree.
     * Example: filterId 5 and result id 5 with force false posts result with the previous alpha.
     */
    private void applyFilter(Filter result, boolean force) {
        if (filterId == result.getFilterId() && !force) {
            if (locked) {
                locked = false;
            }
            getBottomMenuVisible().postValue(true);
        } else {
            groupNumber = result.getGroupNumber();
            filterId = result.getFilterId();
            alpha = CameraConfig2.getFilterDegree(result);


            boolean reset = filterId == 0;
            getBarVisible().postValue(!reset && !FilterUtils.isLandscapeFilter(result));
            // Landscape filters get level 0 and a hidden bar here, whereas refreshState and
            // updateAlpha test isSpecialId instead.
            int level = (reset || FilterUtils.isLandscapeFilter(result)) ? 0 : alpha;
            getSliderState().postValue(new SliderState(level, 0, false, false));

        }
        Filter f = result.clone();
        f.setAlpha(alpha);
        // When not cloning, the caller's own Filter object has its alpha overwritten before it is
        // posted.
        if (!cloneFilter) {
            result.setAlpha(alpha);
            getSelectedFilter().postValue(result);
        } else {
            getSelectedFilter().postValue(f);
        }
    }

    private int beautyLevel;

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    private boolean forceReload = false;
    private boolean firstLoad = true;

    /**
     * Only clears a pending update when no animation is requested; with animate true the flag
     * stays set.
     */
    public void clearPending(boolean animate) {
        if (pendingUpdate && !animate) {
            getResetVisible().postValue(false);
            pendingUpdate = false;
        }
    }

    /**
     * A pending update is triggered by allowAnimate, a one-shot forceReload, or any difference in
     * group, id or beauty level from the stored state. The comparison must run before the ids are
     * overwritten below. A pendingUpdate left true by setGroupAndFilter also triggers the posts.
     */
    private void applyFilterInternal(Filter result, boolean allowAnimate, boolean updatePreview) {
        if (result == null) {
            return;
        }
        if (allowAnimate || forceReload) {
            pendingUpdate = true;
            forceReload = false;
        } else if (result.getGroupNumber() != groupNumber
                || result.getFilterId() != filterId
                || beautyLevel != FilterConfig.getCurrentSort(getApplication())) {
            pendingUpdate = true;
        }

        filterId = result.getFilterId();
        groupNumber = result.getGroupNumber();
        if (pendingUpdate) {
            // The reset button shows only for animated selections or a flagged re-selection; both
            // flags are cleared so they apply once.
            getResetVisible().postValue(allowAnimate || forceSelect);
            getFilterUpdated().postValue(true);
            pendingUpdate = false;
            forceSelect = false;
        }
        // alpha must be refreshed before refreshState, which reads it to build the slider.
        alpha = CameraConfig2.getFilterDegree(result);
        refreshState();
    }

    public void setFilter(Filter item, boolean updatePreview) {
        // updatePreview is passed as applyFilter's force argument, so true always takes the full
        // update path.
        applyFilter(item, updatePreview);
    }

    public void selectFilter(Filter result, boolean allowAnimate) {
        applyFilterInternal(result, allowAnimate, false);
        // A null result leaves state untouched, but null is still posted to appliedFilter.
        getAppliedFilter().postValue(result);
    }


    public MutableLiveData<FilterPanelData> getFilterInfo() {
        if (filterInfo == null) {
            filterInfo = new MutableLiveData<>();
        }
        return filterInfo;
    }


    /**
     * Keyed by the current filterId, not by a parameter; a later save for the same id replaces the
     * earlier level.
     */
    public void saveLevel(int level) {
        if (levelCache == null) {
            return;
        }
        if (levelCache.containsKey(filterId)) {
            levelCache.remove(filterId);
        }
        levelCache.put(filterId, level);
    }


    public void setGroupAndFilter(int groupNumber, int filterId) {
        // Setting pendingUpdate here makes the next applyFilterInternal post filterUpdated even
        // when the incoming ids match these.
        pendingUpdate = true;
        this.groupNumber = groupNumber;
        this.filterId = filterId;
        getProgressVisible().postValue(true);
    }

    public void setShareOptions(boolean share, boolean ad) {
        enableAd = ad;
        enableShare = share;
        // A fresh options object is built and posted on each call.
        FaceDataConverter options = new FaceDataConverter();
        options.setShareEnabled(enableShare);
        options.setAdEnabled(enableAd);
        getShareOptions().postValue(options);
    }

    /**
     * The slider and bar use the stored this.filterId. With the seek bar disabled this posts true
     * to networkError, where refreshState posts false.
     */
    public void updateAlpha(int alpha, int filterId, boolean pending) {
        this.alpha = alpha;
        if (CameraConfig2.isShowSeekBar(getApplication())) {
            boolean reset = this.filterId == 0;
            getBarVisible().postValue(!reset && !FilterUtils.isSpecialId(this.filterId));
            int level = (reset || FilterUtils.isSpecialId(this.filterId)) ? 0 : this.alpha;
            getSliderState().postValue(new SliderState(level, 0, false, true));
        } else {
            getNetworkError().postValue(true);
        }
    }

    public void selectAndApply(boolean share, boolean ad, Filter selected, boolean allowAnimate) {
        // Share options are posted before the selection, so observers see them first.
        setShareOptions(share, ad);
        selectFilter(selected, allowAnimate);
    }

    /**
     * The lookup uses the current filterId, and the argument only supplies the fallback degree.
     * Example: cache {7: 40} with filterId 7 returns 40 whatever filter is passed.
     */
    public int getLevelFor(Filter filter) {
        if (levelCache != null && levelCache.containsKey(filterId)) {
            return levelCache.get(filterId);
        } else {
            return CameraConfig2.getFilterDegree(filter);
        }
    }

    public void initNodeIndex(boolean hasNodeIndexFailed) {
        // Runs a FilterDataLoadTask with this view model on TaskExecutor's fast executor instead
        // of on the calling thread.
        TaskExecutor.executeFast(new FilterDataLoadTask(this,"initNodeIndex",hasNodeIndexFailed));
    }
}

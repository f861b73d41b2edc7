package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.task.GroupLoadTask;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCaseExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the AR material panel (ArMaterialGroupFragment): the material groups (GroupLoadTask),
 * which group is selected in the strip, which group the pager shows and on which page, and the
 * events that tell the panel to redraw.
 */
public class ArMaterialGroupViewModel extends BaseVm {

    private final MutableLiveData<List<ArMaterialGroup>> groupsData = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedGroupData = new MutableLiveData<>();
    private final MutableLiveData<Integer> pagerGroupData = new MutableLiveData<>();
    private final MutableLiveData<Integer> pagePositionData = new MutableLiveData<>();
    private final MutableLiveData<ArMaterial> materialData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> pagerChangedEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> itemsRefreshEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> groupsChangedEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> groupUpdateEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> groupShownEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> reselectEvent = new MutableLiveData<>();

    /**
     * This stays empty until the first load succeeds. A selection made before then only stores its
     * position.
     */
    private List<ArMaterialGroup> groups = new ArrayList<>();
    /**
     * This defaults to 0, so the first group is shown after loading unless another was selected
     * earlier.
     */
    private int selectedPosition;
    private boolean searchHidden;
    private boolean hidden;

    public ArMaterialGroupViewModel(@NonNull Application application) {
        super(application);
    }

    /** Loads the groups; once they are in, the selected group (the first by default) is shown. */
    public void init(boolean searchHidden) {
        this.searchHidden = searchHidden;
        UseCaseExecutor.getInstance().execute(new GroupLoadTask(), new GroupLoadTask.GroupLoadRequest(),
                new UseCase.UseCaseCallback<GroupLoadTask.GroupLoadResult>() {
                    @Override
                    public void onSuccess(GroupLoadTask.GroupLoadResult response) {
                        // A null group list from the load counts as no groups.
                        groups = response.getGroups() != null ? response.getGroups() : new ArrayList<>();
                        groupsData.setValue(groups);
                        // The groups and change events go out before selectGroup. LiveData
                        // observers get setValue at once, so they already have the new groups when
                        // the selection arrives.
                        groupsChangedEvent.setValue(true);
                        pagerChangedEvent.setValue(true);
                        // This applies the position chosen before the load finished. If the new
                        // list is shorter, an old position past its end selects nothing in the
                        // pager.
                        selectGroup(selectedPosition);
                    }

                    @Override
                    public void onError(Integer errorCode) {
                        // On failure, the previous list, possibly empty, is published again, and
                        // no selection is made.
                        groupsData.setValue(groups);
                    }
                });
    }

    /** Selects the group at this position of the strip and turns the pager to it. */
    public void selectGroup(int position) {
        // The position is stored and published even when it is out of range, so a call made before
        // loading takes effect once the groups arrive.
        selectedPosition = position;
        // setValue must be called on the main thread, so this method should be too.
        selectedGroupData.setValue(position);
        if (position >= 0 && position < groups.size()) {
            // The pager is given the group's number, while pagePositionData is given its index.
            pagerGroupData.setValue(groups.get(position).getNumber());
            pagePositionData.setValue(position);
            groupUpdateEvent.setValue(true);
            // The shown event goes out only while the panel is visible. setHidden(false) sends
            // reselectEvent instead.
            if (!hidden) {
                groupShownEvent.setValue(true);
            }
        }
    }

    /** Marks a material as the selected one in the pager. */
    public void selectMaterial(ArMaterial material) {
        materialData.setValue(material);
    }

    /** Coming back into view refreshes the items and selects the current group again. */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        // Hiding the panel only records the state and sends no event.
        if (!hidden) {
            itemsRefreshEvent.setValue(true);
            reselectEvent.setValue(true);
        }
    }

    public boolean isSearchHidden() {
        return searchHidden;
    }

    public MutableLiveData<List<ArMaterialGroup>> getGroupsData() {
        return groupsData;
    }

    public MutableLiveData<Integer> getSelectedGroupData() {
        return selectedGroupData;
    }

    public MutableLiveData<Integer> getPagerGroupData() {
        return pagerGroupData;
    }

    public MutableLiveData<Integer> getPagePositionData() {
        return pagePositionData;
    }

    public MutableLiveData<ArMaterial> getMaterialData() {
        return materialData;
    }

    public MutableLiveData<Boolean> getPagerChangedEvent() {
        return pagerChangedEvent;
    }

    public MutableLiveData<Boolean> getItemsRefreshEvent() {
        return itemsRefreshEvent;
    }

    public MutableLiveData<Boolean> getGroupsChangedEvent() {
        return groupsChangedEvent;
    }

    public MutableLiveData<Boolean> getGroupUpdateEvent() {
        return groupUpdateEvent;
    }

    public MutableLiveData<Boolean> getGroupShownEvent() {
        return groupShownEvent;
    }

    public MutableLiveData<Boolean> getReselectEvent() {
        return reselectEvent;
    }
}

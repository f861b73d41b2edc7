/*
 * Holds the DIY group panel's state as lazily created LiveData streams that ArDiyGroupFragment
 * observes. Loading starts at ON_CREATE by handing an ArDiyInitTask, given this view model, to
 * TaskExecutor. Both selection methods read the groups field, so they must not run before it is
 * filled. Selecting by id emits scroll position, group id and loading; selecting by position emits
 * group position, group id and loading, plus a clear event after its first call. Tab states map to
 * background colours sent with postValue.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.norsato.util.TaskExecutor;
import com.elrovio.camera.ardata.ArDiyMaterialGroup;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;

import java.util.List;

public class ArDiyGroupViewModel extends BaseVm {
    /**
     * Makes the first selectGroupAt call skip the clear event.
     */
    private boolean firstLoad = true;
    /**
     * Package-private list read by both selection methods; nothing in this class assigns it.
     */
    List<ArDiyMaterialGroup> groups;
    private MutableLiveData<List<ArDiyMaterialGroup>> groupsValue;
    private MutableLiveData<Integer> backgroundColor;
    private MutableLiveData<Boolean> clearEvent;
    private MutableLiveData<Integer> bottomBackgroundColor;
    private MutableLiveData<Integer> groupPosition;
    private MutableLiveData<Boolean> loadingState;
    private MutableLiveData<Integer> groupIdValue;
    private MutableLiveData<Integer> scrollPosition;

    public ArDiyGroupViewModel(@NonNull Application application) {
        super(application);
    }

    private void loadGroups() {
        // Passes the task a reference to this view model and a task name.
        TaskExecutor.executeFast(new ArDiyInitTask(this, "InitArDiyMaterialsTask"));
    }

    /**
     * Each getter creates its LiveData on first use, so observers and emitters share one instance
     * whichever calls first.
     */
    public MutableLiveData<Integer> bottomBackgroundLiveData() {
        if (bottomBackgroundColor == null) {
            bottomBackgroundColor = new MutableLiveData<>();
        }
        return bottomBackgroundColor;
    }

    public MutableLiveData<Integer> groupPositionLiveData() {
        if (groupPosition == null) {
            groupPosition = new MutableLiveData<>();
        }
        return groupPosition;
    }

    public MutableLiveData<Integer> scrollPositionLiveData() {
        if (scrollPosition == null) {
            scrollPosition = new MutableLiveData<>();
        }
        return scrollPosition;
    }

    public MutableLiveData<Integer> groupIdLiveData() {
        if (groupIdValue == null) {
            groupIdValue = new MutableLiveData<>();
        }
        return groupIdValue;
    }

    public MutableLiveData<Boolean> loadingLiveData() {
        if (loadingState == null) {
            loadingState = new MutableLiveData<>();
        }
        return loadingState;
    }

    public MutableLiveData<List<ArDiyMaterialGroup>> groupsLiveData() {
        if (groupsValue == null) {
            groupsValue = new MutableLiveData<>();
        }
        return groupsValue;
    }

    public MutableLiveData<Integer> backgroundLiveData() {
        if (backgroundColor == null) {
            backgroundColor = new MutableLiveData<>();
        }
        return backgroundColor;
    }

    public MutableLiveData<Boolean> clearLiveData() {
        if (clearEvent == null) {
            clearEvent = new MutableLiveData<>();
        }
        return clearEvent;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        loadGroups();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Every resume emits loading true, which the fragment turns into a pager refresh.
        loadingLiveData().setValue(true);
    }

    /**
     * postValue lets this run off the main thread, with delivery later on it. Example: 1 posts
     * root 0 and bottom -1, 2 swaps them, 3 posts 0 for both; any other index posts nothing.
     */
    private void updateTabState(int index) {
        switch (index) {
            case 1:
                backgroundLiveData().postValue(0);
                bottomBackgroundLiveData().postValue(-1);
                break;
            case 2:
                backgroundLiveData().postValue(-1);
                bottomBackgroundLiveData().postValue(0);
                break;
            case 3:
                backgroundLiveData().postValue(0);
                bottomBackgroundLiveData().postValue(0);
                break;
        }
    }

    /**
     * indexPath is a position in groups; an out-of-range value throws from get. The group's id,
     * not the position, goes out as the group position.
     */
    public void selectGroupAt(int indexPath) {
        ArDiyMaterialGroup group = groups.get(indexPath);
        groupPositionLiveData().setValue((int) group.getId());
        // The first call only flips firstLoad, so the initial selection sends no clear event.
        if (!firstLoad) {
            clearLiveData().setValue(true);
        } else {
            firstLoad = false;
        }
        loadingLiveData().setValue(true);
        groupIdLiveData().setValue((int) group.getId());
        loadingLiveData().setValue(true);
    }

    /**
     * The parameter is a group id. Example: ids [3, 7, 9] and index 9 emit scroll position 2 and
     * group id 9; an id not in the list emits nothing.
     */
    public void selectGroupById(int index) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId() == index) {
                try {
                    // setValue must be called on the main thread; any exception here is printed
                    // and the loop still stops.
                    scrollPositionLiveData().setValue(i);
                    groupIdLiveData().setValue(index);
                    loadingLiveData().setValue(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void setTabState(int tabState) {
        updateTabState(tabState);
    }
}

/*
 * Base for montage page fragments. It keeps the page's group type and category id, saves both in
 * the instance state and restores them when the view is created again. It calls the subclass's
 * loadData each time the page is reported visible.
 */
package com.elrovio.camera.montage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.fragment.BaseFragment;

/**
 * All the page fragment of montage subclass of this fragment
 */
public abstract class MontagePageFragment extends BaseFragment {

    /**
     * Bundle keys for the two saved fields.
     */
    private static final String KEY_GROUP_TYPE = "GROUP_TYPE";
    private static final String KEY_CATEGORY_ID = "CATEGORY_ID";
    @MontageConfig.PartType
    private int groupType;

    private String categoryId;

    public int getGroupType() {
        return groupType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_GROUP_TYPE, groupType);
        outState.putString(KEY_CATEGORY_ID, categoryId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores only from saved state, so values set through the setters on a fresh instance
        // are kept.
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getString(KEY_CATEGORY_ID);
            groupType = savedInstanceState.getInt(KEY_GROUP_TYPE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs on every visible hint, so loadData may run more than once for the same page.
        if (isVisibleToUser) {
            loadData();
        }
    }

    public abstract void loadData();

    /** Refreshes one item of the page (a material grid redraws it). */
    public void updateItemSelection(int position, boolean fromDownloaded) {
    }

    /**
     * Empty by default; subclasses override it to react to a tab change.
     */
    public void onTabChanged(int newPosition, boolean isGroupChanged) {

    }
}

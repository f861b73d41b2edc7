package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.elrovio.camera.ardata.ArDiyMaterialGroup;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of ArDiyGroupFragment: one ArDiyMaterialFragment per DIY group, keyed by the group id.
 */
public class ArDiyPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    private List<ArDiyMaterialGroup> groups = new ArrayList<>();
    private ArMaterialPanel arCallback;
    private int selectedGroupId;
    private int containerId;

    public ArDiyPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    /**
     * This matches the tag FragmentPagerAdapter gives its fragments, "android:switcher:<container
     * id>:<item id>", so a page that already exists can be found.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public void setGroups(List<ArDiyMaterialGroup> groups) {
        // The list is kept as given, not copied. A null list counts as no groups. Call
        // notifyDataSetChanged afterwards.
        this.groups = groups == null ? new ArrayList<>() : groups;
    }

    public void setSelectedGroupId(int groupId) {
        this.selectedGroupId = groupId;
    }

    public void setArCallback(ArMaterialPanel callback) {
        this.arCallback = callback;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Fragment getItem(int position) {
        ArDiyMaterialFragment fragment = new ArDiyMaterialFragment();
        fragment.setArCallback(arCallback);
        Bundle args = new Bundle();
        args.putInt("ar_material_group_num", (int) groups.get(position).getId());
        // Every page starts with selection number 0.
        args.putInt("ar_material_group_select_num", 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the group id, so fragment tags and reuse follow the group rather than its
        // position.
        return groups.get(position).getId();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The container id is recorded for the tag lookup. Until the first page is made it is 0,
        // and no fragment is found.
        containerId = container.getId();
        return super.instantiateItem(container, position);
    }

    private ArDiyMaterialFragment getSelectedFragment() {
        for (ArDiyMaterialGroup group : groups) {
            if (group.getId() == selectedGroupId) {
                // Only a page the pager has already created can be found. Otherwise this is null,
                // and both refresh and setContentVisible do nothing.
                Fragment fragment = fragmentManager.findFragmentByTag(makeFragmentName(containerId, group.getId()));
                return fragment instanceof ArDiyMaterialFragment ? (ArDiyMaterialFragment) fragment : null;
            }
        }
        return null;
    }

    /** Redraws the selected group's page. */
    public void refresh() {
        ArDiyMaterialFragment fragment = getSelectedFragment();
        if (fragment != null) {
            fragment.initViewModel();
        }
    }

    /** The panel was shown or hidden: the selected page allows downloads only while shown. */
    public void setContentVisible(boolean visible) {
        ArDiyMaterialFragment fragment = getSelectedFragment();
        if (fragment != null) {
            fragment.setSelectionMode(visible);
        }
    }
}

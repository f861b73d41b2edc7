/*
 * Pages AR material groups, one ArMaterialFragment per group. getItem builds each fragment and
 * gives it the listeners, the prompt and cover flags and, through its arguments, the group number
 * and selectedSelectNum; these are copied only when a fragment is created. The other methods find
 * the live fragment of the group whose number equals selectedGroupNum by rebuilding the tag
 * FragmentPagerAdapter gave it from containerId and the group number. They find nothing until
 * instantiateItem has recorded the container id and that fragment has been added.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialFragment;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialPanel;

import java.util.ArrayList;
import java.util.List;

public class ArMaterialGroupAdapter extends FragmentPagerAdapter {

    private static final String TAG = "ArMaterialViewPagerAdapter";
    /**
     * Replaced wholesale by setGroups and may then be null; getCount, getItem and the lookup
     * methods check for null, but getItemId does not.
     */
    private List<ArMaterialGroup> groups = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Holds a group number as returned by getNumber, not a pager position; findGroupIndex turns a
     * number into a position.
     */
    private int selectedGroupNum;
    private int selectedSelectNum;
    /**
     * Set on each instantiateItem call and 0 before the first one, so tags built from it before
     * then match no fragment.
     */
    private int containerId;
    private ArMaterialAdapter.ItemTouchListener callback;
    private ArMaterialPanel materialListener;
    private boolean showPrompt = false;
    private boolean showCover = true;

    /**
     * Same format FragmentPagerAdapter uses for the tags of the fragments it adds; container id 7
     * and group number 12 give "android:switcher:7:12".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public ArMaterialGroupAdapter(Context context, FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public void setShowPrompt(boolean showPrompt) {
        this.showPrompt = showPrompt;
    }

    public void setSelectedGroupNum(int selectedGroupNum) {
        this.selectedGroupNum = selectedGroupNum;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (groups != null && groups.get(position) != null) {
            ArMaterialFragment fragment = new ArMaterialFragment();
            fragment.setListener(materialListener);
            fragment.setAdapterListener(callback);
            fragment.setSelectMode(showPrompt);
            fragment.setAutoSelect(showCover);
            // The fragment gets the group number and selectedSelectNum under these keys; a later
            // setSelectedSelectNum does not reach a fragment already created.
            Bundle args = new Bundle();
            args.putInt("ar_material_group_num", groups.get(position).getNumber());
            args.putInt("ar_material_group_select_num", selectedSelectNum);
            fragment.setArguments(args);
            return fragment;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The group number, not the position, is the id, so a fragment's tag stays tied to its
        // group, and the lookup methods rebuild the tag the same way.
        return groups.get(position).getNumber();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        containerId = container.getId();
        return super.instantiateItem(container, position);
    }

    public void onFragmentHidden() {
        ArMaterialFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.initViewModel();
        }
    }

    public void onFragmentShown() {
        ArMaterialFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.recycleItems();
        }
    }

    public void refreshFragmentState(boolean paused) {
        if (groups == null) {
            return;
        }
        // The loop stops at the first group with the selected number, so if numbers repeat only
        // that group's fragment is paused or resumed.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getNumber() == selectedGroupNum) {
                //获取position的id
                long itemId = getItemId(i);
                String name = makeFragmentName(containerId, itemId);
                //通过findFragmentByTag(name)来找到具体是哪个fragment对象
                ArMaterialFragment fragment = (ArMaterialFragment) fragmentManager.findFragmentByTag(name);
                if (fragment != null) {
                    fragment.setAdapterPaused(paused);
                }
                break;
            }
        }
    }

    public int getSelectedSelectNum() {
        return selectedSelectNum;
    }

    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    public void selectMaterial(ArMaterial material) {
        ArMaterialFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.showMaterial(material);
        }
    }

    public void applyMaterial(ArMaterial material, int pos) {
        ArMaterialFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.updateMaterial(material, pos);
        }
    }

    public void refreshSelectedFragment() {
        if (groups == null) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getNumber() == selectedGroupNum) {
                //获取position的id
                long itemId = getItemId(i);
                String name = makeFragmentName(containerId, itemId);
                //通过findFragmentByTag(name)来找到具体是哪个fragment对象
                ArMaterialFragment fragment = (ArMaterialFragment) fragmentManager.findFragmentByTag(name);
                if (fragment != null) {
                    fragment.selectGroup(selectedSelectNum);
                    fragment.reloadData();
                }
                break;
            }
        }
    }

    public void setMaterialListener(ArMaterialPanel listener) {
        materialListener = listener;
    }

    /**
     * Returns null when groups is null, when no group has the selected number, or when no fragment
     * carries the rebuilt tag yet.
     */
    public ArMaterialFragment getCurrentFragment() {
        if (groups == null) {
            return null;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getNumber() == selectedGroupNum) {
                long itemId = getItemId(i);
                String name = makeFragmentName(containerId, itemId);
                return (ArMaterialFragment) fragmentManager.findFragmentByTag(name);
            }
        }
        return null;
    }

    public void setGroups(List<ArMaterialGroup> groups) {
        // FragmentPagerAdapter reattaches a fragment it already holds under the same tag instead
        // of calling getItem, so settings changed since it was made do not reach it.
        this.groups = groups;
        notifyDataSetChanged();
    }

    public int findGroupIndex(int number) {
        // Returns the position of the first group with this number, or -1 when the list is null,
        // empty or has no such group.
        if (groups == null || groups.isEmpty()) {
            return -1;
        } else {
            for (int index = 0; index < groups.size(); index++) {
                if (groups.get(index).getNumber() == number) {
                    return index;
                }
            }
            return -1;
        }
    }

    public void setCallback(ArMaterialAdapter.ItemTouchListener callback) {
        this.callback = callback;
    }

    public void setSelectedSelectNum(int selectedSelectNum) {
        this.selectedSelectNum = selectedSelectNum;
    }
}

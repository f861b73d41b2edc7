package com.elrovio.camera.montage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the montage panel, one per group: material grid pages or adjust pages.
 */
public class MontagePagerAdapter extends FragmentPagerAdapter {
    private final List<MontageGroup> groups = new ArrayList<>();
    private final List<MontagePageFragment> pages = new ArrayList<>();
    private boolean materialPages = true;
    private static long lastGeneration;
    private long generation;

    public MontagePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /** Material grid pages for the groups. */
    public void setGroups(List<MontageGroup> groups, boolean materialPages) {
        setData(groups, materialPages);
    }

    /** One page per group: a material grid when materialPages, else an adjust page. */
    public void setData(List<MontageGroup> groups, boolean materialPages) {
        this.materialPages = materialPages;
        generation = ++lastGeneration;
        this.groups.clear();
        this.pages.clear();
        if (groups != null) {
            for (MontageGroup group : groups) {
                this.groups.add(group);
                MontagePageFragment page = materialPages ? new MontageMaterialPageFragment() : new MontageAdjustPageFragment();
                page.setGroupType(group.getType());
                page.setCategoryId(group.getCategoryId());
                pages.add(page);
            }
        }
        notifyDataSetChanged();
    }

    /** Refreshes one item of a material page (e.g. after its download). */
    public void updateItem(int page, int itemIndex, boolean fromDownloaded) {
        if (page < 0 || page >= pages.size()) {
            return;
        }
        pages.get(page).updateItemSelection(itemIndex, fromDownloaded);
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public long getItemId(int position) {
        MontageGroup group = groups.get(position);
        long id = group.getId() != null ? group.getId() : position;
        return (generation << 32) + id;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}

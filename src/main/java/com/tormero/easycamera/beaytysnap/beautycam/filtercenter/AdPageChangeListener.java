/*
 * Reacts to page selection on the ad banner by looking up the ad for the selected page in the list
 * given at construction; scroll-offset and scroll-state callbacks do nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.support.v4.view.ViewPager;

import com.norsato.backend.bean.FilterCenterAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    final FilterCenterActivity activity;

    final List ads;

    AdPageChangeListener(FilterCenterActivity activity, List ads) {
        this.activity = activity;
        this.ads = ads;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are treated as one-based against the ad list: page 0 is skipped and page n
        // reads ads[n-1], so with 3 ads page 3 reads the last ad and page 4 returns here.
        if (position > ads.size()) {
            return;
        }
        if (position != 0) {
            Map<String, String> maps = new HashMap<>(4);
            maps.put("ad_id", ((FilterCenterAd) ads.get(position - 1)).getId() + "");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

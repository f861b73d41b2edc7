package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.support.v4.view.ViewPager;

/**
 * Swiping the DIY material pager to another page selects that page's group in the view model.
 */
class ArDiyPageChangeListener implements ViewPager.OnPageChangeListener {
    final ArDiyGroupFragment fragment;

    ArDiyPageChangeListener(ArDiyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages selected before the fragment's view model exists are ignored.
        if (fragment.viewModel != null) {
            // The page position is used as the group's index in the view model.
            fragment.viewModel.selectGroupAt(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.support.v4.view.ViewPager;

/**
 * Swiping the AR material pager to another page selects that page's group in the panel's view
 * model, which moves the group strip with it.
 */
class ArMaterialPageChangeListener implements ViewPager.OnPageChangeListener {
    final ArMaterialGroupFragment fragment;

    ArMaterialPageChangeListener(ArMaterialGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages selected while the fragment has no view model are dropped, not remembered. The
        // group strip then keeps its old selection until the next swipe.
        if (fragment.viewModel != null) {
            fragment.viewModel.selectGroup(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Smoothly scrolls the category list to the row for the fragment's current category.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import com.elrovio.camera.face.FilterCategoryHelper;

class ScrollToSelectedRunnable implements Runnable {

    final BeautyFilterEffectNewFragment fragment;

    ScrollToSelectedRunnable(BeautyFilterEffectNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // currentIndex holds a sort order, not a list position, so FilterCategoryHelper converts
        // it to the row index first.
        fragment.binding.sortRecyclerView.smoothScrollToPosition(FilterCategoryHelper.indexOfCategory(fragment.currentIndex));
    }
}

package com.elrovio.camera.montage;

import android.support.v4.view.ViewPager;

/**
 * Keeps the group tabs in step with the montage pager: the page shown selects its group tab
 * (and, on the material panel, becomes the view model's position).
 */
class MontagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MontageAdjustFragment adjustFragment;
    private final MontageMaterialFragment materialFragment;

    /**
     * Each constructor sets exactly one fragment; onPageSelected acts only on the one that is set.
     */
    MontagePageChangeListener(MontageAdjustFragment fragment) {
        this.adjustFragment = fragment;
        this.materialFragment = null;
    }

    MontagePageChangeListener(MontageMaterialFragment fragment) {
        this.adjustFragment = null;
        this.materialFragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (adjustFragment != null && adjustFragment.groupAdapter != null) {
            adjustFragment.groupAdapter.updateSelection(position);
        }
        if (materialFragment != null) {
            if (materialFragment.groupAdapter != null) {
                materialFragment.groupAdapter.updateSelection(position);
            }
            MontageMaterialViewModel viewModel = materialFragment.materialViewModel;
            // The view model gets the group's stored position, not the pager index; the bounds
            // check skips pages with no matching group.
            if (viewModel != null && viewModel.getGroups() != null && position < viewModel.getGroups().size()) {
                viewModel.setPosition(viewModel.getGroups().get(position).getPosition());
            }
        }
    }
}

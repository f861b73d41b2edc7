/*
 * Forwards events from the blur list fragment to MovieActivity by reaching directly into its
 * presenter, binding and fields. Every edit that changes the image cancels the pending save,
 * updates the presenter, then starts a new save, in that order. Tab 1 controls the filter alpha
 * and tab 2 the blur level.
 */
package com.elrovio.camera.beauty;

import android.view.View;

import com.renvozo.template.bean.Filter;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.MovieBlurListFragment;

import app.config.AppPrefs;

class BlurListListener implements MovieBlurListFragment.FilterListener {
    final MovieActivity activity;

    BlurListListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int tab) {
        // Cancelled before the mode changes so the new save runs with the new mode.
        this.activity.cancelSave();
        this.activity.filterType = tab;
        this.activity.mPresenter.setMode(tab);
        this.activity.mPresenter.startSave();
    }

    @Override
    public void onSeekBarChanged(int tab, int progress) {
        // Stays empty for any tab other than 1 or 2.
        String tip2 = "";
        switch (tab) {
            case 1:
                tip2 = this.activity.getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabView);
                break;
            case 2:
                tip2 = this.activity.getString(R.string.movie_blur_level);
                break;
        }
        this.activity.mBinding.llBeautySeekbarAdjustTipContainer.setContent(tip2, progress > 0 ? "" + progress : "" + progress);
    }

    @Override
    public boolean onSeekBarStop() {
        // True only when photo data exists and the photo came from the album.
        return this.activity.mPresenter.getPhotoData() != null && this.activity.mPresenter.getPhotoData().ismFromAlbum();
    }

    @Override
    public void onFilterSelected(Filter filter) {
        this.activity.cancelSave();
        this.activity.mPresenter.applyFilter(filter, true);
        this.activity.mPresenter.startSave();
        this.activity.mBinding.llBeautySeekbarAdjustTipContainer.fadeOut();
    }

    @Override
    public void onTabProgressChanged(int tab, int progress) {
        this.activity.cancelSave();
        switch (tab) {
            case 1:
                this.activity.mPresenter.setFilterAlpha(progress);
                break;
            case 2:
                this.activity.mPresenter.setLevel(progress);
                break;
        }
        this.activity.mPresenter.startSave();
        this.activity.mBinding.llBeautySeekbarAdjustTipContainer.fadeOut();
    }

    @Override
    public void onReset() {
        // Hides the red dot only if the view exists, is not already GONE, and the preference check
        // returns false.
        if (this.activity.blurRedView != null && this.activity.blurRedView.getVisibility() != View.GONE && !AppPrefs.isBlurRedDotShown(this.activity)) {
            this.activity.blurRedView.setVisibility(View.GONE);
        }
    }
}

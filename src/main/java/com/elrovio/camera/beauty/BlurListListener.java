package com.elrovio.camera.beauty;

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
        this.activity.cancelSave();
        this.activity.filterType = tab;
        this.activity.presenter.setFilterType(tab);
        this.activity.presenter.renderBlur();
    }

    @Override
    public void onSeekBarChanged(int tab, int progress) {
        String tip2 = "";
        switch (tab) {
            case 1:
                tip2 = this.activity.getString(androidxs.appcompat.R.style.Widget_AppCompat_Light_ActionBar_TabView);
                break;
            case 2:
                tip2 = this.activity.getString(R.string.movie_blur_level);
                break;
        }
        this.activity.binding.tipView.showTip(tip2, progress > 0 ? "" + progress : "" + progress);
    }

    @Override
    public boolean onSeekBarStop() {
        return this.activity.presenter.getPhotoData() != null && this.activity.presenter.getPhotoData().ismFromAlbum();
    }

    @Override
    public void onFilterSelected(Filter filter) {
        this.activity.cancelSave();
        this.activity.presenter.setFilter(filter, true);
        this.activity.presenter.renderFilter();
        this.activity.binding.tipView.hideTip();
    }

    @Override
    public void onTabProgressChanged(int tab, int progress) {
        this.activity.cancelSave();
        switch (tab) {
            case 1:
                this.activity.presenter.setLightLevel(progress);
                break;
            case 2:
                this.activity.presenter.setBlurLevel(progress);
                break;
        }
        this.activity.presenter.renderBlur();
        this.activity.binding.tipView.hideTip();
    }

    @Override
    public void onReset() {
        if (this.activity.blurRedView != null && this.activity.blurRedView.getVisibility() != 8 && !AppPrefs.isBlurRedDotShown(this.activity)) {
            this.activity.blurRedView.setVisibility(8);
        }
    }
}

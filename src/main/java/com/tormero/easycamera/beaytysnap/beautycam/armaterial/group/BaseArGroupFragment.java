package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialPanel;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVMTransFragment;

/**
 * Base of the camera's AR material panels (grouped materials, DIY materials). The view model is
 * the activity-scoped one of BaseVMTransFragment; a panel builds its views in initViews and then
 * observes its view model. The camera screen drives the panel through the methods below.
 */
public abstract class BaseArGroupFragment<T extends BaseVm> extends BaseVMTransFragment<T> {

    /**
     * This stays null until the camera screen sets it, and getClickSource returns null until then.
     */
    private String clickSource;

    /**
     * This is final so a panel cannot bypass initViews; all of a panel's view setup goes there.
     */
    @Override
    protected final void initView(View rootView) {
        initViews(rootView);
    }

    /**
     * This is final for the same reason: every panel observes its view model through
     * observeViewModel.
     */
    @Override
    protected final void initData() {
        observeViewModel();
    }

    protected abstract void initViews(View view);

    protected abstract void observeViewModel();

    public abstract void onBackPressed();

    public abstract int getGroupIndex();

    public abstract int getItemCount();

    public abstract void setSelectedItem(int index);

    public abstract void setBackgroundStyle(int defaultIndex);

    public abstract void setSelectedGroup(int groupId);

    public abstract void onGroupShown();

    public abstract void setContentVisible(boolean visible);

    public abstract void refreshItems();

    public abstract void setArCallback(ArMaterialPanel callback);

    public String getClickSource() {
        return clickSource;
    }

    public void setClickSource(String clickSource) {
        this.clickSource = clickSource;
    }

    /** The camera's picture ratio decides the panel's background style. */
    public void setPictureRatio(int pictureRatio) {
        // The ratio is passed on unchanged as the style value, so every setBackgroundStyle must
        // accept picture-ratio values.
        setBackgroundStyle(pictureRatio);
    }

    /** Shows the panel's tab (page) at the given index. */
    public void selectTab(int index) {
        setSelectedItem(index);
    }
}

/*
 * Builds the CameraMovieBinding for a 15-slot view tree. mapBindings fills an array from the id
 * table, and the constructor casts each slot into the base class, wrapping the two ViewStub slots
 * in ViewStubProxy objects. Stubs inflate only later, so each proxy is linked back to this
 * binding. Each executeBindings pass then runs whatever bindings the stubs have produced by that
 * point.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class CameraMovieBindingImpl extends CameraMovieBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen ids fill slots 1 to 14 and the root takes slot 0, which gives the count of 15.
        // Example: R.id.fl_container maps to 1, so bindings[1] becomes flContainer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_container, 1);
        sViewsWithIds.put(R.id.riv_camera_beauty_show, 2);
        sViewsWithIds.put(R.id.pic_container, 3);
        sViewsWithIds.put(R.id.tips_view, 4);
        sViewsWithIds.put(R.id.rl_camera_beauty_bottom_container, 5);
        sViewsWithIds.put(R.id.rl_camera_beauty_bottom, 6);
        sViewsWithIds.put(R.id.v_click_background, 7);
        sViewsWithIds.put(R.id.fl_movie_container, 8);
        sViewsWithIds.put(R.id.vs_story_share_tip, 9);
        sViewsWithIds.put(R.id.mCameraGuideTip, 10);
        sViewsWithIds.put(R.id.share_mask, 11);
        sViewsWithIds.put(R.id.fragment_save_share, 12);
        sViewsWithIds.put(R.id.ll_beauty_seekbar_adjust_tip_container, 13);
        sViewsWithIds.put(R.id.clickBarrier, 14);
    }
    // pending-binding flags; all set until the first execution
    private long mDirtyFlags = -1L;

    public CameraMovieBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 10 (mCameraGuideTip) becomes cameraGuideTip and slot 9 (vs_story_share_tip) becomes
     * vsStoryShareTip, each wrapped in a new proxy. Slot 0, the root, becomes rlRoot.
     */
    private CameraMovieBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[14]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[12]
            , (com.norsato.widget.FilterDegreeContainer) bindings[13]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            , (android.widget.FrameLayout) bindings[3]
            , (com.elrovio.camera.beauty.WaterMarkImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[7]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            );
        // Ties each proxy to this binding, so a binding created when its stub inflates is attached
        // to this one.
        this.cameraGuideTip.setContainingBinding(this);
        // Removes the root's layout marker tag; the same view remains reachable as rlRoot.
        this.rlRoot.setTag(null);
        this.vsStoryShareTip.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // run the bindings of the inflated view stubs
        if (cameraGuideTip.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(cameraGuideTip.getBinding());
        }
        if (vsStoryShareTip.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(vsStoryShareTip.getBinding());
        }
    }


}

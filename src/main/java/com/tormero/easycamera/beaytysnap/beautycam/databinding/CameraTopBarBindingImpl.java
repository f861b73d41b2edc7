/*
 * Builds the binding for a 20-slot view tree. mapBindings fills an array from the id table, and 19
 * of those views go to the superclass constructor cast to their types. The root in slot 0 is kept
 * in a private field instead. There are no variables or observable fields, so the dirty flag only
 * records whether a pass is pending: invalidateAll sets it and executeBindings clears it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class CameraTopBarBindingImpl extends CameraFragmentTopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nineteen ids take slots 1 to 19 and the root takes slot 0, which is why 20 is passed to
        // mapBindings. Example: R.id.mIvFlash maps to 4, so bindings[4] is passed on cast to
        // IconFrontView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mRlTopBar, 1);
        sViewsWithIds.put(R.id.mIvBack, 2);
        sViewsWithIds.put(R.id.rl_center, 3);
        sViewsWithIds.put(R.id.mIvFlash, 4);
        sViewsWithIds.put(R.id.mFpbProgress, 5);
        sViewsWithIds.put(R.id.mIvAlbumNew, 6);
        sViewsWithIds.put(R.id.mIvSwitchRatio, 7);
        sViewsWithIds.put(R.id.mIvSwitchCamera, 8);
        sViewsWithIds.put(R.id.mIvSettingNew, 9);
        sViewsWithIds.put(R.id.mMontageTopBar, 10);
        sViewsWithIds.put(R.id.mMontageBack, 11);
        sViewsWithIds.put(R.id.mMontageSwitch, 12);
        sViewsWithIds.put(R.id.certificateTopBar, 13);
        sViewsWithIds.put(R.id.certificateBack, 14);
        sViewsWithIds.put(R.id.certificateRatio, 15);
        sViewsWithIds.put(R.id.certificateAlbums, 16);
        sViewsWithIds.put(R.id.certificateFlash, 17);
        sViewsWithIds.put(R.id.certificateDelay, 18);
        sViewsWithIds.put(R.id.certificateSwitch, 19);
    }
    // pending-binding flags; all set until the first execution
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public CameraTopBarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order, so the slot numbers appear shuffled, yet
     * every slot from 1 to 19 is passed exactly once. A type mismatch between a cast and the
     * layout fails here at construction.
     */
    private CameraTopBarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.norsato.widget.IconFrontView) bindings[16]
            , (com.norsato.widget.IconFrontView) bindings[14]
            , (com.norsato.widget.IconFrontView) bindings[18]
            , (com.norsato.widget.IconFrontView) bindings[17]
            , (com.norsato.widget.IconFrontView) bindings[15]
            , (com.norsato.widget.IconFrontView) bindings[19]
            , (android.support.constraint.ConstraintLayout) bindings[13]
            , (com.elrovio.camera.ui.FastCaptureProgressBar) bindings[5]
            , (com.norsato.widget.IconFrontView) bindings[6]
            , (com.norsato.widget.IconFrontView) bindings[2]
            , (com.norsato.widget.IconFrontView) bindings[4]
            , (com.norsato.widget.IconFrontView) bindings[9]
            , (com.norsato.widget.IconFrontView) bindings[8]
            , (com.norsato.widget.IconFrontView) bindings[7]
            , (com.norsato.widget.IconFrontView) bindings[11]
            , (com.norsato.widget.IconFrontView) bindings[12]
            , (android.support.constraint.ConstraintLayout) bindings[10]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // The root must be a RelativeLayout, or this cast throws.
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Drops the marker tag that mapBindings used to find the root.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report work; this single bit is what
                // the first and any later pass clear.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The library consults this before executing, so a cleared flag makes a requested pass a
        // no-op.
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
        // Copying and zeroing under the same lock as invalidateAll means a concurrent invalidation
        // is never lost: it lands before the copy or after the reset. No view is written in this
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


}

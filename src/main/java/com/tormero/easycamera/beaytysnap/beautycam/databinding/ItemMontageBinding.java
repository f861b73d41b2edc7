/*
 * Concrete binding for a layout rooted at a RatioRelativeLayout. It finds five views that have ids
 * and passes them to the MontageMaterialLoadingBinding constructor: an image, a
 * LottieAnimationView, a content container, a cancel container and a cancel label. It binds no
 * variables and observes no fields, so the dirty flag only marks that a rebind was requested until
 * executeBindings clears it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ItemMontageBinding extends MontageMaterialLoadingBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 holds the root, so the ids take 1 to 5. For example, R.id.lav_montage maps to 3,
        // and bindings[3] is cast to LottieAnimationView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_content, 1);
        sViewsWithIds.put(R.id.iv_image, 2);
        sViewsWithIds.put(R.id.lav_montage, 3);
        sViewsWithIds.put(R.id.rl_cancel, 4);
        sViewsWithIds.put(R.id.tv_cancel, 5);
    }

    private long mDirtyFlags;

    @NonNull
    private final com.renvozo.ratiorelativelayout.RatioRelativeLayout mRootView;

    public ItemMontageBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: the root plus five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemMontageBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order puts the cancel container (slot 4) before the content
        // container (slot 1). Both are RelativeLayout, so swapping these indices would still cast
        // without error but would swap the two views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // All bits are set only until invalidateAll below narrows the mask to bit 0.
        this.mDirtyFlags = -1;
        this.mRootView = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
        // Clears the root's tag. setRootTag then records this binding on the root view for later
        // lookup from the view.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags holds this lock, so a request set here is not lost
        // to a concurrent clear.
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
        // Accepts any id, ignores the value and reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, after which hasPendingBindings returns false.
        // No view changes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

/*
 * Implements FragmentMontageMaterialBinding for a layout whose root is a ConstraintLayout.
 * mapBindings fills a five-slot array using the static id-to-slot table. Slots 1 to 4 go to the
 * superclass constructor, while slot 0, the root, is kept privately as mboundView0. invalidateAll,
 * executeBindings and hasPendingBindings share mDirtyFlags under this object's lock: the first
 * sets it and requests a rebind, the second clears it, and the third reports whether it is still
 * set. setVariable and onFieldChange store and observe nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class MontageMaterialBindingImpl extends FragmentMontageMaterialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        sViewsWithIds.put(R.id.montage_material_group, 1);
        sViewsWithIds.put(R.id.montage_material_view_container, 2);
        sViewsWithIds.put(R.id.paid_material_sign_container, 3);
        sViewsWithIds.put(R.id.paid_icon, 4);

    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public MontageMaterialBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MontageMaterialBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are out of slot order. paid_icon (slot 4) is passed before
        // paid_material_sign_container (slot 3), so each cast to ImageView or LinearLayout must
        // stay paired with its slot.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (ViewPager) bindings[2]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int operationId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

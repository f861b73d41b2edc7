/*
 * Binds an item layout with seven id-bearing views plus a root, extending ItemMakeupItemBinding.
 * It maps the view tree into an eight-slot array, passes the cast entries to the parent
 * constructor, and keeps one dirty flag. There are no variables or observed fields, so
 * executeBindings only clears that flag.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.CircleImageView;
import com.norsato.widget.ForeverRotateView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class MaterialItemBindingImpl extends ItemMakeupItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 7 take the ids in order from iv_icon to iv_lock, and slot 0 is the root, which
     * gives the count 8 passed to mapBindings. For example, iv_icon at slot 1 is cast to
     * CircleImageView and iv_loading at slot 6 to ForeverRotateView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.iv_circle, 2);
        sViewsWithIds.put(R.id.iv_select_mask, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.iv_download, 5);
        sViewsWithIds.put(R.id.iv_loading, 6);
        sViewsWithIds.put(R.id.iv_lock, 7);
    }

    /**
     * Every bit is set, so the binding reports pending work until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    /**
     * Adding an id to the item layout needs a new table entry and a count one larger.
     */
    public MaterialItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private MaterialItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. Slot 0, the
        // root, is cast to RelativeLayout, and bindings[7], iv_lock, comes last.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (CircleImageView) bindings[1]
            , (ForeverRotateView) bindings[6]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[4]
        , (android.widget.ImageView) bindings[7]
            );
        // The tag reset goes through the inherited itemLayout field. setRootTag then attaches this
        // binding to root, and invalidateAll queues the first pass.
        itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}

/*
 * Fills CountHeaderBinding's root and count label from an inflated item_photo_count view and
 * tracks whether a rebind is pending. mapBindings places the root at slot 0 and tv_photo_count at
 * slot 1 of a 2-slot array. The constructor casts both and then requests the first rebind.
 * executeBindings only clears the flag, because no value is bound to the label.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ItemPhotoCountBinding extends CountHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // tv_photo_count is the only looked-up id. The root takes slot 0 without an entry.
        sViewsWithIds.put(R.id.tv_photo_count, 1);
    }

    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    public ItemPhotoCountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 2 holds the root at 0 and the count label at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemPhotoCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes rootLayout and slot 1 becomes tvPhotoCount, matching the base parameter
        // order.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // The root's layout tag is cleared, and then setRootTag stores this binding on that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the initial rebind after the dirty bit is set.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock, which leaves no binding pending.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}

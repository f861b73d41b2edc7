/*
 * Concrete binding for the album item layout. It maps seven child views with ids plus the root
 * into one array and passes all eight to the parent constructor. The root lands in the squareView
 * field, not in a separate root field. Nothing is bound or observed, so invalidateAll only sets a
 * dirty flag and requests a rebind, and executeBindings clears it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ItemMyPageAlbumImplBinding extends ItemMyPageAlbumBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so the ids take 1 to 7. For example, R.id.cb_select maps to 3, so
        // bindings[3] is cast to CheckBox and becomes cbSelect.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_thumb, 1);
        sViewsWithIds.put(R.id.iv_mask_bg, 2);
        sViewsWithIds.put(R.id.cb_select, 3);
        sViewsWithIds.put(R.id.iv_imported, 4);
        sViewsWithIds.put(R.id.tv_effect, 5);
        sViewsWithIds.put(R.id.iv_preview, 6);
        sViewsWithIds.put(R.id.iv_gif, 7);
    }

    private long mDirtyFlags;

    public ItemMyPageAlbumImplBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots: the root plus seven mapped children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemMyPageAlbumImplBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root view, so the root must be a SquareView for this cast to succeed.
        // The other indices follow the parent's parameter order, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (com.norsato.widget.LoadingView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.norsato.widget.SquareView) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // All bits are set only until invalidateAll at the end of the constructor narrows the mask
        // to bit 0.
        this.mDirtyFlags = -1;
        // Clears the tag on the root, which here is squareView. setRootTag then records this
        // binding on the root view for lookup from that view.
        this.squareView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags holds this lock, so hasPendingBindings sees a consistent
        // value.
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
        // Takes and clears the flags under the lock, which makes hasPendingBindings return false.
        // No view is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

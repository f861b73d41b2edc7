/*
 * Concrete binding for the multiple-face dialog layout, which has a RelativeLayout root. It maps
 * the four views that have ids into one array and passes them to the parent constructor. Nothing
 * is bound to variables or observed fields, so invalidateAll only sets a dirty flag and requests a
 * rebind, and executeBindings only clears that flag.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class DialogMontageMultipleFaceImplBinding extends DialogMontageMultipleFaceBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so the ids take slots 1 to 4. For example, R.id.tv_ok maps to 4, and
        // bindings[4] becomes tvOk.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 1);
        sViewsWithIds.put(R.id.mmfsv_multiple_face_view, 2);
        sViewsWithIds.put(R.id.ibtn_face_select_cancel, 3);
        sViewsWithIds.put(R.id.tv_ok, 4);
    }

    private long mDirtyFlags;

    @NonNull
    private final android.widget.RelativeLayout mRootView;

    public DialogMontageMultipleFaceImplBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: the root plus four mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogMontageMultipleFaceImplBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, not the slot numbers: cancel button 3, image
        // 1, face view 2, OK label 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.norsato.makeup.widget.MakeupMultipleFaceSelectView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // All bits are set only until invalidateAll at the end of the constructor narrows the mask
        // to bit 0.
        this.mDirtyFlags = -1;
        this.mRootView = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag. setRootTag then records this binding on the root view so a lookup
        // from that view returns it.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this lock, both here and in
        // hasPendingBindings and executeBindings.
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

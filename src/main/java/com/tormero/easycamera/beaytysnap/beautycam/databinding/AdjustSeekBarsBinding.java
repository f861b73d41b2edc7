/*
 * Concrete binding for a layout rooted at a ConstraintLayout. It locates the fourteen views that
 * have ids and passes them, cast to their types, to the MontageAdjustPageBinding constructor.
 * Twelve of them form three groups of four: a container, a title, a progress text and a
 * CustomSeekbar. The other two are a dismiss image and a click barrier view. No variables or
 * observed fields are bound, so the dirty flag only tracks that a rebind was requested until
 * executeBindings clears it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class AdjustSeekBarsBinding extends MontageAdjustPageBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so the ids take slots 1 through 14. For example,
        // R.id.adjust_seek_bar_2 maps to 10, so bindings[10] is cast to CustomSeekbar and passed
        // as the third view argument below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clickBarrier, 1);
        sViewsWithIds.put(R.id.btn_dismiss, 2);
        sViewsWithIds.put(R.id.adjust_seek_bar_1_container, 3);
        sViewsWithIds.put(R.id.seek_bar_1_title, 4);
        sViewsWithIds.put(R.id.seek_bar_1_progress, 5);
        sViewsWithIds.put(R.id.adjust_seek_bar_1, 6);
        sViewsWithIds.put(R.id.adjust_seek_bar_2_container, 7);
        sViewsWithIds.put(R.id.seek_bar_2_title, 8);
        sViewsWithIds.put(R.id.seek_bar_2_progress, 9);
        sViewsWithIds.put(R.id.adjust_seek_bar_2, 10);
        sViewsWithIds.put(R.id.adjust_seek_bar_3_container, 11);
        sViewsWithIds.put(R.id.seek_bar_3_title, 12);
        sViewsWithIds.put(R.id.seek_bar_3_progress, 13);
        sViewsWithIds.put(R.id.adjust_seek_bar_3, 14);
    }

    private long mDirtyFlags;

    @NonNull
    private final android.support.constraint.ConstraintLayout mRootView;

    public AdjustSeekBarsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 15 slots: the root plus the 14 mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private AdjustSeekBarsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Follows the parent's parameter order. For each bar, the seek bar comes before its
        // container. After the three bars come the dismiss image and the barrier. Then, for each
        // bar in turn, the progress text comes before the title. An index that disagrees with the
        // id map fails its cast here.
        super(bindingComponent, root, 0
            , (com.elrovio.camera.montage.CustomSeekbar) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (com.elrovio.camera.montage.CustomSeekbar) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (com.elrovio.camera.montage.CustomSeekbar) bindings[14]
            , (android.support.constraint.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        // All bits are set only until invalidateAll at the end of the constructor narrows the mask
        // to bit 0.
        this.mDirtyFlags = -1;
        this.mRootView = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's tag. setRootTag then records this binding on the root view so it can
        // be looked up from that view later.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags holds this lock, so a flag set here cannot be lost while
        // another thread clears it in executeBindings.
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
        // Accepts any variable id, ignores the value and reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered in the constructor, so there is no field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, which makes hasPendingBindings return false
        // afterwards. No view is touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

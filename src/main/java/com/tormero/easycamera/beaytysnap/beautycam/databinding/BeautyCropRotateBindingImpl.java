/*
 * Connects the views of the crop-and-rotate screen to the fields of
 * BeautyCropRotateFragmentBinding. The public constructor has mapBindings walk the inflated tree
 * once into an eight-slot array. The private constructor then casts each slot into the superclass
 * field at the same argument position. No data is bound, so the dirty flag only records that a
 * rebind is outstanding: invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * clears it, all under the same lock.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.beautymain.widget.gesturewidget.EditRotateCropView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class BeautyCropRotateBindingImpl extends BeautyCropRotateFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 7 come from these view ids. Slot 0 (the root) and slot 1 (the ratio layout)
        // have no id entry and are found by their binding tags, which is why the size passed below
        // is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_beauty_new_bottom_bar, 2);
        sViewsWithIds.put(R.id.sb_rotate, 3);
        sViewsWithIds.put(R.id.rv_function, 4);
        sViewsWithIds.put(R.id.beauty_view_area, 5);
        sViewsWithIds.put(R.id.ecv_beauty_crop_rotate_view, 6);
        sViewsWithIds.put(R.id.tv_tip, 7);
    }
    // views
    @NonNull
    private final RatioRelativeLayout rootLayout;

    public BeautyCropRotateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BeautyCropRotateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By position, beauty_view_area becomes rotateFrameLayout, rl_beauty_new_bottom_bar
        // becomes cropDividerView, sb_rotate becomes mirrorSeekBar and rv_function becomes
        // functionList. The local field count of 0 means no observables are tracked.
        super(bindingComponent, root, 0
            , (RatioRelativeLayout) bindings[1]
            , (FrameLayout) bindings[5]
            , (EditRotateCropView) bindings[6]
            , (View) bindings[2]
            , (RecyclerView) bindings[4]
            , (MirrorSeekBar) bindings[3]
            , (TextView) bindings[7]
            );
        // Clears the binding tags used to locate slot 1 and the root. setRootTag then records this
        // binding on the root so DataBindingUtil.getBinding can find it from that view.
        this.rotateRatioLayout.setTag(null);
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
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
            // Any nonzero value counts as pending. 1 replaces the all-ones starting value, and
            // requestRebind schedules executeBindings, which clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields, no change notification ever requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable java.lang.Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here; only the dirty flags are cleared
        long dirtyFlags = 0;
        // Copies and zeroes the flag in one locked step, so hasPendingBindings reports false
        // afterwards until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

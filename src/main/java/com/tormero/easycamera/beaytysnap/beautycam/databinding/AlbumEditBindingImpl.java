/*
 * Binds a 29-slot view tree to typed view references and carries no data. The constructor has
 * ViewDataBinding.mapBindings walk the root and fill an array whose slots come from the id table
 * below. It then passes each slot, cast to its expected view type, to the superclass constructor.
 * After that, invalidateAll sets the dirty flags, requestRebind schedules a pass, and
 * executeBindings clears the flags; hasPendingBindings tells the library whether a pass is still
 * owed.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class AlbumEditBindingImpl extends FragmentBigPhotoBinding  {

    /**
     * With no include table, mapBindings creates no nested bindings for this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills, with slot 0 reserved for
     * the root. The 28 ids plus the root give the count of 29 passed below. Example:
     * R.id.iv_cancel maps to 5, so bindings[5] reaches the superclass cast to ImageButton.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.vp_album, 2);
        sViewsWithIds.put(R.id.rl_top_bar, 3);
        sViewsWithIds.put(R.id.ll_back, 4);
        sViewsWithIds.put(R.id.iv_cancel, 5);
        sViewsWithIds.put(R.id.rl_function, 6);
        sViewsWithIds.put(R.id.sp_anchor, 7);
        sViewsWithIds.put(R.id.tv_all_photo, 8);
        sViewsWithIds.put(R.id.iv_preview, 9);
        sViewsWithIds.put(R.id.tv_compare_title, 10);
        sViewsWithIds.put(R.id.rv_album, 11);
        sViewsWithIds.put(R.id.rl_bottom_bar, 12);
        sViewsWithIds.put(R.id.ll_share, 13);
        sViewsWithIds.put(R.id.ll_edit, 14);
        sViewsWithIds.put(R.id.edit_ic, 15);
        sViewsWithIds.put(R.id.edit_start3_ic, 16);
        sViewsWithIds.put(R.id.edit_start1_ic, 17);
        sViewsWithIds.put(R.id.edit_start2_ic, 18);
        sViewsWithIds.put(R.id.ll_effect_compare, 19);
        sViewsWithIds.put(R.id.ll_delete, 20);
        sViewsWithIds.put(R.id.tv_create_montage, 21);
        sViewsWithIds.put(R.id.ll_ai_beauty, 22);
        sViewsWithIds.put(R.id.tv_paid_filter, 23);
        sViewsWithIds.put(R.id.crop_ui_container, 24);
        sViewsWithIds.put(R.id.crop_done, 25);
        sViewsWithIds.put(R.id.crop_view, 26);
        sViewsWithIds.put(R.id.crop_image_select, 27);
        sViewsWithIds.put(R.id.tv_pick, 28);
    }
    // pending-binding flags; all set until the first execution
    private long mDirtyFlags = -1L;

    public AlbumEditBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order, not slot order, so the slot numbers jump
     * around. Each cast must match the view type in the layout, or construction fails with a
     * ClassCastException. The 0 is the number of observable local fields, which is why
     * onFieldChange has nothing to handle.
     */
    private AlbumEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.support.constraint.ConstraintLayout) bindings[24]
            , (com.norsato.beautymain.widget.EditCropView) bindings[26]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (com.norsato.widget.PressImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0]
            , (com.norsato.widget.CompatShadowToolBar) bindings[3]
            , (com.norsato.widget.CustomRecyclerView) bindings[11]
            , (android.support.v4.widget.Space) bindings[7]
            , (com.norsato.widget.AutoFitTextView) bindings[8]
            , (com.norsato.widget.AutoFitTextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (com.norsato.widget.PressTextView) bindings[23]
            , (com.norsato.mypage.BigPhotoViewPager) bindings[2]
        , (android.widget.TextView) bindings[28]
            );
        // Clears the tag that marked the root for mapBindings, so the root view's tag no longer
        // holds that marker.
        this.rootLayout.setTag(null);
        // Records this binding on the root view, so looking up the binding from that view later
        // finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough here: hasPendingBindings only tests for nonzero, and
                // executeBindings checks no particular bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The library asks this before calling executeBindings, so once the flags are cleared a
     * requested pass does nothing.
     */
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

    /**
     * No observable fields are registered, so no field change ever asks for a rebind.
     */
    @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock pairs with the write in invalidateAll, so copying and zeroing happen as one
        // step: a flag set at the same moment either belongs to this pass or stays for the next.
        // Clearing the flags is the whole pass, since there are no variables or stubs to push into
        // views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


}

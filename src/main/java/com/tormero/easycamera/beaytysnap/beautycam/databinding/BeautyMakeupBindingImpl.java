/*
 * Concrete binding for fragment_beauty_makeup that locates every view once, at construction, and
 * hands them to the abstract parent. The static viewsWithIds table maps each view id to a slot in
 * the 18-slot array filled by mapBindings; slot 0 is the root. The constructor casts each slot to
 * its field type. The layout binds no variables, so the cycle of invalidateAll, requestRebind and
 * executeBindings only passes work on to the multi-face stub's binding once that stub is inflated.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.widget.AlphaImageButton;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.widget.PressImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class BeautyMakeupBindingImpl extends BeautyMakeupBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slot numbers must agree with the indices cast in the private constructor; for example
        // R.id.rv_makeup goes to slot 7, which is read back as rvMakeup. Slot 0 has no entry
        // because it is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.up_show_view, 1);
        viewsWithIds.put(R.id.beauty_bottom_menu, 2);
        viewsWithIds.put(R.id.rl_menu, 3);
        viewsWithIds.put(R.id.ibtn_beauty_cancel, 4);
        viewsWithIds.put(R.id.ibtn_beauty_apply, 5);
        viewsWithIds.put(R.id.fl_makeup, 6);
        viewsWithIds.put(R.id.rv_makeup, 7);
        viewsWithIds.put(R.id.rv_makeup_tab, 8);
        viewsWithIds.put(R.id.ibtn_multi_face, 9);
        viewsWithIds.put(R.id.ibtn_beauty_contrast, 10);
        viewsWithIds.put(R.id.sb_beauty_level, 11);
        viewsWithIds.put(R.id.tv_adjust, 12);
        viewsWithIds.put(R.id.tv_adjust_no_face, 13);
        viewsWithIds.put(R.id.vs_multi_face, 14);
        viewsWithIds.put(R.id.rl_multi_face_tips, 15);
        viewsWithIds.put(R.id.iv_multi_face, 16);
        viewsWithIds.put(R.id.makeup_loading_view, 17);
    }

    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll replaces the value with 0x1.
     */
    private long dirtyFlags = -1;

    public BeautyMakeupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 18 is the highest slot number here, 17, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }
    private BeautyMakeupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing is observed; slot 14 is wrapped in a new
        // ViewStubProxy instead of being cast directly.
        super(bindingComponent, root, 0
            , (RatioRelativeLayout) bindings[2]
            , (FrameLayout) bindings[6]
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[10]
            , (AlphaImageButton) bindings[9]
            , (PressImageView) bindings[16]
            , (RelativeLayout) bindings[3]
            , (RatioRelativeLayout) bindings[15]
            , (RatioRelativeLayout) bindings[0]
            , (RecyclerView) bindings[7]
            , (RecyclerView) bindings[8]
            , (SeekBar) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (UpShowView) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[14])
        , (android.view.View) bindings[17]
            );
        // Clears the lookup tag on the root; setRootTag then stores this binding on the root so a
        // later bind on the same view finds it.
        this.ratioRoot.setTag(null);
        // Ties the proxy to this binding so the layout it inflates later is bound as a child of
        // this one.
        this.vsMultiFace.setContainingBinding(this);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // The write happens under the binding's monitor so that it cannot interleave with
        // executeBindings swapping the flags.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until executeBindings resets the flags to zero.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        // No variables are declared, so any id and value are ignored.
        return true;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int  variableId) {
        // With a local field count of 0, no observer exists that could deliver a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the monitor is what makes hasPendingBindings turn false
        // after a pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // the stub's binding only exists once the stub has been inflated
        if (vsMultiFace.getBinding() != null) {
            // getBinding is null until the stub is inflated, so the child binding's pass runs only
            // after the multi-face panel exists.
            executeBindingsOn(vsMultiFace.getBinding());
        }
    }

}

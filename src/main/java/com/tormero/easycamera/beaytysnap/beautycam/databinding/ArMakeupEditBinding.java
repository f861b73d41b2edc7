/*
 * Builds the concrete binding for the AR effects screen. It finds the layout's views by id, casts
 * each one and hands them to ArEffectsFragmentBinding, then runs the rebind cycle. No variables
 * are bound and no fields are observed, so a rebind only clears the dirty flag and forwards to the
 * bindings of any view stubs that have already been inflated. mapBindings has to run before the
 * private constructor, because that constructor reads every view from the array it returns.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ArMakeupEditBinding extends ArEffectsFragmentBinding  {

    /**
     * With no included layouts, mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, using slots 1 to 19. Slot 0 holds the
     * root, which the constructor casts to RatioRelativeLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.seekbar_adjust_tip_container, 1);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.touch_view, 2);
        // Slot 3 (beauty_bottom_menu) is passed on as adjustTipContainer, and slot 13
        // (ar_makeup_seekbar) becomes adjustSeekBar, so a field name does not always match its id.
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.beauty_bottom_menu, 3);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rl_menu, 4);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.iv_back, 5);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.iv_save, 6);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rl_ar_container, 7);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.civ_lock, 8);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ll_ar_makeup, 9);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ll_ar_ic_container, 10);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.cb_ar_markup, 11);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.cb_ar_beauty, 12);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ar_makeup_seekbar, 13);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vs_edit_text, 14);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vs_location, 15);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vs_face_tips, 16);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.tv_frame, 17);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.tv_ar_test_entry, 18);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vs_toast_animation, 19);
    }
    /**
     * Starts at -1 so that every bit reads as dirty. invalidateAll in the constructor then sets it
     * to 1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public ArMakeupEditBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 20 has to reach the highest index in sViewsWithIds, which is 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ArMakeupEditBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from its slot. For example, bindings[11] (cb_ar_markup) becomes
        // cbArMarkup, which the base class also stores as makeupCheck. The four stubs are wrapped
        // in ViewStubProxy so they can be inflated later.
        super(bindingComponent, root, 0
            , (com.norsato.widget.UpDownSeekBar) bindings[13]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[3]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[11]
            , (com.elrovio.camera.widget.CheckImageView) bindings[8]
            , (com.norsato.widget.PressImageView) bindings[5]
            , (com.norsato.widget.PressImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[17]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[14])
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[16])
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[15])
        , (android.widget.TextView) bindings[18]
        , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[19])
            );
        // Clears the root view's plain tag once mapping has read it. setRootTag below then ties
        // the root to this binding, so the binding can be found again from the view.
        this.rlArRoot.setTag(null);
        // Lets each proxy attach the binding it creates on inflation to this parent. That is what
        // makes getBinding non-null in executeBindings.
        this.vsEditText.setContainingBinding(this);
        this.vsFaceTips.setContainingBinding(this);
        this.vsLocation.setContainingBinding(this);
        this.vsToastAnimation.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, so hasPendingBindings returns
        // true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock that executeBindings holds while it reads and clears the flags, so a
        // flag set at the same moment is not lost between the read and the clear.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later rather than running it here.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored or checked, and every variable id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and zeroes them in one locked step, which is what turns
            // hasPendingBindings false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A stub's binding is null until the stub is inflated. For example, an inflated vsFaceTips
        // rebinds in this pass while an uninflated vsLocation is skipped.
        if (vsEditText.getBinding() != null) {
            executeBindingsOn(vsEditText.getBinding());
        }
        if (vsFaceTips.getBinding() != null) {
            executeBindingsOn(vsFaceTips.getBinding());
        }
        if (vsLocation.getBinding() != null) {
            executeBindingsOn(vsLocation.getBinding());
        }
        if (vsToastAnimation.getBinding() != null) {
            executeBindingsOn(vsToastAnimation.getBinding());
        }
    }
}

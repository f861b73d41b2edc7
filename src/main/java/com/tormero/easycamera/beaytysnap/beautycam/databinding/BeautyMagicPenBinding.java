/*
 * Binds a layout holding a GL surface view, five image buttons, a radio button, a list and a
 * title. It maps the views by id into an array, casts each slot, and passes them to
 * MosaicActivityBinding in that class's parameter order. It keeps only the root RelativeLayout as
 * its own field. With no variables or observed fields, its rebind cycle does nothing beyond
 * setting and clearing a dirty flag.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class BeautyMagicPenBinding extends MosaicActivityBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives ids slots 1 to 13, and slot 0 holds the root, which is why the array size passed below
     * is 14.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.gl_surface_view, 1);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ibtn_undo, 2);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ibtn_redo, 3);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ibtn_contrast, 4);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.beauty_bottom_menu, 5);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rl_material_container, 6);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ll_mosaic_container, 7);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rbtn_eraser, 8);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rv_mosaics, 9);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ctv_aiming_size, 10);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ibtn_beauty_cancel, 11);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ibtn_beauty_apply, 12);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.tv_beauty_title, 13);
    }
    /**
     * Starts at -1 (all dirty), is set to 1 by invalidateAll, and is cleared to 0 by each
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BeautyMagicPenBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private BeautyMagicPenBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in its own order, not in slot order: bindings[5] comes first
        // and bindings[1], the GL surface view, third. The five ImageButtons (slots 12, 11, 4, 3,
        // 2) are told apart only by position, so reordering them still compiles but swaps the
        // buttons.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (com.norsato.beautymain.widget.AimingChooseView) bindings[10]
            , (com.tormero.easycamera.beaytysnap.beautycam.magic.MagicPenGLSurfaceView) bindings[1]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (com.norsato.widget.IconFrontRadioButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        // The root in slot 0 is not passed to the superclass, so it is held here instead, and its
        // plain tag is cleared after mapping.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as set without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only resets the flag to 0. With no stubs or expressions to evaluate, hasPendingBindings
        // turns false after each pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

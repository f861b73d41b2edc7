/*
 * Concrete binding for puzzle_activity. It maps the root and sixteen id-tagged views into a
 * seventeen-slot array, passes the sixteen to the parent's fields and keeps the root
 * RatioRelativeLayout itself. No variables or observable fields take part, so the one dirty-flag
 * long is the only state. invalidateAll, hasPendingBindings and executeBindings set, read and
 * clear it under the instance lock.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class PuzzleActivityBindingImpl extends PuzzleActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are slots 1 to 16, with slot 0 reserved for the root. For example, tip_line maps
        // to bindings[16] and rl_puzzle_mode to bindings[1].
        sViewsWithIds.put(R.id.rl_puzzle_mode, 1);
        sViewsWithIds.put(R.id.ll_sb, 2);
        sViewsWithIds.put(R.id.puzzle_board_sb, 3);
        sViewsWithIds.put(R.id.puzzle_rv, 4);
        sViewsWithIds.put(R.id.rv_ratio, 5);
        sViewsWithIds.put(R.id.pwv_puzzle, 6);
        sViewsWithIds.put(R.id.rl_tips, 7);
        sViewsWithIds.put(R.id.tv_ajust_name, 8);
        sViewsWithIds.put(R.id.tv_ajust_value, 9);
        sViewsWithIds.put(R.id.tv_change_tip, 10);
        sViewsWithIds.put(R.id.iv_back, 11);
        sViewsWithIds.put(R.id.iv_save, 12);
        sViewsWithIds.put(R.id.fl_share, 13);
        sViewsWithIds.put(R.id.tcl_tips, 14);
        sViewsWithIds.put(R.id.mv_tip_bk, 15);
        sViewsWithIds.put(R.id.tip_line, 16);
    }
    // views
    @NonNull
    private final com.renvozo.ratiorelativelayout.RatioRelativeLayout rootLayout;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public PuzzleActivityBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: the root plus the sixteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PuzzleActivityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order. The first, flShare, comes
        // from bindings[13], which is fl_share.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[13]
            , (com.norsato.widget.PressImageView) bindings[11]
            , (com.norsato.widget.PressImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (com.norsato.widget.MaskView) bindings[15]
            , (android.widget.SeekBar) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (com.norsato.puzzle.patchedworld.PatchedWorldView) bindings[6]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (com.norsato.widget.TipClipRalativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.norsato.widget.AutoFitTextView) bindings[10]
            );
        // Slot 0 is the root, a RatioRelativeLayout here, and the parent has no field for it.
        this.rootLayout = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings read, before setRootTag stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty with a rebind requested, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock keeps a concurrent invalidateAll from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks pending, and 1 is the only flag used.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never asks for a rebind.
        return false;
    }

}

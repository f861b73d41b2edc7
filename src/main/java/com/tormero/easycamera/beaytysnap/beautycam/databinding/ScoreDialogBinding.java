/*
 * Binds a dialog layout that has an image, a number seek bar, two auto-fit text labels and two
 * pressable auto-fit buttons. It maps six views by id into slots 1 to 6, passes them cast to
 * FeatureDialogScoreBinding, and keeps the root RatioRelativeLayout from slot 0 as its own field.
 * With no variables or observed fields, its rebind cycle only sets and clears a dirty flag.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ScoreDialogBinding extends FeatureDialogScoreBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The array size of 7 passed below covers root slot 0 plus these six ids.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_score, 1);
        sViewsWithIds.put(R.id.tv_title_score, 2);
        sViewsWithIds.put(R.id.tv_score_content, 3);
        sViewsWithIds.put(R.id.sb_score, 4);
        sViewsWithIds.put(R.id.tv_submit, 5);
        sViewsWithIds.put(R.id.tv_cancle, 6);
    }
    /**
     * Goes from -1 to 1 in invalidateAll, then to 0 in each executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.renvozo.ratiorelativelayout.RatioRelativeLayout mboundView0;

    public ScoreDialogBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ScoreDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: slot 4, the NumberSeekBar, comes second. The two
        // PressAutoFitTextViews (slot 6 tv_cancle, then slot 5 tv_submit) are told apart only by
        // position.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.norsato.widget.dialog.NumberSeekBar) bindings[4]
            , (com.norsato.widget.PressAutoFitTextView) bindings[6]
            , (com.norsato.widget.AutoFitTextView) bindings[3]
            , (com.norsato.widget.PressAutoFitTextView) bindings[5]
            , (com.norsato.widget.AutoFitTextView) bindings[2]
            );
        // The root is not passed to the superclass, so it is kept here, and its plain tag is
        // cleared after mapping.
        this.mboundView0 = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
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
        // Reports any variable id as set without storing it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flag under the lock, so hasPendingBindings becomes false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

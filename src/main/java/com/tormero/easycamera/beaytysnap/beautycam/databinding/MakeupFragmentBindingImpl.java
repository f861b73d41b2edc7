/*
 * Builds the MakeupFragmentBinding for a 10-slot view tree. mapBindings fills an array from the id
 * table; nine slots go to the base class cast to their types, and the root in slot 0 stays in a
 * private field. The base class field names do not follow the ids, so the table together with the
 * constructor arguments is the only link between an id and its field.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class MakeupFragmentBindingImpl extends MakeupFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Example: R.id.sb_makeup maps to 2, so bindings[2] becomes alphaSeekBar. R.id.v_bk_new
        // maps to 4 and becomes bottomSpace as a plain View. R.id.rl_clear maps to 6 and becomes
        // resetButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_beauty_seekbar_container, 1);
        sViewsWithIds.put(R.id.sb_makeup, 2);
        sViewsWithIds.put(R.id.iv_contract, 3);
        sViewsWithIds.put(R.id.v_bk_new, 4);
        sViewsWithIds.put(R.id.rl_container, 5);
        sViewsWithIds.put(R.id.rl_clear, 6);
        sViewsWithIds.put(R.id.iv_icon, 7);
        sViewsWithIds.put(R.id.tv_reset, 8);
        sViewsWithIds.put(R.id.rv_makeup, 9);
    }
    // pending-binding flags; all set until the first execution
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RatioRelativeLayout mRootView;

    public MakeupFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Every slot from 1 to 9 is passed exactly once, in the base class parameter order. A cast
     * that does not match the layout fails here.
     */
    private MakeupFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.elrovio.camera.widget.CameraContractImageView) bindings[3]
            , (com.norsato.widget.PressImageView) bindings[7]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            , (com.norsato.widget.UpDownSeekBar) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[4]
            );
        // Slot 0 is the root view and must be a RatioRelativeLayout.
        this.mRootView = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
        // Clears the root marker tag that mapBindings relied on.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single nonzero bit marks a pass as owed; no code checks for a particular bit.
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
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps them consistent with
            // invalidateAll. With no variables, the pass updates no view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


}

/*
 * Fills the location search binding's view fields from an inflated tree and keeps the
 * pending-rebind flag. The public constructor has mapBindings collect the root plus five tagged
 * views into a 6-slot array. The private constructor casts the slots in the base class's parameter
 * order. No data is bound, so executeBindings only clears the flags.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ActivityLocationSearchBindingImpl extends ActivityLocationSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids take slots 1 to 5. Slot 0 is the root, which serves directly as rootLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.et_input, 2);
        sViewsWithIds.put(R.id.divide_line, 3);
        sViewsWithIds.put(R.id.tv_empty_tips, 4);
        sViewsWithIds.put(R.id.rv_nearby_list, 5);
    }

    /**
     * Starting at -1 makes hasPendingBindings true until the first executeBindings clears the
     * flags.
     */
    private long mDirtyFlags = -1;
    public ActivityLocationSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 covers slots 0 to 5. Adding a view needs both a new table entry and a larger
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLocationSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, etInput comes from slot 2 (et_input) and tvCancel from slot 1 (tv_cancel).
        // The order follows the base parameters, not the slots.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (AppCompatEditText) bindings[2]
            , (RatioRelativeLayout) bindings[0]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        // rootLayout is slot 0, the root itself, so its layout tag is cleared before setRootTag
        // stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues a rebind so executeBindings runs after the flag is set.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock marks the bindings as done.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}

/*
 * Concrete binding for nearby_item: it maps three slots (root, name text, divider) and passes them
 * to NearbyItemBinding, with no expressions, variables or observed fields. Its own instance state
 * is one dirty bit mask that invalidateAll sets to 1 before calling requestRebind, executeBindings
 * clears, and hasPendingBindings tests.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class NearbyItemNameBinding extends NearbyItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    private long dirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slot 0 is the root; ids tv_name and divide_line fill slots 1 and 2, matching the size 3
        // passed to mapBindings.
        viewsWithIds.put(R.id.tv_name, 1);
        viewsWithIds.put(R.id.divide_line, 2);
    }

    public NearbyItemNameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private NearbyItemNameBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // Arguments follow the superclass order: slot 2 as dividerView, slot 0 the LinearLayout
        // root as rootLayout, slot 1 as nameTextView.
        super(bindingComponent, root, 0
                , (View) bindings[2]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // Clears the root's plain tag used to locate it; setRootTag then records this binding on
        // the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

}

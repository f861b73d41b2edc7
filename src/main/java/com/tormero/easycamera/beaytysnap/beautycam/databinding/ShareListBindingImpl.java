/*
 * Concrete binding for a share layout whose slot 1 container includes view_process_share_link as a
 * nested binding. This binding has no variables of its own. Its work is to keep the nested binding
 * in step with it: invalidation, pending-binding checks, lifecycle owner and each binding pass are
 * all forwarded to viewModel. A change reported by the nested binding sets a dirty bit here, and
 * executeBindings then runs the nested binding's pending bindings.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ShareListBindingImpl extends ShareDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 4 slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Says that the view in slot 1 holds an include of view_process_share_link, whose binding
        // is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"view_process_share_link"},
            new int[] {2},
            new int[] {R.layout.view_process_share_link});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by id and placed in slot 3.
        sViewsWithIds.put(R.id.rv_share, 3);
    }
    @NonNull
    private final LinearLayout container;
    /**
     * Bit 0x1 marks a change reported by the included binding, and 0x2 marks a full invalidation.
     */
    private long dirtyFlags = -1;

    public ShareListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShareListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field means the included binding is watched as local field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[0]
            , (RecyclerView) bindings[3]
            , (com.tormero.easycamera.beaytysnap.beautycam.databinding.ViewProcessShareLinkBinding) bindings[2]
            );
        this.container = (LinearLayout) bindings[1];
        // Clears the binding tag that mapBindings used to find the container.
        this.container.setTag(null);
        this.shareRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-invalidation bit.
                dirtyFlags = 0x2L;
        }
        // Also invalidates the nested binding, so its views rebind as well.
        viewModel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, even when this binding's own flags are
        // clear.
        if (viewModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the nested binding follows the same lifecycle.
        viewModel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding, and any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onIncludedChanged((com.tormero.easycamera.beaytysnap.beautycam.databinding.ViewProcessShareLinkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncludedChanged(com.tormero.easycamera.beaytysnap.beautycam.databinding.ViewProcessShareLinkBinding IncludedVM, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1 and reports the change as handled. Any other id returns
            // false and marks nothing.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, as the other methods expect.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the nested binding's pending bindings on every pass, whichever flags were set.
        executeBindingsOn(viewModel);
    }
}

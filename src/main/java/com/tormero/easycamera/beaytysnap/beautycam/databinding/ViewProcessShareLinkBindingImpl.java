/*
 * Binds the share-link progress layout. A static table maps view ids to slots, and the constructor
 * has ViewDataBinding.a collect 11 slots from root. Slots 1 to 10 are cast into the superclass's
 * parameter order, and slot 0 is kept as the root ConstraintLayout. One lock-guarded dirty-flag
 * word is set to 1 by k(), tested by j() and zeroed by d(); with no stubs or variables, d() does
 * nothing more.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ViewProcessShareLinkBindingImpl extends ViewProcessShareLinkBinding {

    @Nullable
    private static final ViewDataBinding.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // View ids mapped to their index in the bindings array
    static {
        // Slots run 1 to 10 with no gap; 0 is left out because the constructor reads it separately
        // as mRoot.
        sViewsWithIds.put(R.id.loading_container, 1);
        sViewsWithIds.put(R.id.loadingPrompt, 2);
        sViewsWithIds.put(R.id.progress_percent, 3);
        sViewsWithIds.put(R.id.progressBar_container, 4);
        sViewsWithIds.put(R.id.process_progress, 5);
        sViewsWithIds.put(R.id.share_container, 6);
        sViewsWithIds.put(R.id.share_this, 7);
        sViewsWithIds.put(R.id.share_more, 8);
        sViewsWithIds.put(R.id.copy_link, 9);
        // 10 is the highest slot, hence the 11 passed to ViewDataBinding.a in the constructor.
        sViewsWithIds.put(R.id.process_prompt, 10);
    }
    /**
     * Slot 0 cast to ConstraintLayout; the superclass has no public field for it.
     */
    @NonNull
    private final ConstraintLayout mRoot;

    public ViewProcessShareLinkBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Casts follow the superclass's alphabetical parameter order, for example copyLink from slot 9
     * and shareThis from slot 7.
     */
    private ViewProcessShareLinkBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (com.norsato.widget.AutoFitTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mRoot = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's tag after the cast, before b(root) and k() run.
        this.mRoot.setTag(null);
        b(root);
        k();
    }

    /**
     * Sets the flags to 1 under the lock, then calls l() outside it.
     */
    @Override
    public void k() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        l();
    }

    /**
     * Returns true from construction until d() zeroes the flags.
     */
    @Override
    public boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so every id returns true and nothing is stored.
     */
    @Override
    public boolean a(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Never reports a field change, matching the 0 local fields passed to the superclass.
     */
    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only swaps the flags to 0 under the lock; there are no stubs or variables to process
     * afterwards.
     */
    @Override
    protected void d() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All 64 bits are set at start; k() lowers the value to 1 and d() to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

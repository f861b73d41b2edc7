/*
 * Concrete binding for GaldaRixContainerBinding: mapBindings walks the inflated tree once, putting
 * the root FrameLayout in slot 0 and the three id'd views in slots 1 to 3. The private constructor
 * casts those slots into the base class's fields and keeps the root itself. A rebind pass,
 * scheduled by invalidateAll, only clears mDirtyFlags.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * Fills GaldaRixContainerBinding's views by id. It has no variables, so nothing is pushed into
 * views after the first pass.
 */
public class GaldaRixLoadingBinding extends GaldaRixContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Example: ai_beauty_loading_cancel maps to slot 3, which the constructor passes as
        // cancelView, the base's first view argument.
        sViewsWithIds.put(R.id.ai_progress, 1);
        sViewsWithIds.put(R.id.ai_prompt_text, 2);
        sViewsWithIds.put(R.id.ai_beauty_loading_cancel, 3);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Starts with every bit set; invalidateAll in the constructor then sets it to 1, and
     * executeBindings resets it to 0, which is what hasPendingBindings checks.
     */
    private long mDirtyFlags = -1L;

    public GaldaRixLoadingBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing anything, since the layout declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private GaldaRixLoadingBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (com.airbnb.lottie.LottieAnimationView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag used to place the root during mapping; setRootTag then records this
        // binding on the root view so DataBindingUtil.getBinding can return it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

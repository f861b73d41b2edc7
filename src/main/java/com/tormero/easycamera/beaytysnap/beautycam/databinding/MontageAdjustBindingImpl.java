/*
 * Concrete binding for fragment_montage_adjust. The public constructor maps the hierarchy under
 * root into an array of three views, and the private constructor picks the root layout and the two
 * named views out of it by index. With no variables or observed fields, its dirty-flag methods
 * only record and clear pending state.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.elrovio.camera.montage.CustomViewPager;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class MontageAdjustBindingImpl extends MontageAdjustBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        // view id -> index in the bindings array
        SparseIntArray viewsWithIds = new SparseIntArray();
        // These indexes must match the bindings[] reads in the private constructor: 1 becomes the
        // CustomViewPager and 2 the RecyclerView, while index 0 is left for the root
        // ConstraintLayout.
        viewsWithIds.put(R.id.montage_adjust_view_container, 1);
        viewsWithIds.put(R.id.montage_adjust_group, 2);
        sIncludes = includes;
        sViewsWithIds = viewsWithIds;
    }
    {
        // -1 sets every bit, so hasPendingBindings reports true until the first executeBindings
        // clears the flags.
        dirtyFlags = -1;
    }

    public MontageAdjustBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root plus the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long pendingFlags = dirtyFlags;
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    private MontageAdjustBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (CustomViewPager) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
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
        return false;
    }
}

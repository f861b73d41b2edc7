/*
 * Binds a layout whose root and four id'd views are found once and handed to
 * CameraMovieGuideBinding's constructor as typed views. The layout has no variables or observable
 * fields, so setVariable stores nothing and a rebind pass only clears the dirty flag without
 * touching any view. The constructor ends with invalidateAll, so hasPendingBindings stays true
 * until the first executeBindings pass runs.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ExperienceTipBinding extends CameraMovieGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the view's slot in the array mapBindings fills, not its id; slot 0 is
        // left for the root, which is why 5 is passed to mapBindings.
        sViewsWithIds.put(R.id.iv_common, 1);
        sViewsWithIds.put(R.id.rl_tv_layout, 2);
        sViewsWithIds.put(R.id.tv_experience, 3);
        sViewsWithIds.put(R.id.tv_movie_tip, 4);
    }

    private long mDirtyFlags = -1L;

    public ExperienceTipBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ExperienceTipBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: slot 1 (iv_common)
        // goes first as a GradientView and slot 0 second. A cast that doesn't match the class the
        // layout inflates throws ClassCastException here.
        super(bindingComponent, root, 0
                , (com.norsato.widget.GradientView) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.relativeLayout1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

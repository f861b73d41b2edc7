/*
 * Concrete binding for fragment_beauty_body_face. It maps the root and twelve id-tagged views into
 * a thirteen-slot array, passes the twelve to the parent's fields and keeps the root
 * RelativeLayout itself. With no variables or observable fields, its remaining state is the one
 * dirty-flag long, set, tested and cleared under the instance lock.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class FragmentBeautyBodyFaceBindingImpl extends FragmentBeautyBodyFaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slots 1 to 12, with slot 0 kept for the root. For example, piv_dismiss maps
        // to bindings[12] and beauty_seekBar to bindings[2].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_beauty_seekbar_container, 1);
        sViewsWithIds.put(R.id.beauty_seekBar, 2);
        sViewsWithIds.put(R.id.beauty_contract, 3);
        sViewsWithIds.put(R.id.v_bk_new, 4);
        sViewsWithIds.put(R.id.container_bg, 5);
        sViewsWithIds.put(R.id.content_container, 6);
        sViewsWithIds.put(R.id.beauty_left_icon, 7);
        sViewsWithIds.put(R.id.beauty_left_text, 8);
        sViewsWithIds.put(R.id.dividing_line, 9);
        sViewsWithIds.put(R.id.beauty_recycle_view, 10);
        sViewsWithIds.put(R.id.rl_dismiss_arrow, 11);
        sViewsWithIds.put(R.id.piv_dismiss, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public FragmentBeautyBodyFaceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root plus the twelve ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentBeautyBodyFaceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. The first, contractImage,
        // is bindings[3], from beauty_contract.
        super(bindingComponent, root, 0
            , (com.elrovio.camera.widget.CameraContractImageView) bindings[3]
            , (com.norsato.widget.IconFrontView) bindings[7]
            , (com.norsato.widget.AutoFitTextView) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (com.norsato.widget.UpDownSeekBar) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[9]
            , (com.norsato.widget.PressImageView) bindings[12]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[1]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[11]
            , (android.view.View) bindings[4]
            );
        // Slot 0 is the root, which the parent has no field for.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so pending bindings are reported until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset happen together under the lock, so a concurrent invalidateAll cannot slip
        // between them.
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
                // Any non-zero value means pending. This layout needs only the one flag.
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
        // No observable fields exist, so field changes never trigger a rebind.
        return false;
    }

}

/*
 * Concrete binding for the album preview layout. It finds the nine views that have ids in one pass
 * over the inflated tree and hands them to the parent constructor. It binds no variables and
 * observes no fields, so its dirty flag only records that a rebind was asked for: invalidateAll
 * sets the flag and requests a rebind, and executeBindings clears it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ActivityAlbumPreviewImplBinding extends ActivityAlbumPreviewBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the ids
        // use 1 through 9. For example, R.id.tv_num maps to 4, and bindings[4] later becomes
        // tvNum.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp_photo, 1);
        sViewsWithIds.put(R.id.rl_top_bar, 2);
        sViewsWithIds.put(R.id.pv_back, 3);
        sViewsWithIds.put(R.id.tv_num, 4);
        sViewsWithIds.put(R.id.pv_camera, 5);
        sViewsWithIds.put(R.id.rl_bottom_bar, 6);
        sViewsWithIds.put(R.id.pv_shara, 7);
        sViewsWithIds.put(R.id.pv_delete, 8);
        sViewsWithIds.put(R.id.pv_edit, 9);
    }

    private long mDirtyFlags;

    @NonNull
    private final android.widget.RelativeLayout mRootView;

    public ActivityAlbumPreviewImplBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 sizes the array: the root plus the nine mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityAlbumPreviewImplBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, which matches onFieldChange, since that method never reacts to a
        // field. Each cast index must agree with the id map above, or the cast fails during
        // construction.
        super(bindingComponent, root, 0
            , (com.norsato.widget.IconFrontView) bindings[3]
            , (com.norsato.widget.PressImageView) bindings[5]
            , (com.norsato.widget.PressImageView) bindings[8]
            , (com.norsato.widget.PressImageView) bindings[9]
            , (com.norsato.widget.PressImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.norsato.album.AlbumViewPager) bindings[1]
            );
        // All bits are set only until invalidateAll at the end of the constructor narrows the mask
        // to bit 0.
        this.mDirtyFlags = -1;
        this.mRootView = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's own tag. setRootTag then records this binding on the root view, so a
        // later lookup from that view returns this instance.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only inside this lock, here and in hasPendingBindings
        // and executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id, ignores the value and reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so hasPendingBindings returns false
        // afterwards. No view is updated, because nothing is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

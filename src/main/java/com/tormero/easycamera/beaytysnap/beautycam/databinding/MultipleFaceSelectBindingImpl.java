/*
 * Concrete binding extending MultiFaceBinding that resolves four view slots and keeps one
 * dirty-flag word. The public constructor asks ViewDataBinding.a for an Object[] of 4 using a
 * three-entry id map. The private constructor then passes slot 0 as a FrameLayout, slot 2 as an
 * ImageButton, slot 1 as a MakeupMultipleFaceSelectView and slot 3 as a TextView. The k, j and d
 * overrides set, test and clear mDirtyFlags under the instance lock, and no variable or observed
 * field is handled.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class MultipleFaceSelectBindingImpl extends MultiFaceBinding {
    @Nullable
    private static final ViewDataBinding.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view ids mapped to their binding indexes
    static {
        sViewsWithIds.put(R.id.mmfsv_multiple_face_view, 1);
        sViewsWithIds.put(R.id.ibtn_face_select_cancel, 2);
        sViewsWithIds.put(R.id.tv_multiple_face_tip, 3);
    }

    public MultipleFaceSelectBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is root slot 0 plus the three mapped ids.
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MultipleFaceSelectBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: the cancel button is slot 2 but the second
        // argument, and the face view is slot 1 but the third.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (ImageButton) bindings[2]
            , (com.norsato.makeup.widget.MakeupMultipleFaceSelectView) bindings[1]
            , (TextView) bindings[3]
            );
        // rootLayout is not declared in this class, so this uses the inherited field.
        this.rootLayout.setTag(null);
        b(root);
        // Runs after the initializer set mDirtyFlags to all ones, leaving it at 0x1.
        k();
    }

    @Override
    public void k() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        l();
    }

    @Override
    public boolean j() {
        synchronized(this) {
            // Example: returns true right after construction, false once d() has cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean a(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing; the next override likewise returns false
        // for every field.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void d() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset share one lock, so a concurrent k() is either cleared or kept,
            // never half-applied.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the GDPR dialog layout: its view tree is mapped once into a 25-slot array, the private
 * constructor casts each slot to its view type and passes it to the parent, and one dirty flag
 * marks a pending binding pass. With no variables or observed fields, executeBindings only clears
 * the flag, and setVariable and onFieldChange have nothing to update.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.PressTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class GdprDialogBindingImpl extends GdprDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 belongs to the root, so the 24 ids fill slots 1 to 24 and mapBindings is asked for
     * 25. For example, R.id.tv_content1 is slot 16 and reaches the parent as contentText1, while
     * tv_content9 is slot 24.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.ll_bottom, 3);
        sViewsWithIds.put(R.id.fl_disagree, 4);
        sViewsWithIds.put(R.id.tv_disagree, 5);
        sViewsWithIds.put(R.id.fl_agree, 6);
        sViewsWithIds.put(R.id.tv_agree, 7);
        sViewsWithIds.put(R.id.rl_eu, 8);
        sViewsWithIds.put(R.id.tv_select_title, 9);
        sViewsWithIds.put(R.id.rl_in_euro, 10);
        sViewsWithIds.put(R.id.iv_in_euro, 11);
        sViewsWithIds.put(R.id.tv_in_euro, 12);
        sViewsWithIds.put(R.id.rl_not_euro, 13);
        sViewsWithIds.put(R.id.iv_not_euro, 14);
        sViewsWithIds.put(R.id.tv_not_euro, 15);
        sViewsWithIds.put(R.id.tv_content1, 16);
        sViewsWithIds.put(R.id.tv_content2, 17);
        sViewsWithIds.put(R.id.tv_content3, 18);
        sViewsWithIds.put(R.id.tv_content4, 19);
        sViewsWithIds.put(R.id.tv_content5, 20);
        sViewsWithIds.put(R.id.tv_content6, 21);
        sViewsWithIds.put(R.id.tv_content7, 22);
        sViewsWithIds.put(R.id.tv_content8, 23);
        sViewsWithIds.put(R.id.tv_content9, 24);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the first pass.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final RatioRelativeLayout mboundView0;

    /**
     * A new id added to dialog_gdpr needs a table entry here and a count one larger.
     */
    public GdprDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flag under the lock keeps it consistent with invalidateAll
        // running on another thread.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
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
            // Bit 0 is the only flag in use, and requestRebind queues the pass that clears it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private GdprDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot, or construction throws
        // ClassCastException. For example, tv_agree at slot 7 is passed as the PressTextView
        // agreeText.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[11]
            , (ImageView) bindings[1]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[3]
            , (RatioRelativeLayout) bindings[8]
            , (RatioRelativeLayout) bindings[10]
            , (RatioRelativeLayout) bindings[13]
            , (PressTextView) bindings[7]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (PressTextView) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (AutoFitTextView) bindings[9]
            , (AutoFitTextView) bindings[2]
            );
        // Slot 0 is the root. Its plain tag is reset after mapping, and setRootTag ties this
        // binding to root so a later lookup on that view returns it.
        this.mboundView0 = (RatioRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}

/*
 * Looks up the new-feature dialog's fifteen views and hands them to DialogNewFeatureTestBase,
 * while keeping a single pending-rebind flag. The public constructor has mapBindings scan the tree
 * into a 15-slot array keyed by the static id table. The private constructor casts each slot in
 * the base class's parameter order and then schedules the first rebind. No data is bound, so
 * executeBindings only clears the flags.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.CircleImageView;
import com.norsato.widget.CountDownView;
import com.norsato.widget.PressTextView;
import com.norsato.widget.RatioConnerRelativeLayout;
import com.norsato.widget.VideoPlayView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class DialogNewFeatureTestBinding extends DialogNewFeatureTestBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids take slots 1 to 14. Slot 0 is the root RatioConnerRelativeLayout, which becomes
     * rootLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dialog_video_view, 1);
        sViewsWithIds.put(R.id.iv_show, 2);
        sViewsWithIds.put(R.id.iv_new_feature, 3);
        sViewsWithIds.put(R.id.cdv_count, 4);
        sViewsWithIds.put(R.id.iv_feature_title, 5);
        sViewsWithIds.put(R.id.content_scroll, 6);
        sViewsWithIds.put(R.id.tv_feature_content, 7);
        sViewsWithIds.put(R.id.ll_interest, 8);
        sViewsWithIds.put(R.id.ll_view, 9);
        sViewsWithIds.put(R.id.ps_feature_former, 10);
        sViewsWithIds.put(R.id.ps_feature_latter, 11);
        sViewsWithIds.put(R.id.tv_feature_tryit, 12);
        sViewsWithIds.put(R.id.tv_feature_skip, 13);
        sViewsWithIds.put(R.id.tv_beta, 14);
    }

    /**
     * Starting at -1 keeps the binding pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    public DialogNewFeatureTestBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots cover the root at 0 plus the fourteen ids. The count must grow if an id is
        // added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogNewFeatureTestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, not the slots. For example, tvFeatureSkip
        // receives slot 13 (tv_feature_skip) before tvFeatureTryit receives slot 12
        // (tv_feature_tryit). Likewise, featureTitle receives slot 5, which is iv_feature_title.
        super(bindingComponent, root, 0
            , (CountDownView) bindings[4]
            , (ScrollView) bindings[6]
            , (VideoPlayView) bindings[1]
            , (AutoFitTextView) bindings[5]
            , (CircleImageView) bindings[3]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[9]
            , (PressTextView) bindings[10]
            , (PressTextView) bindings[11]
            , (RatioConnerRelativeLayout) bindings[0]
            , (TextView) bindings[14]
            , (AutoFitTextView) bindings[7]
            , (PressTextView) bindings[13]
            , (PressTextView) bindings[12]
            );
        // rootLayout is the root itself, so its layout tag is cleared before setRootTag stores
        // this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, reports a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock keeps a concurrent invalidateAll from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}

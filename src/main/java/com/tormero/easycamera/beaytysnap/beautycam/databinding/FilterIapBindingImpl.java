/*
 * Wires the views of a dialog layout, with ids such as crv_filter_banner, tv_purchase, tv_restore
 * and tv_look_video, into FilterIapDialogBinding. mapBindings collects 14 slots in one pass over
 * the tree. The private constructor casts slots 1 to 13 into the superclass and keeps slot 0 as
 * the root. No data is bound: the dirty flag goes from set in the constructor to cleared in
 * executeBindings, and hasPendingBindings reports which state it is in.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.CustomRecyclerView;
import com.norsato.widget.LoadingView;
import com.norsato.widget.PressTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class FilterIapBindingImpl extends FilterIapDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 13. The root takes slot 0 from its tag, which gives the size 14 used
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bg, 1);
        sViewsWithIds.put(R.id.crv_filter_banner, 2);
        sViewsWithIds.put(R.id.rv_point, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.rrl_bottom, 5);
        sViewsWithIds.put(R.id.fl_look_video, 6);
        sViewsWithIds.put(R.id.tv_look_video, 7);
        sViewsWithIds.put(R.id.tv_purchase, 8);
        sViewsWithIds.put(R.id.tv_restore, 9);
        sViewsWithIds.put(R.id.pb_price_loading, 10);
        sViewsWithIds.put(R.id.pb_video_loading, 11);
        sViewsWithIds.put(R.id.tv_content, 12);
        sViewsWithIds.put(R.id.iv_close, 13);
    }
    // views
    @NonNull
    private final RatioRelativeLayout rootLayout;

    public FilterIapBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings keeps only views that are listed here or carry a binding tag; any other view
        // in the layout is left out of the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FilterIapBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (crv_filter_banner) is passed first as a CustomRecyclerView and slot 3 (rv_point)
        // as a plain RecyclerView. tv_look_video, tv_purchase and tv_restore are passed in that
        // order as PressTextView.
        super(bindingComponent, root, 0
            , (CustomRecyclerView) bindings[2]
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[13]
            , (LoadingView) bindings[10]
            , (LoadingView) bindings[11]
            , (RatioRelativeLayout) bindings[5]
            , (RecyclerView) bindings[3]
            , (AutoFitTextView) bindings[12]
            , (PressTextView) bindings[7]
            , (PressTextView) bindings[8]
            , (PressTextView) bindings[9]
            , (TextView) bindings[4]
            , (View) bindings[1]
            );
        // The root RatioRelativeLayout is kept in a private field because the superclass takes no
        // root argument. Its binding tag is cleared before setRootTag records this binding on the
        // root view.
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // True while the flag is nonzero, that is, between invalidateAll and the next
        // executeBindings.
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
            // Bit 0 is the only flag; requestRebind schedules the pass that clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every change notification is ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable java.lang.Object variable) {
        // Reports success for any id without storing the value.
        return true;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here; only the dirty flags are cleared
        long dirtyFlags = 0;
        // Reading and zeroing happen in one locked block, so a concurrent invalidateAll is never
        // lost between the two.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills MovieIapDialogBinding with the views of the movie_iap_dialog layout. mapBindings collects
 * 12 slots: slots 1 to 11 by view id and slot 0, the root, by its binding tag. The private
 * constructor casts slots 1 to 11 into the superclass by position and keeps slot 0 privately. No
 * data is bound; invalidateAll sets the dirty flag, executeBindings clears it and
 * hasPendingBindings reads it, all under the same lock.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norsato.widget.LoadingView;
import com.norsato.widget.PressTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class MovieResultIapBindingImpl extends MovieIapDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven ids fill slots 1 to 11; adding one means taking slot 12 and raising the size 12
        // passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rrl_container, 1);
        sViewsWithIds.put(R.id.v_bg, 2);
        sViewsWithIds.put(R.id.iv_movie_result, 3);
        sViewsWithIds.put(R.id.rrl_bottom, 4);
        sViewsWithIds.put(R.id.fl_look_video, 5);
        sViewsWithIds.put(R.id.tv_look_video, 6);
        sViewsWithIds.put(R.id.tv_purchase, 7);
        sViewsWithIds.put(R.id.tv_restore, 8);
        sViewsWithIds.put(R.id.pb_price_loading, 9);
        sViewsWithIds.put(R.id.pb_video_loading, 10);
        sViewsWithIds.put(R.id.iv_close, 11);
    }
    // views
    @NonNull
    private final RatioRelativeLayout rootLayout;

    public MovieResultIapBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 12 covers slot 0 for the root plus the eleven listed ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MovieResultIapBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By position, leftImageView gets iv_close and rightImageView gets iv_movie_result,
        // containerLayout gets rrl_bottom and bottomLayout gets rrl_container. purchaseTextView,
        // restoreTextView and lookVideoTextView get tv_look_video, tv_purchase and tv_restore in
        // that order.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[11]
            , (ImageView) bindings[3]
            , (LoadingView) bindings[9]
            , (LoadingView) bindings[10]
            , (RatioRelativeLayout) bindings[4]
            , (RatioRelativeLayout) bindings[1]
            , (PressTextView) bindings[6]
            , (PressTextView) bindings[7]
            , (PressTextView) bindings[8]
            , (View) bindings[2]
            );
        // The root RatioRelativeLayout from slot 0 has no superclass field, so it is held here and
        // its binding tag is cleared.
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from the constructor's invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used; requestRebind schedules executeBindings to clear it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable java.lang.Object variable) {
        // Accepts any id and keeps nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here; only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked block keeps an invalidateAll from another thread
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills MovieBlurListFragmentBinding with the views of a screen holding a tab bar, four blur-shape
 * choices, a seek bar and a movie list. The public constructor gathers 23 slots with mapBindings:
 * slots 1 to 22 by view id and slot 0 by binding tag. The private constructor casts those slots in
 * the superclass's parameter order. Nothing is bound to data; the dirty flag only records that a
 * rebind is outstanding between invalidateAll and executeBindings.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.UpDownSeekBar;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class BlurModeBindingImpl extends MovieBlurListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 through 22 with no gaps. A new id must take slot 23 and the size passed
        // to mapBindings must grow with it, or the write into the array goes out of bounds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sb_alpha, 1);
        sViewsWithIds.put(R.id.ll_tab_bar, 2);
        sViewsWithIds.put(R.id.iv_tab_movie, 3);
        sViewsWithIds.put(R.id.v_tab_movie_line, 4);
        sViewsWithIds.put(R.id.iv_tab_blur, 5);
        sViewsWithIds.put(R.id.v_tab_blur_line, 6);
        sViewsWithIds.put(R.id.ll_blur_mode, 7);
        sViewsWithIds.put(R.id.ll_blur_divergent, 8);
        sViewsWithIds.put(R.id.iv_blur_divergent, 9);
        sViewsWithIds.put(R.id.tv_blur_divergent, 10);
        sViewsWithIds.put(R.id.ll_blur_triangle, 11);
        sViewsWithIds.put(R.id.iv_blur_triangle, 12);
        sViewsWithIds.put(R.id.tv_blur_triangle, 13);
        sViewsWithIds.put(R.id.ll_blur_hexagon, 14);
        sViewsWithIds.put(R.id.iv_blur_hexagon, 15);
        sViewsWithIds.put(R.id.tv_blur_hexagon, 16);
        sViewsWithIds.put(R.id.ll_blur_heart, 17);
        sViewsWithIds.put(R.id.iv_blur_heart, 18);
        sViewsWithIds.put(R.id.iv_vip_tip, 19);
        sViewsWithIds.put(R.id.tv_blur_heart, 20);
        sViewsWithIds.put(R.id.rl_movie_filter, 21);
        sViewsWithIds.put(R.id.rv_movie_list, 22);
    }

    public BlurModeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one more than the highest slot used by sViewsWithIds (22).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private BlurModeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: slot 9 comes first,
        // and slot 0, the tagged root LinearLayout, comes fourteenth. Each cast must match the
        // view's class in the layout (slot 16 is an AutoFitTextView, unlike the other labels), or
        // construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (IconFrontView) bindings[9]
            , (IconFrontView) bindings[18]
            , (IconFrontView) bindings[15]
            , (IconFrontView) bindings[12]
            , (IconFrontView) bindings[5]
            , (IconFrontView) bindings[3]
            , (ImageView) bindings[19]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[7]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[21]
            , (RecyclerView) bindings[22]
            , (UpDownSeekBar) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[20]
            , (AutoFitTextView) bindings[16]
            , (TextView) bindings[13]
            , (View) bindings[6]
            , (View) bindings[4]
            );
        // The superclass keeps slot 0 as llFooterContainer, so its binding tag is cleared through
        // that field instead of a separate root field.
        this.llFooterContainer.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, because the constructor
        // ends with invalidateAll.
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
            // Sets bit 0, the only flag in use; requestRebind then queues executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no observable change leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable java.lang.Object variable) {
        // Reports every variable id as set without keeping the value.
        return true;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here; only the dirty flags are cleared
        long dirtyFlags = 0;
        // Swaps the flag under the lock. An invalidateAll that runs after the clear leaves the
        // flag at 1, so that request still shows as pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

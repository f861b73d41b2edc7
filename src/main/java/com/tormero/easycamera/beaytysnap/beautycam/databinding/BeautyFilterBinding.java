/*
 * Concrete binding for beauty_effect_new_fragment: it finds 31 views, hands them to
 * BeautyEffectFragmentBinding in that class's parameter order, and otherwise has no expressions to
 * evaluate. Its dirty-flag bit mask serves only the rebind cycle: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero. No variables or observed fields exist, so setVariable and onFieldChange do no work.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.FilterIndexRecyclerView;
import com.norsato.widget.HorizonScrollBar;
import com.norsato.widget.PressImageView;
import com.norsato.widget.UpDownSeekBar;
import com.elrovio.camera.widget.BreathImageView;
import com.elrovio.camera.widget.BreathTextView;
import com.elrovio.camera.widget.CheckImageView;
import com.elrovio.camera.widget.ClipRelativeLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class BeautyFilterBinding extends BeautyEffectFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    private long dirtyFlags = -1L;

    static {
        // No included layouts; slots 2 to 30 come from ids, slot 0 is the root and slot 1 a view
        // found by its binding tag.
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ic_recommend, 2);
        viewsWithIds.put(R.id.rl_seekbar_container, 3);
        viewsWithIds.put(R.id.v_bk_seekbar, 4);
        viewsWithIds.put(R.id.rl_filter_seekbar_container, 5);
        viewsWithIds.put(R.id.ll_blur_dark_container, 6);
        viewsWithIds.put(R.id.cb_dark_corner, 7);
        viewsWithIds.put(R.id.cb_blur, 8);
        viewsWithIds.put(R.id.v_blur_line, 9);
        viewsWithIds.put(R.id.mSbEffectFilter, 10);
        viewsWithIds.put(R.id.v_bk_new, 11);
        viewsWithIds.put(R.id.v_bk, 12);
        viewsWithIds.put(R.id.rl_beauty_filter_container, 13);
        viewsWithIds.put(R.id.container_list_iv, 14);
        viewsWithIds.put(R.id.rcv_sort, 15);
        viewsWithIds.put(R.id.tv_collect_tips, 16);
        viewsWithIds.put(R.id.rl_filter, 17);
        viewsWithIds.put(R.id.rv_filter_new, 18);
        viewsWithIds.put(R.id.rl_collect, 19);
        viewsWithIds.put(R.id.biv_collect, 20);
        viewsWithIds.put(R.id.rl_left_arrow, 21);
        viewsWithIds.put(R.id.iv_left_arrow, 22);
        viewsWithIds.put(R.id.rl_right_arrow, 23);
        viewsWithIds.put(R.id.iv_right_arrow, 24);
        viewsWithIds.put(R.id.hsb_filter, 25);
        viewsWithIds.put(R.id.rl_dismiss_arrow, 26);
        viewsWithIds.put(R.id.piv_dismiss, 27);
        viewsWithIds.put(R.id.collect_container, 28);
        viewsWithIds.put(R.id.pv_collect, 29);
        viewsWithIds.put(R.id.tv_collect, 30);
    }

    public BeautyFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the slot count, one more than the highest index 30 used below; a smaller count
        // would leave that index out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag in use; any nonzero value makes hasPendingBindings true
            // until executeBindings runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private BeautyFilterBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Zero local fields because nothing is observed. Each of the 31 slots goes to one argument
        // by position, not by matching names: slot 8 (cb_blur) becomes checkImageView, slot 7
        // (cb_dark_corner) secondCheckImageView, slot 25 (hsb_filter) filterScrollBar, slot 2
        // (ic_recommend) dividerView, and slot 0, the root, dismissArrowLayout.
        super(bindingComponent, root, 0
                , (BreathImageView) bindings[20]
                , (CheckImageView) bindings[8]
                , (CheckImageView) bindings[7]
                , (LinearLayout) bindings[28]
                , (RatioRelativeLayout) bindings[14]
                , (HorizonScrollBar) bindings[25]
                , (View) bindings[2]
                , (ImageView) bindings[22]
                , (ImageView) bindings[24]
                , (LinearLayout) bindings[6]
                , (UpDownSeekBar) bindings[10]
                , (PressImageView) bindings[27]
                , (PressImageView) bindings[29]
                , (RecyclerView) bindings[15]
                , (RatioRelativeLayout) bindings[13]
                , (RatioRelativeLayout) bindings[19]
                , (RatioRelativeLayout) bindings[26]
                , (ClipRelativeLayout) bindings[17]
                , (RatioRelativeLayout) bindings[1]
                , (RatioRelativeLayout) bindings[5]
                , (RatioRelativeLayout) bindings[0]
                , (RatioRelativeLayout) bindings[21]
                , (RatioRelativeLayout) bindings[23]
                , (RatioRelativeLayout) bindings[3]
                , (FilterIndexRecyclerView) bindings[18]
                , (AutoFitTextView) bindings[30]
                , (BreathTextView) bindings[16]
                , (View) bindings[12]
                , (View) bindings[11]
                , (View) bindings[4]
                , (View) bindings[9]
        );
        // leftArrowLayout holds slot 1 and dismissArrowLayout the root, the views that carried
        // plain tags for mapBindings to find; clearing them frees the tags, and setRootTag then
        // records this binding on the root.
        this.leftArrowLayout.setTag(null);
        this.dismissArrowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and ignores the value, always reporting it handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: with no observed fields every change report returns false, which signals
        // that no rebind is needed.
        switch (localFieldId) {
        }
        return false;
    }

}

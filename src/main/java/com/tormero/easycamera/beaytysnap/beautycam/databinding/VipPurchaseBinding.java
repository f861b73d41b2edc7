/*
 * Binds a layout with a root and thirty-six id'd views to the typed fields of
 * SubscribeActivityBinding. mapBindings fills one array slot per view, using each id's number from
 * sViewsWithIds, and the private constructor casts those slots into the superclass's parameters.
 * The layout declares no variables or observable fields, so setVariable stores nothing,
 * onFieldChange has nothing to handle and a rebind pass only clears mDirtyFlags.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class VipPurchaseBinding extends SubscribeActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The numbers are slot indices, not view ids; each must stay unique and match the index
        // the constructor reads, or one view would land in another's field.
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_subtitle, 3);
        sViewsWithIds.put(R.id.iv_title, 4);
        sViewsWithIds.put(R.id.ll_count_down, 5);
        sViewsWithIds.put(R.id.tv_left_time, 6);
        sViewsWithIds.put(R.id.ibtn_back, 7);
        sViewsWithIds.put(R.id.rl_banner, 8);
        sViewsWithIds.put(R.id.vp_banner, 9);
        sViewsWithIds.put(R.id.iv_right_first, 10);
        sViewsWithIds.put(R.id.iv_common_banner, 11);
        sViewsWithIds.put(R.id.tv_try_free, 12);
        sViewsWithIds.put(R.id.rrl_monthly, 13);
        sViewsWithIds.put(R.id.tv_month_day_price, 14);
        sViewsWithIds.put(R.id.tv_month, 15);
        sViewsWithIds.put(R.id.rtv_discount_monthly_tips, 16);
        sViewsWithIds.put(R.id.iv_25_discount_monthly_tips, 17);
        sViewsWithIds.put(R.id.tv_month_discount_price, 18);
        sViewsWithIds.put(R.id.tv_month_price, 19);
        sViewsWithIds.put(R.id.fl_monthly_loading, 20);
        sViewsWithIds.put(R.id.iv_yearly_shadow, 21);
        sViewsWithIds.put(R.id.rrl_yearly, 22);
        sViewsWithIds.put(R.id.tv_year_day_price, 23);
        sViewsWithIds.put(R.id.tv_year, 24);
        sViewsWithIds.put(R.id.rtv_discount_yearly_tips, 25);
        sViewsWithIds.put(R.id.iv_25_discount_yearly_tips, 26);
        sViewsWithIds.put(R.id.tv_year_discount_price, 27);
        sViewsWithIds.put(R.id.tv_year_price, 28);
        sViewsWithIds.put(R.id.fl_yearly_loading, 29);
        sViewsWithIds.put(R.id.rl_bottom, 30);
        sViewsWithIds.put(R.id.tv_restore, 31);
        sViewsWithIds.put(R.id.tv_left_line_divider, 32);
        sViewsWithIds.put(R.id.tv_terms_of_service, 33);
        sViewsWithIds.put(R.id.tv_right_line_divider, 34);
        sViewsWithIds.put(R.id.tv_privacy_policy, 35);
        sViewsWithIds.put(R.id.pb_banner_loading, 36);
    }

    /**
     * Every bit is set at construction; invalidateAll then narrows it to 1, and the first
     * executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;

    public VipPurchaseBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 slots: index 0, which has no id here, plus ids 1 to 36 from sViewsWithIds. Adding a
        // view means raising this count and updating the constructor indices together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing the flags under the lock is the whole pass, since no view gets a
        // bound value.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first rebind pass has run.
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
        // Any id reports success, and nothing is stored for it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, matching the 0 passed as local field count, so
        // there is no change to react to.
        return false;
    }

    private VipPurchaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, so slot numbers jump:
        // fl_monthly_loading is slot 20 and comes first as a FrameLayout, slot 0 is the twelfth
        // argument, and pb_banner_loading, slot 36, comes last as a plain View. Each cast must
        // match the class the layout inflates, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[20]
                , (android.widget.FrameLayout) bindings[29]
                , (android.widget.ImageButton) bindings[7]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[21]
                , (LinearLayout) bindings[5]
                , (RatioRelativeLayout) bindings[0]
                , (RatioRelativeLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[30]
                , (RatioRelativeLayout) bindings[13]
                , (RatioRelativeLayout) bindings[22]
                , (com.norsato.widget.RotateTextView) bindings[16]
                , (com.norsato.widget.RotateTextView) bindings[25]
                , (android.widget.TextView) bindings[32]
                , (com.norsato.widget.AutoFitTextView) bindings[6]
                , (com.norsato.widget.AutoFitTextView) bindings[15]
                , (com.norsato.widget.AutoFitTextView) bindings[14]
                , (com.norsato.widget.AutoFitTextView) bindings[18]
                , (com.norsato.widget.AutoFitTextView) bindings[19]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[34]
                , (com.norsato.widget.AutoFitTextView) bindings[3]
                , (android.widget.TextView) bindings[33]
                , (com.norsato.widget.AutoFitTextView) bindings[2]
                , (com.norsato.widget.AutoFitTextView) bindings[12]
                , (com.norsato.widget.AutoFitTextView) bindings[24]
                , (com.norsato.widget.AutoFitTextView) bindings[23]
                , (com.norsato.widget.AutoFitTextView) bindings[27]
                , (com.norsato.widget.AutoFitTextView) bindings[28]
                , (com.norsato.widget.infiniteview.InfinitePageRecyclerView) bindings[9]
                , (android.view.View) bindings[36]
        );
        // Clears the tag on the superclass's ratioLayout1 view, then setRootTag records this
        // binding on the root view so DataBindingUtil.getBinding can return it.
        this.ratioLayout1.setTag(null);
        setRootTag(root);
        // Schedules the first rebind; since the pass writes nothing, its only effect is clearing
        // mDirtyFlags.
        invalidateAll();
    }
}

/*
 * Binds the camera beauty screen's layout to a set of typed view references. A static table gives
 * each view id a slot number, and the public constructor has ViewDataBinding.a fill a 39-entry
 * array from the root view. The private constructor casts those entries to their widget types and
 * passes them to the superclass. The only state is one dirty-flag word guarded by the instance
 * lock: k() sets it to 1, j() reports whether it is non-zero, and d() clears it and then passes
 * each non-null vsFirst.a() and vsSecond.a() result to ViewDataBinding.c. There are no variables
 * or observed fields, so a(int, Object) accepts any id and a(int, Object, int) never reports a
 * change.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class CameraBeautyBindingImpl extends CameraBeautyActivityBinding {

    /**
     * Always null here, and passed unchanged to ViewDataBinding.a alongside the id table.
     */
    @Nullable
    private static final ViewDataBinding.b_2 sIncludes = null;
    /**
     * Filled once by the static block below: keys are view ids and values are slots 1 to 38. Slot
     * 0 has no entry, yet the constructor still reads it and casts it to RatioRelativeLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // View ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.riv_camera_beauty_show, 1);
        sViewsWithIds.put(R.id.rl_camera_beauty_bottom_container, 2);
        sViewsWithIds.put(R.id.rl_camera_beauty_bottom, 3);
        sViewsWithIds.put(R.id.btn_save_and_back, 4);
        sViewsWithIds.put(R.id.btn_back, 5);
        sViewsWithIds.put(R.id.btn_save_and_share, 6);
        sViewsWithIds.put(R.id.filter_level_container, 7);
        sViewsWithIds.put(R.id.rl_level, 8);
        sViewsWithIds.put(R.id.iv_beauty_level, 9);
        sViewsWithIds.put(R.id.red_point, 10);
        sViewsWithIds.put(R.id.mrlFilters, 11);
        sViewsWithIds.put(R.id.iv_filters, 12);
        // Slots 13 and 14 are ViewStubs; the constructor wraps them in ViewStubProxy instead of
        // passing them as plain widgets.
        sViewsWithIds.put(R.id.vs_story_share_tip, 13);
        sViewsWithIds.put(R.id.vs_water_tips, 14);
        sViewsWithIds.put(R.id.ell_makeup, 15);
        sViewsWithIds.put(R.id.guide_makeup_tip, 16);
        sViewsWithIds.put(R.id.arrow, 17);
        sViewsWithIds.put(R.id.tv_guide_makeup_tip, 18);
        sViewsWithIds.put(R.id.tv_left_free_count, 19);
        sViewsWithIds.put(R.id.v_click_background, 20);
        sViewsWithIds.put(R.id.fl_beauty_level_container, 21);
        sViewsWithIds.put(R.id.fl_beauty_fragment_container, 22);
        sViewsWithIds.put(R.id.tab_container, 23);
        sViewsWithIds.put(R.id.face_beauty_tab, 24);
        sViewsWithIds.put(R.id.body_beauty_tab, 25);
        sViewsWithIds.put(R.id.red_dot, 26);
        sViewsWithIds.put(R.id.camera_table_new, 27);
        sViewsWithIds.put(R.id.v_line_new, 28);
        sViewsWithIds.put(R.id.fl_filters_container, 29);
        sViewsWithIds.put(R.id.sb_beauty_filter_level, 30);
        sViewsWithIds.put(R.id.ll_beauty_seekbar_adjust_tip_container, 31);
        sViewsWithIds.put(R.id.rl_filter_name, 32);
        sViewsWithIds.put(R.id.mTvFilterGroupName, 33);
        sViewsWithIds.put(R.id.mTvFilterName, 34);
        sViewsWithIds.put(R.id.ll_paid_filter, 35);
        sViewsWithIds.put(R.id.tv_paid_filter, 36);
        sViewsWithIds.put(R.id.share_mask, 37);
        // 38 is the highest slot, which is why the constructor asks for 39 entries (0 to 38). Any
        // slot added above 38 needs that count raised.
        sViewsWithIds.put(R.id.fragment_save_share, 38);
    }

    /**
     * Builds the slot array from root by calling ViewDataBinding.a with the size 39 and both
     * static tables, then forwards it to the private constructor.
     */
    public CameraBeautyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass's parameter order, not slot order. For example, the first
     * view passed is slot 17 and slot 0 is the 29th. The leading 0 is the local field count,
     * matching a(int, Object, int), which watches no fields.
     */
    private CameraBeautyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageButton) bindings[25]
            , (com.norsato.widget.PressStrokeTextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.norsato.widget.PressStrokeTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[27]
            , (com.elrovio.camera.widget.ExpandLinearLayout) bindings[15]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (com.norsato.widget.FilterDegreeContainer) bindings[31]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[10]
            , (com.elrovio.camera.beauty.WaterMarkImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0]
            , (com.norsato.widget.UpDownSeekBar) bindings[30]
            , (android.view.View) bindings[37]
            , (android.support.constraint.ConstraintLayout) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[36]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[28]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[13])
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[14])
            );
        this.ratioPanel.setTag(null);
        // vsFirst and vsSecond wrap slots 13 and 14, and each receives this binding through its a
        // method before b(root) runs.
        this.vsFirst.a(this);
        this.vsSecond.a(this);
        b(root);
        // k() leaves mDirtyFlags at 1, so j() returns true as soon as construction finishes.
        k();
    }

    /**
     * Narrows the flags to exactly 1 under the lock, replacing whatever value they had, then calls
     * l() outside the lock.
     */
    @Override
    public void k() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        l();
    }

    /**
     * Reads the flags under the same lock that k() and d() use, so it returns true from
     * construction until d() has cleared them.
     */
    @Override
    public boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * variableSet is never changed from true, so every variable id reports success even though
     * nothing is stored.
     */
    @Override
    public boolean a(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With no observed fields, a change for any local field is reported as not affecting the
     * binding.
     */
    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags in one locked step, so a k() call made after that step leaves
     * them set for the next d().
     */
    @Override
    protected void d() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Run pending bindings of the inflated view stubs
        if (vsFirst.a() != null) {
                ViewDataBinding.c(vsFirst.a());
        }
        // The second stub is checked on its own, so either one can be handled while the other is
        // skipped.
        if (vsSecond.a() != null) {
                ViewDataBinding.c(vsSecond.a());
        }
    }
    /**
     * Starts with all 64 bits set; k() lowers it to 1 and d() to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

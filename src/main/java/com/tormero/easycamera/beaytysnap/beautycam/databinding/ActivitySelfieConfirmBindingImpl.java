/*
 * Concrete binding for activity_selfieconfirm that turns three Boolean variables into visibility,
 * alpha and enabled state on a fixed set of views. Each setter stores its value, ORs one bit into
 * mDirtyFlags under a lock, notifies listeners and requests a rebind. executeBindings later takes
 * the flags and clears them under the same lock, then applies only the view updates whose bits are
 * set. invalidateAll sets a bit that every update group tests, so the first pass after
 * construction writes all of them. Lookup happens once: mapBindings fills an array of view slots,
 * and the constructor passes those slots to the base class in parameter order.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.PlanBSwitch;
import com.norsato.widget.PressRelativeLayout;
import com.norsato.widget.PressStrokeTextView;
import com.norsato.widget.SaveLoadingView;
import com.elrovio.camera.beauty.WaterMarkImageView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * Bit 0x1 marks showFilterExplain, 0x2 marks switchChecked, 0x4 marks showBeautyPanel, and 0x8
 * marks the full invalidation used by invalidateAll.
 */
public class ActivitySelfieConfirmBindingImpl extends ActivitySelfieConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout has no include tags.
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slot 0 (the root) and slots 1 to
        // 7 are missing from this map because mapBindings finds those views by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vs_filter_explain, 8);
        sViewsWithIds.put(R.id.fl_container, 9);
        sViewsWithIds.put(R.id.source_image_view, 10);
        sViewsWithIds.put(R.id.vs_water_tips, 11);
        sViewsWithIds.put(R.id.ai_tips, 12);
        sViewsWithIds.put(R.id.tv_ai_beauty_debug, 13);
        sViewsWithIds.put(R.id.bottomOpt_container, 14);
        sViewsWithIds.put(R.id.back_container, 15);
        sViewsWithIds.put(R.id.back_btn, 16);
        sViewsWithIds.put(R.id.back_text, 17);
        sViewsWithIds.put(R.id.save_btn, 18);
        sViewsWithIds.put(R.id.saveLoadingView, 19);
        sViewsWithIds.put(R.id.edit_container, 20);
        sViewsWithIds.put(R.id.edit_btn, 21);
        sViewsWithIds.put(R.id.edit_text, 22);
        sViewsWithIds.put(R.id.share_container, 23);
        sViewsWithIds.put(R.id.share_btn, 24);
        sViewsWithIds.put(R.id.share_text, 25);
        sViewsWithIds.put(R.id.tv_montage_tip_container, 26);
        sViewsWithIds.put(R.id.tv_montage_tip, 27);
        sViewsWithIds.put(R.id.start_ai_beauty, 28);
        sViewsWithIds.put(R.id.ai_beauty_text, 29);
        sViewsWithIds.put(R.id.imageView2, 30);
        sViewsWithIds.put(R.id.ll_ai_beauty_tips, 31);
        sViewsWithIds.put(R.id.tv_ai_beauty_tips, 32);
        sViewsWithIds.put(R.id.ai_adjustment_container, 33);
        sViewsWithIds.put(R.id.v_ai_logo, 34);
        sViewsWithIds.put(R.id.tv_beauty_title, 35);
        sViewsWithIds.put(R.id.tv_progress, 36);
        sViewsWithIds.put(R.id.ai_beauty_seek_bar, 37);
        sViewsWithIds.put(R.id.tv_natural, 38);
        sViewsWithIds.put(R.id.tv_smooth, 39);
        sViewsWithIds.put(R.id.tv_perclein, 40);
        sViewsWithIds.put(R.id.ll_ai_bottom_menu, 41);
        sViewsWithIds.put(R.id.ibtn_beauty_cancel, 42);
        sViewsWithIds.put(R.id.ibtn_beauty_apply, 43);
        sViewsWithIds.put(R.id.share_mask, 44);
        sViewsWithIds.put(R.id.fragment_save_share, 45);
        sViewsWithIds.put(R.id.clickBarrier, 46);
    }
    /**
     * Slot 1 has no field in the base class, so it is held here just to have its visibility set.
     */
    @NonNull
    private final View boundView;
    /**
     * Slot 5, held here for the same reason and updated together with the filter-explain views.
     */
    @NonNull
    private final TextView boundTextView;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = -1;

    public ActivitySelfieConfirmBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 is the slot count, so indices run from 0 to 46 and cover every index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private ActivitySelfieConfirmBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means the binding watches no observable objects, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[33]
            , (SeekBar) bindings[37]
            , (TextView) bindings[29]
            , (TextView) bindings[12]
            , (IconFrontView) bindings[16]
            , (LinearLayout) bindings[15]
            , (PressStrokeTextView) bindings[17]
            , (ConstraintLayout) bindings[14]
            , (View) bindings[46]
            , (IconFrontView) bindings[21]
            , (LinearLayout) bindings[20]
            , (PressStrokeTextView) bindings[22]
            , (FrameLayout) bindings[9]
            , (FrameLayout) bindings[45]
            , (AutoFitTextView) bindings[43]
            , (TextView) bindings[42]
            , (ImageView) bindings[30]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[41]
            , (ProgressBar) bindings[4]
            , (ImageView) bindings[18]
            , (SaveLoadingView) bindings[19]
            , (RelativeLayout) bindings[0]
            , (IconFrontView) bindings[24]
            , (LinearLayout) bindings[23]
            , (View) bindings[44]
            , (PressStrokeTextView) bindings[25]
            , (WaterMarkImageView) bindings[10]
            , (PressRelativeLayout) bindings[28]
            , (PlanBSwitch) bindings[7]
            , (TextView) bindings[13]
            , (TextView) bindings[32]
            , (TextView) bindings[35]
            , (TextView) bindings[2]
            , (TextView) bindings[27]
            , (LinearLayout) bindings[26]
            , (TextView) bindings[38]
            , (TextView) bindings[40]
            , (AutoFitTextView) bindings[36]
            , (TextView) bindings[39]
            , (View) bindings[34]
            , (View) bindings[8]
            , new ViewStubProxy((ViewStub) bindings[11])
            );
        // Clears the binding tags that mapBindings used to find the tagged views, so the tags no
        // longer mark these views.
        this.ivBeautyIcon.setTag(null);
        this.ivBeautyTips.setTag(null);
        this.boundView = (View) bindings[1];
        this.boundView.setTag(null);
        this.boundTextView = (TextView) bindings[5];
        this.boundTextView.setTag(null);
        this.progressBar.setTag(null);
        this.root.setTag(null);
        this.switchView.setTag(null);
        this.tvBeautyHint.setTag(null);
        // Lets the stub's binding, once it is inflated, report back to this binding.
        this.vsWaterTips.setContainingBinding(this);
        setRootTag(root);
        // Must come last, after every field is assigned, because the requested rebind reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them. 0x8 alone is enough, because
                // every mask in executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that setters and executeBindings also hold, so a half-written
            // flag is never seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9, 12 and 3 are the same ids the setters pass to notifyPropertyChanged. Any other id is
        // left alone and reported as not set.
        if (9 == variableId) {
            setShowFilterExplain((Boolean) variable);
        }
        else if (12 == variableId) {
            // The cast throws ClassCastException if a non-Boolean is passed for this id.
            setSwitchChecked((Boolean) variable);
        }
        else if (3 == variableId) {
            setShowBeautyPanel((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSwitchChecked(@Nullable Boolean SwitchChecked) {
        this.switchChecked = SwitchChecked;
        synchronized(this) {
            // ORs rather than assigns, so changes to several variables before one rebind all get
            // applied.
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners about the change before the rebind is scheduled.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setShowBeautyPanel(@Nullable Boolean ShowBeautyPanel) {
        this.showBeautyPanel = ShowBeautyPanel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setShowFilterExplain(@Nullable Boolean ShowFilterExplain) {
        this.showFilterExplain = ShowFilterExplain;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a copy and zeroing the flags in one locked step means a setter call that
            // lands during the binding pass sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields once, so one pass uses a single consistent value for each variable.
        java.lang.Boolean showFilterExplain = this.showFilterExplain;
        java.lang.Boolean switchChecked = this.switchChecked;
        java.lang.Boolean showBeautyPanel = this.showBeautyPanel;
        int showFilterExplainViewGONEViewVISIBLE = 0;
        float switchViewEnabledSwitchViewEnabledFloat1Float05 = 0;
        boolean switchCheckedIsNull = false;
        int showBeautyPanelViewGONEViewVISIBLE = 0;
        boolean switchViewEnabled = false;

        // 0x9 is showFilterExplain's bit plus the invalidate-all bit.
        if ((dirtyFlags & 0x9L) != 0) {
            // safeUnbox turns null into false, so a null showFilterExplain hides its views.
            boolean showFilterExplainUnboxed = ViewDataBinding.safeUnbox(showFilterExplain);
            if((dirtyFlags & 0x9L) != 0) {
                if(showFilterExplainUnboxed) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. For example, true gives 0 and the icon, text
            // and switch show.
            showFilterExplainViewGONEViewVISIBLE = showFilterExplainUnboxed ? 0 : 8;
        }
        // 0xa is switchChecked's bit plus the invalidate-all bit.
        if ((dirtyFlags & 0xaL) != 0) {
            boolean switchCheckedUnboxed = ViewDataBinding.safeUnbox(switchChecked);
            switchCheckedIsNull = switchChecked == null;
            if((dirtyFlags & 0xaL) != 0) {
                if(switchCheckedUnboxed) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(switchCheckedIsNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // For example, setSwitchChecked(false) sets only 0x2, so this branch gives alpha 0.5,
            // the switch becomes disabled, and the 0x9 and 0xc groups below are skipped. null also
            // gives alpha 0.5, because safeUnbox returns false.
            switchViewEnabledSwitchViewEnabledFloat1Float05 = switchCheckedUnboxed ? 1.0f : 0.5f;
        }
        // 0xc is showBeautyPanel's bit plus the invalidate-all bit.
        if ((dirtyFlags & 0xcL) != 0) {
            boolean showBeautyPanelUnboxed = ViewDataBinding.safeUnbox(showBeautyPanel);
            if((dirtyFlags & 0xcL) != 0) {
                if(showBeautyPanelUnboxed) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            showBeautyPanelViewGONEViewVISIBLE = showBeautyPanelUnboxed ? 0 : 8;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // a null value leaves the switch enabled
            switchViewEnabled = switchCheckedIsNull ? true : switchChecked.booleanValue();
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // All four beauty-panel views share one visibility value, so they always show or hide
            // together.
            this.ivBeautyTips.setVisibility(showBeautyPanelViewGONEViewVISIBLE);
            this.boundView.setVisibility(showBeautyPanelViewGONEViewVISIBLE);
            this.progressBar.setVisibility(showBeautyPanelViewGONEViewVISIBLE);
            this.tvBeautyHint.setVisibility(showBeautyPanelViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.ivBeautyIcon.setVisibility(showFilterExplainViewGONEViewVISIBLE);
            this.boundTextView.setVisibility(showFilterExplainViewGONEViewVISIBLE);
            this.switchView.setVisibility(showFilterExplainViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // View.setAlpha exists from API 11 onward. On older builds only the enabled state
            // below is applied.
            if (getBuildSdkInt()  >= 11) {

                this.ivBeautyIcon.setAlpha(switchViewEnabledSwitchViewEnabledFloat1Float05);
                this.boundTextView.setAlpha(switchViewEnabledSwitchViewEnabledFloat1Float05);
                this.switchView.setAlpha(switchViewEnabledSwitchViewEnabledFloat1Float05);
            }
            // Applied whenever the 0xa group runs, whatever the SDK level.
            this.switchView.setEnabled(switchViewEnabled);
        }
        // Runs pending bindings on the water-tips stub only once it has been inflated, whether or
        // not any flag is set.
        if (this.vsWaterTips.getBinding() != null) {
            executeBindingsOn(this.vsWaterTips.getBinding());
        }
    }
}

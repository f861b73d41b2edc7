/*
 * Declares the typed view holder for the activity_selfieconfirm layout: one final field per view
 * of that layout, three bindable Boolean variables, and static factories that inflate or bind the
 * layout. The factories hand the work to ViewDataBinding, which builds the concrete subclass for
 * this layout. That subclass looks the views up, passes them into the protected constructor, and
 * implements the three abstract setters, each of which stores a value and schedules a rebind. The
 * getters return only the stored values, so each one gives back whatever the last setter call
 * passed, null included.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class ActivitySelfieConfirmBinding extends ViewDataBinding {
  @NonNull public final ConstraintLayout aiAdjustmentContainer;

  /**
   * Filled by the subclass from the view with id ai_beauty_seek_bar. The other galdaRix fields,
   * such as galdaRixText, startGaldaRix and tvGaldaRixDebug, also take views whose layout ids
   * contain ai_beauty.
   */
  @NonNull public final SeekBar galdaRixSeekBar;

  @NonNull public final TextView galdaRixText;

  @NonNull public final TextView aiTips;

  @NonNull public final IconFrontView backBtn;

  @NonNull public final LinearLayout backContainer;

  @NonNull public final PressStrokeTextView backText;

  @NonNull public final ConstraintLayout bottomOptContainer;

  @NonNull public final View clickBarrier;

  @NonNull public final IconFrontView editBtn;

  @NonNull public final LinearLayout editContainer;

  @NonNull public final PressStrokeTextView editText;

  @NonNull public final FrameLayout flContainer;

  @NonNull public final FrameLayout fragmentSaveShare;

  /**
   * Filled from the view with id ibtn_beauty_apply. ibtnBeautyConfirm points at the same object,
   * so a listener set through either name lands on one view.
   */
  @NonNull public final AutoFitTextView ibtnBeautyApply;

  /** The same view as ibtnBeautyApply, under the name its callers use. */
  public final AutoFitTextView ibtnBeautyConfirm;
  @NonNull public final TextView ibtnBeautyCancel;

  @NonNull public final ImageView imageView2;

  @NonNull public final ImageView ivBeautyTips;

  @NonNull public final ImageView ivBeautyIcon;

  @NonNull public final LinearLayout llGaldaRixTips;

  @NonNull public final LinearLayout llAiBottomMenu;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final ImageView saveBtn;

  @NonNull public final SaveLoadingView saveLoadingView;

  @NonNull public final RelativeLayout root;

  @NonNull public final IconFrontView shareBtn;

  @NonNull public final LinearLayout shareContainer;

  @NonNull public final View shareMask;

  @NonNull public final PressStrokeTextView shareText;

  @NonNull public final WaterMarkImageView sourceImageView;

  @NonNull public final PressRelativeLayout startGaldaRix;

  @NonNull public final PlanBSwitch switchView;

  @NonNull public final TextView tvGaldaRixDebug;

  @NonNull public final TextView tvGaldaRixTips;

  @NonNull public final TextView tvBeautyTitle;

  @NonNull public final TextView tvBeautyHint;

  @NonNull public final TextView tvMontageTip;

  @NonNull public final LinearLayout tvMontageTipContainer;

  @NonNull public final TextView tvNatural;

  @NonNull public final TextView tvPerclein;

  @NonNull public final AutoFitTextView tvProgress;

  @NonNull public final TextView tvSmooth;

  @NonNull public final View vAiLogo;

  /**
   * A plain View taken from the slot of layout id vs_filter_explain, while vsWaterTips is wrapped
   * in a ViewStubProxy.
   */
  @NonNull public final View vFilterExplain;

  /**
   * Wraps a ViewStub. The views under it exist only after the stub is inflated, and until then the
   * proxy's binding is null.
   */
  @NonNull public final ViewStubProxy vsWaterTips;

  /**
   * Kept boxed so that null stays a state of its own. The subclass gives null alpha 0.5 and still
   * leaves the switch enabled.
   */
  @Bindable protected Boolean switchChecked;

  /**
   * Drives the visibility of the beauty-panel views; null and false both hide them.
   */
  @Bindable protected Boolean showBeautyPanel;

  /**
   * Drives the visibility of the filter-explain icon, text and switch; null and false both hide
   * them.
   */
  @Bindable protected Boolean showFilterExplain;

  /**
   * Called by the subclass with views it has already looked up from the inflated layout.
   * _localFieldCount is the number of observable objects the binding watches, and the subclass
   * passes 0 for it.
   */
  protected ActivitySelfieConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout aiAdjustmentContainer, SeekBar galdaRixSeekBar, TextView galdaRixText,
      TextView aiTips, IconFrontView backBtn, LinearLayout backContainer,
      PressStrokeTextView backText, ConstraintLayout bottomOptContainer, View clickBarrier,
      IconFrontView editBtn, LinearLayout editContainer, PressStrokeTextView editText,
      FrameLayout flContainer, FrameLayout fragmentSaveShare, AutoFitTextView ibtnBeautyApply,
      TextView ibtnBeautyCancel, ImageView imageView2, ImageView ivBeautyTips,
      ImageView ivBeautyIcon, LinearLayout llGaldaRixTips, LinearLayout llAiBottomMenu,
      ProgressBar progressBar, ImageView saveBtn, SaveLoadingView saveLoadingView,
      RelativeLayout root, IconFrontView shareBtn, LinearLayout shareContainer, View shareMask,
      PressStrokeTextView shareText, WaterMarkImageView sourceImageView,
      PressRelativeLayout startGaldaRix, PlanBSwitch switchView, TextView tvGaldaRixDebug,
      TextView tvGaldaRixTips, TextView tvBeautyTitle, TextView tvBeautyHint, TextView tvMontageTip,
      LinearLayout tvMontageTipContainer, TextView tvNatural, TextView tvPerclein,
      AutoFitTextView tvProgress, TextView tvSmooth, View vAiLogo, View vFilterExplain,
      ViewStubProxy vsWaterTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiAdjustmentContainer = aiAdjustmentContainer;
    this.galdaRixSeekBar = galdaRixSeekBar;
    this.galdaRixText = galdaRixText;
    this.aiTips = aiTips;
    this.backBtn = backBtn;
    this.backContainer = backContainer;
    this.backText = backText;
    this.bottomOptContainer = bottomOptContainer;
    this.clickBarrier = clickBarrier;
    this.editBtn = editBtn;
    this.editContainer = editContainer;
    this.editText = editText;
    this.flContainer = flContainer;
    this.fragmentSaveShare = fragmentSaveShare;
    this.ibtnBeautyApply = ibtnBeautyApply;
    // Both fields get the same argument, so no separate confirm view exists.
    this.ibtnBeautyConfirm = ibtnBeautyApply;
    this.ibtnBeautyCancel = ibtnBeautyCancel;
    this.imageView2 = imageView2;
    this.ivBeautyTips = ivBeautyTips;
    this.ivBeautyIcon = ivBeautyIcon;
    this.llGaldaRixTips = llGaldaRixTips;
    this.llAiBottomMenu = llAiBottomMenu;
    this.progressBar = progressBar;
    this.saveBtn = saveBtn;
    this.saveLoadingView = saveLoadingView;
    this.root = root;
    this.shareBtn = shareBtn;
    this.shareContainer = shareContainer;
    this.shareMask = shareMask;
    this.shareText = shareText;
    this.sourceImageView = sourceImageView;
    this.startGaldaRix = startGaldaRix;
    this.switchView = switchView;
    this.tvGaldaRixDebug = tvGaldaRixDebug;
    this.tvGaldaRixTips = tvGaldaRixTips;
    this.tvBeautyTitle = tvBeautyTitle;
    this.tvBeautyHint = tvBeautyHint;
    this.tvMontageTip = tvMontageTip;
    this.tvMontageTipContainer = tvMontageTipContainer;
    this.tvNatural = tvNatural;
    this.tvPerclein = tvPerclein;
    this.tvProgress = tvProgress;
    this.tvSmooth = tvSmooth;
    this.vAiLogo = vAiLogo;
    this.vFilterExplain = vFilterExplain;
    this.vsWaterTips = vsWaterTips;
  }

  /**
   * The subclass stores the value, marks its dirty bit and requests a rebind. The views change
   * when the rebind runs, not inside this call.
   */
  public abstract void setSwitchChecked(@Nullable Boolean switchChecked);

  /**
   * Returns the stored field only; it does not read the switch's current on-screen state.
   */
  @Nullable
  public Boolean getSwitchChecked() {
    return switchChecked;
  }

  /**
   * Same store, mark and rebind pattern as setSwitchChecked, using its own dirty bit.
   */
  public abstract void setShowBeautyPanel(@Nullable Boolean showBeautyPanel);

  @Nullable
  public Boolean getShowBeautyPanel() {
    return showBeautyPanel;
  }

  public abstract void setShowFilterExplain(@Nullable Boolean showFilterExplain);

  @Nullable
  public Boolean getShowFilterExplain() {
    return showFilterExplain;
  }

  /**
   * Uses the default component registered through DataBindingUtil, which is null unless the app
   * has set one.
   */
  @NonNull
  public static ActivitySelfieConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelfieConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates R.layout.activity_selfieconfirm and returns the binding mapped to
    // that layout, optionally attaching it to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_selfieconfirm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelfieConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout params of the root are not resolved against a parent and
    // nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelfieConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_selfieconfirm, null, false, component);
  }

  /**
   * For a view tree already inflated from activity_selfieconfirm, so that its views can be read
   * through this type.
   */
  public static ActivitySelfieConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelfieConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding mapping R.layout.activity_selfieconfirm to this binding
    // type.
    return (ActivitySelfieConfirmBinding)ViewDataBinding.bind(component, view, R.layout.activity_selfieconfirm);
  }
}

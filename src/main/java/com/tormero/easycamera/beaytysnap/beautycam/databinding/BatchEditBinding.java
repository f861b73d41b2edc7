/*
 * Declares the typed view references of the layout_batch_edit hierarchy and the static entry
 * points that create or attach a binding for it. A generated subclass supplies every reference
 * through the protected constructor. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind for that layout, and casts the result to this type. The
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.mypage.batchedit.BatchEditSwitchTab;
import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.CompatShadowToolBar;
import com.norsato.widget.FilterRecycleView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class BatchEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView blurToggle;

  @NonNull
  public final ImageView darkCornerToggle;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final LinearLayout adjustTipContainer;

  /**
   * tipContainer1 to tipContainer3 each pair with tipText1 to tipText3, filled from adjacent slots
   * (19/20, 21/22, 23/24) by the subclass.
   */
  @NonNull
  public final LinearLayout tipContainer1;

  @NonNull
  public final LinearLayout tipContainer2;

  @NonNull
  public final LinearLayout tipContainer3;

  @NonNull
  public final CompatShadowToolBar toolBar;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final RelativeLayout effectBar;

  @NonNull
  public final RelativeLayout effectSelectBar;

  @NonNull
  public final RelativeLayout filterBar;

  @NonNull
  public final RelativeLayout oneKeyBar;

  /**
   * The layout's root view. The subclass fills it from slot 0 and not from an id entry.
   */
  @NonNull
  public final RelativeLayout batchRootBar;

  @NonNull
  public final FilterRecycleView filterList;

  @NonNull
  public final SeekBar filterSeekBar;

  @NonNull
  public final SeekBar oneKeySeekBar;

  @NonNull
  public final BatchEditSwitchTab batchSwitchTab;

  @NonNull
  public final TextView adjustNameText;

  @NonNull
  public final TextView adjustValueText;

  @NonNull
  public final TextView filterNameText;

  @NonNull
  public final AutoFitTextView clearText;

  @NonNull
  public final AutoFitTextView doneText;

  @NonNull
  public final TextView oneKeyAlphaText;

  @NonNull
  public final AutoFitTextView tipText1;

  @NonNull
  public final AutoFitTextView tipText2;

  @NonNull
  public final TextView tipText3;

  /**
   * Only stores references. The subclass casts each one from the mapBindings array, so a mismatch
   * between the layout's view types and these parameter types throws ClassCastException there,
   * before this body runs.
   */
  protected BatchEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView blurToggle, ImageView darkCornerToggle, ImageView cancelIcon, ImageView leftArrow,
      ImageView rightArrow, LinearLayout adjustTipContainer, LinearLayout tipContainer1,
      LinearLayout tipContainer2, LinearLayout tipContainer3, CompatShadowToolBar toolBar,
      RelativeLayout bottomBar, RelativeLayout effectBar, RelativeLayout effectSelectBar,
      RelativeLayout filterBar, RelativeLayout oneKeyBar, RelativeLayout batchRootBar,
      FilterRecycleView filterList, SeekBar filterSeekBar, SeekBar oneKeySeekBar,
      BatchEditSwitchTab batchSwitchTab, TextView adjustNameText, TextView adjustValueText,
      TextView filterNameText, AutoFitTextView clearText, AutoFitTextView doneText,
      TextView oneKeyAlphaText, AutoFitTextView tipText1, AutoFitTextView tipText2,
      TextView tipText3) {
    // _localFieldCount is how many observable fields the binding watches; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.blurToggle = blurToggle;
    this.darkCornerToggle = darkCornerToggle;
    this.cancelIcon = cancelIcon;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
    this.adjustTipContainer = adjustTipContainer;
    this.tipContainer1 = tipContainer1;
    this.tipContainer2 = tipContainer2;
    this.tipContainer3 = tipContainer3;
    this.toolBar = toolBar;
    this.bottomBar = bottomBar;
    this.effectBar = effectBar;
    this.effectSelectBar = effectSelectBar;
    this.filterBar = filterBar;
    this.oneKeyBar = oneKeyBar;
    this.batchRootBar = batchRootBar;
    this.filterList = filterList;
    this.filterSeekBar = filterSeekBar;
    this.oneKeySeekBar = oneKeySeekBar;
    this.batchSwitchTab = batchSwitchTab;
    this.adjustNameText = adjustNameText;
    this.adjustValueText = adjustValueText;
    this.filterNameText = filterNameText;
    this.clearText = clearText;
    this.doneText = doneText;
    this.oneKeyAlphaText = oneKeyAlphaText;
    this.tipText1 = tipText1;
    this.tipText2 = tipText2;
    this.tipText3 = tipText3;
  }

  @NonNull
  public static BatchEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated hierarchy is added to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BatchEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates layout_batch_edit and returns its binding. The cast succeeds only
    // if that layout yields a BatchEditBinding.
    return (BatchEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_batch_edit, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static BatchEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BatchEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return (BatchEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_batch_edit, null, false, bindingComponent);
  }

  public static BatchEditBinding bind(@NonNull View view) {
    // Meant for a view that was already inflated from layout_batch_edit, and uses the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BatchEditBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The lookup is keyed on layout_batch_edit; the returned binding is cast to this type.
    return (BatchEditBinding)bind(bindingComponent, view, R.layout.layout_batch_edit);
  }
}

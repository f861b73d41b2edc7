/*
 * Holds typed references to the thirteen views of the dialog_web_share layout and provides static
 * inflate and bind factories for it. The views come in four icon, layout and label groups plus a
 * cancel label. Each factory without a component fills in DataBindingUtil.getDefaultComponent()
 * and delegates to a deprecated overload, and each deprecated overload calls ViewDataBinding.a
 * with R.layout.dialog_web_share. The constructor stores the views in final fields, and
 * DialogWebShareBindingImpl resolves them.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.widget.PressImageView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class DialogWebShareBinding extends ViewDataBinding {
  /**
   * DialogWebShareBindingImpl fills ivFirst, llFirst and tvFirst from slots 2, 1 and 3; each later
   * group takes the next three slots, ending with ivForth, llForth and tvForth at 11, 10 and 12.
   */
  @NonNull
  public final PressImageView ivFirst;

  @NonNull
  public final PressImageView ivForth;

  @NonNull
  public final PressImageView ivSecond;

  @NonNull
  public final PressImageView ivThird;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llForth;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final LinearLayout llThird;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvForth;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  /**
   * Filled from slot 13, the last id in the Impl's map.
   */
  @NonNull
  public final TextView tvWebShareCancel;

  /**
   * Parameters are grouped by type (all image views, then layouts, then labels), not by group, so
   * swapping two of the same type compiles silently. The root view is not a parameter; the Impl
   * keeps it in its own field.
   */
  protected DialogWebShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  PressImageView ivFirst, PressImageView ivForth, PressImageView ivSecond,
                                  PressImageView ivThird, LinearLayout llFirst, LinearLayout llForth,
                                  LinearLayout llSecond, LinearLayout llThird, TextView tvFirst,
                                  TextView tvForth, TextView tvSecond, TextView tvThird,
                                  TextView tvWebShareCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFirst = ivFirst;
    this.ivForth = ivForth;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.llFirst = llFirst;
    this.llForth = llForth;
    this.llSecond = llSecond;
    this.llThird = llThird;
    this.tvFirst = tvFirst;
    this.tvForth = tvForth;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvWebShareCancel = tvWebShareCancel;
  }

  @NonNull
  public static DialogWebShareBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload, passing
    // DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the view unchanged to the deprecated overload together with
   * DataBindingUtil.getDefaultComponent().
   */
  public static DialogWebShareBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWebShareBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable Object component) {
    // The explicit type witness makes ViewDataBinding.a's result typed as this binding without a
    // cast.
    return ViewDataBinding.<DialogWebShareBinding>a(inflater, R.layout.dialog_web_share, root, attachToRoot, component);
  }

  /**
   * The chain ends in the two-argument deprecated overload, which passes a null parent and
   * attachToRoot false.
   */
  @NonNull
  public static DialogWebShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWebShareBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
    return ViewDataBinding.<DialogWebShareBinding>a(inflater, R.layout.dialog_web_share, null, false, component);
  }

  @Deprecated
  public static DialogWebShareBinding bind(@NonNull View view, @Nullable Object component) {
    // Any other binding type returned by ViewDataBinding.a throws ClassCastException at this cast.
    return (DialogWebShareBinding)ViewDataBinding.a(component, view, R.layout.dialog_web_share);
  }
}

/*
 * Holds typed references to the six views of the feature_dialog_scrore layout: an icon, a
 * NumberSeekBar and four auto-fitting labels. All inflate and bind overloads end in deprecated
 * variants that pass R.layout.feature_dialog_scrore to ViewDataBinding.a. The component-less
 * overloads supply DataBindingUtil.getDefaultComponent(). The protected constructor forwards the
 * component, root and local field count to ViewDataBinding and stores each view in a final field.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.PressAutoFitTextView;
import com.norsato.widget.dialog.NumberSeekBar;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class FeatureDialogScoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivScoreIcon;

  @NonNull
  public final NumberSeekBar sbScore;

  /**
   * The left and right labels are PressAutoFitTextView while center and value are plain
   * AutoFitTextView, so the constructor's parameter types decide which view class each slot must
   * hold.
   */
  @NonNull
  public final PressAutoFitTextView aftvScoreLeft;

  @NonNull
  public final AutoFitTextView aftvScoreCenter;

  @NonNull
  public final PressAutoFitTextView aftvScoreRight;

  @NonNull
  public final AutoFitTextView aftvScoreValue;

  /**
   * Arguments are stored in the order icon, seek bar, left, center, right, value. Swapping left
   * with right, or center with value, still compiles because the types match, so callers must keep
   * this order.
   */
  protected FeatureDialogScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageView ivScoreIcon, NumberSeekBar sbScore,
                                      PressAutoFitTextView aftvScoreLeft,
                                      AutoFitTextView aftvScoreCenter,
                                      PressAutoFitTextView aftvScoreRight,
                                      AutoFitTextView aftvScoreValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivScoreIcon = ivScoreIcon;
    this.sbScore = sbScore;
    this.aftvScoreLeft = aftvScoreLeft;
    this.aftvScoreCenter = aftvScoreCenter;
    this.aftvScoreRight = aftvScoreRight;
    this.aftvScoreValue = aftvScoreValue;
  }

  @NonNull
  public static FeatureDialogScoreBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with
    // DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FeatureDialogScoreBinding bind(@NonNull View view) {
    // Delegates to the deprecated bind with DataBindingUtil.getDefaultComponent() as the
    // component.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeatureDialogScoreBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot,
                                                  @Nullable Object component) {
    // The layout id is written here and in the two other deprecated factories, so renaming the
    // layout means updating all three.
    return ViewDataBinding.<FeatureDialogScoreBinding>a(inflater, R.layout.feature_dialog_scrore, root, attachToRoot, component);
  }

  /**
   * Ends in the two-argument deprecated overload, which passes a null parent and attachToRoot
   * false.
   */
  @NonNull
  public static FeatureDialogScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeatureDialogScoreBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
    // Same call as the four-argument variant, but with the parent fixed to null and attachToRoot
    // to false.
    return ViewDataBinding.<FeatureDialogScoreBinding>a(inflater, R.layout.feature_dialog_scrore, null, false, component);
  }

  @Deprecated
  public static FeatureDialogScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Any other binding type returned by ViewDataBinding.a throws ClassCastException at this cast.
    return (FeatureDialogScoreBinding)ViewDataBinding.a(component, view, R.layout.feature_dialog_scrore);
  }
}

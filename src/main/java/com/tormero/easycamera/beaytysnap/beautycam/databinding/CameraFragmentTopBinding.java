/*
 * Declares the binding for the top control bar layout. It holds nineteen public final view fields,
 * set only through the protected constructor, which a subclass must call with the views. Static
 * factories inflate or bind R.layout.camera_fragment_top. Each factory without a component
 * argument fetches DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload
 * that takes an Object component. That overload hands the layout id to ViewDataBinding.a.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norsato.widget.IconFrontView;
import com.elrovio.camera.ui.FastCaptureProgressBar;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class CameraFragmentTopBinding extends ViewDataBinding {
  @NonNull
  public final IconFrontView firstIcon;

  @NonNull
  public final IconFrontView secondIcon;

  @NonNull
  public final IconFrontView thirdIcon;

  @NonNull
  public final IconFrontView fourthIcon;

  @NonNull
  public final IconFrontView fifthIcon;

  @NonNull
  public final IconFrontView sixthIcon;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * The only FastCaptureProgressBar here; the other sixteen view fields apart from the three
   * layouts are IconFrontView.
   */
  @NonNull
  public final FastCaptureProgressBar circleView;

  @NonNull
  public final IconFrontView secondOptionText;

  @NonNull
  public final IconFrontView backText;

  @NonNull
  public final IconFrontView flashText;

  @NonNull
  public final IconFrontView firstOptionText;

  @NonNull
  public final IconFrontView thirdOptionText;

  @NonNull
  public final IconFrontView ratioText;

  @NonNull
  public final IconFrontView thirteenthIcon;

  @NonNull
  public final IconFrontView fourteenthIcon;

  @NonNull
  public final ConstraintLayout montageControlLayout;

  /**
   * The single RatioRelativeLayout in this binding, sitting between the two ConstraintLayout
   * fields and modeOptionLayout in parameter order.
   */
  @NonNull
  public final RatioRelativeLayout topControlLayout;

  @NonNull
  public final RelativeLayout modeOptionLayout;

  /**
   * Views are matched by position. The icons are not contiguous: secondOptionText through
   * fourteenthIcon come after topContainer and circleView. Swapping any two IconFrontView
   * arguments compiles but binds the wrong icon.
   */
  protected CameraFragmentTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconFrontView firstIcon, IconFrontView secondIcon, IconFrontView thirdIcon,
      IconFrontView fourthIcon, IconFrontView fifthIcon, IconFrontView sixthIcon,
      ConstraintLayout topContainer, FastCaptureProgressBar circleView,
      IconFrontView secondOptionText, IconFrontView backText, IconFrontView flashText,
      IconFrontView firstOptionText, IconFrontView thirdOptionText, IconFrontView ratioText,
      IconFrontView thirteenthIcon, IconFrontView fourteenthIcon, ConstraintLayout montageControlLayout,
      RatioRelativeLayout topControlLayout, RelativeLayout modeOptionLayout) {
    // _localFieldCount goes straight to ViewDataBinding; the fields are then assigned one by one
    // in declaration order.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.topContainer = topContainer;
    this.circleView = circleView;
    this.secondOptionText = secondOptionText;
    this.backText = backText;
    this.flashText = flashText;
    this.firstOptionText = firstOptionText;
    this.thirdOptionText = thirdOptionText;
    this.ratioText = ratioText;
    this.thirteenthIcon = thirteenthIcon;
    this.fourteenthIcon = fourteenthIcon;
    this.montageControlLayout = montageControlLayout;
    this.topControlLayout = topControlLayout;
    this.modeOptionLayout = modeOptionLayout;
  }

  /**
   * root and attachToRoot are forwarded unchanged, so the caller decides whether the inflated view
   * joins root.
   */
  @NonNull
  public static CameraFragmentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from camera_fragment_top; nothing is inflated, only the default
   * component is added.
   */
  public static CameraFragmentTopBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraFragmentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here is the one link between this class and camera_fragment_top;
    // changing it rebinds the class to another layout.
    return ViewDataBinding.a(inflater, R.layout.camera_fragment_top, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent by going through the two-argument overload below.
   */
  @NonNull
  public static CameraFragmentTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraFragmentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument inflate, but the parent is fixed to null and attaching is
    // off.
    return ViewDataBinding.a(inflater, R.layout.camera_fragment_top, null, false, component);
  }

  @Deprecated
  public static CameraFragmentTopBinding bind(@NonNull View view, @Nullable Object component) {
    // Argument order differs from the inflate path: component first, then the view, then the
    // layout id.
    return ViewDataBinding.a(component, view, R.layout.camera_fragment_top);
  }
}

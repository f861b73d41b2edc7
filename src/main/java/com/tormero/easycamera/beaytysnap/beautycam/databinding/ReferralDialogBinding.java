/*
 * Gives typed access to the three buttons and the image of the dialog_referral1 layout. It also
 * holds three @Bindable values: an enabled flag and two click listeners. A subclass implements the
 * abstract setters, and the getters read back the same protected fields. The static inflate and
 * bind overloads all reach ViewDataBinding with that layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ReferralDialogBinding extends ViewDataBinding {
  /**
   * This is a Boolean rather than a boolean, so it stays null until a setter runs. Unboxing the
   * result of getEnabled() into a boolean then throws NullPointerException.
   */
  @android.databinding.Bindable
  protected Boolean enabled;

  /**
   * There are only two listener values for three buttons, so this class provides no listener for
   * thirdButton.
   */
  @android.databinding.Bindable
  protected View.OnClickListener firstClickListener;

  @android.databinding.Bindable
  protected View.OnClickListener secondClickListener;
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final ImageView imageView;

  /**
   * Three Button parameters come one after another and can be swapped without a compile error. The
   * subclass must pass them in exactly this order.
   */
  protected ReferralDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton, Button thirdButton, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.imageView = imageView;
  }

  @NonNull
  public static ReferralDialogBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ReferralDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public View.OnClickListener getSecondClickListener() {
    return secondClickListener;
  }

  @Nullable
  public Boolean getEnabled() {
    // Can return null, both before setEnabled is called and after setEnabled(null).
    return enabled;
  }

  @Nullable
  public View.OnClickListener getFirstClickListener() {
    return firstClickListener;
  }

  @Deprecated
  @NonNull
  public static ReferralDialogBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup viewGroup, boolean attachToRoot,
                                              @Nullable Object component) {
    // Inflates dialog_referral1. If attachToRoot is false, viewGroup only supplies the root's
    // layout params.
    return (ReferralDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_referral1, viewGroup, attachToRoot, component);
  }

  @NonNull
  public static ReferralDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReferralDialogBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
    return (ReferralDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_referral1, null, false, component);
  }

  @Deprecated
  public static ReferralDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReferralDialogBinding)ViewDataBinding.bind(component, view, R.layout.dialog_referral1);
  }

  /**
   * These setters are declared here and implemented by a subclass. The getters above read the
   * protected fields that the subclass sets.
   */
  public abstract void setFirstClickListener(@Nullable View.OnClickListener firstClickListener);

  public abstract void setSecondClickListener(@Nullable View.OnClickListener secondClickListener);

  public abstract void setEnabled(@Nullable Boolean enabled);
}

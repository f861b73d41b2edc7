/*
 * Declares the typed view fields of the fragment_ar_text_edit layout and the static factories that
 * inflate or bind it. Each factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with that layout id and casts the result to this abstract type, so the concrete binding produced
 * for the layout must subclass it or the cast throws ClassCastException. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.ArEditTextView;
import com.norsato.widget.PressImageView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ArTextEditBinding extends ViewDataBinding {
  @NonNull
  public final ArEditTextView arTextEditView;

  @NonNull
  public final PressImageView confirmImageView;

  @NonNull
  public final PressImageView cancelImageView;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Stores the five views handed in by the concrete binding; the fields are final, so the view
   * references never change after construction.
   */
  protected ArTextEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArEditTextView arTextEditView, PressImageView confirmImageView,
      PressImageView cancelImageView, RelativeLayout editLayout, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arTextEditView = arTextEditView;
    this.confirmImageView = confirmImageView;
    this.cancelImageView = cancelImageView;
    this.editLayout = editLayout;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static ArTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ArTextEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ArTextEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ar_text_edit, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ArTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the returned root is detached and its XML
    // layout_ attributes are not turned into layout parameters.
    return (ArTextEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ar_text_edit, null, false, bindingComponent);
  }

  @Deprecated
  public static ArTextEditBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return (ArTextEditBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_ar_text_edit);
  }
}

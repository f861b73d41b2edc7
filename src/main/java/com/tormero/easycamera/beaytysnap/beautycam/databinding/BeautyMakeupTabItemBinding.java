/*
 * Gives typed access to the root, the tab name label and the indicator view of
 * beauty_makeup_tab_item. Its static inflate and bind overloads all reach
 * ViewDataBinding.inflateInternal or bind with that layout id and cast the result to this type.
 * The overloads without a component argument use DataBindingUtil.getDefaultComponent().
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

import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class BeautyMakeupTabItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvTabName;

  @NonNull
  public final View tabIndicator;

  protected BeautyMakeupTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView tvTabName, View tabIndicator) {
    // The base class receives the binding component, root and observable-field count. The three
    // view fields are then set once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvTabName = tvTabName;
    this.tabIndicator = tabIndicator;
  }

  @NonNull
  public static BeautyMakeupTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static BeautyMakeupTabItemBinding bind(@NonNull View view) {
    // Wraps a view that is expected to be inflated from beauty_makeup_tab_item, since that layout
    // id is what the base bind checks against.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeautyMakeupTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is valid because inflateInternal returns the binding built for this layout id.
    return (BeautyMakeupTabItemBinding)inflateInternal(inflater, R.layout.beauty_makeup_tab_item, root, attachToRoot, component);
  }

  @NonNull
  public static BeautyMakeupTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeautyMakeupTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attach false: the view is returned unattached and without parent layout
    // params.
    return (BeautyMakeupTabItemBinding)inflateInternal(inflater, R.layout.beauty_makeup_tab_item, null, false, component);
  }

  @Deprecated
  public static BeautyMakeupTabItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind takes the component first, then the view and the layout id.
    return (BeautyMakeupTabItemBinding)bind(component, view, R.layout.beauty_makeup_tab_item);
  }
}

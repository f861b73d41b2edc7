/*
 * Declares the three view fields of the nearby_item layout and the static factories that inflate
 * or bind it. Every factory reaches ViewDataBinding with R.layout.nearby_item and casts to this
 * abstract type; the overloads without a component use DataBindingUtil.getDefaultComponent(). The
 * constructor only stores the views its concrete subclass passes in, in the order divider, root
 * layout, name text.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class NearbyItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView nameTextView;

  protected NearbyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, LinearLayout rootLayout, TextView nameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.rootLayout = rootLayout;
    this.nameTextView = nameTextView;
  }

  @NonNull
  public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static NearbyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When root is given with attachToRoot false, the parent still supplies layout parameters for
    // the returned root.
    return (NearbyItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.nearby_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attach, so the item root comes back detached and its XML layout_ attributes
    // are not applied.
    return (NearbyItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.nearby_item, null, false, bindingComponent);
  }

  @Deprecated
  public static NearbyItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (NearbyItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.nearby_item);
  }
}

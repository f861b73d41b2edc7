/*
 * Gives typed access to the two views of the item_makeup_group layout: an IconFrontView and an
 * AutoFitTextView. Both are final fields set once by the protected constructor. The static inflate
 * methods build that layout and return its binding, and bind wraps a view already inflated from
 * it. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the ones that
 * take one.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.IconFrontView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ItemMakeupGroupBinding extends ViewDataBinding {
  @NonNull
  public final IconFrontView iconFront;

  @NonNull
  public final AutoFitTextView nameView;

  /**
   * iconFront comes first and nameView second, and the subclass passes slots 1 and 2 in that
   * order.
   */
  protected ItemMakeupGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconFrontView iconFront, AutoFitTextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconFront = iconFront;
    this.nameView = nameView;
  }

  @NonNull
  public static ItemMakeupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lets the inflater apply the parent's layout params, while attachToRoot false
    // leaves it to the caller to add the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMakeupGroupBinding bind(@NonNull View view) {
    // Forwards with the default component. The view should be the root of an item_makeup_group
    // tree, since that layout id picks the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMakeupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemMakeupGroupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_makeup_group, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemMakeupGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMakeupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent given, the layout_ attributes on the top view have no parent to resolve
    // against.
    return (ItemMakeupGroupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_makeup_group, null, false, bindingComponent);
  }

  @Deprecated
  public static ItemMakeupGroupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemMakeupGroupBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_makeup_group);
  }
}

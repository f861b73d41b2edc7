/*
 * Holds the four views of the item_preview_photo layout and the static factories that build them.
 * Those views are a thumbnail ImageView, a CheckBox, a second ImageView and the SquareView root.
 * Each inflate overload ends in ViewDataBinding.inflateInternal and each bind overload ends in
 * ViewDataBinding.bind, both with that layout id. The overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent().
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.norsato.widget.SquareView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class PreviewPhotoBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivDefaultSelect;

  @NonNull
  public final ImageView ivThumb;

  /**
   * This is the layout's own root, filled from slot 0 of the subclass's bindings array, which is
   * the same view passed as _root.
   */
  @NonNull
  public final SquareView rootView;

  /**
   * The two ImageView parameters sit next to each other and can be swapped without a compile
   * error. Their order must match the subclass call exactly.
   */
  protected PreviewPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSelect, ImageView ivDefaultSelect, ImageView ivThumb, SquareView rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.ivDefaultSelect = ivDefaultSelect;
    this.ivThumb = ivThumb;
    this.rootView = rootView;
  }

  @NonNull
  public static PreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    // If attachToRoot is true, the root is added to viewGroup. If it is false, viewGroup only
    // supplies the layout params.
    return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PreviewPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup viewGroup, boolean attachToRoot,
                                            @Nullable Object component) {
    return (PreviewPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_preview_photo, viewGroup, attachToRoot, component);
  }

  @NonNull
  public static PreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leads to inflateInternal with no parent, so the item root's XML layout params are not
    // applied at inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable Object component) {
    return (PreviewPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_preview_photo, null, false, component);
  }

  @Deprecated
  public static PreviewPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class result to this class for the item_preview_photo layout.
    return (PreviewPhotoBinding)ViewDataBinding.bind(component, view, R.layout.item_preview_photo);
  }
}

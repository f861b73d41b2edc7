/*
 * Exposes the views of the item_makeup_item layout as fields. These are three ImageViews for the
 * background, download icon and selection mask, a CircleImageView thumbnail, a ForeverRotateView,
 * the item RelativeLayout and a name TextView. A separate lockIcon ImageView comes as the last
 * constructor parameter. The protected constructor stores each reference once. The static inflate
 * methods build R.layout.item_makeup_item and return its binding, and bind wraps a view already
 * inflated from it. Overloads with no component forward DataBindingUtil.getDefaultComponent().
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.CircleImageView;
import com.norsato.widget.ForeverRotateView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ItemMakeupItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemBackground;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final CircleImageView thumbnail;

  @NonNull
  public final ForeverRotateView rotateView;

  @NonNull
  public final ImageView selectedMask;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView nameText;

  /**
   * Declared after nameText but stored first in the constructor. Only the parameter position
   * decides which view ends up here.
   */
  public final ImageView lockIcon;
  /**
   * itemBackground, downloadIcon and selectedMask are all ImageView. Swapping their order compiles but
   * puts each image in the wrong place.
   */
  protected ItemMakeupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemBackground, ImageView downloadIcon, CircleImageView thumbnail,
      ForeverRotateView rotateView, ImageView selectedMask, RelativeLayout itemLayout,
      TextView nameText, ImageView lockIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    // lockIcon is the fourth ImageView parameter and comes last, after nameText.
    this.lockIcon = lockIcon;
    this.itemBackground = itemBackground;
    this.downloadIcon = downloadIcon;
    this.thumbnail = thumbnail;
    this.rotateView = rotateView;
    this.selectedMask = selectedMask;
    this.itemLayout = itemLayout;
    this.nameText = nameText;
  }

  @NonNull
  public static ItemMakeupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their LayoutInflater meaning, and the component comes from
    // DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMakeupItemBinding bind(@NonNull View view) {
    // Forwards with the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMakeupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The same layout id is used on every path, so each binding returned matches item_makeup_item.
    return (ItemMakeupItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_makeup_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemMakeupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMakeupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with root null and attachToRoot false, so the caller must attach binding.getRoot()
    // itself.
    return (ItemMakeupItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_makeup_item, null, false, bindingComponent);
  }

  @Deprecated
  public static ItemMakeupItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only if the binding found for view was built for item_makeup_item.
    return (ItemMakeupItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_makeup_item);
  }
}

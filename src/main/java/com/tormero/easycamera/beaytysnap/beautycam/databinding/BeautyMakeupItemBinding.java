/*
 * Exposes typed references to the seven views of the beauty_makeup_item layout: icon, circle,
 * selection mask, name label, download and loading indicators, and the root. It also offers static
 * entry points that either inflate that layout or wrap a view already inflated from it. Each entry
 * point ends in ViewDataBinding.inflateInternal or bind with R.layout.beauty_makeup_item, and the
 * result is cast to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class BeautyMakeupItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final ForeverRotateView ivLoading;

  @NonNull
  public final ImageView ivSelectMask;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvName;

  protected BeautyMakeupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCircle, ImageView ivDownload, CircleImageView ivIcon,
      ForeverRotateView ivLoading, ImageView ivSelectMask, RelativeLayout rootLayout,
      TextView tvName) {
    // _localFieldCount sets how many observable fields the base class tracks. The concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCircle = ivCircle;
    this.ivDownload = ivDownload;
    this.ivIcon = ivIcon;
    this.ivLoading = ivLoading;
    this.ivSelectMask = ivSelectMask;
    this.rootLayout = rootLayout;
    this.tvName = tvName;
  }

  @NonNull
  public static BeautyMakeupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component. When attachToRoot is true,
    // the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static BeautyMakeupItemBinding bind(@NonNull View view) {
    // The view is expected to come from beauty_makeup_item, because that layout id is what the
    // base bind is given.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeautyMakeupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal builds the binding registered for this layout id.
    return (BeautyMakeupItemBinding)inflateInternal(inflater, R.layout.beauty_makeup_item, root, attachToRoot, component);
  }

  @NonNull
  public static BeautyMakeupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeautyMakeupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view comes back detached and gets no layout
    // params from a parent.
    return (BeautyMakeupItemBinding)inflateInternal(inflater, R.layout.beauty_makeup_item, null, false, component);
  }

  @Deprecated
  public static BeautyMakeupItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Argument order differs from the public overload: the base bind takes the component first,
    // then the view, then the layout id.
    return (BeautyMakeupItemBinding)bind(component, view, R.layout.beauty_makeup_item);
  }
}

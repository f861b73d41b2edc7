/*
 * Gives typed access to the item_big_photo layout's two views, a RealtimeFilterImageView and its
 * RelativeLayout root, and to static factories that inflate that layout or bind an existing root
 * of it. Overloads without a component forward the default one to the deprecated overloads, which
 * hand the layout id to the library. Its concrete subclass then sets both final fields once.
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

import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ItemBigPhotoBinding extends ViewDataBinding {
  @NonNull
  public final RealtimeFilterImageView ivPhoto;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Views arrive in parameter order, ivPhoto then rootLayout; the subclass passes slot 1 and slot
   * 0 respectively.
   */
  protected ItemBigPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RealtimeFilterImageView ivPhoto, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemBigPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBigPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBigPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_big_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBigPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBigPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the caller places the returned root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_big_photo, null, false, component);
  }

  @Deprecated
  public static ItemBigPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid as the layout id fixes the binding class.
    return (ItemBigPhotoBinding)bind(component, view, R.layout.item_big_photo);
  }
}

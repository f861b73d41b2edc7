/*
 * Exposes the four views of the compare photo dialog as final fields and provides static entry
 * points that inflate dialog_compare_photo_show or bind a root already inflated from it. The
 * overloads without a component argument pass the default component on to the deprecated ones,
 * which call the library's inflateInternal or bind with this layout id. The concrete subclass
 * built there sets the fields once through the protected constructor.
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

import com.norsato.widget.CircleImageView;
import com.norsato.widget.PressImageView;
import com.norsato.widget.PressTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ComparePhotoShowBinding extends ViewDataBinding {
  @NonNull
  public final PressTextView flEdit;

  @NonNull
  public final CircleImageView ivPhoto;

  @NonNull
  public final PressImageView ivRemove;

  /**
   * The root of the layout, from slot 0 of the subclass's bindings array; the other three views
   * are found by id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  protected ComparePhotoShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PressTextView flEdit, CircleImageView ivPhoto, PressImageView ivRemove,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flEdit = flEdit;
    this.ivPhoto = ivPhoto;
    this.ivRemove = ivRemove;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ComparePhotoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ComparePhotoShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComparePhotoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_compare_photo_show, root, attachToRoot, component);
  }

  @NonNull
  public static ComparePhotoShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComparePhotoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_compare_photo_show, null, false, component);
  }

  @Deprecated
  public static ComparePhotoShowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects which binding class the library creates.
    return (ComparePhotoShowBinding)bind(component, view, R.layout.dialog_compare_photo_show);
  }
}

/*
 * Holds typed references to the views of the share dialog layout and offers static factories that
 * either inflate that layout or attach to a root already inflated from it. Every factory ends in
 * the library's inflateInternal or bind with the dialog_ar_share id. The library then builds the
 * concrete subclass, which fills the final fields once, through the protected constructor, from
 * its array of found views.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.widget.AutoFitTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ArShareDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBgShare;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RatioRelativeLayout rootView;

  @NonNull
  public final RatioRelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final AutoFitTextView tvTipsShare;

  protected ArShareDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBgShare, ImageView ivCancel, RatioRelativeLayout rootView,
      RatioRelativeLayout rlRoot, RecyclerView rvShare, AutoFitTextView tvTipsShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBgShare = ivBgShare;
    this.ivCancel = ivCancel;
    this.rootView = rootView;
    this.rlRoot = rlRoot;
    this.rvShare = rvShare;
    this.tvTipsShare = tvTipsShare;
  }

  @NonNull
  public static ArShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component, which is null unless the app registered
    // one with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ArShareDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ar_share, root, attachToRoot, component);
  }

  @NonNull
  public static ArShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and has no parent
    // layout params, so the caller must add it to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ar_share, null, false, component);
  }

  @Deprecated
  public static ArShareDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, which is why the result can be cast to this type.
    return (ArShareDialogBinding)bind(component, view, R.layout.dialog_ar_share);
  }
}

/*
 * Declares the view references of the dialog_share layout, a root RelativeLayout and a
 * RecyclerView, together with the binding of a nested layout. The constructor registers that
 * nested binding as contained in this one. Static inflate and bind overloads all end in
 * ViewDataBinding for dialog_share, and the short forms pass the default component.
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
import android.widget.RelativeLayout;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ShareDialogBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout shareRoot;

  @NonNull
  public final RecyclerView shareList;

  /**
   * Holds the binding of a nested layout of type ViewProcessShareLinkBinding, not a plain view.
   */
  @NonNull
  public final ViewProcessShareLinkBinding viewModel;

  protected ShareDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout shareRoot, RecyclerView shareList,
      ViewProcessShareLinkBinding viewModel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareRoot = shareRoot;
    this.shareList = shareList;
    this.viewModel = viewModel;
    // Registers the nested binding as contained by this one, so its rebind requests go through
    // this binding.
    setContainedBinding(this.viewModel);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the dialog hierarchy is added to root. The cast expects dialog_share
    // to yield a ShareDialogBinding.
    return (ShareDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the hierarchy is returned detached.
    return (ShareDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_share, null, false, bindingComponent);
  }

  public static ShareDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The lookup is keyed on dialog_share; the returned binding is cast to this type.
    return (ShareDialogBinding)bind(bindingComponent, view, R.layout.dialog_share);
  }
}

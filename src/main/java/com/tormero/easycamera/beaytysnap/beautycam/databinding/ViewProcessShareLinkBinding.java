/*
 * Declares the binding for the share-link progress view. It holds ten public final view fields,
 * set by the protected constructor, and static factories for R.layout.view_process_share_link. The
 * non-deprecated factories add DataBindingUtil.getDefaultComponent() and forward to deprecated
 * overloads. Those overloads call ViewDataBinding.a with the layout id.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ViewProcessShareLinkBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyLink;

  /**
   * One of two ConstraintLayout containers; shareContainer is the other, so the two can be shown
   * or hidden independently.
   */
  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final TextView loadingPrompt;

  @NonNull
  public final ProgressBar processProgress;

  /**
   * The only AutoFitTextView here; the other text fields are plain TextView.
   */
  @NonNull
  public final AutoFitTextView processPrompt;

  @NonNull
  public final RelativeLayout progressBarContainer;

  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final ConstraintLayout shareContainer;

  @NonNull
  public final TextView shareMore;

  @NonNull
  public final TextView shareThis;

  /**
   * Parameters follow field order, which is alphabetical by name. ViewProcessShareLinkBindingImpl
   * maps layout slots into that order, for example copyLink from slot 9.
   */
  protected ViewProcessShareLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView copyLink, ConstraintLayout loadingContainer, TextView loadingPrompt,
      ProgressBar processProgress, AutoFitTextView processPrompt, RelativeLayout progressBarContainer,
      TextView progressPercent, ConstraintLayout shareContainer, TextView shareMore,
      TextView shareThis) {
    // The local field count goes straight to ViewDataBinding; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.copyLink = copyLink;
    this.loadingContainer = loadingContainer;
    this.loadingPrompt = loadingPrompt;
    this.processProgress = processProgress;
    this.processPrompt = processPrompt;
    this.progressBarContainer = progressBarContainer;
    this.progressPercent = progressPercent;
    this.shareContainer = shareContainer;
    this.shareMore = shareMore;
    this.shareThis = shareThis;
  }

  @NonNull
  public static ViewProcessShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are forwarded unchanged, with the default component added.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewProcessShareLinkBinding bind(@NonNull View view) {
    // Binds an already inflated view; no inflation happens.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProcessShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id decides which layout the returned binding describes.
    return ViewDataBinding.a(inflater, R.layout.view_process_share_link, root, attachToRoot, component);
  }

  @NonNull
  public static ViewProcessShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the two-argument overload.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProcessShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent fixed to null and attaching off.
    return ViewDataBinding.a(inflater, R.layout.view_process_share_link, null, false, component);
  }

  @Deprecated
  public static ViewProcessShareLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Argument order is component, view, then layout id.
    return ViewDataBinding.a(component, view, R.layout.view_process_share_link);
  }
}

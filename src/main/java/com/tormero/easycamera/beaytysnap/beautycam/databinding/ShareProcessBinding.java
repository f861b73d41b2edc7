/*
 * Holds typed, final references to the views of share_new_fragment and to two
 * ViewProcessShareLinkBinding instances for layouts included inside it. The protected constructor
 * stores each view and registers both nested bindings as contained in this one, so that parent and
 * children form one binding tree. The static inflate and bind overloads all resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.share_new_fragment. When no component is
 * passed, they use DataBindingUtil's default component.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.PressImageView;
import com.norsato.widget.PressTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ShareProcessBinding extends ViewDataBinding {
  @NonNull
  public final View btnDismiss;

  @NonNull
  public final FrameLayout csavAdView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivDefaultAd;

  @NonNull
  public final PressImageView ivDismiss;

  @NonNull
  public final RelativeLayout llAdContainer;

  @NonNull
  public final LinearLayout llButtonContainer;

  @NonNull
  public final PressImageView pivReportEnter;

  @NonNull
  public final PressTextView pvHome;

  @NonNull
  public final PressTextView pvNext;

  @NonNull
  public final RelativeLayout rlAdContainer;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlDefaultAd;

  @NonNull
  public final RecyclerView rvSharePlatform;

  /**
   * This field is a nested binding for an included layout rather than a view; its views are
   * reached through its own fields, and its pending work runs during this binding's pass.
   */
  @NonNull
  public final ViewProcessShareLinkBinding shareLinkFirst;

  /**
   * Second instance of the same included layout, kept separate so that each copy is observed and
   * rebound on its own.
   */
  @NonNull
  public final ViewProcessShareLinkBinding shareLinkSecond;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The two share-link bindings sit next to each other with the same type, so swapping those
   * arguments compiles but exchanges the two panels.
   */
  protected ShareProcessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnDismiss, FrameLayout csavAdView, FrameLayout flAd, ImageView ivDefaultAd,
      PressImageView ivDismiss, RelativeLayout llAdContainer, LinearLayout llButtonContainer,
      PressImageView pivReportEnter, PressTextView pvHome, PressTextView pvNext,
      RelativeLayout rlAdContainer, RelativeLayout rlMain, RelativeLayout rlDefaultAd,
      RecyclerView rvSharePlatform, ViewProcessShareLinkBinding shareLinkFirst,
      ViewProcessShareLinkBinding shareLinkSecond, RelativeLayout rlContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDismiss = btnDismiss;
    this.csavAdView = csavAdView;
    this.flAd = flAd;
    this.ivDefaultAd = ivDefaultAd;
    this.ivDismiss = ivDismiss;
    this.llAdContainer = llAdContainer;
    this.llButtonContainer = llButtonContainer;
    this.pivReportEnter = pivReportEnter;
    this.pvHome = pvHome;
    this.pvNext = pvNext;
    this.rlAdContainer = rlAdContainer;
    this.rlMain = rlMain;
    this.rlDefaultAd = rlDefaultAd;
    this.rvSharePlatform = rvSharePlatform;
    this.shareLinkFirst = shareLinkFirst;
    // Runs after the assignment so that it registers the stored field value.
    setContainedBinding(this.shareLinkFirst);;
    this.shareLinkSecond = shareLinkSecond;
    setContainedBinding(this.shareLinkSecond);;
    this.rlContent = rlContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Supplies DataBindingUtil's default component and forwards to the overload that takes a
   * component.
   */
  @NonNull
  public static ShareProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated share_new_fragment, because the bind lookup resolves
   * the binding class from that layout id.
   */
  public static ShareProcessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own component, which goes unchanged to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ShareProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ShareProcessBinding)inflateInternal(inflater, R.layout.share_new_fragment, root, attachToRoot, component);
  }

  /**
   * Parentless inflation, so the result is detached until it is added to a container.
   */
  @NonNull
  public static ShareProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is fixed to null and attachToRoot to false, as in the parentless overload.
    return (ShareProcessBinding)inflateInternal(inflater, R.layout.share_new_fragment, null, false, component);
  }

  @Deprecated
  public static ShareProcessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if share_new_fragment resolves to a ShareProcessBinding subclass.
    return (ShareProcessBinding)bind(component, view, R.layout.share_new_fragment);
  }
}

/*
 * Holds typed, final references to the views of the fragment_beauty_makeup layout. It also offers
 * static factories that either inflate that layout or attach to a view that is already inflated.
 * Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_beauty_makeup. The concrete binding they return fills each field once through
 * the protected constructor. The multi-face area is held as a ViewStubProxy, so the views inside
 * it exist only after that stub has been inflated.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.widget.AlphaImageButton;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.widget.PressImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class BeautyMakeupBinding extends ViewDataBinding {
  @NonNull
  public final RatioRelativeLayout beautyBottomMenu;

  @NonNull
  public final FrameLayout flMakeup;

  @NonNull
  public final ImageButton ibtnBeautyApply;

  @NonNull
  public final ImageButton ibtnBeautyCancel;

  @NonNull
  public final ImageButton ibtnBeautyContrast;

  @NonNull
  public final AlphaImageButton ibtnMultiFace;

  @NonNull
  public final PressImageView ivMultiFace;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final RatioRelativeLayout rlMultiFaceTips;

  @NonNull
  public final RatioRelativeLayout ratioRoot;

  @NonNull
  public final RecyclerView rvMakeup;

  @NonNull
  public final RecyclerView rvMakeupTab;

  @NonNull
  public final SeekBar sbBeautyLevel;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvAdjustNoFace;

  @NonNull
  public final UpShowView upShowView;

  /**
   * Wraps the ViewStub rather than its content; go through this proxy to inflate it or read its
   * binding, because an inflated ViewStub removes itself from the hierarchy and can inflate only
   * once.
   */
  @NonNull
  public final ViewStubProxy vsMultiFace;

  public final View loadingView;
  /**
   * Views are matched to parameters purely by position, so callers must keep this order; several
   * neighbours share a type, such as the three ImageButtons, and swapping them still compiles but
   * wires the wrong view to each field.
   */
  protected BeautyMakeupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioRelativeLayout beautyBottomMenu, FrameLayout flMakeup, ImageButton ibtnBeautyApply,
      ImageButton ibtnBeautyCancel, ImageButton ibtnBeautyContrast, AlphaImageButton ibtnMultiFace,
      PressImageView ivMultiFace, RelativeLayout rlMenu, RatioRelativeLayout rlMultiFaceTips,
      RatioRelativeLayout ratioRoot, RecyclerView rvMakeup, RecyclerView rvMakeupTab,
      SeekBar sbBeautyLevel, TextView tvAdjust, TextView tvAdjustNoFace, UpShowView upShowView,
      ViewStubProxy vsMultiFace, View loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.beautyBottomMenu = beautyBottomMenu;
    this.flMakeup = flMakeup;
    this.ibtnBeautyApply = ibtnBeautyApply;
    this.ibtnBeautyCancel = ibtnBeautyCancel;
    this.ibtnBeautyContrast = ibtnBeautyContrast;
    this.ibtnMultiFace = ibtnMultiFace;
    this.ivMultiFace = ivMultiFace;
    this.rlMenu = rlMenu;
    this.rlMultiFaceTips = rlMultiFaceTips;
    this.ratioRoot = ratioRoot;
    this.rvMakeup = rvMakeup;
    this.rvMakeupTab = rvMakeupTab;
    this.sbBeautyLevel = sbBeautyLevel;
    this.tvAdjust = tvAdjust;
    this.tvAdjustNoFace = tvAdjustNoFace;
    this.upShowView = upShowView;
    this.vsMultiFace = vsMultiFace;
  }

  /**
   * Fills in DataBindingUtil's default component, which may be null if none was set, and forwards
   * to the overload that takes a component.
   */
  @NonNull
  public static BeautyMakeupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an already inflated fragment_beauty_makeup hierarchy, because the
   * lookup behind bind resolves the binding class from that layout id.
   */
  public static BeautyMakeupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own component object, which is handed unchanged to
   * inflateInternal together with the layout id.
   */
  @Deprecated
  @NonNull
  public static BeautyMakeupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BeautyMakeupBinding)inflateInternal(inflater, R.layout.fragment_beauty_makeup, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and the root's XML layout params are not
   * applied until it is added to a container.
   */
  @NonNull
  public static BeautyMakeupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BeautyMakeupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes root to null and attachToRoot to false, matching the parentless overload above.
    return (BeautyMakeupBinding)inflateInternal(inflater, R.layout.fragment_beauty_makeup, null, false, component);
  }

  @Deprecated
  public static BeautyMakeupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id resolves to a BeautyMakeupBinding subclass.
    return (BeautyMakeupBinding)bind(component, view, R.layout.fragment_beauty_makeup);
  }
}

/*
 * Holds typed references to the views of the activity_my_page_album layout and offers static
 * factories that build them. Every inflate overload ends in ViewDataBinding.inflateInternal and
 * every bind overload ends in ViewDataBinding.bind, both with that same layout id. The overloads
 * without a component argument supply DataBindingUtil.getDefaultComponent(). A subclass looks up
 * each view and hands it to the protected constructor. Because every field is final, the set of
 * views a binding refers to is fixed once it is constructed.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.CommonScrollbar;
import com.norsato.widget.CompatShadowToolBar;
import com.norsato.widget.PressImageView;
import com.norsato.widget.PressTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class MyPageAlbumBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout albumSelector;

  @NonNull
  public final FrameLayout albumSelectorContent;

  @NonNull
  public final CheckBox cbAlbumTitle;

  @NonNull
  public final RelativeLayout flAdContainer;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final PressTextView hdSelectedCount;

  @NonNull
  public final ConstraintLayout hdSelectedView;

  @NonNull
  public final ImageView ivAnimate;

  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageButton ivMenu;

  @NonNull
  public final ImageView ivPuzzle;

  @NonNull
  public final ImageView bucketHint;

  @NonNull
  public final LinearLayout llAlbumBucketTip;

  @NonNull
  public final FrameLayout llBottomContainer;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llPuzzle;

  @NonNull
  public final FrameLayout navAdContainer;

  @NonNull
  public final PressImageView pivReportEnter;

  @NonNull
  public final RelativeLayout puzzleTip;

  @NonNull
  public final RelativeLayout rlFunction;

  @NonNull
  public final CompatShadowToolBar rlTopBar;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final CommonScrollbar sbAlbum;

  @NonNull
  public final Space spCompareTipsRight;

  @NonNull
  public final PressImageView ivSelectAll;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final View tvMask;

  @NonNull
  public final TextView tvPuzzle;

  @NonNull
  public final TextView tvPuzzleTip;

  @NonNull
  public final PressTextView tvRemove;

  @NonNull
  public final View vAnimateBg;

  /**
   * This field wraps a ViewStub rather than the inflated content, so the proxy itself is never the
   * content. Code that uses what the stub inflates must check getBinding() for null, as the
   * subclass does before running it.
   */
  @NonNull
  public final android.databinding.ViewStubProxy vbPuzzle;

  @NonNull
  public final android.databinding.ViewStubProxy vsBatchEdit;

  public final LinearLayout llAlbumTitle;
  /**
   * Views arrive by position, and the subclass call must list them in exactly this order.
   * Neighbouring parameters of the same type, such as the FrameLayouts or the ImageViews, can be
   * swapped without a compile error. If you reorder this list, make the same change in the
   * subclass call.
   */
  protected MyPageAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout albumSelector, FrameLayout albumSelectorContent, CheckBox cbAlbumTitle,
      RelativeLayout flAdContainer, FrameLayout flContainer, PressTextView hdSelectedCount,
      ConstraintLayout hdSelectedView, ImageView ivAnimate, ImageButton ivBack, ImageView ivCancel,
      ImageButton ivMenu, ImageView ivPuzzle, ImageView bucketHint, LinearLayout llAlbumBucketTip,
      FrameLayout llBottomContainer, LinearLayout llEmpty, LinearLayout llPuzzle,
      FrameLayout navAdContainer, PressImageView pivReportEnter, RelativeLayout puzzleTip,
      RelativeLayout rlFunction, CompatShadowToolBar rlTopBar, RecyclerView rvAlbum,
      CommonScrollbar sbAlbum, Space spCompareTipsRight, PressImageView ivSelectAll, TextView tvEmpty,
      View tvMask, TextView tvPuzzle, TextView tvPuzzleTip, PressTextView tvRemove,
      View vAnimateBg, android.databinding.ViewStubProxy vbPuzzle, android.databinding.ViewStubProxy vsBatchEdit, LinearLayout llAlbumTitle) {
    // _localFieldCount tells the base class how many observable fields to watch; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.llAlbumTitle = llAlbumTitle;
    this.albumSelector = albumSelector;
    this.albumSelectorContent = albumSelectorContent;
    this.cbAlbumTitle = cbAlbumTitle;
    this.flAdContainer = flAdContainer;
    this.flContainer = flContainer;
    this.hdSelectedCount = hdSelectedCount;
    this.hdSelectedView = hdSelectedView;
    this.ivAnimate = ivAnimate;
    this.ivBack = ivBack;
    this.ivCancel = ivCancel;
    this.ivMenu = ivMenu;
    this.ivPuzzle = ivPuzzle;
    this.bucketHint = bucketHint;
    this.llAlbumBucketTip = llAlbumBucketTip;
    this.llBottomContainer = llBottomContainer;
    this.llEmpty = llEmpty;
    this.llPuzzle = llPuzzle;
    this.navAdContainer = navAdContainer;
    this.pivReportEnter = pivReportEnter;
    this.puzzleTip = puzzleTip;
    this.rlFunction = rlFunction;
    this.rlTopBar = rlTopBar;
    this.rvAlbum = rvAlbum;
    this.sbAlbum = sbAlbum;
    this.spCompareTipsRight = spCompareTipsRight;
    this.ivSelectAll = ivSelectAll;
    this.tvEmpty = tvEmpty;
    this.tvMask = tvMask;
    this.tvPuzzle = tvPuzzle;
    this.tvPuzzleTip = tvPuzzleTip;
    this.tvRemove = tvRemove;
    this.vAnimateBg = vAnimateBg;
    this.vbPuzzle = vbPuzzle;
    this.vsBatchEdit = vsBatchEdit;
  }

  @NonNull
  public static MyPageAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
                                           boolean attachToRoot) {
    // The default component is whatever was set through DataBindingUtil.setDefaultComponent, and
    // it is null if nothing was set.
    return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MyPageAlbumBinding bind(@NonNull View view) {
    // Binds a view that is already inflated. The layout id passed on tells the library which view
    // map to apply to it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPageAlbumBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup viewGroup, boolean attachToRoot,
                                           @Nullable Object component) {
    // If attachToRoot is true, the inflated root is added to viewGroup. If a parent is given with
    // false, the parent is only used to resolve the root's layout params.
    return (MyPageAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_page_album, viewGroup, attachToRoot, component);
  }

  @NonNull
  public static MyPageAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params declared on the layout's root are not applied
    // until the view is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPageAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Behaves like the four-argument form with viewGroup null and attachToRoot false.
    return (MyPageAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_page_album, null, false, component);
  }

  @Deprecated
  public static MyPageAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base-class bind, which is typed as ViewDataBinding, to this class
    // for the album layout.
    return (MyPageAlbumBinding)ViewDataBinding.bind(component, view, R.layout.activity_my_page_album);
  }
}

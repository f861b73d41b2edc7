/*
 * Holds typed references to the views of the ar_sanrio_purchase_layout layout and offers static
 * factories that create or bind this binding type. Every inflate and bind overload ends in one of
 * the deprecated variants taking an Object component, which pass
 * R.layout.ar_sanrio_purchase_layout to ViewDataBinding.a. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent() instead. The protected constructor only forwards
 * the component, root and local field count to ViewDataBinding and stores each view in a final
 * field, so a subclass such as ArSanrioPurchaseBindingImpl must resolve all views before calling
 * it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.CustomRecyclerView;
import com.norsato.widget.InfiniteViewPager;
import com.norsato.widget.PressTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ArSanrioPurchaseBinding extends ViewDataBinding {
  /**
   * ArSanrioPurchaseBindingImpl fills this from bindings[11], the slot that its sViewsWithIds map
   * gives to R.id.aftv_purchase; every other field follows the same id-to-slot rule.
   */
  @NonNull
  public final AutoFitTextView aftvPurchase;

  @NonNull
  public final AutoFitTextView aftvRvideo;

  @NonNull
  public final CustomRecyclerView crvInappInfo;

  @NonNull
  public final RatioRelativeLayout flCover;

  @NonNull
  public final InfiniteViewPager infiniteViewPager;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRvideoPlay;

  @NonNull
  public final ImageView ivTitleBg;

  @NonNull
  public final RatioRelativeLayout llIap;

  @NonNull
  public final ProgressBar pbPurchase;

  @NonNull
  public final ProgressBar pbRvideo;

  @NonNull
  public final PressTextView ptvRestore;

  @NonNull
  public final RelativeLayout rlPurchase;

  @NonNull
  public final RelativeLayout rlRvideo;

  @NonNull
  public final RelativeLayout rlSubscribe;

  /**
   * Unlike the other fields, this holds the layout's root: the Impl passes bindings[0], the one
   * slot with no entry in sViewsWithIds.
   */
  @NonNull
  public final RatioRelativeLayout rootLayout;

  @NonNull
  public final RecyclerView rvPoint;

  @NonNull
  public final AutoFitTextView subscribe;

  /**
   * _localFieldCount is forwarded unchanged, and ArSanrioPurchaseBindingImpl passes 0, which
   * matches its field-change override returning false for every id. The view arguments follow the
   * field declaration order, not the binding-slot order, so adding a view means changing this
   * signature and the Impl's super call together.
   */
  protected ArSanrioPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AutoFitTextView aftvPurchase, AutoFitTextView aftvRvideo,
                                    CustomRecyclerView crvInappInfo, RatioRelativeLayout flCover,
                                    InfiniteViewPager infiniteViewPager, ImageView ivClose,
                                    ImageView ivRvideoPlay, ImageView ivTitleBg,
                                    RatioRelativeLayout llIap, ProgressBar pbPurchase,
                                    ProgressBar pbRvideo, PressTextView ptvRestore,
                                    RelativeLayout rlPurchase, RelativeLayout rlRvideo,
                                    RelativeLayout rlSubscribe, RatioRelativeLayout rootLayout,
                                    RecyclerView rvPoint, AutoFitTextView subscribe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aftvPurchase = aftvPurchase;
    this.aftvRvideo = aftvRvideo;
    this.crvInappInfo = crvInappInfo;
    this.flCover = flCover;
    this.infiniteViewPager = infiniteViewPager;
    this.ivClose = ivClose;
    this.ivRvideoPlay = ivRvideoPlay;
    this.ivTitleBg = ivTitleBg;
    this.llIap = llIap;
    this.pbPurchase = pbPurchase;
    this.pbRvideo = pbRvideo;
    this.ptvRestore = ptvRestore;
    this.rlPurchase = rlPurchase;
    this.rlRvideo = rlRvideo;
    this.rlSubscribe = rlSubscribe;
    this.rootLayout = rootLayout;
    this.rvPoint = rvPoint;
    this.subscribe = subscribe;
  }

  @NonNull
  public static ArSanrioPurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with
    // DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ArSanrioPurchaseBinding bind(@NonNull View view) {
    // Delegates to the deprecated bind with DataBindingUtil.getDefaultComponent() as the
    // component.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The non-deprecated three-argument inflate reaches this method, so it stays the working path
   * despite the annotation; the explicit type witness on ViewDataBinding.a makes the returned
   * value typed as this binding.
   */
  @Deprecated
  @NonNull
  public static ArSanrioPurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable Object component) {
    return ViewDataBinding.<ArSanrioPurchaseBinding>a(inflater, R.layout.ar_sanrio_purchase_layout, root, attachToRoot, component);
  }

  /**
   * Goes through the deprecated two-argument overload, which passes a null parent and attachToRoot
   * false, so no parent view group is involved.
   */
  @NonNull
  public static ArSanrioPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArSanrioPurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
    return ViewDataBinding.<ArSanrioPurchaseBinding>a(inflater, R.layout.ar_sanrio_purchase_layout, null, false, component);
  }

  /**
   * Both bind overloads end here; a value of any other binding type returned by ViewDataBinding.a
   * throws ClassCastException at this cast.
   */
  @Deprecated
  public static ArSanrioPurchaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (ArSanrioPurchaseBinding)ViewDataBinding.a(component, view, R.layout.ar_sanrio_purchase_layout);
  }
}

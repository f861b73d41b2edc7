/*
 * Declares public, writable fields for the views of the home_activity_group_b layout, plus static
 * factories that inflate or bind that layout through the library and cast the result to this type.
 * No constructor takes views. The protected no-argument one passes a null component, a null root
 * and zero local fields to ViewDataBinding, so nothing in this class assigns a field, and each
 * stays null until code outside it sets one. The short overloads add the default component and
 * forward to the deprecated ones.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.IconFrontView;
import com.norsato.widget.PressAutoFitTextView;
import com.norsato.widget.PressImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class HomeActivityGroupBBinding extends ViewDataBinding {
  /**
   * Fields here are not final, so any holder of the binding can replace a view reference.
   */
  @NonNull
  public AppBarLayout appBar;

  @NonNull
  public CoordinatorLayout coordinator;

  @NonNull
  public CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public IconFrontView iconFrontHome;

  @NonNull
  public PressImageView pressImage;

  @NonNull
  public ImageView ivFirst;

  @NonNull
  public ImageView ivSecond;

  @NonNull
  public IconFrontView iconFrontSecond;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public View dividerView;

  @NonNull
  public IconFrontView iconFrontThird;

  @NonNull
  public LinearLayout linearFirst;

  @NonNull
  public LinearLayout linearSecond;

  @NonNull
  public RecyclerView recyclerView;

  @NonNull
  public RatioRelativeLayout ratioLayoutFirst;

  @NonNull
  public RatioRelativeLayout ratioLayoutSecond;

  @NonNull
  public RelativeLayout relativeLayout;

  @NonNull
  public RatioRelativeLayout ratioLayoutThird;

  @NonNull
  public PressAutoFitTextView pressTextFirst;

  @NonNull
  public PressAutoFitTextView pressTextSecond;

  @NonNull
  public TextView textFirst;

  @NonNull
  public TextView textSecond;

  @NonNull
  public RatioRelativeLayout topRatioLayout;

  @NonNull
  public View spaceView;

  /**
   * Reachable only from subclasses since it is protected; it hands no views to the superclass.
   */
  protected HomeActivityGroupBBinding() {
    super((Object) null, (View) null, 0);
  }

  @NonNull
  public static HomeActivityGroupBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only borrows root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static HomeActivityGroupBBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityGroupBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view that inflateInternal returns is typed as this class, so the layout id must map to a
    // subclass of it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_activity_group_b, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityGroupBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityGroupBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: the caller attaches the returned root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_activity_group_b, null, false, component);
  }

  @Deprecated
  public static HomeActivityGroupBBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast, so the layout id has to resolve to a subclass of this class.
    return (HomeActivityGroupBBinding)bind(component, view, R.layout.home_activity_group_b);
  }
}

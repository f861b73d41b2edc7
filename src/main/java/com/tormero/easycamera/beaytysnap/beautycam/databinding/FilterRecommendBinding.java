/*
 * Declares the eight views of the filter recommend dialog as final fields, plus the static
 * factories that inflate dialog_filter_recommend or bind an inflated root of it. Short overloads
 * forward the default component to the deprecated ones, which call into the library. The concrete
 * subclass built there calls the protected constructor once with the found views, and the root
 * view itself has no field here.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget.Banner;

public abstract class FilterRecommendBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final TextView tvMessage1;

  @NonNull
  public final TextView tvMessage3;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final Banner vpBanner;

  /**
   * Parameter order differs from field order: tvDownload comes before tvMessage1 and tvMessage3,
   * so callers must pass the TextViews in this order or they land in the wrong fields.
   */
  protected FilterRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentContainer, ProgressBar downloadProgress, ImageView ivCancel,
      RelativeLayout rlDownload, TextView tvDownload, TextView tvMessage1, TextView tvMessage3,
      Banner vpBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.downloadProgress = downloadProgress;
    this.ivCancel = ivCancel;
    this.rlDownload = rlDownload;
    this.tvMessage1 = tvMessage1;
    this.tvMessage3 = tvMessage3;
    this.tvDownload = tvDownload;
    this.vpBanner = vpBanner;
  }

  @NonNull
  public static FilterRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the component from DataBindingUtil, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FilterRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_filter_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static FilterRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation; the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_filter_recommend, null, false, component);
  }

  @Deprecated
  public static FilterRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting is valid because the library chooses the binding class from the layout id.
    return (FilterRecommendBinding)bind(component, view, R.layout.dialog_filter_recommend);
  }
}

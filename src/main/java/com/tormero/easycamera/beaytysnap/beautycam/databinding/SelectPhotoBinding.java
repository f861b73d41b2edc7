/*
 * Declares the typed view references of the activity_select_photo hierarchy and its static inflate
 * and bind entry points. A generated subclass supplies each reference through the protected
 * constructor. Each overload ends in ViewDataBinding.inflateInternal or bind for that layout and
 * casts the result. The short overloads pass DataBindingUtil's default component.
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.CommonScrollbar;
import com.norsato.widget.PressImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class SelectPhotoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout albumSelector;

  @NonNull
  public final FrameLayout albumSelectorContent;

  @NonNull
  public final CheckBox albumTitleCheckBox;

  @NonNull
  public final FrameLayout doneBackground;

  @NonNull
  public final PressImageView selectAllImage;

  @NonNull
  public final ImageView backImage;

  /**
   * The subclass fills this from the view with id rl_delete_bar, slot 1.
   */
  @NonNull
  public final RatioRelativeLayout albumContainer;

  @NonNull
  public final RecyclerView albumRecycler;

  @NonNull
  public final CommonScrollbar albumScrollbar;

  @NonNull
  public final AutoFitTextView doneText;

  /**
   * Only stores references, with types checked by the subclass's casts. _localFieldCount is 0
   * because no observable fields are watched.
   */
  protected SelectPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout albumSelector, FrameLayout albumSelectorContent, CheckBox albumTitleCheckBox,
      FrameLayout doneBackground, PressImageView selectAllImage, ImageView backImage,
      RatioRelativeLayout albumContainer, RecyclerView albumRecycler,
      CommonScrollbar albumScrollbar, AutoFitTextView doneText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumSelector = albumSelector;
    this.albumSelectorContent = albumSelectorContent;
    this.albumTitleCheckBox = albumTitleCheckBox;
    this.doneBackground = doneBackground;
    this.selectAllImage = selectAllImage;
    this.backImage = backImage;
    this.albumContainer = albumContainer;
    this.albumRecycler = albumRecycler;
    this.albumScrollbar = albumScrollbar;
    this.doneText = doneText;
  }

  @NonNull
  public static SelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated hierarchy joins root; otherwise root only shapes layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates activity_select_photo and returns its binding, which the cast
    // expects to be a SelectPhotoBinding.
    return (SelectPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_photo, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument form with a null root and attachToRoot false, so nothing is
    // attached.
    return (SelectPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_photo, null, false, bindingComponent);
  }

  public static SelectPhotoBinding bind(@NonNull View view) {
    // For a view already inflated from activity_select_photo, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectPhotoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The lookup is keyed on activity_select_photo and cast to this type.
    return (SelectPhotoBinding)bind(bindingComponent, view, R.layout.activity_select_photo);
  }
}

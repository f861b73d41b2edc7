/*
 * Declares the typed view fields of the beauty_effect_new_fragment layout, plus static factories
 * that inflate or bind it and cast the result to this abstract type. The constructor receives
 * every view from the concrete subclass in a fixed parameter order and stores each in a final
 * field; one view, rightArrowLayout, is stored twice. The parameter position alone decides which
 * view lands in which field, so adding or reordering a parameter requires the same change in every
 * subclass's super call.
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
import android.widget.LinearLayout;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.FilterIndexRecyclerView;
import com.norsato.widget.HorizonScrollBar;
import com.norsato.widget.PressImageView;
import com.norsato.widget.UpDownSeekBar;
import com.elrovio.camera.widget.BreathImageView;
import com.elrovio.camera.widget.BreathTextView;
import com.elrovio.camera.widget.CheckImageView;
import com.elrovio.camera.widget.ClipRelativeLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class BeautyEffectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BreathImageView breathImageView;

  @NonNull
  public final CheckImageView checkImageView;

  @NonNull
  public final CheckImageView secondCheckImageView;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final RatioRelativeLayout mainRatioLayout;

  @NonNull
  public final HorizonScrollBar filterScrollBar;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView leftArrowImage;

  @NonNull
  public final ImageView rightArrowImage;

  @NonNull
  public final LinearLayout collectContainer;

  @NonNull
  public final UpDownSeekBar intensitySeekBar;

  @NonNull
  public final PressImageView dismissImageView;

  @NonNull
  public final PressImageView collectImageView;

  @NonNull
  public final RecyclerView sortRecyclerView;

  @NonNull
  public final RatioRelativeLayout beautyFilterLayout;

  @NonNull
  public final RatioRelativeLayout seekbarContainerLayout;

  @NonNull
  public final RatioRelativeLayout darkCornerLayout;

  @NonNull
  public final ClipRelativeLayout clipLayout;

  @NonNull
  public final RatioRelativeLayout leftArrowLayout;

  @NonNull
  public final RatioRelativeLayout rightArrowLayout;

  /** The same view as rightArrowLayout, under the name its callers use. */
  public final RatioRelativeLayout filterActionLayout;
  @NonNull
  public final RatioRelativeLayout dismissArrowLayout;

  @NonNull
  public final RatioRelativeLayout collectLayout;

  @NonNull
  public final RatioRelativeLayout blurContainerLayout;

  @NonNull
  public final RatioRelativeLayout recommendLayout;

  @NonNull
  public final FilterIndexRecyclerView filterIndexRecyclerView;

  @NonNull
  public final AutoFitTextView collectTextView;

  @NonNull
  public final BreathTextView collectTipsTextView;

  @NonNull
  public final View blurLineView;

  @NonNull
  public final View bkSeekbarView;

  @NonNull
  public final View bkView;

  @NonNull
  public final View bkNewView;

  /**
   * Parameter order here is the contract with each subclass's super call: two views of the same
   * type, such as the many RatioRelativeLayout parameters, can be swapped without any compile
   * error, since only position links an argument to its field.
   */
  protected BeautyEffectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BreathImageView breathImageView, CheckImageView checkImageView,
      CheckImageView secondCheckImageView, LinearLayout toolbarLayout,
      RatioRelativeLayout mainRatioLayout, HorizonScrollBar filterScrollBar, View dividerView,
      ImageView leftArrowImage, ImageView rightArrowImage, LinearLayout collectContainer,
      UpDownSeekBar intensitySeekBar, PressImageView dismissImageView,
      PressImageView collectImageView, RecyclerView sortRecyclerView,
      RatioRelativeLayout beautyFilterLayout, RatioRelativeLayout seekbarContainerLayout,
      RatioRelativeLayout darkCornerLayout, ClipRelativeLayout clipLayout,
      RatioRelativeLayout leftArrowLayout, RatioRelativeLayout rightArrowLayout,
      RatioRelativeLayout dismissArrowLayout, RatioRelativeLayout collectLayout,
      RatioRelativeLayout blurContainerLayout, RatioRelativeLayout recommendLayout,
      FilterIndexRecyclerView filterIndexRecyclerView, AutoFitTextView collectTextView,
      BreathTextView collectTipsTextView, View blurLineView, View bkSeekbarView, View bkView,
      View bkNewView) {
    // The int argument sizes the table of observable local fields the subclass may register; it is
    // not a view.
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are assigned in parameter order, so BeautyFilterBinding's slot choices, not the
    // names, decide what each holds: for example checkImageView receives the view with id cb_blur.
    this.breathImageView = breathImageView;
    this.checkImageView = checkImageView;
    this.secondCheckImageView = secondCheckImageView;
    this.toolbarLayout = toolbarLayout;
    this.mainRatioLayout = mainRatioLayout;
    this.filterScrollBar = filterScrollBar;
    this.dividerView = dividerView;
    this.leftArrowImage = leftArrowImage;
    this.rightArrowImage = rightArrowImage;
    this.collectContainer = collectContainer;
    this.intensitySeekBar = intensitySeekBar;
    this.dismissImageView = dismissImageView;
    this.collectImageView = collectImageView;
    this.sortRecyclerView = sortRecyclerView;
    this.beautyFilterLayout = beautyFilterLayout;
    this.seekbarContainerLayout = seekbarContainerLayout;
    this.darkCornerLayout = darkCornerLayout;
    this.clipLayout = clipLayout;
    this.leftArrowLayout = leftArrowLayout;
    this.rightArrowLayout = rightArrowLayout;
    // Both fields point at one object, so a visibility or listener change through either name
    // affects the same view.
    this.filterActionLayout = rightArrowLayout;
    this.dismissArrowLayout = dismissArrowLayout;
    this.collectLayout = collectLayout;
    this.blurContainerLayout = blurContainerLayout;
    this.recommendLayout = recommendLayout;
    this.filterIndexRecyclerView = filterIndexRecyclerView;
    this.collectTextView = collectTextView;
    this.collectTipsTextView = collectTipsTextView;
    this.blurLineView = blurLineView;
    this.bkSeekbarView = bkSeekbarView;
    this.bkView = bkView;
    // All assignments finish before any subclass code runs, so the subclass constructor can use
    // these fields right after super returns.
    this.bkNewView = bkNewView;
  }

  @NonNull
  public static BeautyEffectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the deprecated four-argument overload, which
    // performs the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static BeautyEffectFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BeautyEffectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passes the parent so its layout parameters shape the inflated root even when attachToRoot is
    // false.
    return (BeautyEffectFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.beauty_effect_new_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static BeautyEffectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form but with the default component; inflation happens detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BeautyEffectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent the root is returned detached and its XML layout_ attributes are dropped.
    return (BeautyEffectFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.beauty_effect_new_fragment, null, false, bindingComponent);
  }

  @Deprecated
  public static BeautyEffectFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Attaches a binding to a view tree that was inflated elsewhere instead of creating a new one.
    return (BeautyEffectFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.beauty_effect_new_fragment);
  }
}

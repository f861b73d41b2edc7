/*
 * Gives named, typed access to the 27 views of R.layout.fragment_moving_average, along with the
 * static inflate and bind factories for that layout. The protected constructor takes all 27 views
 * by position and stores each in a final field; MovingAverageBindingImpl locates the views and
 * passes them in. The factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those call ViewDataBinding with
 * the fixed layout id and cast the result to this type. Several fields are custom view classes
 * (AutoFitTextView, PressImageView, BlurSelectedView, MvSeekBar), so the layout must declare those
 * exact classes for the subclass's casts to succeed.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.PressImageView;
import com.elrovio.camera.movingaverage.BlurSelectedView;
import com.elrovio.camera.movingaverage.MvSeekBar;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class MovingAverageBinding extends ViewDataBinding {

  @NonNull
  public final TextView applyText;
  /**
   * The apply and skip controls come in pairs: applyText and skipText are TextViews with ids apply
   * and skip. blurTestApplyButton and blurTestSkipButton are separate AutoFitTextViews with ids
   * blur_test_Apply and blur_test_skip.
   */
  @NonNull
  public final AutoFitTextView blurTestApplyButton;
  @NonNull
  public final ImageView blurTestIcon;
  @NonNull
  public final TextView blurTestName;
  @NonNull
  public final AutoFitTextView blurTestSkipButton;
  /**
   * Filled by the subclass from slot 1, the view with id blur_view.
   */
  @NonNull
  public final BlurSelectedView blurView;
  @NonNull
  public final ImageView closeIcon;
  @NonNull
  public final FrameLayout contentContainer;
  @NonNull
  public final TextView effectPrompt;
  @NonNull
  public final TextView promptContent;
  @NonNull
  public final ImageView redDot;
  /**
   * The top-level ConstraintLayout, which the subclass fills from slot 0, the root recorded by
   * mapBindings.
   */
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final FrameLayout skinBigIcon;
  @NonNull
  public final ImageView skinIcon;
  /**
   * Filled from the view with id skin_seek_bar. The field name and the id differ, so search by id
   * when editing the layout.
   */
  @NonNull
  public final MvSeekBar skinColorSeekBar;
  @NonNull
  public final TextView skinTitle;
  @NonNull
  public final TextView skipText;
  /**
   * Filled from the view with id small_view.
   */
  @NonNull
  public final TextureView smallTextureView;
  @NonNull
  public final FrameLayout smoothBigIcon;
  @NonNull
  public final ImageView smoothIcon;
  @NonNull
  public final MvSeekBar smoothSeekBar;
  @NonNull
  public final TextView smoothTitle;
  @NonNull
  public final PressImageView swapIcon;
  /**
   * testABLayer, testCLayer and textureLayer are ConstraintLayouts with ids test_a_b_layer,
   * test_c_layer and texture_layer, all nested below rootLayout.
   */
  @NonNull
  public final ConstraintLayout testABLayer;
  @NonNull
  public final ConstraintLayout testCLayer;
  @NonNull
  public final ConstraintLayout textureLayer;
  @NonNull
  public final TextView userPrompt;


  /**
   * Parameters are assigned only by position, and many neighbours share a type (TextView,
   * ImageView, ConstraintLayout). Swapping two arguments of the same type still compiles but
   * stores the wrong views in those fields.
   */
  protected MovingAverageBinding(Object bindingComponent, View root, int localFieldCount,
      TextView applyText, AutoFitTextView blurTestApplyButton, ImageView blurTestIcon,
      TextView blurTestName, AutoFitTextView blurTestSkipButton, BlurSelectedView blurView,
      ImageView closeIcon, FrameLayout contentContainer, TextView effectPrompt,
      TextView promptContent, ImageView redDot, ConstraintLayout rootLayout,
      FrameLayout skinBigIcon, ImageView skinIcon, MvSeekBar skinColorSeekBar, TextView skinTitle,
      TextView skipText, TextureView smallTextureView, FrameLayout smoothBigIcon,
      ImageView smoothIcon, MvSeekBar smoothSeekBar, TextView smoothTitle, PressImageView swapIcon,
      ConstraintLayout testABLayer, ConstraintLayout testCLayer, ConstraintLayout textureLayer,
      TextView userPrompt) {
    super(bindingComponent, root, localFieldCount);
    this.applyText = applyText;
    this.blurTestApplyButton = blurTestApplyButton;
    this.blurTestIcon = blurTestIcon;
    this.blurTestName = blurTestName;
    this.blurTestSkipButton = blurTestSkipButton;
    this.blurView = blurView;
    this.closeIcon = closeIcon;
    this.contentContainer = contentContainer;
    this.effectPrompt = effectPrompt;
    this.promptContent = promptContent;
    this.redDot = redDot;
    this.rootLayout = rootLayout;
    this.skinBigIcon = skinBigIcon;
    this.skinIcon = skinIcon;
    this.skinColorSeekBar = skinColorSeekBar;
    this.skinTitle = skinTitle;
    this.skipText = skipText;
    this.smallTextureView = smallTextureView;
    this.smoothBigIcon = smoothBigIcon;
    this.smoothIcon = smoothIcon;
    this.smoothSeekBar = smoothSeekBar;
    this.smoothTitle = smoothTitle;
    this.swapIcon = swapIcon;
    this.testABLayer = testABLayer;
    this.testCLayer = testCLayer;
    this.textureLayer = textureLayer;
    this.userPrompt = userPrompt;
  }

  @NonNull public static MovingAverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MovingAverageBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated @NonNull public static MovingAverageBinding inflate(@NonNull LayoutInflater inflater,
                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while fragment_moving_average maps to MovingAverageBinding.
    return (MovingAverageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_moving_average, root, attachToRoot, component);
  }

  @NonNull
  public static MovingAverageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static MovingAverageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the caller must attach getRoot() to a
    // container.
    return (MovingAverageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_moving_average, null, false, component);
  }

  @Deprecated
  public static MovingAverageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_moving_average layout, since the lookup is keyed on
    // that id.
    return (MovingAverageBinding)ViewDataBinding.bind(component, view, R.layout.fragment_moving_average);
  }
}

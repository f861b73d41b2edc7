/*
 * Holds typed references to the twelve id-tagged views of fragment_beauty_body_face, among them a
 * seek bar and its container, a recycler list, a title, a dividing line and a dismiss control. It
 * adds static entry points to inflate that layout or bind to a view already inflated from it.
 * Every path ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_beauty_body_face, and the result is cast to this type. Overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). The root view itself is not a field
 * here; the concrete subclass holds it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.PressImageView;
import com.norsato.widget.UpDownSeekBar;
import com.elrovio.camera.widget.CameraContractImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class FragmentBeautyBodyFaceBinding extends ViewDataBinding {
  @NonNull
  public final CameraContractImageView contractImage;

  @NonNull
  public final IconFrontView iconFront;

  @NonNull
  public final AutoFitTextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final UpDownSeekBar seekBar;

  @NonNull
  public final LinearLayout containerBg;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final View dividingLine;

  @NonNull
  public final PressImageView dismissPiv;

  @NonNull
  public final RatioRelativeLayout seekbarContainer;

  @NonNull
  public final RatioRelativeLayout dismissArrowContainer;

  @NonNull
  public final View vBkNew;

  protected FragmentBeautyBodyFaceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CameraContractImageView contractImage, IconFrontView iconFront,
      AutoFitTextView titleText, RecyclerView recyclerView, UpDownSeekBar seekBar,
      LinearLayout containerBg, ConstraintLayout contentContainer, View dividingLine,
      PressImageView dismissPiv, RatioRelativeLayout seekbarContainer,
      RatioRelativeLayout dismissArrowContainer, View vBkNew) {
    // The base constructor records the component, root and observable-field count. Each view
    // reference is then assigned once and stays final.
    super(_bindingComponent, _root, _localFieldCount);
    this.contractImage = contractImage;
    this.iconFront = iconFront;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.containerBg = containerBg;
    this.contentContainer = contentContainer;
    this.dividingLine = dividingLine;
    this.dismissPiv = dismissPiv;
    this.seekbarContainer = seekbarContainer;
    this.dismissArrowContainer = dismissArrowContainer;
    this.vBkNew = vBkNew;
  }

  @NonNull
  public static FragmentBeautyBodyFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component. The view is added to root
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBeautyBodyFaceBinding bind(@NonNull View view) {
    // The view should come from fragment_beauty_body_face, because the base bind is given that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBeautyBodyFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal creates the binding registered for this layout id.
    return (FragmentBeautyBodyFaceBinding)inflateInternal(inflater, R.layout.fragment_beauty_body_face, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBeautyBodyFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument form, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBeautyBodyFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With parent null and attach false, the view comes back detached and gets no parent layout
    // params.
    return (FragmentBeautyBodyFaceBinding)inflateInternal(inflater, R.layout.fragment_beauty_body_face, null, false, component);
  }

  @Deprecated
  public static FragmentBeautyBodyFaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind takes the component first, unlike this overload.
    return (FragmentBeautyBodyFaceBinding)bind(component, view, R.layout.fragment_beauty_body_face);
  }
}

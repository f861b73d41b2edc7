/*
 * Declares the binding for the big photo screen. It holds twenty-nine public final view fields
 * filled by the protected constructor, plus static inflate and bind factories for
 * R.layout.fragment_big_photo. Factories without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads, which pass the layout
 * id to ViewDataBinding.a. A subclass must call the constructor with the views in its parameter
 * order.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.beautymain.widget.EditCropView;
import com.norsato.mypage.BigPhotoViewPager;
import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.CompatShadowToolBar;
import com.norsato.widget.CustomRecyclerView;
import com.norsato.widget.PressImageView;
import com.norsato.widget.PressTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class FragmentBigPhotoBinding extends ViewDataBinding {
  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditCropView cropView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconSave;

  @NonNull
  public final ImageView iconShare;

  @NonNull
  public final ImageView iconFilter;

  @NonNull
  public final ImageView iconRotate;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final PressImageView photoView;

  /**
   * Name kept as it stands; like backButton and deleteButton it is a LinearLayout.
   */
  @NonNull
  public final LinearLayout galdaRixButton;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final LinearLayout deleteButton;

  /**
   * A LinearLayout, not an ImageView, despite sitting among the icon-named fields.
   */
  @NonNull
  public final LinearLayout iconEdit;

  @NonNull
  public final LinearLayout fifthPanel;

  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RatioRelativeLayout ratioContainer;

  @NonNull
  public final CompatShadowToolBar toolBar;

  @NonNull
  public final CustomRecyclerView recyclerList;

  /**
   * The support-library Space from android.support.v4.widget, not android.widget.Space.
   */
  @NonNull
  public final Space spaceGap;

  @NonNull
  public final AutoFitTextView titleAutoFit;

  /**
   * One of two AutoFitTextView fields; titleAutoFit is the other, and they are passed in that
   * adjacent order.
   */
  @NonNull
  public final AutoFitTextView subtitleAutoFit;

  @NonNull
  public final TextView countText;

  @NonNull
  public final PressTextView pressText;

  /**
   * BigPhotoViewPager and EditCropView are the two field types from the mypage and beautymain
   * packages; every other custom widget here comes from com.norsato.widget or the ratio layout
   * library.
   */
  @NonNull
  public final BigPhotoViewPager photoPager;

  public final TextView pickButton;
  /**
   * Views bind to fields by position only. There are seven LinearLayout, five ImageView and four
   * TextView parameters, so swapping two of the same type compiles but wires the wrong view.
   */
  protected FragmentBigPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textTitle, TextView textSubtitle, ConstraintLayout rootLayout, EditCropView cropView,
      ImageView iconBack, ImageView iconSave, ImageView iconShare, ImageView iconFilter,
      ImageView iconRotate, ImageButton buttonClose, PressImageView photoView,
      LinearLayout galdaRixButton, LinearLayout backButton, LinearLayout deleteButton, LinearLayout iconEdit,
      LinearLayout fifthPanel, LinearLayout shareButton, LinearLayout bottomBar,
      RelativeLayout mainLayout, RatioRelativeLayout ratioContainer, CompatShadowToolBar toolBar,
      CustomRecyclerView recyclerList, Space spaceGap, AutoFitTextView titleAutoFit,
      AutoFitTextView subtitleAutoFit, TextView countText, PressTextView pressText,
      BigPhotoViewPager photoPager, TextView pickButton) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set first although declared last; order is irrelevant because each final field is assigned
    // exactly once here.
    this.pickButton = pickButton;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.rootLayout = rootLayout;
    this.cropView = cropView;
    this.iconBack = iconBack;
    this.iconSave = iconSave;
    this.iconShare = iconShare;
    this.iconFilter = iconFilter;
    this.iconRotate = iconRotate;
    this.buttonClose = buttonClose;
    this.photoView = photoView;
    this.galdaRixButton = galdaRixButton;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.iconEdit = iconEdit;
    this.fifthPanel = fifthPanel;
    this.shareButton = shareButton;
    this.bottomBar = bottomBar;
    this.mainLayout = mainLayout;
    this.ratioContainer = ratioContainer;
    this.toolBar = toolBar;
    this.recyclerList = recyclerList;
    this.spaceGap = spaceGap;
    this.titleAutoFit = titleAutoFit;
    this.subtitleAutoFit = subtitleAutoFit;
    this.countText = countText;
    this.pressText = pressText;
    this.photoPager = photoPager;
  }

  /**
   * root and attachToRoot pass through unchanged; only the default component is added.
   */
  @NonNull
  public static FragmentBigPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view from fragment_big_photo without inflating; the default component is
   * supplied here.
   */
  public static FragmentBigPhotoBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBigPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is the only thing tying this class to fragment_big_photo.
    return ViewDataBinding.a(inflater, R.layout.fragment_big_photo, root, attachToRoot, component);
  }

  /**
   * Parentless inflate that goes through the two-argument overload below.
   */
  @NonNull
  public static FragmentBigPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBigPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes the parent to null and attaching to false; otherwise it is the same call as the
    // four-argument inflate.
    return ViewDataBinding.a(inflater, R.layout.fragment_big_photo, null, false, component);
  }

  @Deprecated
  public static FragmentBigPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // Component comes first here, unlike the inflate overloads, followed by the view and the
    // layout id.
    return ViewDataBinding.a(component, view, R.layout.fragment_big_photo);
  }
}

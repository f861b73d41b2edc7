/*
 * Declares typed public handles on the views of the activity_account_info layout, so callers reach
 * each view without looking it up by id. A subclass sets every field once through the protected
 * constructor, and the references stay final after that. The static inflate methods build the view
 * tree from R.layout.activity_account_info and return its binding. The bind methods wrap a view
 * that was already inflated from that layout. Overloads without a component argument forward to
 * the ones that take one and pass DataBindingUtil.getDefaultComponent().
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.CircleImageView;
import com.norsato.widget.ErrorMsgTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * Callers hold this abstract type, while ActivityAccountInfoBindingImpl builds it from an inflated
 * root and supplies each view reference.
 */
public abstract class ActivityAccountInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ErrorMsgTextView errorToast;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView finishView;

  @NonNull
  public final RelativeLayout accountManagerLayout;

  @NonNull
  public final RelativeLayout birthDayLayout;

  @NonNull
  public final RelativeLayout genderLayout;

  @NonNull
  public final RelativeLayout nickNameLayout;

  @NonNull
  public final RelativeLayout raceLayout;

  @NonNull
  public final RelativeLayout regionLayout;

  @NonNull
  public final RelativeLayout skinToneLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RatioRelativeLayout contentRatioLayout;

  @NonNull
  public final TextView birthDayText;

  @NonNull
  public final TextView genderText;

  /**
   * The nickname row holds an EditText, so it can be typed into, while the other value rows hold
   * TextViews.
   */
  @NonNull
  public final EditText nickNameEdit;

  @NonNull
  public final TextView raceText;

  @NonNull
  public final TextView regionText;

  @NonNull
  public final TextView skinToneText;

  @NonNull
  public final TextView skinToneTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView birthDayTitle;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final TextView nickNameTitle;

  @NonNull
  public final TextView raceTitle;

  @NonNull
  public final TextView regionTitle;

  /**
   * The parameters must arrive in the order that the subclass reads them from its bindings array.
   * Many parameters share the type RelativeLayout or TextView, so swapping two of them still
   * compiles but binds the wrong view. _localFieldCount is the number of observed fields, and the
   * subclass passes 0.
   */
  protected ActivityAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, ErrorMsgTextView errorToast, ImageButton backButton,
      CircleImageView avatarImage, TextView finishView, RelativeLayout accountManagerLayout,
      RelativeLayout birthDayLayout, RelativeLayout genderLayout, RelativeLayout nickNameLayout,
      RelativeLayout raceLayout, RelativeLayout regionLayout, RelativeLayout skinToneLayout,
      RelativeLayout topBar, RatioRelativeLayout contentRatioLayout, TextView birthDayText,
      TextView genderText, EditText nickNameEdit, TextView raceText, TextView regionText,
      TextView skinToneText, TextView skinToneTitle, TextView titleText, TextView birthDayTitle,
      TextView genderTitle, TextView nickNameTitle, TextView raceTitle, TextView regionTitle) {
    // The component, root and field count are registered with ViewDataBinding before any view
    // reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.errorToast = errorToast;
    this.backButton = backButton;
    this.avatarImage = avatarImage;
    this.finishView = finishView;
    this.accountManagerLayout = accountManagerLayout;
    this.birthDayLayout = birthDayLayout;
    this.genderLayout = genderLayout;
    this.nickNameLayout = nickNameLayout;
    this.raceLayout = raceLayout;
    this.regionLayout = regionLayout;
    this.skinToneLayout = skinToneLayout;
    this.topBar = topBar;
    this.contentRatioLayout = contentRatioLayout;
    this.birthDayText = birthDayText;
    this.genderText = genderText;
    this.nickNameEdit = nickNameEdit;
    this.raceText = raceText;
    this.regionText = regionText;
    this.skinToneText = skinToneText;
    this.skinToneTitle = skinToneTitle;
    this.titleText = titleText;
    this.birthDayTitle = birthDayTitle;
    this.genderTitle = genderTitle;
    this.nickNameTitle = nickNameTitle;
    this.raceTitle = raceTitle;
    this.regionTitle = regionTitle;
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their LayoutInflater meaning, and the component comes from
    // DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAccountInfoBinding bind(@NonNull View view) {
    // The layout id passed further down decides which binding is built, so view should be the root
    // of an inflated activity_account_info tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Both inflate paths pass the same layout id, so every binding this class returns is built for
    // activity_account_info.
    return (ActivityAccountInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This behaves like the three-argument form with root null and attachToRoot false, as the
    // overload below shows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With root null and attachToRoot false, the tree comes back detached, and the caller must add
    // binding.getRoot() to a parent itself.
    return (ActivityAccountInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_info, null, false, bindingComponent);
  }

  @Deprecated
  public static ActivityAccountInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only if the binding found for view was built for activity_account_info.
    return (ActivityAccountInfoBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_account_info);
  }
}

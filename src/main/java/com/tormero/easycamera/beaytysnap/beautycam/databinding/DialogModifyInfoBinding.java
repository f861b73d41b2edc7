/*
 * Holds typed references to the eleven views of the dialog_fr_modify_info layout. These include a
 * name EditText, three AutoFitTextView buttons inside two LinearLayouts, a title, a PressImageView
 * and two plain Views. A subclass fills all the final fields through the protected constructor.
 * The static inflate methods build R.layout.dialog_fr_modify_info and return its binding, and bind
 * wraps a view that is already inflated. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.PressImageView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class DialogModifyInfoBinding extends ViewDataBinding {
  /**
   * colorIndicator and outSide are typed as plain View, so only View methods can be reached
   * through them.
   */
  @NonNull
  public final View colorIndicator;

  @NonNull
  public final AutoFitTextView femaleBtn;

  @NonNull
  public final TextView genderTxt;

  @NonNull
  public final PressImageView ivDismiss;

  @NonNull
  public final AutoFitTextView maleBtn;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final AutoFitTextView othersBtn;

  @NonNull
  public final View outSide;

  @NonNull
  public final LinearLayout sexContainer;

  @NonNull
  public final LinearLayout sexGroup;

  @NonNull
  public final TextView title;

  /**
   * The parameters come in the order that DialogModifyInfoBindingImpl reads them from its bindings
   * array. Three AutoFitTextView parameters and two LinearLayout parameters share a type, so
   * swapping any such pair compiles but binds the wrong button or container.
   */
  protected DialogModifyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View colorIndicator, AutoFitTextView femaleBtn, TextView genderTxt, PressImageView ivDismiss,
      AutoFitTextView maleBtn, EditText nameEdit, AutoFitTextView othersBtn, View outSide,
      LinearLayout sexContainer, LinearLayout sexGroup, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorIndicator = colorIndicator;
    this.femaleBtn = femaleBtn;
    this.genderTxt = genderTxt;
    this.ivDismiss = ivDismiss;
    this.maleBtn = maleBtn;
    this.nameEdit = nameEdit;
    this.othersBtn = othersBtn;
    this.outSide = outSide;
    this.sexContainer = sexContainer;
    this.sexGroup = sexGroup;
    this.title = title;
  }

  @NonNull
  public static DialogModifyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their LayoutInflater meaning, and the component comes from
    // DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogModifyInfoBinding bind(@NonNull View view) {
    // Forwards with the default component to the two-argument bind below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogModifyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Both inflate paths use the same layout id, so each binding returned here matches
    // dialog_fr_modify_info.
    return (DialogModifyInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fr_modify_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogModifyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogModifyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With root null and attachToRoot false, the tree comes back detached, and the caller places
    // binding.getRoot() itself.
    return (DialogModifyInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fr_modify_info, null, false, bindingComponent);
  }

  @Deprecated
  public static DialogModifyInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id decides which binding is built, so view should be the root of a
    // dialog_fr_modify_info tree.
    return (DialogModifyInfoBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_fr_modify_info);
  }
}

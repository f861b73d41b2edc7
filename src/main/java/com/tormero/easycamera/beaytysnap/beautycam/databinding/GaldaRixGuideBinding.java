/*
 * Gives typed access to the views of R.layout.dialog_ai_beauty_guide and offers static inflate and
 * bind entry points for that one layout id. Each entry point ends in a ViewDataBinding call and
 * casts the result to this type. The overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward it to the deprecated overloads, so both routes
 * build the same kind of object. GaldaRixGuideBindingImpl locates the views and fills the five
 * final fields through the protected constructor.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.widget.BeautyBlingView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class GaldaRixGuideBinding extends ViewDataBinding {

  /**
   * Each field is assigned once in the constructor from a view the subclass found. The constructor
   * itself does no null check.
   */
  @NonNull
  public final BeautyBlingView blingView;
  @NonNull
  public final Button startButton;
  @NonNull
  public final ImageView guideAnimationView;
  @NonNull
  public final RatioRelativeLayout rootLayout;
  @NonNull
  public final TextView cancelText;


  /**
   * localFieldCount is forwarded to ViewDataBinding. GaldaRixGuideBindingImpl passes 0, having no
   * observed fields. The view arguments must come in the order of the fields.
   */
  protected GaldaRixGuideBinding(Object bindingComponent, View root, int localFieldCount,
      BeautyBlingView blingView, Button startButton, ImageView guideAnimationView,
      RatioRelativeLayout rootLayout, TextView cancelText) {
    super(bindingComponent, root, localFieldCount);
    this.blingView = blingView;
    this.startButton = startButton;
    this.guideAnimationView = guideAnimationView;
    this.rootLayout = rootLayout;
    this.cancelText = cancelText;
  }

  /**
   * Inflates with the caller's parent and attach flag. When attachToRoot is true the inflated tree
   * is added to root; when it is false, root only supplies layout parameters.
   */
  @NonNull public static GaldaRixGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated. The lookup is keyed on dialog_ai_beauty_guide, so the
   * view must be the root of that layout.
   */
  public static GaldaRixGuideBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated @NonNull public static GaldaRixGuideBinding inflate(@NonNull LayoutInflater inflater,
                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to GaldaRixGuideBinding, so the layout must map to this binding type or
    // the cast throws ClassCastException.
    return (GaldaRixGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ai_beauty_guide, root, attachToRoot, component);
  }

  /**
   * Builds a detached tree, because the delegate passes a null parent and attachToRoot false. The
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static GaldaRixGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static GaldaRixGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (GaldaRixGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ai_beauty_guide, null, false, component);
  }

  @Deprecated
  public static GaldaRixGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (GaldaRixGuideBinding)ViewDataBinding.bind(component, view, R.layout.dialog_ai_beauty_guide);
  }
}

/*
 * Holds typed references to the thirteen views of the mosaic_activity layout, including an
 * AimingChooseView, a MagicPenGLSurfaceView, five image buttons and a RecyclerView. It provides
 * static inflate and bind factories. Each component-less overload adds
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload, and the deprecated
 * overloads call ViewDataBinding.a with R.layout.mosaic_activity. The constructor forwards the
 * component, root and local field count to ViewDataBinding and assigns every view to a final
 * field.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.beautymain.widget.AimingChooseView;
import com.norsato.widget.IconFrontRadioButton;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.magic.MagicPenGLSurfaceView;

public abstract class MosaicActivityBinding extends ViewDataBinding {
  /**
   * First constructor argument; rlBottom shares the RelativeLayout type, so exchanging the two
   * arguments compiles without error.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final AimingChooseView aimingChooseView;

  /**
   * The only field typed with a class from the app's magic package rather than a platform or
   * widget library.
   */
  @NonNull
  public final MagicPenGLSurfaceView magicPenView;

  /**
   * The five ImageButton fields share one type, so their position among the constructor arguments
   * (first through fifth) is the only thing tying each one to its view.
   */
  @NonNull
  public final ImageButton ibtnFirst;

  @NonNull
  public final ImageButton ibtnSecond;

  @NonNull
  public final ImageButton ibtnThird;

  @NonNull
  public final ImageButton ibtnFourth;

  @NonNull
  public final ImageButton ibtnFifth;

  @NonNull
  public final LinearLayout llTools;

  @NonNull
  public final IconFrontRadioButton radioIconFront;

  @NonNull
  public final RelativeLayout rlBottom;


  @NonNull
  public final RecyclerView rvMosaic;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the field declaration order, and each value is assigned after super(...) has
   * received the component, root and field count.
   */
  protected MosaicActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlRoot, AimingChooseView aimingChooseView, MagicPenGLSurfaceView magicPenView,
      ImageButton ibtnFirst, ImageButton ibtnSecond, ImageButton ibtnThird,
      ImageButton ibtnFourth, ImageButton ibtnFifth, LinearLayout llTools,
      IconFrontRadioButton radioIconFront, RelativeLayout rlBottom,
      RecyclerView rvMosaic, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRoot = rlRoot;
    this.aimingChooseView = aimingChooseView;
    this.magicPenView = magicPenView;
    this.ibtnFirst = ibtnFirst;
    this.ibtnSecond = ibtnSecond;
    this.ibtnThird = ibtnThird;
    this.ibtnFourth = ibtnFourth;
    this.ibtnFifth = ibtnFifth;
    this.llTools = llTools;
    this.radioIconFront = radioIconFront;
    this.rlBottom = rlBottom;
    this.rvMosaic = rvMosaic;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static MosaicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with
    // DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MosaicActivityBinding bind(@NonNull View view) {
    // Delegates to the deprecated bind with DataBindingUtil.getDefaultComponent() as the
    // component.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MosaicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same delegation as in the other bindings; this and the two other ViewDataBinding.a calls
    // are the only places R.layout.mosaic_activity appears.
    return ViewDataBinding.a(inflater, R.layout.mosaic_activity, root, attachToRoot, component);
  }

  /**
   * Ends in the two-argument deprecated overload, which passes a null parent and attachToRoot
   * false.
   */
  @NonNull
  public static MosaicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MosaicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent fixed to null and attachToRoot to false, otherwise identical to the four-argument
    // variant.
    return ViewDataBinding.a(inflater, R.layout.mosaic_activity, null, false, component);
  }

  @Deprecated
  public static MosaicActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // No cast is written here, unlike the bind methods of the other bindings; the value from
    // ViewDataBinding.a is returned as it is.
    return ViewDataBinding.a(component, view, R.layout.mosaic_activity);
  }
}

/*
 * Declares typed, final references to the views of the camera_beauty_activity layout, plus two
 * ViewStubProxy fields for sections that are inflated on demand. A concrete subclass passes every
 * view into the protected constructor, which stores each field once. The static inflate and bind
 * overloads all resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.camera_beauty_activity. When no component is given, they use DataBindingUtil's default
 * component instead. No nested bindings are registered here, so rebinding concerns only this
 * layout and the bindings of its stubs.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.FilterDegreeContainer;
import com.norsato.widget.PressStrokeTextView;
import com.norsato.widget.UpDownSeekBar;
import com.elrovio.camera.beauty.WaterMarkImageView;
import com.elrovio.camera.widget.ExpandLinearLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class CameraBeautyActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageButton ibtnHelp;

  @NonNull
  public final PressStrokeTextView tvTitleLeft;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final PressStrokeTextView tvTitleRight;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final ExpandLinearLayout expandLayout;

  @NonNull
  public final ImageButton ibtnCapture;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final FrameLayout flFilter;

  @NonNull
  public final RelativeLayout rlBeauty;

  @NonNull
  public final FrameLayout flSticker;

  @NonNull
  public final FrameLayout flMakeupHost;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final FilterDegreeContainer filterDegree;

  @NonNull
  public final LinearLayout llFilterList;

  @NonNull
  public final TextView tvFilterName;

  @NonNull
  public final TextView tvFilterValue;

  @NonNull
  public final RelativeLayout rlFilterPanel;

  @NonNull
  public final ImageView ivCompare;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final WaterMarkImageView waterMark;

  @NonNull
  public final RelativeLayout rlLevelOne;

  @NonNull
  public final RelativeLayout rlLevelTwo;

  @NonNull
  public final RelativeLayout rlLevelThree;

  @NonNull
  public final RelativeLayout rlLevelFour;

  @NonNull
  public final RatioRelativeLayout ratioPanel;

  @NonNull
  public final UpDownSeekBar upDownSeekBar;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final TextView tvLabelOne;

  @NonNull
  public final TextView tvLabelTwo;

  @NonNull
  public final TextView tvLabelThree;

  @NonNull
  public final View viewLineOne;

  @NonNull
  public final View viewLineTwo;

  /**
   * Refers to the stub, not its content: the views inside appear only after the stub is inflated
   * through this proxy, and getBinding stays null until then.
   */
  @NonNull
  public final ViewStubProxy vsFirst;

  /**
   * Follows the same on-demand rule as vsFirst; each proxy can inflate its stub at most once,
   * because a ViewStub removes itself when inflated.
   */
  @NonNull
  public final ViewStubProxy vsSecond;

  /**
   * Parameters are matched by position only, so callers must keep this exact order; neighbours
   * often share a type, such as the four RelativeLayout level rows or the three label TextViews,
   * and swapping them compiles but wires the wrong views.
   */
  protected CameraBeautyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageButton ibtnHelp, PressStrokeTextView tvTitleLeft,
      ImageView ivSwitch, PressStrokeTextView tvTitleRight, LinearLayout llBottomBar,
      ExpandLinearLayout expandLayout, ImageButton ibtnCapture, RelativeLayout rlPreview,
      FrameLayout flFilter, RelativeLayout rlBeauty, FrameLayout flSticker,
      FrameLayout flMakeupHost, RelativeLayout rlTopBar, ImageView ivTopIcon,
      ImageView ivFlash, FilterDegreeContainer filterDegree, LinearLayout llFilterList,
      TextView tvFilterName, TextView tvFilterValue, RelativeLayout rlFilterPanel,
      ImageView ivCompare, ImageView ivGuide, WaterMarkImageView waterMark,
      RelativeLayout rlLevelOne, RelativeLayout rlLevelTwo, RelativeLayout rlLevelThree,
      RelativeLayout rlLevelFour, RatioRelativeLayout ratioPanel, UpDownSeekBar upDownSeekBar,
      View viewDivider, ConstraintLayout constraintRoot, TextView tvLabelOne,
      TextView tvLabelTwo, TextView tvLabelThree, View viewLineOne, View viewLineTwo, ViewStubProxy vsFirst,
      ViewStubProxy vsSecond) {
    // _localFieldCount sizes the parent's table of field observers, so it has to equal the number
    // of observed fields the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ibtnHelp = ibtnHelp;
    this.tvTitleLeft = tvTitleLeft;
    this.ivSwitch = ivSwitch;
    this.tvTitleRight = tvTitleRight;
    this.llBottomBar = llBottomBar;
    this.expandLayout = expandLayout;
    this.ibtnCapture = ibtnCapture;
    this.rlPreview = rlPreview;
    this.flFilter = flFilter;
    this.rlBeauty = rlBeauty;
    this.flSticker = flSticker;
    this.flMakeupHost = flMakeupHost;
    this.rlTopBar = rlTopBar;
    this.ivTopIcon = ivTopIcon;
    this.ivFlash = ivFlash;
    this.filterDegree = filterDegree;
    this.llFilterList = llFilterList;
    this.tvFilterName = tvFilterName;
    this.tvFilterValue = tvFilterValue;
    this.rlFilterPanel = rlFilterPanel;
    this.ivCompare = ivCompare;
    this.ivGuide = ivGuide;
    this.waterMark = waterMark;
    this.rlLevelOne = rlLevelOne;
    this.rlLevelTwo = rlLevelTwo;
    this.rlLevelThree = rlLevelThree;
    this.rlLevelFour = rlLevelFour;
    this.ratioPanel = ratioPanel;
    this.upDownSeekBar = upDownSeekBar;
    this.viewDivider = viewDivider;
    this.constraintRoot = constraintRoot;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelTwo = tvLabelTwo;
    this.tvLabelThree = tvLabelThree;
    this.viewLineOne = viewLineOne;
    this.viewLineTwo = viewLineTwo;
    this.vsFirst = vsFirst;
    this.vsSecond = vsSecond;
  }

  /**
   * A non-null root supplies layout params for the inflated root even when attachToRoot is false;
   * with attachToRoot true, the hierarchy is also added to root.
   */
  @NonNull
  public static CameraBeautyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of an already inflated camera_beauty_activity; a view from another
   * layout is rejected by the lookup behind bind.
   */
  public static CameraBeautyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that supply their own component object, which reaches inflateInternal
   * unchanged.
   */
  @Deprecated
  @NonNull
  public static CameraBeautyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CameraBeautyActivityBinding)inflateInternal(inflater, R.layout.camera_beauty_activity, root, attachToRoot, component);
  }

  /**
   * Parentless inflation: the returned hierarchy is detached, and its root's XML layout params
   * take effect only once it is added to a container.
   */
  @NonNull
  public static CameraBeautyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraBeautyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument path with root fixed to null and attachToRoot fixed to false.
    return (CameraBeautyActivityBinding)inflateInternal(inflater, R.layout.camera_beauty_activity, null, false, component);
  }

  /**
   * The cast succeeds only when camera_beauty_activity resolves to a CameraBeautyActivityBinding
   * subclass.
   */
  @Deprecated
  public static CameraBeautyActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (CameraBeautyActivityBinding)bind(component, view, R.layout.camera_beauty_activity);
  }
}

/*
 * Gives typed, final references to the views of the camera_mvp_activity layout, so callers reach
 * them without looking each one up by id. The static inflate and bind methods pass that layout id
 * to ViewDataBinding, which inflates or maps the layout and returns a concrete subclass. That
 * subclass calls the protected constructor with every view already found. The constructor copies
 * each view into a field, registers the included top binding as a child of this one, and points a
 * second set of alias fields at some of the same views, so two names can reach one view. Sections
 * inflated on demand are exposed as ViewStubProxy objects rather than views.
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.norsato.widget.BreathVerticalSeekBar;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.PressAutoFitTextView;
import com.norsato.widget.PressImageView;
import com.norsato.widget.UpDownSeekBar;
import com.norsato.widget.VerticalSeekBarWrapper;
import com.elrovio.camera.BreathePointView;
import com.elrovio.camera.CameraButton;
import com.elrovio.camera.CameraSwitchTab;
import com.elrovio.camera.SimpleFaceView;
import com.elrovio.camera.fr.FaceDetectView;
import com.elrovio.camera.mvp.SimpleFocusView;
import com.elrovio.camera.widget.BreathTextView;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * Abstract because it only declares the fields and factories, with no rebinding logic. Every field
 * is final and set once in the constructor, so the view references cannot change for the life of
 * the binding, even if the views themselves are later hidden or moved.
 */
public abstract class CameraMvpActivityBinding extends ViewDataBinding {

    @NonNull
    public final UpDownSeekBar upDownSeekBar;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView cameraImageView;

    @NonNull
    public final RelativeLayout cameraRelativeLayout;

    /**
     * The bar behind the shutter that CameraLayoutManager widens from 40 to 135 dp while the filter panel is open
     * and hides after (rl_camera_animation_view): the same view as fourthSideLayout.
     */
    public final RelativeLayout filterBarLayout;
    @NonNull
    public final BreathePointView breathePointView;

    @NonNull
    public final CameraSwitchTab cameraSwitchTab;

    @NonNull
    public final LinearLayout optionLinearLayout;

    @NonNull
    public final CheckBox firstCheckBox;

    @NonNull
    public final CheckBox secondCheckBox;

    /** The same view as secondCheckBox, under the name its callers use. */
    public final CheckBox makeupRadio;
    @NonNull
    public final FaceDetectView faceDetectView;

    @NonNull
    public final FrameLayout cameraFrameLayout;

    @NonNull
    public final View topMaskView;

    @NonNull
    public final RelativeLayout bottomPanelLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView leftIconImage;

    @NonNull
    public final PressImageView rightPressImage;

    @NonNull
    public final PressImageView middlePressImage;

    @NonNull
    public final ImageView rightIconImage;

    @NonNull
    public final PressImageView flashPressImage;

    @NonNull
    public final ImageView flashIconImage;

    /** The same view as flashIconImage, under the name its callers use. */
    public final ImageView captureCover;
    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final LinearLayout leftControlsLayout;

    @NonNull
    public final LinearLayout rightControlsLayout;

    @NonNull
    public final LinearLayout bottomLinearLayout;

    @NonNull
    public final ProgressBar progressBar;

    /** The same view as progressBar, under the name its callers use. */
    public final ProgressBar progressView;
    @NonNull
    public final CameraButton cameraButton;

    /** The same view as cameraButton, under the name its callers use. */
    public final CameraButton controlBar;
    /**
     * A ViewStubProxy stands for a layout that is inflated only on demand. Its root view and inner
     * binding stay null until the stub is inflated, so callers must check isInflated() or inflate
     * through getViewStub() before touching anything inside it.
     */
    @NonNull
    public final ViewStubProxy beautyPanelBinding;

    @NonNull
    public final CheckBox thirdCheckBox;

    /** The same view as thirdCheckBox, under the name its callers use. */
    public final CheckBox arDiySwitch;
    @NonNull
    public final CheckBox fourthCheckBox;

    @NonNull
    public final BreathVerticalSeekBar breathVerticalSeekBar;

    @NonNull
    public final SimpleFaceView simpleFaceView;

    @NonNull
    public final View focusMaskView;

    @NonNull
    public final RelativeLayout focusLayout;

    @NonNull
    public final SimpleFocusView simpleFocusView;

    @NonNull
    public final ImageView lightImage;

    @NonNull
    public final IconFrontView frontIconView;

    @NonNull
    public final IconFrontView secondFrontIconView;

    /**
     * Another stub-backed section under the same rule as beautyPanelBinding: its views are not in
     * the hierarchy until the stub is inflated.
     */
    @NonNull
    public final ViewStubProxy sideBinding;

    @NonNull
    public final MTCameraLayout mtCameraLayout;

    /**
     * A binding for an included layout rather than a single view. Its own fields hold the included
     * views, and the constructor registers it as a contained binding of this one.
     */
    @NonNull
    public final CameraFragmentTopBinding cameraIncludeBinding;

    @NonNull
    public final RatioRelativeLayout ratioLayout;

    @NonNull
    public final RatioRelativeLayout secondRatioLayout;

    @NonNull
    public final RelativeLayout topBarLayout;

    @NonNull
    public final View topDividerView;

    @NonNull
    public final ViewStubProxy zoomBinding;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final PressAutoFitTextView autoFitText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final View leftMaskView;

    @NonNull
    public final ViewStubProxy leftBinding;

    @NonNull
    public final View rightMaskView;

    /**
     * rightBinding and extraIndicatorBinding share one proxy, so inflating it through either name
     * inflates it for both.
     */
    @NonNull
    public final ViewStubProxy rightBinding;

    /** The same view as rightBinding, under the name its callers use. */
    public final ViewStubProxy extraIndicatorBinding;
    @NonNull
    public final PressImageView galleryPressImage;

    @NonNull
    public final FrameLayout galleryFrameLayout;

    @NonNull
    public final View bottomMaskView;

    @NonNull
    public final FrameLayout effectFrameLayout;

    @NonNull
    public final TextView modeText;

    @NonNull
    public final FrameLayout modeFrameLayout;

    @NonNull
    public final FrameLayout filterFrameLayout;

    @NonNull
    public final PressImageView backPressImage;

    @NonNull
    public final ImageView backIconImage;

    @NonNull
    public final PressImageView settingPressImage;

    @NonNull
    public final ImageView settingIconImage;

    @NonNull
    public final RelativeLayout firstSideLayout;

    @NonNull
    public final RatioRelativeLayout thirdRatioLayout;

    /** The same view as thirdRatioLayout, under the name its callers use. */
    public final View rvArMaterial;
    /** The same view as thirdRatioLayout, under the name its callers use. */
    public final RatioRelativeLayout arContainerLayout;
    @NonNull
    public final RatioRelativeLayout fourthRatioLayout;

    /** The same view as fourthRatioLayout, under the name its callers use. */
    public final RatioRelativeLayout arCoreTipView;
    @NonNull
    public final RelativeLayout secondSideLayout;

    @NonNull
    public final RelativeLayout thirdSideLayout;

    /** The same view as thirdSideLayout, under the name its callers use. */
    public final RelativeLayout arSearchContainerLayout;
    @NonNull
    public final RelativeLayout fourthSideLayout;

    @NonNull
    public final RelativeLayout fifthSideLayout;

    /** The same view as fifthSideLayout, under the name its callers use. */
    public final RelativeLayout giphyContainerLayout;
    @NonNull
    public final RelativeLayout sixthSideLayout;

    /** The same view as sixthSideLayout, under the name its callers use. */
    public final RelativeLayout movieContainerLayout;
    @NonNull
    public final VerticalSeekBarWrapper verticalSeekBar;

    @NonNull
    public final Space spaceView;

    /** The same view as spaceView, under the name its callers use. */
    public final Space bottomSpaceView;
    @NonNull
    public final TextView firstLabelText;

    @NonNull
    public final TextView secondLabelText;

    @NonNull
    public final TextView thirdLabelText;

    /** The same view as thirdLabelText, under the name its callers use. */
    public final TextView tipView;
    @NonNull
    public final BreathTextView breatheTextView;

    @NonNull
    public final TextView fourthLabelText;

    @NonNull
    public final TextView fifthLabelText;

    @NonNull
    public final ViewStubProxy indicatorBinding;

    @NonNull
    public final View indicatorView;

    @NonNull
    public final View secondIndicatorView;

    @NonNull
    public final View thirdIndicatorView;

    @NonNull
    public final View fourthIndicatorView;

    /** The same view as fourthIndicatorView, under the name its callers use. */
    public final View panelMaskView;
    @NonNull
    public final View fifthIndicatorView;

    /** The same view as fifthIndicatorView, under the name its callers use. */
    public final View optionIndicatorView;
    @NonNull
    public final View sixthIndicatorView;

    /**
     * Each of the seven extra stubs is separate, so inflating one leaves the others uninflated.
     */
    @NonNull
    public final ViewStubProxy firstExtraBinding;

    @NonNull
    public final ViewStubProxy secondExtraBinding;

    @NonNull
    public final ViewStubProxy thirdExtraBinding;

    @NonNull
    public final View footerView;

    @NonNull
    public final ViewStubProxy fourthExtraBinding;

    @NonNull
    public final ViewStubProxy fifthExtraBinding;

    @NonNull
    public final ViewStubProxy sixthExtraBinding;

    @NonNull
    public final ViewStubProxy seventhExtraBinding;

    public final com.elrovio.camera.widget.CameraBottomBar bottomBar;
    public final View beautyEntry;
    public final View diyEntry;
    public final View giphyLayout;
    public final View arSearchMask;
    public final RelativeLayout arTipContainer;
    public final ImageView arTipArrow;
    public final ImageView arTipImage;
    public final ProgressBar arTipLoading;
    public final View arTipMask;
    public final View bubbleContainer;
    /**
     * Called only by a subclass that has already located every view. The parameters follow the
     * field declarations, with the eleven unannotated views last. The binding component and local
     * field count go straight to ViewDataBinding, which uses the count to size its table of
     * observed fields.
     */
    protected CameraMvpActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       UpDownSeekBar upDownSeekBar
            , ConstraintLayout constraintLayout
            , ImageView cameraImageView
            , RelativeLayout cameraRelativeLayout
            , BreathePointView breathePointView
            , CameraSwitchTab cameraSwitchTab
            , LinearLayout optionLinearLayout
            , CheckBox firstCheckBox
            , CheckBox secondCheckBox
            , FaceDetectView faceDetectView
            , FrameLayout cameraFrameLayout
            , View topMaskView
            , RelativeLayout bottomPanelLayout
            , View dividerView
            , ImageView leftIconImage
            , PressImageView rightPressImage
            , PressImageView middlePressImage
            , ImageView rightIconImage
            , PressImageView flashPressImage
            , ImageView flashIconImage
            , LottieAnimationView lottieAnimationView
            , LinearLayout leftControlsLayout
            , LinearLayout rightControlsLayout
            , LinearLayout bottomLinearLayout
            , ProgressBar progressBar
            , CameraButton cameraButton
            , ViewStubProxy beautyPanelBinding
            , CheckBox thirdCheckBox
            , CheckBox fourthCheckBox
            , BreathVerticalSeekBar breathVerticalSeekBar
            , SimpleFaceView simpleFaceView
            , View focusMaskView
            , RelativeLayout focusLayout
            , SimpleFocusView simpleFocusView
            , ImageView lightImage
            , IconFrontView frontIconView
            , IconFrontView secondFrontIconView
            , ViewStubProxy sideBinding
            , MTCameraLayout mtCameraLayout
            , CameraFragmentTopBinding cameraIncludeBinding
            , RatioRelativeLayout ratioLayout
            , RatioRelativeLayout secondRatioLayout
            , RelativeLayout topBarLayout
            , View topDividerView
            , ViewStubProxy zoomBinding
            , TextView titleText
            , TextView subtitleText
            , PressAutoFitTextView autoFitText
            , TextView hintText
            , View leftMaskView
            , ViewStubProxy leftBinding
            , View rightMaskView
            , ViewStubProxy rightBinding
            , PressImageView galleryPressImage
            , FrameLayout galleryFrameLayout
            , View bottomMaskView
            , FrameLayout effectFrameLayout
            , TextView modeText
            , FrameLayout modeFrameLayout
            , FrameLayout filterFrameLayout
            , PressImageView backPressImage
            , ImageView backIconImage
            , PressImageView settingPressImage
            , ImageView settingIconImage
            , RelativeLayout firstSideLayout
            , RatioRelativeLayout thirdRatioLayout
            , RatioRelativeLayout fourthRatioLayout
            , RelativeLayout secondSideLayout
            , RelativeLayout thirdSideLayout
            , RelativeLayout fourthSideLayout
            , RelativeLayout fifthSideLayout
            , RelativeLayout sixthSideLayout
            , VerticalSeekBarWrapper verticalSeekBar
            , Space spaceView
            , TextView firstLabelText
            , TextView secondLabelText
            , TextView thirdLabelText
            , BreathTextView breatheTextView
            , TextView fourthLabelText
            , TextView fifthLabelText
            , ViewStubProxy indicatorBinding
            , View indicatorView
            , View secondIndicatorView
            , View thirdIndicatorView
            , View fourthIndicatorView
            , View fifthIndicatorView
            , View sixthIndicatorView
            , ViewStubProxy firstExtraBinding
            , ViewStubProxy secondExtraBinding
            , ViewStubProxy thirdExtraBinding
            , View footerView
            , ViewStubProxy fourthExtraBinding
            , ViewStubProxy fifthExtraBinding
            , ViewStubProxy sixthExtraBinding
            , ViewStubProxy seventhExtraBinding
    , com.elrovio.camera.widget.CameraBottomBar bottomBar, View beautyEntry, View diyEntry, View giphyLayout, View arSearchMask, RelativeLayout arTipContainer, ImageView arTipArrow, ImageView arTipImage, ProgressBar arTipLoading, View arTipMask, View bubbleContainer) {
        // Java requires this call first, so ViewDataBinding has stored the root and component
        // before any field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // The order of the assignments only matters in one place: each one just copies a
        // reference, but setContainedBinding below must see cameraIncludeBinding already set.
        this.bubbleContainer = bubbleContainer;
        this.arTipMask = arTipMask;
        this.arTipLoading = arTipLoading;
        this.arTipImage = arTipImage;
        this.arTipArrow = arTipArrow;
        this.arTipContainer = arTipContainer;
        this.arSearchMask = arSearchMask;
        this.giphyLayout = giphyLayout;
        this.diyEntry = diyEntry;
        this.beautyEntry = beautyEntry;
        this.bottomBar = bottomBar;
        this.upDownSeekBar = upDownSeekBar;
        this.constraintLayout = constraintLayout;
        this.cameraImageView = cameraImageView;
        this.cameraRelativeLayout = cameraRelativeLayout;
        this.breathePointView = breathePointView;
        this.cameraSwitchTab = cameraSwitchTab;
        this.optionLinearLayout = optionLinearLayout;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        // Set from the same parameter as secondCheckBox. Because both fields are final, the pair
        // cannot drift apart, and a listener set through either name lands on the one CheckBox.
        this.makeupRadio = secondCheckBox;
        this.faceDetectView = faceDetectView;
        this.cameraFrameLayout = cameraFrameLayout;
        this.topMaskView = topMaskView;
        this.bottomPanelLayout = bottomPanelLayout;
        this.dividerView = dividerView;
        this.leftIconImage = leftIconImage;
        this.rightPressImage = rightPressImage;
        this.middlePressImage = middlePressImage;
        this.rightIconImage = rightIconImage;
        this.flashPressImage = flashPressImage;
        this.flashIconImage = flashIconImage;
        this.captureCover = flashIconImage;
        this.lottieAnimationView = lottieAnimationView;
        this.leftControlsLayout = leftControlsLayout;
        this.rightControlsLayout = rightControlsLayout;
        this.bottomLinearLayout = bottomLinearLayout;
        this.progressBar = progressBar;
        this.progressView = progressBar;
        this.cameraButton = cameraButton;
        this.controlBar = cameraButton;
        this.beautyPanelBinding = beautyPanelBinding;
        this.thirdCheckBox = thirdCheckBox;
        this.arDiySwitch = thirdCheckBox;
        this.fourthCheckBox = fourthCheckBox;
        this.breathVerticalSeekBar = breathVerticalSeekBar;
        this.simpleFaceView = simpleFaceView;
        this.focusMaskView = focusMaskView;
        this.focusLayout = focusLayout;
        this.simpleFocusView = simpleFocusView;
        this.lightImage = lightImage;
        this.frontIconView = frontIconView;
        this.secondFrontIconView = secondFrontIconView;
        this.sideBinding = sideBinding;
        this.mtCameraLayout = mtCameraLayout;
        this.cameraIncludeBinding = cameraIncludeBinding;
        // Registers the included binding with this one, so a rebind request from the child is
        // routed through this binding.
        setContainedBinding(this.cameraIncludeBinding);
        this.ratioLayout = ratioLayout;
        this.secondRatioLayout = secondRatioLayout;
        this.topBarLayout = topBarLayout;
        this.topDividerView = topDividerView;
        this.zoomBinding = zoomBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.autoFitText = autoFitText;
        this.hintText = hintText;
        this.leftMaskView = leftMaskView;
        this.leftBinding = leftBinding;
        this.rightMaskView = rightMaskView;
        this.rightBinding = rightBinding;
        this.extraIndicatorBinding = rightBinding;
        this.galleryPressImage = galleryPressImage;
        this.galleryFrameLayout = galleryFrameLayout;
        this.bottomMaskView = bottomMaskView;
        this.effectFrameLayout = effectFrameLayout;
        this.modeText = modeText;
        this.modeFrameLayout = modeFrameLayout;
        this.filterFrameLayout = filterFrameLayout;
        this.backPressImage = backPressImage;
        this.backIconImage = backIconImage;
        this.settingPressImage = settingPressImage;
        this.settingIconImage = settingIconImage;
        this.firstSideLayout = firstSideLayout;
        this.thirdRatioLayout = thirdRatioLayout;
        // The cast only widens the type. rvArMaterial refers to the same RatioRelativeLayout as
        // arContainerLayout, but callers see it as a plain View, so layout-specific methods need a
        // cast back.
        this.rvArMaterial = (View) thirdRatioLayout;
        // After this line thirdRatioLayout, rvArMaterial and arContainerLayout all hold one
        // object. It is the only view here reachable under three fields; each other alias adds
        // just one second name.
        this.arContainerLayout = thirdRatioLayout;
        this.fourthRatioLayout = fourthRatioLayout;
        this.arCoreTipView = fourthRatioLayout;
        this.secondSideLayout = secondSideLayout;
        this.thirdSideLayout = thirdSideLayout;
        this.arSearchContainerLayout = thirdSideLayout;
        this.fourthSideLayout = fourthSideLayout;
        this.filterBarLayout = fourthSideLayout;
        this.fifthSideLayout = fifthSideLayout;
        this.giphyContainerLayout = fifthSideLayout;
        this.sixthSideLayout = sixthSideLayout;
        this.movieContainerLayout = sixthSideLayout;
        this.verticalSeekBar = verticalSeekBar;
        this.spaceView = spaceView;
        this.bottomSpaceView = spaceView;
        this.firstLabelText = firstLabelText;
        this.secondLabelText = secondLabelText;
        this.thirdLabelText = thirdLabelText;
        this.tipView = thirdLabelText;
        this.breatheTextView = breatheTextView;
        this.fourthLabelText = fourthLabelText;
        this.fifthLabelText = fifthLabelText;
        this.indicatorBinding = indicatorBinding;
        this.indicatorView = indicatorView;
        this.secondIndicatorView = secondIndicatorView;
        this.thirdIndicatorView = thirdIndicatorView;
        this.fourthIndicatorView = fourthIndicatorView;
        this.panelMaskView = fourthIndicatorView;
        this.fifthIndicatorView = fifthIndicatorView;
        this.optionIndicatorView = fifthIndicatorView;
        this.sixthIndicatorView = sixthIndicatorView;
        this.firstExtraBinding = firstExtraBinding;
        this.secondExtraBinding = secondExtraBinding;
        this.thirdExtraBinding = thirdExtraBinding;
        this.footerView = footerView;
        this.fourthExtraBinding = fourthExtraBinding;
        this.fifthExtraBinding = fifthExtraBinding;
        this.sixthExtraBinding = sixthExtraBinding;
        this.seventhExtraBinding = seventhExtraBinding;
    }

    /**
     * Uses the default binding component, so this is the form to call unless a custom component is
     * needed. When attachToRoot is true the inflated layout is added to root; when false, root
     * only supplies layout params.
     */
    @NonNull
    public static CameraMvpActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever was set with DataBindingUtil.setDefaultComponent,
        // or null if nothing was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Maps an existing hierarchy instead of inflating a new one, so the view must already come
     * from camera_mvp_activity.
     */
    public static CameraMvpActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated in favour of the forms without a component argument. inflateInternal inflates
     * R.layout.camera_mvp_activity and builds the binding registered for that id; the cast holds
     * as long as that layout maps to this class.
     */
    @Deprecated
    @NonNull
    public static CameraMvpActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (CameraMvpActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.camera_mvp_activity, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and must be
     * attached by the caller.
     */
    @NonNull
    public static CameraMvpActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing a null root and false is why the result comes back detached: nothing can be attached
     * to a null parent.
     */
    @Deprecated
    @NonNull
    public static CameraMvpActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (CameraMvpActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.camera_mvp_activity, null, false, bindingComponent);
    }

    /**
     * ViewDataBinding.bind uses the layout id to choose the binding class and maps views from the
     * given root, so view must be the root of a camera_mvp_activity hierarchy.
     */
    @Deprecated
    public static CameraMvpActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (CameraMvpActivityBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.camera_mvp_activity);
    }
}

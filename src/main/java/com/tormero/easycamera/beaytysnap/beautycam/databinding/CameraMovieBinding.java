/*
 * Holds final, typed references to the views of the camera_movie_activity layout. It also offers
 * static methods that either inflate that layout or bind a view already built from it. A subclass
 * fills every field exactly once through the protected constructor. Two fields are second names
 * for views already held, so either name reaches the same object. Callers get back whichever
 * subclass the data binding library has registered for this layout.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.FilterDegreeContainer;
import com.elrovio.camera.beauty.WaterMarkImageView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class CameraMovieBinding extends ViewDataBinding {
    @NonNull
    public final View clickBarrier;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final FrameLayout flMovieContainer;
    @NonNull
    public final FrameLayout fragmentSaveShare;
    @NonNull
    public final FilterDegreeContainer llBeautySeekbarAdjustTipContainer;
    @NonNull
    public final android.databinding.ViewStubProxy cameraGuideTip;
    @NonNull
    public final FrameLayout picContainer;
    @NonNull
    public final WaterMarkImageView rivCameraBeautyShow;
    @NonNull
    public final RelativeLayout rlCameraBeautyBottom;
    @NonNull
    public final RelativeLayout rlCameraBeautyBottomContainer;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final View shareMask;
    @NonNull
    public final TextView tipsView;
    /**
     * Held as a plain View, so only View methods are available through this field or its alias.
     */
    @NonNull
    public final View vClickBackground;
    /** The same view as vClickBackground, under the name its callers use. */
    public final View processingMask;
    /**
     * A proxy rather than the stub itself: the stub leaves the hierarchy once inflated, but the
     * proxy keeps serving the result.
     */
    @NonNull
    public final android.databinding.ViewStubProxy vsStoryShareTip;
    /** The same view as vsStoryShareTip, under the name its callers use. */
    public final android.databinding.ViewStubProxy extraViewStub;
    /**
     * Subclasses must pass the views in exactly this parameter order. _localFieldCount goes
     * straight to ViewDataBinding and sets how many observable fields it tracks.
     */
    protected CameraMovieBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View clickBarrier
        , FrameLayout flContainer
        , FrameLayout flMovieContainer
        , FrameLayout fragmentSaveShare
        , FilterDegreeContainer llBeautySeekbarAdjustTipContainer
        , android.databinding.ViewStubProxy cameraGuideTip
        , FrameLayout picContainer
        , WaterMarkImageView rivCameraBeautyShow
        , RelativeLayout rlCameraBeautyBottom
        , RelativeLayout rlCameraBeautyBottomContainer
        , RelativeLayout rlRoot
        , View shareMask
        , TextView tipsView
        , View vClickBackground
        , android.databinding.ViewStubProxy vsStoryShareTip
    ) {
        // ViewDataBinding must be set up before any field is stored; each field then keeps its
        // reference for the life of the binding.
        super( _bindingComponent, _root, _localFieldCount);
        this.clickBarrier = clickBarrier;
        this.flContainer = flContainer;
        this.flMovieContainer = flMovieContainer;
        this.fragmentSaveShare = fragmentSaveShare;
        this.llBeautySeekbarAdjustTipContainer = llBeautySeekbarAdjustTipContainer;
        this.cameraGuideTip = cameraGuideTip;
        this.picContainer = picContainer;
        this.rivCameraBeautyShow = rivCameraBeautyShow;
        this.rlCameraBeautyBottom = rlCameraBeautyBottom;
        this.rlCameraBeautyBottomContainer = rlCameraBeautyBottomContainer;
        this.rlRoot = rlRoot;
        this.shareMask = shareMask;
        this.tipsView = tipsView;
        this.vClickBackground = vClickBackground;
        // processingMask and vClickBackground point at one view, so visibility or listener changes
        // made through either name show through the other.
        this.processingMask = vClickBackground;
        this.vsStoryShareTip = vsStoryShareTip;
        // The same aliasing for the stub proxy: inflating through extraViewStub also makes
        // vsStoryShareTip report the inflated view and its binding.
        this.extraViewStub = vsStoryShareTip;
    }
    /**
     * Uses the default component held by DataBindingUtil. When attachToRoot is false, root only
     * supplies layout parameters, and the caller must add the returned root view itself.
     */
    @NonNull
    public static CameraMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view already inflated from camera_movie_activity instead of inflating a new one.
     */
    public static CameraMovieBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CameraMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns a generic type, so the result needs no cast here, unlike in
        // bind.
        return ViewDataBinding.inflateInternal(inflater, R.layout.camera_movie_activity, root, attachToRoot, component);
    }
    /**
     * With no parent, the root's layout attributes take effect only once the caller attaches it to
     * a parent.
     */
    @NonNull
    public static CameraMovieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CameraMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.camera_movie_activity, null, false, component);
    }
    @Deprecated
    public static CameraMovieBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns the base type, so the result is cast to this class.
        return (CameraMovieBinding)ViewDataBinding.bind(component, view, R.layout.camera_movie_activity);
    }
}

/*
 * Holds the five id-bearing views of the dialog_montage_material_loading layout: a preview image,
 * a Lottie animation view, two RelativeLayouts and a message text. Static inflate and bind
 * overloads all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id, so the binding returned has its fields filled from the tree. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class MontageMaterialLoadingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView previewImage;
    /**
     * Nothing in this class starts or stops the animation, so callers control its playback.
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;
    /**
     * cancelButton has the RelativeLayout type, so any click handling on it is set up by the
     * caller.
     */
    @NonNull
    public final RelativeLayout cancelButton;
    @NonNull
    public final RelativeLayout previewLayout;
    @NonNull
    public final TextView messageText;

    /**
     * Views arrive positionally in this order. cancelButton and previewLayout share a type, so
     * swapping them here compiles and runs with the two layouts exchanged.
     */
    protected MontageMaterialLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView previewImage, LottieAnimationView loadingAnimation, RelativeLayout cancelButton, RelativeLayout previewLayout, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewImage = previewImage;
        this.loadingAnimation = loadingAnimation;
        this.cancelButton = cancelButton;
        this.previewLayout = previewLayout;
        this.messageText = messageText;
    }

    /**
     * With attachToRoot false, a non-null root only lends layout parameters. With true, the
     * loading view is also added to root.
     */
    @NonNull
    public static MontageMaterialLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated dialog_montage_material_loading tree, because that
     * layout id selects the binding class.
     */
    public static MontageMaterialLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * End point of the three-argument inflate. inflateInternal inflates the layout and builds its
     * binding, and the result is cast to this type.
     */
    @Deprecated
    @NonNull
    public static MontageMaterialLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MontageMaterialLoadingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_montage_material_loading, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent, so the root gets no container layout parameters at this point.
     */
    @NonNull
    public static MontageMaterialLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MontageMaterialLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MontageMaterialLoadingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_montage_material_loading, null, false, component);
    }

    /**
     * Uses the given component instead of the default, for this binding only.
     */
    @Deprecated
    public static MontageMaterialLoadingBinding bind(@NonNull View view, @Nullable Object component) {
        return (MontageMaterialLoadingBinding) ViewDataBinding.bind(component, view, R.layout.dialog_montage_material_loading);
    }
}

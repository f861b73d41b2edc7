/*
 * Holds typed references to three views of ai_beauty_container_layout and offers the static ways
 * to get a binding for it. The shorter inflate and bind overloads fill in DataBindingUtil's
 * default component and defer to the overloads that take one. Those hand the layout id to
 * ViewDataBinding, which builds the binding for that layout. Subclasses set the final fields once
 * through the protected constructor, and they never change after.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class GaldaRixContainerBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelView;

    @NonNull
    public final LottieAnimationView progressView;

    @NonNull
    public final TextView promptView;

    protected GaldaRixContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       TextView cancelView, LottieAnimationView progressView, TextView promptView) {
        // _localFieldCount is how many observable fields the subclass tracks;
        // GaldaRixLoadingBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelView = cancelView;
        this.progressView = progressView;
        this.promptView = promptView;
    }

    @NonNull
    public static GaldaRixContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters, the usual LayoutInflater rule.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GaldaRixContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static GaldaRixContainerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GaldaRixContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // This cast holds only while the binding looked up for ai_beauty_container_layout is an
        // GaldaRixContainerBinding.
        return (GaldaRixContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ai_beauty_container_layout, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static GaldaRixContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent with attachToRoot false, so the inflated view is left detached and
        // the caller must place it in a hierarchy.
        return (GaldaRixContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ai_beauty_container_layout, null, false, bindingComponent);
    }

    @Deprecated
    public static GaldaRixContainerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from ai_beauty_container_layout instead of inflating a new
        // one.
        return (GaldaRixContainerBinding)ViewDataBinding
                .bind(bindingComponent, view, R.layout.ai_beauty_container_layout);
    }
}

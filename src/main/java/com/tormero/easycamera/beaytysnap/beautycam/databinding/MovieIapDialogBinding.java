/*
 * Declares the typed view handles of the movie_iap_dialog layout and the static factories that
 * create or attach them. Inflation and binding go through ViewDataBinding.inflateInternal or bind
 * with R.layout.movie_iap_dialog, which yields a concrete subclass such as
 * MovieResultIapBindingImpl. That subclass passes the views to this constructor in parameter
 * order. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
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
import android.widget.ImageView;

import com.norsato.widget.LoadingView;
import com.norsato.widget.PressTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class MovieIapDialogBinding extends ViewDataBinding {

    /**
     * Each field is final and assigned once from the subclass constructor, and which view lands
     * here is decided by argument position there, not by the field name.
     */
    @NonNull public final FrameLayout frameLayout;
    @NonNull public final ImageView leftImageView;
    @NonNull public final ImageView rightImageView;
    @NonNull public final LoadingView priceLoadingView;
    @NonNull public final LoadingView videoLoadingView;
    @NonNull public final RatioRelativeLayout containerLayout;
    @NonNull public final RatioRelativeLayout bottomLayout;
    @NonNull public final PressTextView purchaseTextView;
    @NonNull public final PressTextView restoreTextView;
    @NonNull public final PressTextView lookVideoTextView;
    @NonNull public final View backgroundView;
    protected MovieIapDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout
        , ImageView leftImageView
        , ImageView rightImageView
        , LoadingView priceLoadingView
        , LoadingView videoLoadingView
        , RatioRelativeLayout containerLayout
        , RatioRelativeLayout bottomLayout
        , PressTextView purchaseTextView
        , PressTextView restoreTextView
        , PressTextView lookVideoTextView
        , View backgroundView
        ) {
        // The local field count sizes the base class's listener table; MovieResultIapBindingImpl
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.leftImageView = leftImageView;
        this.rightImageView = rightImageView;
        this.priceLoadingView = priceLoadingView;
        this.videoLoadingView = videoLoadingView;
        this.containerLayout = containerLayout;
        this.bottomLayout = bottomLayout;
        this.purchaseTextView = purchaseTextView;
        this.restoreTextView = restoreTextView;
        this.lookVideoTextView = lookVideoTextView;
        this.backgroundView = backgroundView;
    }

    @NonNull
    public static MovieIapDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root; with root null a detached view is
        // returned.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MovieIapDialogBinding bind(@NonNull View view) {
        // Attaches a binding to a view already inflated from movie_iap_dialog, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MovieIapDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast depends on the data-binding mapper returning a MovieIapDialogBinding subclass
        // for movie_iap_dialog.
        return (MovieIapDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.movie_iap_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MovieIapDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the deprecated overload with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MovieIapDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // root null and attachToRoot false give a parentless view, so no parent layout params are
        // applied.
        return (MovieIapDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.movie_iap_dialog, null, false, bindingComponent);
    }
    @Deprecated
    public static MovieIapDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must have been inflated from movie_iap_dialog for the cast to hold.
        return (MovieIapDialogBinding)bind(bindingComponent, view, R.layout.movie_iap_dialog);
    }
}

/*
 * Declares the typed view handles of the beauty_crop_rotate_fragment layout and the static
 * factories that create or attach them. Each inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.beauty_crop_rotate_fragment, which yields
 * the concrete subclass that fills these fields. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The fields are final and set once in the constructor, so
 * they are only readable after inflation returns.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.beautymain.widget.gesturewidget.EditRotateCropView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class BeautyCropRotateFragmentBinding extends ViewDataBinding {

    /**
     * Each field is assigned once from the concrete constructor, and which view lands here is
     * decided by argument order there.
     */
    @NonNull public final RatioRelativeLayout rotateRatioLayout;
    @NonNull public final FrameLayout rotateFrameLayout;
    @NonNull public final EditRotateCropView cropView;
    @NonNull public final View cropDividerView;
    @NonNull public final RecyclerView functionList;
    @NonNull public final MirrorSeekBar mirrorSeekBar;
    @NonNull public final TextView tipView;
    protected BeautyCropRotateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RatioRelativeLayout rotateRatioLayout
        , FrameLayout rotateFrameLayout
        , EditRotateCropView cropView
        , View cropDividerView
        , RecyclerView functionList
        , MirrorSeekBar mirrorSeekBar
        , TextView tipView
        ) {
        // The local field count lets the base class size its table of observable-field listeners;
        // the concrete subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.rotateRatioLayout = rotateRatioLayout;
        this.rotateFrameLayout = rotateFrameLayout;
        this.cropView = cropView;
        this.cropDividerView = cropDividerView;
        this.functionList = functionList;
        this.mirrorSeekBar = mirrorSeekBar;
        this.tipView = tipView;
    }

    @NonNull
    public static BeautyCropRotateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root. With root null only a detached
        // view is built.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from beauty_crop_rotate_fragment, using the default component.
     */
    public static BeautyCropRotateFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static BeautyCropRotateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast is unchecked: inflateInternal returns whatever binding the data-binding mapper
        // holds for this layout id.
        return (BeautyCropRotateFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.beauty_crop_rotate_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BeautyCropRotateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the deprecated two-argument overload called with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static BeautyCropRotateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses root null and attachToRoot false, so the view has no parent and no parent layout
        // params are resolved during inflation.
        return (BeautyCropRotateFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.beauty_crop_rotate_fragment, null, false, bindingComponent);
    }
    @Deprecated
    public static BeautyCropRotateFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Resolves a binding for the given view against this layout id. The view must come from
        // that layout for the cast to hold.
        return (BeautyCropRotateFragmentBinding)bind(bindingComponent, view, R.layout.beauty_crop_rotate_fragment);
    }
}

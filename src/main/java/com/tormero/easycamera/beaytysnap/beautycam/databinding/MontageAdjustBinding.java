/*
 * Declares typed view references for the fragment_montage_adjust layout, a RecyclerView and a
 * CustomViewPager. The static inflate and bind methods pass that layout id to ViewDataBinding,
 * which builds the concrete binding and hands the two views to the protected constructor.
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

import com.elrovio.camera.montage.CustomViewPager;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class MontageAdjustBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView montageRecycler;

    @NonNull
    public final CustomViewPager montageViewPager;

    /**
     * Called by the concrete subclass with views it has already located. Both fields are final, so
     * these references are fixed once the binding is built.
     */
    protected MontageAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView montageRecycler
            , CustomViewPager montageViewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.montageRecycler = montageRecycler;
        this.montageViewPager = montageViewPager;
    }

    /**
     * Delegates with the default binding component. When attachToRoot is true the layout is added
     * to root; when false, root only supplies layout params.
     */
    @NonNull
    public static MontageAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MontageAdjustBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MontageAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MontageAdjustBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_montage_adjust, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MontageAdjustBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null root and false mean the returned view is detached, and the caller must add it to a
     * parent.
     */
    @Deprecated
    @NonNull
    public static MontageAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (MontageAdjustBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_montage_adjust, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a fragment_montage_adjust hierarchy, since the layout id picks
     * the binding class.
     */
    @Deprecated
    public static MontageAdjustBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (MontageAdjustBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_montage_adjust);
    }
}

/*
 * Declares typed references to the nine views of the fragment_makeup layout, plus static methods
 * that inflate that layout or bind an existing view of it. A subclass supplies all nine views
 * through the protected constructor in its parameter order. The object returned by inflate or bind
 * is whichever subclass the data binding library has registered for the layout.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.widget.PressImageView;
import com.norsato.widget.UpDownSeekBar;
import com.elrovio.camera.widget.CameraContractImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class MakeupFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CameraContractImageView compareButton;
    @NonNull
    public final PressImageView resetIcon;
    @NonNull
    public final RatioRelativeLayout rlBeautySeekbarContainer;
    @NonNull
    public final LinearLayout resetButton;
    @NonNull
    public final RatioRelativeLayout panelLayout;
    @NonNull
    public final RecyclerView makeupRecycler;
    @NonNull
    public final UpDownSeekBar alphaSeekBar;
    @NonNull
    public final TextView resetText;
    @NonNull
    public final View bottomSpace;
    /**
     * Subclasses must pass the views in exactly this order. _localFieldCount is handed to
     * ViewDataBinding as the number of observable fields to track.
     */
    protected MakeupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CameraContractImageView compareButton
        , PressImageView resetIcon
        , RatioRelativeLayout rlBeautySeekbarContainer
        , LinearLayout resetButton
        , RatioRelativeLayout panelLayout
        , RecyclerView makeupRecycler
        , UpDownSeekBar alphaSeekBar
        , TextView resetText
        , View bottomSpace
    ) {
        // Stores every reference only after ViewDataBinding is set up; the fields are final and
        // never change afterward.
        super( _bindingComponent, _root, _localFieldCount);
        this.compareButton = compareButton;
        this.resetIcon = resetIcon;
        this.rlBeautySeekbarContainer = rlBeautySeekbarContainer;
        this.resetButton = resetButton;
        this.panelLayout = panelLayout;
        this.makeupRecycler = makeupRecycler;
        this.alphaSeekBar = alphaSeekBar;
        this.resetText = resetText;
        this.bottomSpace = bottomSpace;
    }
    /**
     * Falls back to the default component from DataBindingUtil. When attachToRoot is false, the
     * caller attaches the returned root view itself.
     */
    @NonNull
    public static MakeupFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * For a view already inflated from fragment_makeup, this wraps it instead of inflating a
     * second copy.
     */
    public static MakeupFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MakeupFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic return type of inflateInternal lets the result come back as this class
        // without a cast.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_makeup, root, attachToRoot, component);
    }
    @NonNull
    public static MakeupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MakeupFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing no parent and false means the new tree is returned detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_makeup, null, false, component);
    }
    @Deprecated
    public static MakeupFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Cast needed because ViewDataBinding.bind returns the base binding type.
        return (MakeupFragmentBinding)ViewDataBinding.bind(component, view, R.layout.fragment_makeup);
    }
}

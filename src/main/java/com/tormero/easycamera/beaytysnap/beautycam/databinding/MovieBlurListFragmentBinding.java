/*
 * Holds final references to the twenty-three views of the movie_blur_list_fragment layout. These
 * include six icon views, a preview image, a set of linear and relative containers, a list, a seek
 * bar, text labels and two dividers. A concrete subclass passes the views to the protected
 * constructor, which stores each one as given. The static inflate and bind methods get the binding
 * for that layout from ViewDataBinding and cast it to this type, using the default binding
 * component when the caller supplies none.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.UpDownSeekBar;

public abstract class MovieBlurListFragmentBinding extends ViewDataBinding {
    /**
     * The six IconFrontViews share one type and are filled only by position, so their ordinal
     * names are the only thing that tells them apart.
     */
    @NonNull
    public final IconFrontView iconViewFirst;
    @NonNull
    public final IconFrontView iconViewSecond;
    @NonNull
    public final IconFrontView iconViewThird;
    @NonNull
    public final IconFrontView iconViewFourth;
    @NonNull
    public final IconFrontView iconViewFifth;
    @NonNull
    public final IconFrontView iconViewSixth;
    @NonNull
    public final ImageView ivPreview;
    /**
     * Six LinearLayout fields follow here and after rlHeader. A subclass that confuses their order
     * still compiles.
     */
    @NonNull
    public final LinearLayout llTopContainer;
    @NonNull
    public final LinearLayout llMiddleContainer;
    @NonNull
    public final LinearLayout llBottomContainer;
    /**
     * rlHeader and rlHeaderUnused are both RelativeLayouts, so they too depend only on argument
     * position.
     */
    @NonNull
    public final RelativeLayout rlHeader;
    @NonNull
    public final LinearLayout llLeftContainer;
    @NonNull
    public final LinearLayout llRightContainer;
    @NonNull
    public final LinearLayout llFooterContainer;
    @NonNull
    public final RelativeLayout rlHeaderUnused;
    @NonNull
    public final RecyclerView rvBlurList;
    @NonNull
    public final UpDownSeekBar blurSeekBar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    /**
     * tvValue is an AutoFitTextView, unlike the plain TextViews around it, so its argument must be
     * that subclass.
     */
    @NonNull
    public final AutoFitTextView tvValue;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final View viewDividerTop;
    @NonNull
    public final View viewDividerBottom;
    /**
     * Parameter order matches field declaration order exactly. Long runs of one type, such as six
     * IconFrontViews, six LinearLayouts and four TextViews, make a misplaced argument compile
     * without error.
     */
    protected MovieBlurListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconFrontView iconViewFirst
        , IconFrontView iconViewSecond
        , IconFrontView iconViewThird
        , IconFrontView iconViewFourth
        , IconFrontView iconViewFifth
        , IconFrontView iconViewSixth
        , ImageView ivPreview
        , LinearLayout llTopContainer
        , LinearLayout llMiddleContainer
        , LinearLayout llBottomContainer
        , RelativeLayout rlHeader
        , LinearLayout llLeftContainer
        , LinearLayout llRightContainer
        , LinearLayout llFooterContainer
        , RelativeLayout rlHeaderUnused
        , RecyclerView rvBlurList
        , UpDownSeekBar blurSeekBar
        , TextView tvTitle
        , TextView tvSubtitle
        , AutoFitTextView tvValue
        , TextView tvHint
        , View viewDividerTop
        , View viewDividerBottom
    ) {
        // The base class gets the component, the root and the observed-field count before any view
        // is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconViewFirst = iconViewFirst;
        this.iconViewSecond = iconViewSecond;
        this.iconViewThird = iconViewThird;
        this.iconViewFourth = iconViewFourth;
        this.iconViewFifth = iconViewFifth;
        this.iconViewSixth = iconViewSixth;
        this.ivPreview = ivPreview;
        this.llTopContainer = llTopContainer;
        this.llMiddleContainer = llMiddleContainer;
        this.llBottomContainer = llBottomContainer;
        this.rlHeader = rlHeader;
        this.llLeftContainer = llLeftContainer;
        this.llRightContainer = llRightContainer;
        this.llFooterContainer = llFooterContainer;
        this.rlHeaderUnused = rlHeaderUnused;
        this.rvBlurList = rvBlurList;
        this.blurSeekBar = blurSeekBar;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvValue = tvValue;
        this.tvHint = tvHint;
        this.viewDividerTop = viewDividerTop;
        this.viewDividerBottom = viewDividerBottom;
    }

    /**
     * Passes the default component from DataBindingUtil. When attachToRoot is false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static MovieBlurListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MovieBlurListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates movie_blur_list_fragment and returns its registered binding.
        // The cast throws ClassCastException if that binding does not extend this class.
        return (MovieBlurListFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.tormero.easycamera.beaytysnap.beautycam.R.layout.movie_blur_list_fragment, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent by delegating to the two-argument form with the default component.
     */
    @NonNull
    public static MovieBlurListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MovieBlurListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and no attaching, the root view gets no layout parameters from a
        // container.
        return (MovieBlurListFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.tormero.easycamera.beaytysnap.beautycam.R.layout.movie_blur_list_fragment, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree that was already inflated from this layout instead of creating a new one.
     */
    public static MovieBlurListFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MovieBlurListFragmentBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Calls the static ViewDataBinding.bind with the layout id so the binding is looked up for
        // this layout.
        return (MovieBlurListFragmentBinding)android.databinding.ViewDataBinding.bind(bindingComponent, view, com.tormero.easycamera.beaytysnap.beautycam.R.layout.movie_blur_list_fragment);
    }
}

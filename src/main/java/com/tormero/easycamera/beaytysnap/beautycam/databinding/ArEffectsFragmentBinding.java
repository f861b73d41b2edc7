/*
 * Gives callers direct, final references to the widgets of the beauty_ar_effects_fragment layout,
 * so code reaches each view as a field instead of searching the view tree. A concrete subclass
 * finds the inflated views and passes them to the protected constructor, which stores each one.
 * Three views are also stored under a second field name, so both fields of each pair point at the
 * same object. The static inflate and bind methods get the binding for this layout from
 * ViewDataBinding and cast it to this type, using the default binding component when the caller
 * gives none.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.PressImageView;
import com.norsato.widget.UpDownSeekBar;
import com.elrovio.camera.widget.CheckImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class ArEffectsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final UpDownSeekBar adjustSeekBar;
    @NonNull
    public final RatioRelativeLayout adjustTipContainer;
    @NonNull
    public final CheckBox cbArMarkup;
    /** The same view as cbArMarkup, under the name its callers use. */
    public final CheckBox makeupCheck;
    @NonNull
    public final CheckBox cbArBeauty;
    @NonNull
    public final CheckImageView civLock;
    @NonNull
    public final PressImageView ivBack;
    @NonNull
    public final PressImageView ivSave;
    @NonNull
    public final LinearLayout llArIcContainer;
    @NonNull
    public final LinearLayout llArMakeup;
    @NonNull
    public final FrameLayout rlArContainer;
    @NonNull
    public final RatioRelativeLayout rlArRoot;
    @NonNull
    public final RelativeLayout rlMenu;
    @NonNull
    public final View touchView;
    @NonNull
    public final TextView tvFrame;
    /** The same view as tvFrame, under the name its callers use. */
    public final TextView fpsText;
    @NonNull
    public final View seekbarAdjustTipContainer;
    /** The same view as seekbarAdjustTipContainer, under the name its callers use. */
    public final View adjustPanel;
    /**
     * The arguments follow their own order, not the field order: cbArBeauty comes before
     * cbArMarkup, and seekbarAdjustTipContainer comes before touchView. Each of these pairs shares
     * a type, so a subclass that swaps two of them still compiles but wires each widget to the
     * wrong field.
     */
    protected ArEffectsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , UpDownSeekBar adjustSeekBar
        , RatioRelativeLayout adjustTipContainer
        , CheckBox cbArBeauty
        , CheckBox cbArMarkup
        , CheckImageView civLock
        , PressImageView ivBack
        , PressImageView ivSave
        , LinearLayout llArIcContainer
        , LinearLayout llArMakeup
        , FrameLayout rlArContainer
        , RatioRelativeLayout rlArRoot
        , RelativeLayout rlMenu
        , View seekbarAdjustTipContainer
        , View touchView
        , TextView tvFrame
        , android.databinding.ViewStubProxy vsEditText
        , android.databinding.ViewStubProxy vsFaceTips
        , android.databinding.ViewStubProxy vsLocation
    , TextView testEntry, android.databinding.ViewStubProxy vsToastAnimation) {
        // The base class receives the component, the root and the observed-field count; the
        // concrete subclass passes 0 for that count.
        super(_bindingComponent, _root, _localFieldCount);
        this.vsToastAnimation = vsToastAnimation;
        this.testEntry = testEntry;
        this.adjustSeekBar = adjustSeekBar;
        this.adjustTipContainer = adjustTipContainer;
        this.cbArMarkup = cbArMarkup;
        // makeupCheck and cbArMarkup hold one CheckBox, so a checked state set through either name
        // shows through the other.
        this.makeupCheck = cbArMarkup;
        this.cbArBeauty = cbArBeauty;
        this.civLock = civLock;
        this.ivBack = ivBack;
        this.ivSave = ivSave;
        this.llArIcContainer = llArIcContainer;
        this.llArMakeup = llArMakeup;
        this.rlArContainer = rlArContainer;
        this.rlArRoot = rlArRoot;
        this.rlMenu = rlMenu;
        this.touchView = touchView;
        this.tvFrame = tvFrame;
        // fpsText aliases tvFrame in the same way, and adjustPanel aliases
        // seekbarAdjustTipContainer two lines below.
        this.fpsText = tvFrame;
        this.seekbarAdjustTipContainer = seekbarAdjustTipContainer;
        this.adjustPanel = seekbarAdjustTipContainer;
        // Each stub is a ViewStubProxy, and its view and binding exist only after the stub has
        // been inflated.
        this.vsEditText = vsEditText;
        this.vsFaceTips = vsFaceTips;
        this.vsLocation = vsLocation;
    }

    /**
     * The proxy object itself is always present, even while the stub it wraps has not been
     * inflated yet.
     */
    @NonNull
    public final android.databinding.ViewStubProxy vsEditText;
    @NonNull
    public final android.databinding.ViewStubProxy vsFaceTips;
    @NonNull
    public final android.databinding.ViewStubProxy vsLocation;

    public final TextView testEntry;
    public final android.databinding.ViewStubProxy vsToastAnimation;
    /**
     * Passes the default component from DataBindingUtil. When attachToRoot is false, root only
     * supplies layout parameters and the new view is not added to it.
     */
    @NonNull
    public static ArEffectsFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ArEffectsFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding registered for its id. The
        // cast throws ClassCastException if that binding does not extend this class.
        return (ArEffectsFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.tormero.easycamera.beaytysnap.beautycam.R.layout.beauty_ar_effects_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ArEffectsFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ArEffectsFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attaching, so the returned root gets no layout parameters
        // from a container.
        return (ArEffectsFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.tormero.easycamera.beaytysnap.beautycam.R.layout.beauty_ar_effects_fragment, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree that was already inflated from this layout instead of inflating a new one.
     */
    public static ArEffectsFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ArEffectsFragmentBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // This unqualified call resolves to the inherited static ViewDataBinding.bind(Object,
        // View, int), because its argument order matches none of this class's own overloads.
        return (ArEffectsFragmentBinding)bind(bindingComponent, view, com.tormero.easycamera.beaytysnap.beautycam.R.layout.beauty_ar_effects_fragment);
    }
}

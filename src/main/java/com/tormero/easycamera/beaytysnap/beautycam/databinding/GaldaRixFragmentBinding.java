/*
 * Declares the typed views of the fragment_ai_beauty layout and the static factories that inflate
 * or bind that layout. The views include a nested GaldaRixContainerBinding for an included bottom
 * bar. The constructor stores each view and links the nested binding to this one. The factories
 * all go through inflateInternal or bind with R.layout.fragment_ai_beauty, so the concrete
 * subclass registered for that layout supplies the values.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class GaldaRixFragmentBinding extends ViewDataBinding {

    @NonNull public final SeekBar seekBar;
    /**
     * A binding object rather than a view; the views of the included layout are reached through
     * it.
     */
    @NonNull public final GaldaRixContainerBinding bottomBar;
    @NonNull public final ConstraintLayout constraintLayout;
    @NonNull public final FrameLayout frameLayout;
    @NonNull public final View dividerView;
    @NonNull public final TextView titleTextView;
    @NonNull public final ImageButton closeButton;
    @NonNull public final View topView;
    @NonNull public final View bottomView;
    @NonNull public final RelativeLayout tipLayout;
    @NonNull public final RealtimeFilterImageView filterImageView;
    protected GaldaRixFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SeekBar seekBar
        , GaldaRixContainerBinding bottomBar
        , ConstraintLayout constraintLayout
        , FrameLayout frameLayout
        , View dividerView
        , TextView titleTextView
        , ImageButton closeButton
        , View topView
        , View bottomView
        , RelativeLayout tipLayout
        , RealtimeFilterImageView filterImageView
        ) {
        // The local field count sizes the base class's table of observable-field listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.bottomBar = bottomBar;
        // Makes this binding the container of bottomBar. After this, rebind requests and
        // executePendingBindings calls on the bottom bar are routed through this binding, so both
        // update in the same pass.
        setContainedBinding(this.bottomBar);
        this.constraintLayout = constraintLayout;
        this.frameLayout = frameLayout;
        this.dividerView = dividerView;
        this.titleTextView = titleTextView;
        this.closeButton = closeButton;
        this.topView = topView;
        this.bottomView = bottomView;
        this.tipLayout = tipLayout;
        this.filterImageView = filterImageView;
    }

    @NonNull
    public static GaldaRixFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with root null it stays
        // detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Attaches a binding to a view already inflated from fragment_ai_beauty, using the default
     * component.
     */
    public static GaldaRixFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GaldaRixFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the data-binding mapper returning a GaldaRixFragmentBinding for this
        // layout id.
        return (GaldaRixFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ai_beauty, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GaldaRixFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, delegating to the deprecated overload with the default
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GaldaRixFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // root null and attachToRoot false mean no parent layout params are applied while
        // inflating.
        return (GaldaRixFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ai_beauty, null, false, bindingComponent);
    }
    @Deprecated
    public static GaldaRixFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must come from fragment_ai_beauty, or the cast to this type does not hold.
        return (GaldaRixFragmentBinding)bind(bindingComponent, view, R.layout.fragment_ai_beauty);
    }
}

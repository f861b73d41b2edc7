/*
 * Declares the typed view references for the location search layout and the static entry points
 * that create or attach a binding for it. The inflate and bind overloads without a component fill
 * in DataBindingUtil's default component. They then delegate to the deprecated overloads, which
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_location_search. A concrete subclass supplies the views through the protected
 * constructor.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ActivityLocationSearchBinding extends ViewDataBinding {
  
    @NonNull
    public final View divideLine;
  
    @NonNull
    public final AppCompatEditText etInput;
  
    @NonNull
    public final RatioRelativeLayout rootLayout;
  
    @NonNull
    public final RecyclerView rvNearbyList;
  
    @NonNull
    public final TextView tvCancel;
  
    @NonNull
    public final TextView tvEmptyTips;

    /**
     * Subclasses pass the looked-up views in this parameter order. localFieldCount sizes the
     * base's observable-field tracking, and the subclass shown passes 0.
     */
    protected ActivityLocationSearchBinding(Object bindingComponent, View root, int localFieldCount
        , View divideLine
        , AppCompatEditText etInput
        , RatioRelativeLayout rootLayout
        , RecyclerView rvNearbyList
        , TextView tvCancel
        , TextView tvEmptyTips) {
        super(bindingComponent, root, localFieldCount);
        this.divideLine = divideLine;
        this.etInput = etInput;
        this.rootLayout = rootLayout;
        this.rvNearbyList = rvNearbyList;
        this.tvCancel = tvCancel;
        this.tvEmptyTips = tvEmptyTips;
    }

    @NonNull
    public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The four-argument overload does the inflation. This one only supplies the default
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLocationSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_location_search under root and returns its binding.
        // The cast succeeds only if that binding is a subclass of this type.
        return (ActivityLocationSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_location_search, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false returns the layout unattached to any parent.
        return (ActivityLocationSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_location_search, null, false, component);
    }

    @Deprecated
    public static ActivityLocationSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to a view already inflated from activity_location_search rather than
        // inflating a new one.
        return (ActivityLocationSearchBinding)ViewDataBinding.bind(component, view, R.layout.activity_location_search);
    }
}

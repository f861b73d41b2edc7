/*
 * Declares the root, date label and weekday label of R.layout.item_photo_date, along with static
 * entry points that inflate or bind that layout. Overloads without a component fill in
 * DataBindingUtil's default one. They delegate to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the result to this type. A
 * subclass supplies the three views through the protected constructor.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class DateHeaderBinding extends ViewDataBinding {
  
    @NonNull
    public final RelativeLayout rootLayout;
  
    @NonNull
    public final TextView tvDate;
  
    @NonNull
    public final TextView tvWeekday;

    /**
     * Parameters arrive in the order root, date, weekday. tvDate and tvWeekday are both TextView,
     * so swapping them compiles but crosses the two labels.
     */
    protected DateHeaderBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout
        , TextView tvDate
        , TextView tvWeekday) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tvDate = tvDate;
        this.tvWeekday = tvWeekday;
    }

    @NonNull
    public static DateHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Only adds the default component. The four-argument overload performs the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DateHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DateHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_photo_date under root and returns its binding, which must
        // be a subclass of this type for the cast to hold.
        return (DateHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_photo_date, root, attachToRoot, component);
    }

    @NonNull
    public static DateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DateHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false give an unattached date header view.
        return (DateHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_photo_date, null, false, component);
    }

    @Deprecated
    public static DateHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from item_photo_date instead of inflating a new one.
        return (DateHeaderBinding)ViewDataBinding.bind(component, view, R.layout.item_photo_date);
    }
}

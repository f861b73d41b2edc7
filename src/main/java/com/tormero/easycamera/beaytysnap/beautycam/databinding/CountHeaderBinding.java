/*
 * Declares the root and count label of R.layout.item_photo_count, despite the class's name, along
 * with static entry points that inflate or bind that layout. The overloads without a component
 * pass DataBindingUtil's default one to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. ItemPhotoCountBinding is the subclass
 * in this document that fills the two fields.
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

public abstract class CountHeaderBinding extends ViewDataBinding {
  
    @NonNull
    public final RelativeLayout rootLayout;
  
    @NonNull
    public final TextView tvPhotoCount;

    /**
     * The root view comes first and the count label second. Subclasses pass 0 for localFieldCount
     * when they track no observable fields.
     */
    protected CountHeaderBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout
        , TextView tvPhotoCount) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tvPhotoCount = tvPhotoCount;
    }

    @NonNull
    public static CountHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and leaves inflation to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CountHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CountHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this type, which holds when item_photo_count resolves to a
        // subclass such as ItemPhotoCountBinding.
        return (CountHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_photo_count, root, attachToRoot, component);
    }

    @NonNull
    public static CountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CountHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated count view is returned unattached.
        return (CountHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_photo_count, null, false, component);
    }

    @Deprecated
    public static CountHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to a view already inflated from item_photo_count.
        return (CountHeaderBinding)ViewDataBinding.bind(component, view, R.layout.item_photo_count);
    }
}

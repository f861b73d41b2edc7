/*
 * Declares the root, label, track and fill views of R.layout.dialog_photo_progress, along with
 * static entry points that inflate or bind that layout. Overloads without a component fill in
 * DataBindingUtil's default one. They delegate to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the result to this type. A
 * subclass looks up the views and passes them to the protected constructor.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ProgressBinding extends ViewDataBinding {
  
    @NonNull
    public final LinearLayout rootLayout;
  
    @NonNull
    public final TextView progressText;
  
    @NonNull
    public final View progressTrack;
  
    @NonNull
    public final View progressView;

    /**
     * The order is root, label, track, fill. progressTrack and progressView are both View, so
     * swapping them compiles but wires each to the other's view. The label argument is stored as
     * progressText.
     */
    protected ProgressBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout rootLayout
        , TextView mTvProgress
        , View progressTrack
        , View progressView) {
        // localFieldCount sizes the base's observable-field tracking. A subclass with no observed
        // fields passes 0.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.progressText = mTvProgress;
        this.progressTrack = progressTrack;
        this.progressView = progressView;
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and leaves inflation to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProgressBinding bind(@NonNull View view) {
        // Binds an existing progress view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates dialog_photo_progress under root, and the cast requires the
        // resulting binding to be a subclass of this type.
        return (ProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_photo_progress, root, attachToRoot, component);
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the dialog content comes back
        // unattached.
        return (ProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_photo_progress, null, false, component);
    }

    @Deprecated
    public static ProgressBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to a view already inflated from dialog_photo_progress.
        return (ProgressBinding)ViewDataBinding.bind(component, view, R.layout.dialog_photo_progress);
    }
}

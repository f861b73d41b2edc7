/*
 * Holds typed references to four views of layout_multi_face, its root FrameLayout among them, and
 * provides the static entry points that inflate that layout or wrap a view already inflated from
 * it. The short overloads fill in DataBindingUtil's default component and pass through to the
 * deprecated ones, which hand the layout id to ViewDataBinding. The cast in each assumes the
 * binding created for layout_multi_face is a MultiFaceBinding.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norsato.makeup.widget.MakeupMultipleFaceSelectView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class MultiFaceBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final MakeupMultipleFaceSelectView faceSelectView;

    @NonNull
    public final TextView confirmView;

    protected MultiFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               FrameLayout rootLayout, ImageButton backButton, MakeupMultipleFaceSelectView faceSelectView, TextView confirmView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.faceSelectView = faceSelectView;
        this.confirmView = confirmView;
    }

    @NonNull
    public static MultiFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MultiFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MultiFaceBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MultiFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MultiFaceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_multi_face, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MultiFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the returned root is detached and the caller must add it to a
        // hierarchy.
        return (MultiFaceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_multi_face, null, false, bindingComponent);
    }

    @Deprecated
    public static MultiFaceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from layout_multi_face; a view from another layout doesn't
        // match the lookup.
        return (MultiFaceBinding)ViewDataBinding
                .bind(bindingComponent, view, R.layout.layout_multi_face);
    }
}

/*
 * Holds typed references to the four views of the dialog_montage_multiple_face layout: a cancel
 * button, an image, a MakeupMultipleFaceSelectView and an OK label. It offers static factories for
 * that layout. The factories that take no component fetch the default component from
 * DataBindingUtil and forward to the deprecated overloads. Those overloads pass
 * R.layout.dialog_montage_multiple_face to inflateInternal or to the static bind and cast the
 * result to this type.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.makeup.widget.MakeupMultipleFaceSelectView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class DialogMontageMultipleFaceBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton ibtnFaceSelectCancel;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final MakeupMultipleFaceSelectView mmfsvMultipleFaceView;
    @NonNull
    public final TextView tvOk;

    /**
     * Stores the four views as given, after the three values passed to ViewDataBinding. A subclass
     * decides which found view goes into each parameter.
     */
    protected DialogMontageMultipleFaceBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageButton ibtnFaceSelectCancel, ImageView ivImage,
        MakeupMultipleFaceSelectView mmfsvMultipleFaceView, TextView tvOk) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibtnFaceSelectCancel = ibtnFaceSelectCancel;
        this.ivImage = ivImage;
        this.mmfsvMultipleFaceView = mmfsvMultipleFaceView;
        this.tvOk = tvOk;
    }

    @NonNull
    public static DialogMontageMultipleFaceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // A null root makes LayoutInflater ignore attachToRoot, so the returned root gets no
        // parent layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogMontageMultipleFaceBinding bind(@NonNull View view) {
        // Wraps a view tree that is already inflated from this layout instead of creating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMontageMultipleFaceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when data binding maps this layout id to a subclass of this type.
        return ((DialogMontageMultipleFaceBinding) inflateInternal(inflater, R.layout.dialog_montage_multiple_face, root, attachToRoot, component));
    }

    @NonNull
    public static DialogMontageMultipleFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMontageMultipleFaceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a hierarchy.
        return ((DialogMontageMultipleFaceBinding) inflateInternal(inflater, R.layout.dialog_montage_multiple_face, null, false, component));
    }

    @Deprecated
    public static DialogMontageMultipleFaceBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The static ViewDataBinding.bind takes component, view and layout id in that order.
        return ((DialogMontageMultipleFaceBinding) bind(component, view, R.layout.dialog_montage_multiple_face));
    }
}

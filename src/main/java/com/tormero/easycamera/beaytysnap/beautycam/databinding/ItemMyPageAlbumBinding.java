/*
 * Holds typed references to the eight views of the item_my_page_album layout, including its
 * SquareView root, and offers static factories for that layout. The factories that take no
 * component fetch the default component from DataBindingUtil and forward to the deprecated
 * overloads. Those overloads pass R.layout.item_my_page_album to inflateInternal or to the static
 * bind and cast the result to this type. The protected constructor only stores what a subclass
 * passes.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.widget.LoadingView;
import com.norsato.widget.SquareView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * Unlike the other bindings here, one field, squareView, refers to the layout's root view rather
 * than a child view.
 */
public abstract class ItemMyPageAlbumBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cbSelect;
    @NonNull
    public final ImageView ivGif;
    @NonNull
    public final ImageView ivImported;
    @NonNull
    public final LoadingView ivMaskBg;
    @NonNull
    public final ImageView ivPreview;
    @NonNull
    public final ImageView ivThumb;
    @NonNull
    public final SquareView squareView;
    @NonNull
    public final TextView tvEffect;

    /**
     * There are eight view parameters after the three ViewDataBinding values. Several share the
     * ImageView type, so an argument placed in the wrong position still compiles but wires the
     * wrong view to the field.
     */
    protected ItemMyPageAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox cbSelect, ImageView ivGif, ImageView ivImported, LoadingView ivMaskBg,
        ImageView ivPreview, ImageView ivThumb, SquareView squareView, TextView tvEffect) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSelect = cbSelect;
        this.ivGif = ivGif;
        this.ivImported = ivImported;
        this.ivMaskBg = ivMaskBg;
        this.ivPreview = ivPreview;
        this.ivThumb = ivThumb;
        this.squareView = squareView;
        this.tvEffect = tvEffect;
    }

    @NonNull
    public static ItemMyPageAlbumBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // A null root makes LayoutInflater ignore attachToRoot, so the inflated root has no parent
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyPageAlbumBinding bind(@NonNull View view) {
        // Wraps a view tree that is already inflated from this layout rather than inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMyPageAlbumBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when data binding maps this layout id to a subclass of this type.
        return ((ItemMyPageAlbumBinding) inflateInternal(inflater, R.layout.item_my_page_album, root, attachToRoot, component));
    }

    @NonNull
    public static ItemMyPageAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMyPageAlbumBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller places the returned root
        // itself.
        return ((ItemMyPageAlbumBinding) inflateInternal(inflater, R.layout.item_my_page_album, null, false, component));
    }

    @Deprecated
    public static ItemMyPageAlbumBinding bind(@NonNull View view, @Nullable Object component) {
        // The static ViewDataBinding.bind takes component, view and layout id, in that order.
        return ((ItemMyPageAlbumBinding) bind(component, view, R.layout.item_my_page_album));
    }
}

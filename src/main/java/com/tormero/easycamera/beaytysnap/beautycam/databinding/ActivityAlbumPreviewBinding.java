/*
 * Holds typed references to the views of the activity_album_preview layout and offers static
 * factories that either inflate that layout or attach to a view tree that is already inflated.
 * Each factory without a component argument fetches the default component from DataBindingUtil and
 * forwards to the matching deprecated overload. That overload passes
 * R.layout.activity_album_preview to inflateInternal or to the static bind and casts the result to
 * this type. Subclasses supply the concrete view objects through the protected constructor.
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

import com.norsato.album.AlbumViewPager;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.PressImageView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class ActivityAlbumPreviewBinding extends ViewDataBinding {
    @NonNull
    public final IconFrontView pvBack;
    @NonNull
    public final PressImageView pvCamera;
    @NonNull
    public final PressImageView pvDelete;
    @NonNull
    public final PressImageView pvEdit;
    @NonNull
    public final PressImageView pvShare;
    @NonNull
    public final RelativeLayout rlBottomBar;
    @NonNull
    public final RelativeLayout rlTopBar;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final AlbumViewPager vpPhoto;

    /**
     * Stores each view exactly as passed. The subclass decides which found view fills each slot,
     * so its argument order must match this parameter list. The three leading values go straight
     * to ViewDataBinding.
     */
    protected ActivityAlbumPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        IconFrontView pvBack, PressImageView pvCamera, PressImageView pvDelete, PressImageView pvEdit,
        PressImageView pvShare, RelativeLayout rlBottomBar, RelativeLayout rlTopBar, TextView tvNum,
        AlbumViewPager vpPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pvBack = pvBack;
        this.pvCamera = pvCamera;
        this.pvDelete = pvDelete;
        this.pvEdit = pvEdit;
        this.pvShare = pvShare;
        this.rlBottomBar = rlBottomBar;
        this.rlTopBar = rlTopBar;
        this.tvNum = tvNum;
        this.vpPhoto = vpPhoto;
    }

    @NonNull
    public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The root may be null. In that case LayoutInflater ignores attachToRoot and gives the
        // inflated root no parent layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes a view that is already inflated from this layout, rather than inflating a new one, and
     * wraps it with the default component.
     */
    public static ActivityAlbumPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the binding that data binding maps to this layout id is a
        // subclass of this type.
        return ((ActivityAlbumPreviewBinding) inflateInternal(inflater, R.layout.activity_album_preview, root, attachToRoot, component));
    }

    @NonNull
    public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument form with no parent and no attachment, so the caller must add
        // the returned root view to a hierarchy itself.
        return ((ActivityAlbumPreviewBinding) inflateInternal(inflater, R.layout.activity_album_preview, null, false, component));
    }

    @Deprecated
    public static ActivityAlbumPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The static ViewDataBinding.bind takes component, view and layout in that order, unlike
        // this method's view-first signature.
        return ((ActivityAlbumPreviewBinding) bind(component, view, R.layout.activity_album_preview));
    }
}

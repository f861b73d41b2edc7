/*
 * Holds typed references to the views of the activity_image_quality layout and offers static
 * factories for it. The factories that take no component fetch the default component from
 * DataBindingUtil and forward to the deprecated overloads. Those overloads pass
 * R.layout.activity_image_quality to inflateInternal or to the static bind and cast the result to
 * this type. Subclasses supply the nineteen views through the protected constructor, which only
 * stores them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * The views fall into a close button, five row containers with five dividers, and four icon and
 * label pairs. Rows A to D each have an ivQuality and a tvQuality field, while rlItemE and
 * vDividerE have no matching icon or label.
 */
public abstract class ActivityImageQualityBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton ibtnClose;
    @NonNull
    public final ImageView ivQualityA;
    @NonNull
    public final ImageView ivQualityB;
    @NonNull
    public final ImageView ivQualityC;
    @NonNull
    public final ImageView ivQualityD;
    @NonNull
    public final RelativeLayout rlItemA;
    @NonNull
    public final RelativeLayout rlItemB;
    @NonNull
    public final RelativeLayout rlItemC;
    @NonNull
    public final RelativeLayout rlItemD;
    @NonNull
    public final RelativeLayout rlItemE;
    /**
     * The dividers are typed as plain View, so only generic View operations are available on them
     * without a cast.
     */
    @NonNull
    public final View vDividerA;
    @NonNull
    public final View vDividerB;
    @NonNull
    public final View vDividerC;
    @NonNull
    public final View vDividerD;
    @NonNull
    public final View vDividerE;
    @NonNull
    public final TextView tvQualityA;
    @NonNull
    public final TextView tvQualityB;
    @NonNull
    public final TextView tvQualityC;
    @NonNull
    public final TextView tvQualityD;

    /**
     * There are nineteen view parameters after the three ViewDataBinding values. The caller must
     * pass them in exactly this order, because the types repeat: for example, swapping rlItemA and
     * rlItemB, or vDividerA and vDividerB, still compiles but wires the wrong rows.
     */
    protected ActivityImageQualityBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageButton ibtnClose, ImageView ivQualityA, ImageView ivQualityB,
        ImageView ivQualityC, ImageView ivQualityD, RelativeLayout rlItemA, RelativeLayout rlItemB,
        RelativeLayout rlItemC, RelativeLayout rlItemD, RelativeLayout rlItemE, View vDividerA,
        View vDividerB, View vDividerC, View vDividerD, View vDividerE, TextView tvQualityA,
        TextView tvQualityB, TextView tvQualityC, TextView tvQualityD) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibtnClose = ibtnClose;
        this.ivQualityA = ivQualityA;
        this.ivQualityB = ivQualityB;
        this.ivQualityC = ivQualityC;
        this.ivQualityD = ivQualityD;
        this.rlItemA = rlItemA;
        this.rlItemB = rlItemB;
        this.rlItemC = rlItemC;
        this.rlItemD = rlItemD;
        this.rlItemE = rlItemE;
        this.vDividerA = vDividerA;
        this.vDividerB = vDividerB;
        this.vDividerC = vDividerC;
        this.vDividerD = vDividerD;
        this.vDividerE = vDividerE;
        this.tvQualityA = tvQualityA;
        this.tvQualityB = tvQualityB;
        this.tvQualityC = tvQualityC;
        this.tvQualityD = tvQualityD;
    }

    @NonNull
    public static ActivityImageQualityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is null, LayoutInflater ignores attachToRoot and gives the returned root no
        // parent layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityImageQualityBinding bind(@NonNull View view) {
        // Wraps a view tree that is already inflated from this layout instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityImageQualityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when data binding maps this layout id to a subclass of this type.
        return ((ActivityImageQualityBinding) inflateInternal(inflater, R.layout.activity_image_quality, root, attachToRoot, component));
    }

    @NonNull
    public static ActivityImageQualityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityImageQualityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view in a hierarchy itself.
        return ((ActivityImageQualityBinding) inflateInternal(inflater, R.layout.activity_image_quality, null, false, component));
    }

    @Deprecated
    public static ActivityImageQualityBinding bind(@NonNull View view, @Nullable Object component) {
        // The static ViewDataBinding.bind expects component, view and layout id, in that order.
        return ((ActivityImageQualityBinding) bind(component, view, R.layout.activity_image_quality));
    }
}

/*
 * Holds the fourteen id-bearing views of the item_montage_adjust_page layout as final, non-null
 * fields. By name they form first, second and third sets, each a CustomSeekbar, a ConstraintLayout
 * and two TextViews, plus backButton and divider. Static inflate and bind overloads all end in a
 * ViewDataBinding call that carries R.layout.item_montage_adjust_page, so the binding returned
 * already has every field filled. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.camera.montage.CustomSeekbar;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class MontageAdjustPageBinding extends ViewDataBinding {
    /**
     * The first, second and third prefixes are the only link between a seekbar and the layout and
     * texts of its set. Nothing in this class ties them together.
     */
    @NonNull
    public final CustomSeekbar firstSeekbar;
    @NonNull
    public final ConstraintLayout firstAdjustLayout;
    @NonNull
    public final CustomSeekbar secondSeekbar;
    @NonNull
    public final ConstraintLayout secondAdjustLayout;
    @NonNull
    public final CustomSeekbar thirdSeekbar;
    @NonNull
    public final ConstraintLayout thirdAdjustLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final View divider;
    /**
     * Value and title texts are both plain TextViews, so only the field name tells which one shows
     * a value.
     */
    @NonNull
    public final TextView firstValueText;
    @NonNull
    public final TextView firstTitleText;
    @NonNull
    public final TextView secondValueText;
    @NonNull
    public final TextView secondTitleText;
    @NonNull
    public final TextView thirdValueText;
    @NonNull
    public final TextView thirdTitleText;

    /**
     * Views arrive by position. Six parameters are TextViews and three each are CustomSeekbars and
     * ConstraintLayouts, so exchanging two of the same type compiles but moves a field to another
     * set. Within each set the value text comes before the title text.
     */
    protected MontageAdjustPageBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomSeekbar firstSeekbar, ConstraintLayout firstAdjustLayout, CustomSeekbar secondSeekbar, ConstraintLayout secondAdjustLayout, CustomSeekbar thirdSeekbar, ConstraintLayout thirdAdjustLayout, ImageView backButton, View divider, TextView firstValueText, TextView firstTitleText, TextView secondValueText, TextView secondTitleText, TextView thirdValueText, TextView thirdTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSeekbar = firstSeekbar;
        this.firstAdjustLayout = firstAdjustLayout;
        this.secondSeekbar = secondSeekbar;
        this.secondAdjustLayout = secondAdjustLayout;
        this.thirdSeekbar = thirdSeekbar;
        this.thirdAdjustLayout = thirdAdjustLayout;
        this.backButton = backButton;
        this.divider = divider;
        this.firstValueText = firstValueText;
        this.firstTitleText = firstTitleText;
        this.secondValueText = secondValueText;
        this.secondTitleText = secondTitleText;
        this.thirdValueText = thirdValueText;
        this.thirdTitleText = thirdTitleText;
    }

    /**
     * With attachToRoot false, a non-null root only supplies layout parameters. With true, the
     * page is also added to root.
     */
    @NonNull
    public static MontageAdjustPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated item_montage_adjust_page tree, because that layout
     * id picks the binding class.
     */
    public static MontageAdjustPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * End point of the three-argument inflate. inflateInternal inflates the page and builds its
     * binding, and the result is cast to this type.
     */
    @Deprecated
    @NonNull
    public static MontageAdjustPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MontageAdjustPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_montage_adjust_page, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the page gets no container layout parameters until it is
     * attached somewhere.
     */
    @NonNull
    public static MontageAdjustPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MontageAdjustPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MontageAdjustPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_montage_adjust_page, null, false, component);
    }

    /**
     * Passing component replaces the default component for this binding only.
     */
    @Deprecated
    public static MontageAdjustPageBinding bind(@NonNull View view, @Nullable Object component) {
        return (MontageAdjustPageBinding) ViewDataBinding.bind(component, view, R.layout.item_montage_adjust_page);
    }
}

/*
 * Holds final references to the thirteen views of the filter_iap_dialog layout: lists, a banner
 * image, loading indicators, text labels and pressable text buttons. A concrete subclass supplies
 * the views to the protected constructor, which stores each one as given. The static inflate and
 * bind methods get the binding for this layout through ViewDataBinding and cast it to this type,
 * using the default binding component when none is passed.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.CustomRecyclerView;
import com.norsato.widget.LoadingView;
import com.norsato.widget.PressTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class FilterIapDialogBinding extends ViewDataBinding {
    @NonNull
    public final CustomRecyclerView rvItems;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final ImageView ivBanner;
    @NonNull
    public final LoadingView loadingViewFirst;
    @NonNull
    public final LoadingView loadingViewSecond;
    @NonNull
    public final RatioRelativeLayout rlRoot;
    @NonNull
    public final RecyclerView rvFilters;
    @NonNull
    public final AutoFitTextView tvTitle;
    @NonNull
    public final PressTextView tvBuy;
    @NonNull
    public final PressTextView tvRestore;
    @NonNull
    public final PressTextView tvCancel;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final View viewDivider;
    /**
     * Arguments are stored in the order given. The two LoadingViews sit side by side, and so do
     * the three PressTextViews (tvBuy, tvRestore, tvCancel), so a subclass that swaps two of them
     * compiles but wires each button to the wrong field.
     */
    protected FilterIapDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomRecyclerView rvItems
        , FrameLayout flContainer
        , ImageView ivBanner
        , LoadingView loadingViewFirst
        , LoadingView loadingViewSecond
        , RatioRelativeLayout rlRoot
        , RecyclerView rvFilters
        , AutoFitTextView tvTitle
        , PressTextView tvBuy
        , PressTextView tvRestore
        , PressTextView tvCancel
        , TextView tvPrice
        , View viewDivider
    ) {
        // The base class gets the observed-field count it uses to track observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvItems = rvItems;
        this.flContainer = flContainer;
        this.ivBanner = ivBanner;
        this.loadingViewFirst = loadingViewFirst;
        this.loadingViewSecond = loadingViewSecond;
        this.rlRoot = rlRoot;
        this.rvFilters = rvFilters;
        this.tvTitle = tvTitle;
        this.tvBuy = tvBuy;
        this.tvRestore = tvRestore;
        this.tvCancel = tvCancel;
        this.tvPrice = tvPrice;
        this.viewDivider = viewDivider;
    }

    /**
     * Passes the default component from DataBindingUtil. With attachToRoot false, the parent only
     * supplies layout parameters and the view is not added to it.
     */
    @NonNull
    public static FilterIapDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FilterIapDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Returns the binding the library has registered for filter_iap_dialog. The cast throws
        // ClassCastException if that binding does not extend this class.
        return (FilterIapDialogBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.filter_iap_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FilterIapDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FilterIapDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the root element gets no layout parameters from a container.
        return (FilterIapDialogBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.filter_iap_dialog, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree that was already inflated from this layout instead of inflating a new one.
     */
    public static FilterIapDialogBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FilterIapDialogBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Uses the bindingComponent passed in, which the one-argument bind fills with the default
        // component.
        return (FilterIapDialogBinding)android.databinding.ViewDataBinding.bind(bindingComponent, view, R.layout.filter_iap_dialog);
    }
}

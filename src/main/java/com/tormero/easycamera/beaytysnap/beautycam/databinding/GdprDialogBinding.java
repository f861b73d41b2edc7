/*
 * Holds the twenty-four id-bearing views of the dialog_gdpr layout as final, non-null fields, and
 * offers static inflate and bind entry points for that layout. Every overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dialog_gdpr, so the object
 * returned is the subclass set up for that layout, with each field already filled from the view
 * tree. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.PressTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class GdprDialogBinding extends ViewDataBinding {
    /**
     * Each field is set once by the constructor. Holding the binding keeps every view of the
     * inflated tree reachable.
     */
    @NonNull
    public final FrameLayout agreeLayout;
    @NonNull
    public final FrameLayout disagreeLayout;
    @NonNull
    public final ImageView inEuroIcon;
    @NonNull
    public final ImageView logoIcon;
    @NonNull
    public final ImageView notEuroIcon;
    @NonNull
    public final LinearLayout bottomLayout;
    /**
     * euLayout, inEuroLayout and notEuroLayout all have the same type, so only the field name
     * tells them apart.
     */
    @NonNull
    public final RatioRelativeLayout euLayout;
    @NonNull
    public final RatioRelativeLayout inEuroLayout;
    @NonNull
    public final RatioRelativeLayout notEuroLayout;
    @NonNull
    public final PressTextView agreeText;
    /**
     * contentText1 to contentText9 are separate fields rather than an array, so code that walks
     * them must name each one. A tenth text would need a new field, a new parameter and a new
     * assignment.
     */
    @NonNull
    public final TextView contentText1;
    @NonNull
    public final TextView contentText2;
    @NonNull
    public final TextView contentText3;
    @NonNull
    public final TextView contentText4;
    @NonNull
    public final TextView contentText5;
    @NonNull
    public final TextView contentText6;
    @NonNull
    public final TextView contentText7;
    @NonNull
    public final TextView contentText8;
    @NonNull
    public final TextView contentText9;
    @NonNull
    public final PressTextView disagreeText;
    @NonNull
    public final TextView inEuroText;
    @NonNull
    public final TextView notEuroText;
    @NonNull
    public final AutoFitTextView selectTitleText;
    @NonNull
    public final AutoFitTextView titleText;

    /**
     * Views arrive by position and each is stored in the field of the same name. Eleven parameters
     * are TextViews, three are RatioRelativeLayouts and three are ImageViews, so reordering
     * arguments still compiles but quietly swaps which view a field refers to.
     */
    protected GdprDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout agreeLayout, FrameLayout disagreeLayout, ImageView inEuroIcon, ImageView logoIcon, ImageView notEuroIcon, LinearLayout bottomLayout, RatioRelativeLayout euLayout, RatioRelativeLayout inEuroLayout, RatioRelativeLayout notEuroLayout, PressTextView agreeText, TextView contentText1, TextView contentText2, TextView contentText3, TextView contentText4, TextView contentText5, TextView contentText6, TextView contentText7, TextView contentText8, TextView contentText9, PressTextView disagreeText, TextView inEuroText, TextView notEuroText, AutoFitTextView selectTitleText, AutoFitTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeLayout = agreeLayout;
        this.disagreeLayout = disagreeLayout;
        this.inEuroIcon = inEuroIcon;
        this.logoIcon = logoIcon;
        this.notEuroIcon = notEuroIcon;
        this.bottomLayout = bottomLayout;
        this.euLayout = euLayout;
        this.inEuroLayout = inEuroLayout;
        this.notEuroLayout = notEuroLayout;
        this.agreeText = agreeText;
        this.contentText1 = contentText1;
        this.contentText2 = contentText2;
        this.contentText3 = contentText3;
        this.contentText4 = contentText4;
        this.contentText5 = contentText5;
        this.contentText6 = contentText6;
        this.contentText7 = contentText7;
        this.contentText8 = contentText8;
        this.contentText9 = contentText9;
        this.disagreeText = disagreeText;
        this.inEuroText = inEuroText;
        this.notEuroText = notEuroText;
        this.selectTitleText = selectTitleText;
        this.titleText = titleText;
    }

    /**
     * With attachToRoot false, a non-null root only lends layout parameters. With true, the dialog
     * tree is also added to root.
     */
    @NonNull
    public static GdprDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated dialog_gdpr tree, because the layout id passed on
     * selects the binding class.
     */
    public static GdprDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Shared end point of the three-argument inflate. inflateInternal inflates dialog_gdpr and
     * builds its binding, and the result is cast to this type.
     */
    @Deprecated
    @NonNull
    public static GdprDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (GdprDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_gdpr, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and no attachment, so the root gets no container layout
     * parameters at this point.
     */
    @NonNull
    public static GdprDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument end point, but it always passes a null parent and false.
     */
    @Deprecated
    @NonNull
    public static GdprDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (GdprDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_gdpr, null, false, component);
    }

    @Deprecated
    public static GdprDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (GdprDialogBinding) ViewDataBinding.bind(component, view, R.layout.dialog_gdpr);
    }
}

/*
 * Declares the binding for dialog_tip: four text views plus six bindable values, four strings
 * including the title and two click listeners, that a subclass pushes into those views. Setters
 * are abstract so the concrete binding can mark what changed and schedule a rebind, while the
 * getters here only read back the last stored value. The alias setters near the end give callers
 * dialog terms and route through the same setters. Static factories inflate or wrap dialog_tip
 * through ViewDataBinding, defaulting to DataBindingUtil's default component.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class TipDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView firstView;

    @NonNull
    public final TextView secondView;

    @NonNull
    public final TextView thirdView;

    @android.databinding.Bindable
    protected View.OnClickListener secondClickListener;

    @android.databinding.Bindable
    protected View.OnClickListener firstClickListener;

    @android.databinding.Bindable
    protected String thirdText;

    @android.databinding.Bindable
    protected String titleText;

    @android.databinding.Bindable
    protected String secondText;

    @android.databinding.Bindable
    protected String firstText;

    /**
     * Views come in fixed order title, first, second, third; TipDialogBindingImpl fills them from
     * slots 2, 4, 3 and 1.
     */
    protected TipDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView titleView, TextView firstView, TextView secondView, TextView thirdView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    public abstract void setFirstText(@android.support.annotation.Nullable String value);

    /**
     * Getters return the stored value, not what the view shows: right after setTitleText the new
     * value comes back, though titleView changes only on the next rebind pass.
     */
    @android.support.annotation.Nullable
    public String getTitleText() {
        return titleText;
    }

    public abstract void setFirstClickListener(@android.support.annotation.Nullable android.view.View.OnClickListener value);

    @android.support.annotation.Nullable
    public android.view.View.OnClickListener getFirstClickListener() {
        return firstClickListener;
    }

    public abstract void setThirdText(@android.support.annotation.Nullable String value);

    @android.support.annotation.Nullable
    public String getFirstText() {
        return firstText;
    }

    public abstract void setSecondClickListener(@android.support.annotation.Nullable android.view.View.OnClickListener value);

    @android.support.annotation.Nullable
    public android.view.View.OnClickListener getSecondClickListener() {
        return secondClickListener;
    }

    public abstract void setSecondText(@android.support.annotation.Nullable String value);

    @android.support.annotation.Nullable
    public String getSecondText() {
        return secondText;
    }

    @android.support.annotation.Nullable
    public String getThirdText() {
        return thirdText;
    }

    public abstract void setTitleText(@android.support.annotation.Nullable String value);

    // The dialog's own names: title, content (the text-only view), confirm (first button), cancel (second button).
    public void setTitle(String value) { setTitleText(value); }
    /**
     * Each alias goes through an abstract setter, so in TipDialogBindingImpl the value is stored,
     * its dirty bit set and a rebind requested; the view changes on the next pass, not during the
     * call.
     */
    public void setContent(String value) { setThirdText(value); }
    public void setConfirmText(String value) { setFirstText(value); }
    public void setCancelText(String value) { setSecondText(value); }
    public void setConfirmListener(View.OnClickListener value) { setFirstClickListener(value); }
    public void setCancelListener(View.OnClickListener value) { setSecondClickListener(value); }

    @NonNull
    public static TipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TipDialogBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the binding the library creates for dialog_tip is a
        // TipDialogBinding subclass.
        return (TipDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_tip, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static TipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and no attach leave the returned root detached for the caller to place.
        return (TipDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_tip, null, false, bindingComponent);
    }

    @Deprecated
    public static TipDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from dialog_tip; a view from another layout doesn't match
        // the lookup.
        return (TipDialogBinding)ViewDataBinding
                .bind(bindingComponent, view, R.layout.dialog_tip);
    }
}

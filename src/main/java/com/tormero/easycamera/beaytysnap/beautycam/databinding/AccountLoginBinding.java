/*
 * Exposes the twelve id-bearing views of the activity_account_login layout as final, non-null
 * fields, with static entry points that either inflate that layout or bind a root that is already
 * inflated. Every inflate and bind overload ends in a ViewDataBinding call that carries
 * R.layout.activity_account_login, so the object returned is the subclass set up for that layout,
 * with its fields already filled. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class AccountLoginBinding extends ViewDataBinding {
    @NonNull
    public final ImageView facebookIcon;
    @NonNull
    public final ImageView googleIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final LinearLayout facebookLoginLayout;
    @NonNull
    public final LinearLayout googleLoginLayout;
    @NonNull
    public final TextView iapTipsText;
    @NonNull
    public final TextView loginText;
    @NonNull
    public final AutoFitTextView signUpText;
    @NonNull
    public final AutoFitTextView startWithFacebookText;
    @NonNull
    public final AutoFitTextView startWithGoogleText;
    @NonNull
    public final View lineView;

    /**
     * Takes the views by position and stores each one in the field of the same name. Four
     * parameters are ImageViews and three are AutoFitTextViews, so swapping two of the same type
     * still compiles but leaves a field pointing at the wrong view. The local field count goes to
     * the base class unchanged.
     */
    protected AccountLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView facebookIcon, ImageView googleIcon, ImageView closeIcon, ImageView logoImage, LinearLayout facebookLoginLayout, LinearLayout googleLoginLayout, TextView iapTipsText, TextView loginText, AutoFitTextView signUpText, AutoFitTextView startWithFacebookText, AutoFitTextView startWithGoogleText, View lineView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.facebookIcon = facebookIcon;
        this.googleIcon = googleIcon;
        this.closeIcon = closeIcon;
        this.logoImage = logoImage;
        this.facebookLoginLayout = facebookLoginLayout;
        this.googleLoginLayout = googleLoginLayout;
        this.iapTipsText = iapTipsText;
        this.loginText = loginText;
        this.signUpText = signUpText;
        this.startWithFacebookText = startWithFacebookText;
        this.startWithGoogleText = startWithGoogleText;
        this.lineView = lineView;
    }

    /**
     * With attachToRoot false, a non-null root only supplies layout parameters. With true, the
     * inflated tree is also added to root, as LayoutInflater does.
     */
    @NonNull
    public static AccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated activity_account_login tree, because the layout id
     * passed on decides which binding class is built.
     */
    public static AccountLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * End point of the three-argument inflate. inflateInternal inflates the layout, builds the
     * binding for it, and the result is cast to this type.
     */
    @Deprecated
    @NonNull
    public static AccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AccountLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_login, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root gets no container layout parameters until it is added
     * to one.
     */
    @NonNull
    public static AccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AccountLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_login, null, false, component);
    }

    @Deprecated
    public static AccountLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (AccountLoginBinding) ViewDataBinding.bind(component, view, R.layout.activity_account_login);
    }
}

/*
 * Declares the fifteen views of R.layout.dialog_new_feature_test, among them a video view,
 * countdown, title, content text and four press-style buttons, plus static entry points to inflate
 * or bind that layout. Overloads without a component fill in DataBindingUtil's default one. They
 * then delegate to the deprecated overloads, which call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. DialogNewFeatureTestBinding is the subclass shown that looks the views up
 * and passes them to the protected constructor.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.CircleImageView;
import com.norsato.widget.CountDownView;
import com.norsato.widget.PressTextView;
import com.norsato.widget.RatioConnerRelativeLayout;
import com.norsato.widget.VideoPlayView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class DialogNewFeatureTestBase extends ViewDataBinding {
  
    @NonNull
    public final CountDownView cdvCount;
  
    @NonNull
    public final ScrollView contentScroll;
  
    @NonNull
    public final VideoPlayView dialogVideoView;
  
    /**
     * DialogNewFeatureTestBinding fills this from the view with id iv_feature_title.
     */
    @NonNull
    public final AutoFitTextView featureTitle;
  
    @NonNull
    public final CircleImageView ivNewFeature;
  
    @NonNull
    public final ImageView ivShow;
  
    @NonNull
    public final RelativeLayout llInterest;
  
    /**
     * Typed as TextView even though its id is ll_view.
     */
    @NonNull
    public final TextView llView;
  
    @NonNull
    public final PressTextView psFeatureFormer;
  
    @NonNull
    public final PressTextView psFeatureLatter;
  
    @NonNull
    public final RatioConnerRelativeLayout rootLayout;
  
    @NonNull
    public final TextView tvBeta;
  
    @NonNull
    public final AutoFitTextView tvFeatureContent;
  
    @NonNull
    public final PressTextView tvFeatureSkip;
  
    @NonNull
    public final PressTextView tvFeatureTryit;

    /**
     * There are fifteen view parameters, and several share a type. tvFeatureSkip and
     * tvFeatureTryit are both PressTextView, as are psFeatureFormer and psFeatureLatter. A swapped
     * argument in either pair therefore compiles but wires the wrong button.
     */
    protected DialogNewFeatureTestBase(Object bindingComponent, View root, int localFieldCount
        , CountDownView cdvCount
        , ScrollView contentScroll
        , VideoPlayView dialogVideoView
        , AutoFitTextView featureTitle
        , CircleImageView ivNewFeature
        , ImageView ivShow
        , RelativeLayout llInterest
        , TextView llView
        , PressTextView psFeatureFormer
        , PressTextView psFeatureLatter
        , RatioConnerRelativeLayout rootLayout
        , TextView tvBeta
        , AutoFitTextView tvFeatureContent
        , PressTextView tvFeatureSkip
        , PressTextView tvFeatureTryit) {
        // Subclasses pass 0 for localFieldCount when no observable fields are tracked.
        super(bindingComponent, root, localFieldCount);
        this.cdvCount = cdvCount;
        this.contentScroll = contentScroll;
        this.dialogVideoView = dialogVideoView;
        this.featureTitle = featureTitle;
        this.ivNewFeature = ivNewFeature;
        this.ivShow = ivShow;
        this.llInterest = llInterest;
        this.llView = llView;
        this.psFeatureFormer = psFeatureFormer;
        this.psFeatureLatter = psFeatureLatter;
        this.rootLayout = rootLayout;
        this.tvBeta = tvBeta;
        this.tvFeatureContent = tvFeatureContent;
        this.tvFeatureSkip = tvFeatureSkip;
        this.tvFeatureTryit = tvFeatureTryit;
    }

    @NonNull
    public static DialogNewFeatureTestBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component. The four-argument overload inflates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogNewFeatureTestBase bind(@NonNull View view) {
        // Uses the default component to attach a binding to an existing dialog view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNewFeatureTestBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates dialog_new_feature_test under root, and the cast requires the
        // resulting binding to be a subclass of this type.
        return (DialogNewFeatureTestBase)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_new_feature_test, root, attachToRoot, component);
    }

    @NonNull
    public static DialogNewFeatureTestBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNewFeatureTestBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The dialog view is inflated without a parent, so the caller decides where it is
        // attached.
        return (DialogNewFeatureTestBase)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_new_feature_test, null, false, component);
    }

    @Deprecated
    public static DialogNewFeatureTestBase bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from dialog_new_feature_test.
        return (DialogNewFeatureTestBase)ViewDataBinding.bind(component, view, R.layout.dialog_new_feature_test);
    }
}

/*
 * Holds typed references to the views of the camera_switch_tab layout (an icon, a container, a tab
 * layout and four stroked text labels), which are assigned once in the constructor. Static
 * factories either inflate that layout or attach to a view that is already inflated. The overloads
 * without a component fill in DataBindingUtil's default component and pass the call to the
 * deprecated overloads that take one.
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
import android.widget.RelativeLayout;

import com.norsato.comic.widget.StrokeTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class CameraSwitchTabBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RelativeLayout tabLayout;
    @NonNull
    public final StrokeTextView firstTabText;
    @NonNull
    public final StrokeTextView secondTabText;
    @NonNull
    public final StrokeTextView thirdTabText;
    @NonNull
    public final StrokeTextView fourthTabText;

    /**
     * A concrete subclass passes in the views it found; _localFieldCount tells the base class how
     * many observable fields it should track.
     */
    protected CameraSwitchTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView icon, LinearLayout container, RelativeLayout tabLayout, StrokeTextView firstTabText, StrokeTextView secondTabText, StrokeTextView thirdTabText, StrokeTextView fourthTabText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.tabLayout = tabLayout;
        this.firstTabText = firstTabText;
        this.secondTabText = secondTabText;
        this.thirdTabText = thirdTabText;
        this.fourthTabText = fourthTabText;
    }

    @NonNull
    public static CameraSwitchTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds to a view that was already inflated from camera_switch_tab and reuses its child views
     * instead of creating new ones.
     */
    public static CameraSwitchTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CameraSwitchTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CameraSwitchTabBinding>inflateInternal(inflater, R.layout.camera_switch_tab, root, attachToRoot, component);
    }

    @NonNull
    public static CameraSwitchTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CameraSwitchTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches, so the returned root view gets no layout
        // params from a parent until the caller adds it to one.
        return ViewDataBinding.<CameraSwitchTabBinding>inflateInternal(inflater, R.layout.camera_switch_tab, null, false, component);
    }

    @Deprecated
    public static CameraSwitchTabBinding bind(@NonNull View view, @Nullable Object component) {
        return (CameraSwitchTabBinding) bind(component, view, R.layout.camera_switch_tab);
    }
}

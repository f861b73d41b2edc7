/*
 * Exposes the list, pager, image and container views of the fragment_montage_material layout as
 * final fields, which the constructor sets once. Callers get an instance either by inflating the
 * layout through inflateInternal or by binding a view that was already inflated from it. The
 * overloads without a component supply DataBindingUtil's default component and delegate to the
 * deprecated overloads that accept one.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class FragmentMontageMaterialBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView materialList;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout container;

    /**
     * Only a concrete subclass calls this, after it has located the four views; the views are
     * stored exactly as they are given.
     */
    protected FragmentMontageMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             RecyclerView materialList, ViewPager viewPager, ImageView imageView, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.materialList = materialList;
        this.viewPager = viewPager;
        this.imageView = imageView;
        this.container = container;
    }

    @NonNull
    public static FragmentMontageMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMontageMaterialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMontageMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_montage_material with the given parent and attach flag and returns the
        // binding for the inflated root view.
        return ViewDataBinding.<FragmentMontageMaterialBinding>inflateInternal(inflater, R.layout.fragment_montage_material, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMontageMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMontageMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the caller is responsible for
        // adding the returned root view to a parent.
        return ViewDataBinding.<FragmentMontageMaterialBinding>inflateInternal(inflater, R.layout.fragment_montage_material, null, false, component);
    }

    @Deprecated
    public static FragmentMontageMaterialBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for a view inflated from fragment_montage_material, then
        // casts the result to this class.
        return (FragmentMontageMaterialBinding) bind(component, view, R.layout.fragment_montage_material);
    }
}

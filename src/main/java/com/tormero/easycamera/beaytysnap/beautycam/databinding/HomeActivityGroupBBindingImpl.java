package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.IconFrontView;
import com.norsato.widget.PressAutoFitTextView;
import com.norsato.widget.PressImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

/**
 * Binding of home_activity_group_b. Its base class sets no views, so this one maps the layout's
 * tagged views ("binding_1" to "binding_22", the root is slot 0) into the base class's fields.
 * The layout binds no variables.
 */
public class HomeActivityGroupBBindingImpl extends HomeActivityGroupBBinding {

    private final View root;
    private long dirtyFlags = -1;

    public HomeActivityGroupBBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, null));
    }

    private HomeActivityGroupBBindingImpl(View root, Object[] bindings) {
        super();
        this.root = root;
        coordinator = (CoordinatorLayout) bindings[0];
        appBar = (AppBarLayout) bindings[1];
        collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        topRatioLayout = (RatioRelativeLayout) bindings[3];
        iconFrontHome = (IconFrontView) bindings[4];
        pressImage = (PressImageView) bindings[5];
        ratioLayoutFirst = (RatioRelativeLayout) bindings[6];
        ivFirst = (ImageView) bindings[7];
        textFirst = (TextView) bindings[8];
        pressTextFirst = (PressAutoFitTextView) bindings[9];
        ratioLayoutSecond = (RatioRelativeLayout) bindings[10];
        ivSecond = (ImageView) bindings[11];
        textSecond = (TextView) bindings[12];
        pressTextSecond = (PressAutoFitTextView) bindings[13];
        iconFrontSecond = (IconFrontView) bindings[14];
        dividerView = (View) bindings[15];
        iconFrontThird = (IconFrontView) bindings[16];
        linearFirst = (LinearLayout) bindings[17];
        linearSecond = (LinearLayout) bindings[18];
        relativeLayout = (RelativeLayout) bindings[19];
        ratioLayoutThird = (RatioRelativeLayout) bindings[20];
        recyclerView = (RecyclerView) bindings[21];
        spaceView = (View) bindings[22];
        for (Object view : bindings) {
            if (view instanceof View) {
                ((View) view).setTag(null);
            }
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public View getRoot() {
        return root;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}

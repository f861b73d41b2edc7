/*
 * Implements TipDialogBinding's setters by storing each value, setting one dirty bit for it and
 * requesting a rebind; executeBindings later takes all set bits at once and writes only the
 * changed values into the four text views. Bits are 0x1 secondText, 0x2 titleText, 0x4 firstText,
 * 0x8 thirdText, 0x10 secondClickListener, 0x20 firstClickListener and 0x40 for invalidateAll.
 * setVariable routes numeric property ids to the same setters, so setting by id and direct calls
 * behave alike.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class TipDialogBindingImpl extends TipDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because no view here is found by id; the constructor clears the tags on all five slots,
     * root plus four text views, that mapBindings placed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;
    public TipDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the one the matching setter passes to notifyPropertyChanged, so 7 goes to
        // setThirdText. An unknown id returns false with nothing changed; a known id with a value
        // of the wrong type throws ClassCastException.
        if (8 == variableId) {
            setSecondText((String) variable);
        }
        else if (11 == variableId) {
            setTitleText((String) variable);
        }
        else if (1 == variableId) {
            setFirstText((String) variable);
        }
        else if (7 == variableId) {
            setThirdText((String) variable);
        }
        else if (10 == variableId) {
            setSecondClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setFirstClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFirstText(@Nullable String value) {
        // The field is written before the bit is set so a pass that sees the bit reads the new
        // value; notifyPropertyChanged then tells observers of property 1, and requestRebind
        // schedules the pass rather than running it.
        this.firstText = value;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSecondText(@Nullable String value) {
        this.secondText = value;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setThirdText(@Nullable String value) {
        this.thirdText = value;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags: 0x40 alone is enough because every mask in
            // executeBindings includes it.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setSecondClickListener(@Nullable android.view.View.OnClickListener value) {
        this.secondClickListener = value;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
    synchronized(this) {
        // Taking and zeroing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit and gets its own later pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        // localize variables for thread safety
        java.lang.String secondText = this.secondText;
        java.lang.String titleText = this.titleText;
        java.lang.String firstText = this.firstText;
        java.lang.String thirdText = this.thirdText;
        android.view.View.OnClickListener secondClickListener = this.secondClickListener;
        android.view.View.OnClickListener firstClickListener = this.firstClickListener;

        // Worked case: after only setThirdText, dirtyFlags is 0x8, so only 0x8 & 0x48 is nonzero
        // and only thirdView is written; after invalidateAll it is 0x40 and all six checks pass.
        long dirtyFlagsSecondText = dirtyFlags & 0x41L;
        long dirtyFlagsFirstText = dirtyFlags & 0x44L;
        long dirtyFlagsThirdText = dirtyFlags & 0x48L;
        long dirtyFlagsSecondClickListener = dirtyFlags & 0x50L;
        long dirtyFlagsFirstClickListener = dirtyFlags & 0x60L;

        if ((dirtyFlags & 0x42L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, and a
            // null value leaves the view showing empty text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if (dirtyFlagsFirstClickListener != 0) {
            this.firstView.setOnClickListener(firstClickListener);
        }
        if (dirtyFlagsFirstText != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstView, firstText);
        }
        if (dirtyFlagsSecondText != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondView, secondText);
        }
        if (dirtyFlagsSecondClickListener != 0) {
            this.secondView.setOnClickListener(secondClickListener);
        }
        if (dirtyFlagsThirdText != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.thirdView, thirdText);
        }
    }
    @Override
    public void setTitleText(@Nullable java.lang.String value) {
        this.titleText = value;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setFirstClickListener(@Nullable android.view.View.OnClickListener value) {
        this.firstClickListener = value;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private TipDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tags mapBindings used to place these views.
        this.titleView.setTag(null);
        this.firstView.setTag(null);
        this.secondView.setTag(null);
        this.thirdView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes all current values, which are null until
        // set.
        invalidateAll();
    }

}

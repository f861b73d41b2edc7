/*
 * Binds the account login layout: the view tree is walked once into an array, the private
 * constructor casts the array entries and hands them to the parent, and one dirty flag tracks
 * whether a binding pass is pending. The layout has no variables or observed fields, so
 * executeBindings only clears that flag, and setVariable and onFieldChange change nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class AccountLoginBindingImpl extends AccountLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids fill
     * slots 1 to 12 and the array needs 13 entries. For example, R.id.mIvClose goes to slot 1,
     * which is cast to ImageView and becomes closeIcon.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mIvClose, 1);
        sViewsWithIds.put(R.id.mIvLogo, 2);
        sViewsWithIds.put(R.id.mLlGoogleLogin, 3);
        sViewsWithIds.put(R.id.iv_google_icon, 4);
        sViewsWithIds.put(R.id.mTvStartWithGoogle, 5);
        sViewsWithIds.put(R.id.mLlFacebookLogin, 6);
        sViewsWithIds.put(R.id.iv_fb_icon, 7);
        sViewsWithIds.put(R.id.mTvStartWithFacebook, 8);
        sViewsWithIds.put(R.id.mTvIapTips, 9);
        sViewsWithIds.put(R.id.mVLine, 10);
        sViewsWithIds.put(R.id.mTvSignUp, 11);
        sViewsWithIds.put(R.id.mTvLoginIn, 12);
    }

    /**
     * All bits are set, so hasPendingBindings reports true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final RatioRelativeLayout mboundView0;

    /**
     * mapBindings fills a 13-slot array by id. A new id in the layout needs a new table entry and
     * a larger count.
     */
    public AccountLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is read and zeroed under the same lock that invalidateAll uses, so a concurrent
        // invalidation is either consumed by this pass or left set for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag because there are no variables. requestRebind then schedules
            // the pass that clears it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private AccountLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (AutoFitTextView) bindings[11]
            , (AutoFitTextView) bindings[8]
            , (AutoFitTextView) bindings[5]
            , (View) bindings[10]
            );
        // Slot 0 is the root RatioRelativeLayout. Its plain tag is cleared after mapping, and
        // setRootTag attaches this binding to root so a later lookup on the same view finds it.
        this.mboundView0 = (RatioRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}

/*
 * Holds the views of the image-quality settings screen and tracks whether a rebind is pending, but
 * binds no data to those views. The public constructor has the library scan the inflated tree into
 * a 20-slot array, using the id-to-slot table built in the static block. The private constructor
 * then casts each slot to its view type and passes them to the base class. Nothing here tracks
 * variables or observed fields, so invalidateAll, executeBindings and onFieldChange only set,
 * clear or ignore one dirty bit.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ActivityImageQualityBindingImpl extends ActivityImageQualityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_camera_setting_top_bar, 1);
        sViewsWithIds.put(R.id.ibtn_camera_setting_go_back, 2);
        sViewsWithIds.put(R.id.setting_divide_camera_setting_top_divide_line, 3);
        sViewsWithIds.put(R.id.rl_quality_lower, 4);
        sViewsWithIds.put(R.id.tv_lower, 5);
        sViewsWithIds.put(R.id.iv_lower, 6);
        sViewsWithIds.put(R.id.setting_divide_1, 7);
        sViewsWithIds.put(R.id.rl_quality_normal, 8);
        sViewsWithIds.put(R.id.tv_normal, 9);
        sViewsWithIds.put(R.id.iv_normal, 10);
        sViewsWithIds.put(R.id.setting_divide_2, 11);
        sViewsWithIds.put(R.id.rl_quality_higher, 12);
        sViewsWithIds.put(R.id.tv_higher, 13);
        sViewsWithIds.put(R.id.iv_higher, 14);
        sViewsWithIds.put(R.id.setting_divide_3, 15);
        sViewsWithIds.put(R.id.rl_quality_ultra, 16);
        sViewsWithIds.put(R.id.tv_ultra, 17);
        sViewsWithIds.put(R.id.iv_ultra, 18);
        sViewsWithIds.put(R.id.setting_divide_4, 19);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starting at -1 sets all bits, so the binding reads as pending until the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1;
    public ActivityImageQualityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 sizes the array and must stay above the largest index in sViewsWithIds
        // (19). Otherwise the slot for iv_ultra's neighbour setting_divide_4 would fall outside
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityImageQualityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not the slot numbers. For
        // example, the fifth view argument is slot 18, which is iv_ultra in the table above.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            , (ImageView) bindings[14]
            , (ImageView) bindings[6]
            , (ImageView) bindings[10]
            , (ImageView) bindings[18]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[16]
            , (View) bindings[7]
            , (View) bindings[11]
            , (View) bindings[15]
            , (View) bindings[19]
            , (View) bindings[3]
            , (TextView) bindings[13]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[17]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock so that an invalidateAll racing with this
        // call is not lost. The snapshot is not used afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}

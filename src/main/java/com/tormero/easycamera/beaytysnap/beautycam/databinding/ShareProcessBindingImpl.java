/*
 * Builds the share_new_fragment binding from one pass of mapBindings over a 19-slot array. That
 * pass includes two copies of view_process_share_link, which become nested bindings in slots 3 and
 * 4. Those nested bindings are observed as local fields 0 and 1. A change from either one sets its
 * own bit in dirtyFlags, while invalidateAll sets a separate bit and invalidates both children.
 * Lifecycle owner, invalidation, pending checks and binding passes are all forwarded to both
 * children.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.PressImageView;
import com.norsato.widget.PressTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ShareProcessBindingImpl extends ShareProcessBinding  {

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includes = new IncludedLayouts(19);
        // Slots 1 and 2 are the views that host the includes; each call names the included layout,
        // the slot its binding lands in (3 or 4) and its layout id.
        includes.setIncludes(1, new String[] {"view_process_share_link"}, new int[] {3}, new int[] {R.layout.view_process_share_link});
        includes.setIncludes(2, new String[] {"view_process_share_link"}, new int[] {4}, new int[] {R.layout.view_process_share_link});
        viewsWithIds = new SparseIntArray();
        // Id lookups start at slot 5 because slots 0 to 4 hold the root, the two include hosts and
        // the two nested bindings.
        viewsWithIds.put(R.id.iv_dismiss, 5);
        viewsWithIds.put(R.id.tv_title, 6);
        viewsWithIds.put(R.id.rv_share_platform, 7);
        viewsWithIds.put(R.id.ll_button_container, 8);
        viewsWithIds.put(R.id.pv_next, 9);
        viewsWithIds.put(R.id.pv_home, 10);
        viewsWithIds.put(R.id.fl_ad, 11);
        viewsWithIds.put(R.id.rl_ad_container, 12);
        viewsWithIds.put(R.id.ll_ad_container, 13);
        viewsWithIds.put(R.id.csav_ad_view, 14);
        viewsWithIds.put(R.id.piv_report_enter, 15);
        viewsWithIds.put(R.id.rl_default_ad, 16);
        viewsWithIds.put(R.id.iv_default_ad, 17);
        viewsWithIds.put(R.id.btn_dismiss, 18);
    }
    /**
     * Root RelativeLayout from slot 0, kept privately because the parent exposes no field for it.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Bit 0x1 tracks the first share link, 0x2 the second and 0x4 a full invalidation; the initial
     * all-ones value is replaced by 0x4 in the constructor.
     */
    private long dirtyFlags = -1;

    public ShareProcessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includes, viewsWithIds));
    }
    private ShareProcessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives one observer slot per nested binding, matching ids 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (View) bindings[18]
            , (FrameLayout) bindings[14]
            , (FrameLayout) bindings[11]
            , (ImageView) bindings[17]
            , (PressImageView) bindings[5]
            , (RelativeLayout) bindings[13]
            , (LinearLayout) bindings[8]
            , (PressImageView) bindings[15]
            , (PressTextView) bindings[10]
            , (PressTextView) bindings[9]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[16]
            , (RecyclerView) bindings[7]
            , (ViewProcessShareLinkBinding) bindings[3]
            , (ViewProcessShareLinkBinding) bindings[4]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[6]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the lookup tags on the root and the two include hosts, which were found by
        // binding tag rather than through viewsWithIds.
        this.rootLayout.setTag(null);
        this.rlMain.setTag(null);
        this.rlContent.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * Passes the same owner down so that both included layouts share this binding's lifecycle
     * owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        shareLinkFirst.setLifecycleOwner(lifecycleOwner);
        shareLinkSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        // Children are invalidated as well, so their views are refreshed in the next pass that
        // this binding drives.
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        shareLinkFirst.invalidateAll();
        shareLinkSecond.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Child flags are not reflected in dirtyFlags, so each child is asked separately; the
        // result is true if any of the three has work pending.
        if (shareLinkFirst.hasPendingBindings()) {
            return true;
        }
        if (shareLinkSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        // No variables exist, so any id is ignored.
        return true;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int  variableId) {
        // Dispatches by observer slot, with 0 for shareLinkFirst and 1 for shareLinkSecond; any
        // other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeShareLinkFirst((ViewProcessShareLinkBinding) variable, variableId);
            case 1 :
                return onChangeShareLinkSecond((ViewProcessShareLinkBinding) variable, variableId);
        }
        return false;
    }
    /**
     * Only variableId 0 dirties the parent, by setting 0x1 and returning true to request a rebind.
     * For example, after invalidateAll and a pass, the flags go from 0x4 to 0 and then to 0x1 on
     * such a change.
     */
    private boolean onChangeShareLinkFirst(ViewProcessShareLinkBinding ShareLinkFirst, int variableId) {
        switch (variableId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Mirrors the first handler with bit 0x2, so a change in either child is recorded under its
     * own bit.
     */
    private boolean onChangeShareLinkSecond(ViewProcessShareLinkBinding ShareLinkSecond, int variableId) {
        switch (variableId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped to zero under the monitor first; then both children run their pending
        // bindings in a fixed order, first before second.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(shareLinkFirst);
        executeBindingsOn(shareLinkSecond);
    }

}

/*
 * Concrete binding for the bottom-bar layout: it resolves its views from an 11-slot array,
 * forwards lifecycle, invalidation and execution to the child binding bottomBar, and tracks its
 * own pending work in a bit mask. The constructor maps views, clears their tags and calls
 * invalidateAll, which sets a flag and asks for a rebind; executeBindings later clears the flags
 * under the lock and runs the child's bindings. A change reported for local field 0, a
 * GaldaRixContainerBinding, sets bit 0x1 only when fieldId is BR._all, so hasPendingBindings turns
 * true.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class BeautyBottomBarBinding extends GaldaRixFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot 0, the root, contains one include of ai_beauty_container_layout whose binding goes
        // in slot 4.
        includes = new ViewDataBinding.IncludedLayouts(11);
        includes.setIncludes(0, new String[]{"ai_beauty_container_layout"}, new int[]{4}, new int[]{R.layout.ai_beauty_container_layout});
        // Views found by id go to slots 2, 3 and 5 to 10; slots 0, 1 and 4 come from the root, a
        // tagged view and the include, filling all 11 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rl_beauty_bottom_bar, 2);
        viewsWithIds.put(R.id.ll_beauty_seekbar_adjust_tip_container, 3);
        viewsWithIds.put(R.id.ai_beauty_seek_bar, 5);
        viewsWithIds.put(R.id.free_time, 6);
        viewsWithIds.put(R.id.beauty_view_area, 7);
        viewsWithIds.put(R.id.source_image_view, 8);
        viewsWithIds.put(R.id.ibtn_beauty_contrast, 9);
        viewsWithIds.put(R.id.clickBarrier, 10);
    }

    public BeautyBottomBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner to the child binding too, so its live-data bindings follow the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock means a change marked during the pass sets new bits and
            // schedules another run instead of being lost.
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.bottomBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        this.bottomBar.invalidateAll();
        requestRebind();
    }

    private BeautyBottomBarBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 1
                , (SeekBar) bindings[5]
                , (GaldaRixContainerBinding) bindings[4]
                , (ConstraintLayout) bindings[1]
                , (FrameLayout) bindings[7]
                , (View) bindings[10]
                , (TextView) bindings[6]
                , (ImageButton) bindings[9]
                , (View) bindings[3]
                , (View) bindings[2]
                , (RelativeLayout) bindings[0]
                , (RealtimeFilterImageView) bindings[8]
        );
        this.constraintLayout.setTag(null);
        this.tipLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return markDirty(
                        (GaldaRixContainerBinding) object
                        , fieldId);
        }
        return false;
    }

    private boolean markDirty(GaldaRixContainerBinding object, int fieldId) {
        if (fieldId == android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

}

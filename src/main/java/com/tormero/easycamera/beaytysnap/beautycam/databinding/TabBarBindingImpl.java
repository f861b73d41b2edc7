/*
 * Implements CameraSwitchTabBinding for a tab bar layout whose root is a RelativeLayout.
 * mapBindings fills a seven-slot array from the id-to-slot table, and the private constructor
 * casts each slot and passes it to the superclass. Slots 2 to 5 (tv_video, tv_capture, tv_movie,
 * tv_comic) are StrokeTextViews, slot 6 (iv_select_point) is an ImageView and slot 1 (ll_tab_bar)
 * is a LinearLayout. The rest of the class only tracks, in mDirtyFlags, whether a requested rebind
 * has run.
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
import android.widget.RelativeLayout;

import com.norsato.comic.widget.StrokeTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class TabBarBindingImpl extends CameraSwitchTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids take slots 1 to 6 and the root takes slot 0, so mapBindings is sized 7.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        viewsWithIds.put(R.id.ll_tab_bar, 1);
        viewsWithIds.put(R.id.tv_video, 2);
        viewsWithIds.put(R.id.tv_capture, 3);
        viewsWithIds.put(R.id.tv_movie, 4);
        viewsWithIds.put(R.id.tv_comic, 5);
        viewsWithIds.put(R.id.iv_select_point, 6);

    }

    public TabBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private TabBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's order, not slot order. Slot 6 (iv_select_point)
        // goes first and the text views follow as slots 3, 5, 4, 2, so each cast must stay beside
        // its slot.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[0]
            , (StrokeTextView) bindings[3]
            , (StrokeTextView) bindings[5]
            , (StrokeTextView) bindings[4]
            , (StrokeTextView) bindings[2]
            );
        // tabLayout belongs to CameraSwitchTabBinding. Its tag is cleared before setRootTag
        // records this binding on root.
        this.tabLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings clears it.
        invalidateAll();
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int operationId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

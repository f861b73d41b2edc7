/*
 * Finds the share dialog's views once, passes them to the parent's final fields and tracks one
 * dirty flag for the library's rebind cycle. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it; all three touch the flag under the
 * same lock. No variable or observable field is kept, so setVariable and onFieldChange store
 * nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.norsato.widget.AutoFitTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ArShareDialogBindingImpl extends ArShareDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is left for the root, which the
   * library finds by its layout tag rather than by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rl_root, 1);
    sViewsWithIds.put(R.id.iv_cancel, 2);
    sViewsWithIds.put(R.id.iv_bg_share, 3);
    sViewsWithIds.put(R.id.tv_tips_share, 4);
    sViewsWithIds.put(R.id.rv_share, 5);
  }

  /**
   * Starts with every bit set, so a new binding reports pending work even before invalidateAll
   * runs.
   */
  private long mDirtyFlags = -1L;

  public ArShareDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 plus the five ids above at 1 to 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ArShareDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views are taken by slot: iv_bg_share was put at 3, so bindings[3] becomes ivBgShare, and the
    // root at 0 becomes rootView.
    super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[2], (RatioRelativeLayout) bindings[0], (RatioRelativeLayout) bindings[1], (RecyclerView) bindings[5], (AutoFitTextView) bindings[4]);
    // Clears the root's layout tag, needed only while mapping, before setRootTag records this
    // binding on the root for later lookups.
    this.rootView.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Back to 0, so hasPendingBindings returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

/*
 * Creates the filter recommend dialog binding: it finds nine views in one pass, gives eight to the
 * parent's fields and keeps the root in a private field of its own. A dirty flag under the
 * object's lock drives rebinding; invalidateAll sets it and executeBindings clears it. setVariable
 * and onFieldChange keep no state, because no variable or observed field exists.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget.Banner;

public class FilterRecommendBindingImpl extends FilterRecommendBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids of the eight inner views and their slots, 1 to 8; the root fills slot 0.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.content_container, 1);
    sViewsWithIds.put(R.id.vp_banner, 2);
    sViewsWithIds.put(R.id.iv_cancel, 3);
    sViewsWithIds.put(R.id.tv_Message1, 4);
    sViewsWithIds.put(R.id.tv_Message3, 5);
    sViewsWithIds.put(R.id.rl_download, 6);
    sViewsWithIds.put(R.id.tv_download, 7);
    sViewsWithIds.put(R.id.download_progress, 8);
  }

  private long mDirtyFlags = -1L;

  /**
   * The parent has no field for the root, so it is kept here to clear its tag.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  public FilterRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus eight ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FilterRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // tv_download sits in slot 7 and is passed fifth, matching the tvDownload parameter;
    // tv_Message1 (slot 4) and tv_Message3 (slot 5) follow it.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ProgressBar) bindings[8], (ImageView) bindings[3], (RelativeLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[5], (Banner) bindings[2]);
    // Set after the super call, because the parent constructor takes no root view.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      // Clearing the flag lets hasPendingBindings report false until invalidateAll is called
      // again.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

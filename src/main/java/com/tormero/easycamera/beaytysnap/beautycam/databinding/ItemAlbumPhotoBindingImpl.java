/*
 * Builds the album photo item binding by mapping its two views once and passing them to the
 * parent. One dirty flag, guarded by the object's lock, is set by invalidateAll together with a
 * rebind request and cleared by executeBindings. No variables or observed fields are kept, so
 * setVariable and onFieldChange hold no state.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ItemAlbumPhotoBindingImpl extends ItemAlbumPhotoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * iv_photo takes slot 1; the root, found by its layout tag, takes slot 0.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_photo, 1);
  }

  private long mDirtyFlags = -1L;

  public ItemAlbumPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots, matching the root and iv_photo.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemAlbumPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (GestureImageView) bindings[1], (RelativeLayout) bindings[0]);
    // The mapping tag is removed, then setRootTag makes this binding retrievable from the root
    // view.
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
      // Zeroed so hasPendingBindings turns false.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

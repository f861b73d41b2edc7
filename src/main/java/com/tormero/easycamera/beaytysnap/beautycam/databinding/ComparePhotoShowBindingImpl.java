/*
 * Builds the compare photo dialog binding by locating its four views once and handing them to the
 * parent's fields. A single dirty flag, read and written under the object's lock, drives the
 * rebind cycle: invalidateAll sets it and asks the library to rebind, and executeBindings clears
 * it. With no variables or observed fields, setVariable and onFieldChange keep nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.norsato.widget.CircleImageView;
import com.norsato.widget.PressImageView;
import com.norsato.widget.PressTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ComparePhotoShowBindingImpl extends ComparePhotoShowBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * View id to bindings slot; the root takes slot 0 through its layout tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_photo, 1);
    sViewsWithIds.put(R.id.iv_remove, 2);
    sViewsWithIds.put(R.id.fl_edit, 3);
  }

  private long mDirtyFlags = -1L;

  public ComparePhotoShowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus iv_photo, iv_remove and fl_edit at 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ComparePhotoShowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the field order, not the slot order: flEdit is passed first but reads
    // bindings[3], since fl_edit was put at 3.
    super(bindingComponent, root, 0, (PressTextView) bindings[3], (CircleImageView) bindings[1], (PressImageView) bindings[2], (LinearLayout) bindings[0]);
    // Drops the mapping tag from the root, then setRootTag stores this binding on it so
    // DataBindingUtil.getBinding on the root returns this binding.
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
      // The read and the reset happen under one lock, so an invalidateAll cannot slip in between
      // them and be lost.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

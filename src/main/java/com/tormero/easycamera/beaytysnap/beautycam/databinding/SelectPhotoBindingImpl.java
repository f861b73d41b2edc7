/*
 * Concrete binding for activity_select_photo. Ten view ids map to slots 1 to 10, mapBindings fills
 * an 11-slot array with slot 0 as the root, and the constructor casts the slots into the base
 * class fields. With no variables or observable fields, executeBindings only clears the dirty bit.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class SelectPhotoBindingImpl extends SelectPhotoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.rl_delete_bar, 1);
    viewsWithIds.put(R.id.iv_back, 2);
    viewsWithIds.put(R.id.iv_all, 3);
    viewsWithIds.put(R.id.cb_album_title, 4);
    viewsWithIds.put(R.id.fl_done_bg, 5);
    viewsWithIds.put(R.id.tv_done, 6);
    viewsWithIds.put(R.id.rv_album, 7);
    viewsWithIds.put(R.id.sb_album, 8);
    viewsWithIds.put(R.id.album_selector, 9);
    viewsWithIds.put(R.id.album_selector_content, 10);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  public SelectPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: ten mapped ids plus slot 0 for the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
  }
  private SelectPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.CheckBox) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (com.norsato.widget.PressImageView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[1]
        , (android.support.v7.widget.RecyclerView) bindings[7]
        , (com.norsato.widget.CommonScrollbar) bindings[8]
        , (com.norsato.widget.AutoFitTextView) bindings[6]
        );
    // The root has no field in the base class, so it is held here and its tag is cleared.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag; hasPendingBindings stays true until executeBindings resets it.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Only the flags are reset, because no view depends on a variable.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

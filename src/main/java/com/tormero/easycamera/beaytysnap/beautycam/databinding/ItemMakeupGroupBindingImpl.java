/*
 * Builds the concrete binding for item_makeup_group. viewIdMap places iv_icon in slot 1 and
 * tv_name in slot 2, and mapBindings fills a three-slot array from the root. The constructor casts
 * those slots into iconFront and nameView and keeps slot 0 as the RelativeLayout root. The rebind
 * methods only track a dirty bit, because the layout declares no variables.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.IconFrontView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ItemMakeupGroupBindingImpl extends ItemMakeupGroupBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.iv_icon, 1);
    viewIdMap.put(R.id.tv_name, 2);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1L;

  public ItemMakeupGroupBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 slots: the root at index 0 plus the two mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
  }

  private ItemMakeupGroupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (IconFrontView) bindings[1], (AutoFitTextView) bindings[2]);
    // The root is cast to RelativeLayout, so the cast throws ClassCastException if the layout's
    // top view is of another class.
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty once. The scheduled executeBindings then clears the flag without
    // touching any view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id returns true even though nothing is stored, because there are no variables to
    // match.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock keeps the clear atomic with respect to invalidateAll.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
  }
}

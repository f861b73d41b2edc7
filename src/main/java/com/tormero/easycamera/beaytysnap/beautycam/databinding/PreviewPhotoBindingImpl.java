/*
 * Finds the preview item's thumbnail, checkbox and second image by id and passes them, with the
 * root SquareView, to PreviewPhotoBinding. No variables or expressions are bound, so
 * executeBindings only clears the dirty flags. The other flag methods only record whether a rebind
 * is pending.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.norsato.widget.SquareView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class PreviewPhotoBindingImpl extends PreviewPhotoBinding {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      // Slot 1 holds iv_thumb, although cbSelect is the constructor's first view argument. The
      // constructor picks slots through this map, not by order.
      sViewsWithIds.put(R.id.iv_thumb, 1);
      sViewsWithIds.put(R.id.cb_select, 2);
      sViewsWithIds.put(R.id.iv_default_select, 3);
   }

   /**
    * A value of -1 sets all bits, so each new item starts with a pending rebind.
    */
   private long mDirtyFlags = -1L;

   public PreviewPhotoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // Uses 4 slots: the root at 0 plus the three mapped ids.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized (this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (mDirtyFlags != 0) {
            return true;
         }
      }
      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         mDirtyFlags = 1;
      }
      requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

      return false;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
   }

   private PreviewPhotoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The root SquareView is taken from bindings[0] and placed last, because that is where the
      // parent constructor expects it.
      super(bindingComponent, root, 0
            , (CheckBox) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (SquareView) bindings[0]
      );
      this.rootView.setTag(null);
      // Stores this binding as the root's tag so it can be found again from the view.
      setRootTag(root);
      // Marks the binding dirty and schedules a pass, which here only clears the flags.
      invalidateAll();
   }
}

/*
 * Connects the progress layout's root LinearLayout, its TextView and two plain Views to
 * ProgressBinding, with no data expressions involved. mapBindings finds the views by id in a
 * single walk of the tree. The dirty flags only show that a rebind is pending.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ProgressBindingImpl extends ProgressBinding {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   /**
    * Starts with all bits set, so a rebind is pending until the first executeBindings.
    */
   private long mDirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.tv_progress, 1);
      sViewsWithIds.put(R.id.v_progress_bar, 2);
      sViewsWithIds.put(R.id.v_progress, 3);
   }

   public ProgressBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // Uses 4 slots: the root at 0 and the three ids mapped at 1 to 3.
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

   private ProgressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The third and fourth view arguments take bindings[3] (v_progress) before bindings[2]
      // (v_progress_bar). The order therefore follows the parent constructor's parameter list, not
      // the id map.
      super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (View) bindings[3]
            , (View) bindings[2]
      );
      // Clears the root's tag before setRootTag stores this binding on the root.
      this.rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
   }
}

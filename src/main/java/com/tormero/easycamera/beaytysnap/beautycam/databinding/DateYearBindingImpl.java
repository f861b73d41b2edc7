/*
 * Ties the date header layout's root and its two text views to the fields of DateHeaderBinding,
 * with no data variables involved. The public constructor has ViewDataBinding.mapBindings walk the
 * root once and collect the views whose ids are in sViewsWithIds. The private constructor then
 * passes those views to the parent by slot index. The dirty-flag methods only record whether a
 * rebind is pending, because there is nothing to write into the views.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class DateYearBindingImpl extends DateHeaderBinding {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   /**
    * Starts with every bit set, so the binding counts as pending from construction until the first
    * executeBindings clears it.
    */
   private long mDirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.tv_date, 1);
      sViewsWithIds.put(R.id.tv_year, 2);
   }

   public DateYearBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // The array has 3 slots: slot 0 is the root and slots 1 and 2 come from the id map, so
      // tv_date lands in bindings[1].
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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

   private DateYearBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
      );
      this.rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
   }
}

/*
 * Concrete binding for layout_batch_edit. A static table maps 28 view ids to slots 1 to 28,
 * mapBindings fills a 29-slot array with slot 0 as the root, and the constructor casts each slot
 * into the base class fields. No variables or observable fields exist, so executeBindings only
 * clears the dirty bits and never touches a view.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class BatchEditBindingImpl extends BatchEditBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.rl_batch_top_bar, 1);
    viewsWithIds.put(R.id.iv_batch_cancel, 2);
    viewsWithIds.put(R.id.tv_done, 3);
    viewsWithIds.put(R.id.tv_clear, 4);
    viewsWithIds.put(R.id.rl_bottom_bar, 5);
    viewsWithIds.put(R.id.rl_effect_select, 6);
    viewsWithIds.put(R.id.st_batch, 7);
    viewsWithIds.put(R.id.rl_effect, 8);
    viewsWithIds.put(R.id.rl_filter, 9);
    viewsWithIds.put(R.id.cb_blur, 10);
    viewsWithIds.put(R.id.cb_dark_corner, 11);
    viewsWithIds.put(R.id.sb_filter, 12);
    viewsWithIds.put(R.id.rv_filter, 13);
    viewsWithIds.put(R.id.iv_left_arrow, 14);
    viewsWithIds.put(R.id.iv_right_arrow, 15);
    viewsWithIds.put(R.id.rl_one_key, 16);
    viewsWithIds.put(R.id.tv_one_key_alpha, 17);
    viewsWithIds.put(R.id.sb_one_key, 18);
    viewsWithIds.put(R.id.ll_tips_1, 19);
    viewsWithIds.put(R.id.tv_tips_1, 20);
    viewsWithIds.put(R.id.ll_tips_2, 21);
    viewsWithIds.put(R.id.tv_tips_2, 22);
    viewsWithIds.put(R.id.ll_tips_3, 23);
    viewsWithIds.put(R.id.tv_tips_3, 24);
    viewsWithIds.put(R.id.ll_beauty_seekbar_adjust_tip_container, 25);
    viewsWithIds.put(R.id.tv_beauty_adjust_name, 26);
    viewsWithIds.put(R.id.tv_beauty_adjust_value, 27);
    viewsWithIds.put(R.id.tv_beauty_filter_name, 28);
  }

  public BatchEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 29 slots: one for each of the 28 mapped ids, plus slot 0 for the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, includes, viewsWithIds));
  }
  private BatchEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order must follow the base constructor's parameters. For example, slot 16 becomes
    // oneKeyBar and slot 0 becomes batchRootBar.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[23]
        , (com.norsato.widget.CompatShadowToolBar) bindings[1]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.norsato.widget.FilterRecycleView) bindings[13]
        , (android.widget.SeekBar) bindings[12]
        , (android.widget.SeekBar) bindings[18]
        , (com.norsato.mypage.batchedit.BatchEditSwitchTab) bindings[7]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[28]
        , (com.norsato.widget.AutoFitTextView) bindings[4]
        , (com.norsato.widget.AutoFitTextView) bindings[3]
        , (android.widget.TextView) bindings[17]
        , (com.norsato.widget.AutoFitTextView) bindings[20]
        , (com.norsato.widget.AutoFitTextView) bindings[22]
        , (android.widget.TextView) bindings[24]
        );
    // Only the root's tag is cleared here; the other views are located through the id table.
    this.batchRootBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag. Once set, hasPendingBindings reports true until the next
        // executeBindings clears it.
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
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Only the flags are reset; no view depends on a variable, so nothing else needs applying.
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

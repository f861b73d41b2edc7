/*
 * Concrete binding for ar_sanrio_purchase_layout that resolves eighteen view slots and keeps one
 * dirty-flag word. The public constructor asks ViewDataBinding.a for an Object[] of 18 entries
 * using the static id-to-slot map, and the private constructor casts those entries into the
 * parent's fields. No variable is stored and no field is observed, so the k, j and d overrides
 * only set, test and clear mDirtyFlags under the instance lock.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.CustomRecyclerView;
import com.norsato.widget.InfiniteViewPager;
import com.norsato.widget.PressTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ArSanrioPurchaseBindingImpl extends ArSanrioPurchaseBinding {
  /**
   * Null, so no include entries are handed to ViewDataBinding.a alongside the id map.
   */
  @Nullable
  private static final ViewDataBinding.b_2 sIncludes = null;

  /**
   * Slot 0 is left out because it is the root view; ids take 1 through 17, which is why the public
   * constructor asks for 18 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view ids mapped to their binding indexes
  static {
    sViewsWithIds.put(R.id.iv_title_bg, 1);
    sViewsWithIds.put(R.id.fl_cover, 2);
    sViewsWithIds.put(R.id.crv_inapp_info, 3);
    sViewsWithIds.put(R.id.infiniteViewPager, 4);
    sViewsWithIds.put(R.id.rv_point, 5);
    sViewsWithIds.put(R.id.ll_iap, 6);
    sViewsWithIds.put(R.id.rl_subscribe, 7);
    sViewsWithIds.put(R.id.subscribe, 8);
    sViewsWithIds.put(R.id.rl_purchase, 9);
    sViewsWithIds.put(R.id.pb_purchase, 10);
    sViewsWithIds.put(R.id.aftv_purchase, 11);
    sViewsWithIds.put(R.id.rl_rvideo, 12);
    sViewsWithIds.put(R.id.pb_rvideo, 13);
    sViewsWithIds.put(R.id.iv_rvideo_play, 14);
    sViewsWithIds.put(R.id.aftv_rvideo, 15);
    sViewsWithIds.put(R.id.ptv_restore, 16);
    sViewsWithIds.put(R.id.iv_close, 17);
  }

  public ArSanrioPurchaseBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is the slot count: root at 0 plus the 17 mapped ids. An id added at index 18 needs this
    // raised to 19, or reading bindings[18] in the private constructor throws
    // ArrayIndexOutOfBoundsException.
    this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ArSanrioPurchaseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads the slot that sViewsWithIds assigned; for example aftvRvideo takes
    // bindings[15] because R.id.aftv_rvideo maps to 15. The 0 is the local field count, since
    // nothing is observed.
    super(bindingComponent, root, 0
        , (AutoFitTextView) bindings[11]
        , (AutoFitTextView) bindings[15]
        , (CustomRecyclerView) bindings[3]
        , (RatioRelativeLayout) bindings[2]
        , (InfiniteViewPager) bindings[4]
        , (ImageView) bindings[17]
        , (ImageView) bindings[14]
        , (ImageView) bindings[1]
        , (RatioRelativeLayout) bindings[6]
        , (ProgressBar) bindings[10]
        , (ProgressBar) bindings[13]
        , (PressTextView) bindings[16]
        , (RelativeLayout) bindings[9]
        , (RelativeLayout) bindings[12]
        , (RelativeLayout) bindings[7]
        , (RatioRelativeLayout) bindings[0]
        , (RecyclerView) bindings[5]
        , (AutoFitTextView) bindings[8]
        );
    this.rootLayout.setTag(null);
    b(root);
    // k() runs last because the field initializer has already set mDirtyFlags to all ones; k()
    // replaces that with 0x1, so j() reports pending work until d() clears it.
    k();
  }

  @Override
  public void k() {
    // The write is made under the same monitor that j() and d() use; l() is then called outside
    // the lock.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    l();
  }

  @Override
  public boolean j() {
    // Example: right after construction mDirtyFlags is 0x1, so this returns true; after d() sets
    // it to 0 it returns false until k() runs again.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean a(int variableId, @Nullable Object variable)  {
    // Returns true for any variable id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean a(int localFieldId, Object object, int fieldId) {
    // Returns false for every local field id, since no observable field is registered.
    return false;
  }

  @Override
  protected void d() {
    long dirtyFlags = 0;
    // Snapshot and reset happen together under the lock, so a concurrent k() either lands before
    // the reset and is cleared, or after it and stays set.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

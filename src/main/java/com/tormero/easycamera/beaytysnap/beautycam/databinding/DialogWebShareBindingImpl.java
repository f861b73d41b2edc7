/*
 * Concrete binding for dialog_web_share that resolves fourteen view slots and tracks one
 * dirty-flag word. The public constructor gets an Object[] of 14 from ViewDataBinding.a using the
 * id-to-slot map, and the private constructor casts slots 1–13 into the parent's fields and keeps
 * slot 0 as its own root field. The k, j and d overrides set, test and clear mDirtyFlags under the
 * instance lock. No variable or observed field is handled.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.widget.PressImageView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class DialogWebShareBindingImpl extends DialogWebShareBinding {
  @Nullable
  private static final ViewDataBinding.b_2 sIncludes = null;

  /**
   * Slot 0, the root, has no entry here; ids take 1 through 13.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view ids mapped to their binding indexes
  static {
    sViewsWithIds.put(R.id.ll_first, 1);
    sViewsWithIds.put(R.id.iv_first, 2);
    sViewsWithIds.put(R.id.tv_first, 3);
    sViewsWithIds.put(R.id.ll_second, 4);
    sViewsWithIds.put(R.id.iv_second, 5);
    sViewsWithIds.put(R.id.tv_second, 6);
    sViewsWithIds.put(R.id.ll_third, 7);
    sViewsWithIds.put(R.id.iv_third, 8);
    sViewsWithIds.put(R.id.tv_third, 9);
    sViewsWithIds.put(R.id.ll_forth, 10);
    sViewsWithIds.put(R.id.iv_forth, 11);
    sViewsWithIds.put(R.id.tv_forth, 12);
    sViewsWithIds.put(R.id.tv_web_share_cancel, 13);
  }
  /**
   * Declared here rather than in DialogWebShareBinding, so the root view has a field only in this
   * class; it comes from bindings[0].
   */
  @NonNull
  private final LinearLayout rootLayout;

  public DialogWebShareBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is root slot 0 plus the 13 mapped ids; a new id needs this raised to match or its slot
    // read fails with ArrayIndexOutOfBoundsException.
    this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private DialogWebShareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: the first argument is bindings[2], the slot for R.id.iv_first, which becomes
    // ivFirst; 0 is the local field count.
    super(bindingComponent, root, 0
        , (PressImageView) bindings[2]
        , (PressImageView) bindings[11]
        , (PressImageView) bindings[5]
        , (PressImageView) bindings[8]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[12]
        , (TextView) bindings[6]
        , (TextView) bindings[9]
        , (TextView) bindings[13]
        );
    // Assigned only after super(...) returns, since Java allows no instance field assignment
    // before the superclass constructor call.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    b(root);
    // Runs after the field initializer set mDirtyFlags to all ones, leaving it at 0x1.
    k();
  }

  @Override
  public void k() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    l();
  }

  @Override
  public boolean j() {
    synchronized(this) {
      // Example: after construction this returns true (0x1); after d() it returns false until k()
      // is called again.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean a(int variableId, @Nullable Object variable)  {
    // Returns true for any id and keeps nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean a(int localFieldId, Object object, int fieldId) {
    // Returns false for every local field id; nothing is observed.
    return false;
  }

  @Override
  protected void d() {
    long dirtyFlags = 0;
    // Read and reset are done under one lock, so a k() racing with this is either cleared by the
    // reset or seen afterwards.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

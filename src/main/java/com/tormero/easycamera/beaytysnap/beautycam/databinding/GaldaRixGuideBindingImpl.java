/*
 * Implements the AI beauty guide binding. The public constructor has mapBindings collect the
 * layout's views into a five-slot array, keyed by the id-to-slot table filled in the static block.
 * The private constructor casts the slots and passes them to GaldaRixGuideBinding. There are no
 * layout variables or observed fields, so mDirtyFlags only records whether a requested rebind has
 * run yet.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.widget.BeautyBlingView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class GaldaRixGuideBindingImpl extends GaldaRixGuideBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Maps a view id to its slot in the bindings array. Slot 0 is kept for the root view, which is
   * why the ids start at 1 and the array size is 5.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  static {
    viewsWithIds.put(R.id.blingView, 1);
    viewsWithIds.put(R.id.lav_beauty_upload_guide, 2);
    viewsWithIds.put(R.id.btn_start, 3);
    viewsWithIds.put(R.id.tv_cancel, 4);

  }

  public GaldaRixGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }
  private GaldaRixGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are chosen by id, not by their position in this call. For example, btn_start was
    // stored as 3, so bindings[3] is cast to Button and becomes startButton, while slot 0 becomes
    // rootLayout.
    super(bindingComponent, root, 0
      , (BeautyBlingView) bindings[1]
      , (Button) bindings[3]
      , (ImageView) bindings[2]
      , (RatioRelativeLayout) bindings[0]
      , (TextView) bindings[4]
      );
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and requests a rebind, so hasPendingBindings returns true until
    // executeBindings clears it.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int operationId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flag under the same lock invalidateAll uses. A concurrent invalidation
    // therefore either happens before the clear or sets the flag again afterwards.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Implements the fragment_movie_effect binding. mapBindings walks the view tree into a four-slot
 * array using the id-to-slot table. Slot 0 is the LinearLayout root, kept as mboundView0, and
 * slots 1 to 3 go to MovieEffectBinding. There are no variables or observed fields, so the
 * dirty-flag methods only record that a rebind was requested and clear that record when
 * executeBindings runs.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class MovieEffectBindingImpl extends MovieEffectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  static {
    viewsWithIds.put(R.id.sb_movie_effect, 1);
    viewsWithIds.put(R.id.fl_movie_container, 2);
    viewsWithIds.put(R.id.rlv_movie_effect, 3);

  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public MovieEffectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }
  private MovieEffectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, sb_movie_effect was stored as 1, so bindings[1] is cast to SeekBar and passed
    // last as movieEffectSeekBar. Slots 2 and 3 become the container and the list.
    super(bindingComponent, root, 0
      , (FrameLayout) bindings[2]
      , (RecyclerView) bindings[3]
      , (SeekBar) bindings[1]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag records this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and schedules a rebind, so hasPendingBindings is true until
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
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

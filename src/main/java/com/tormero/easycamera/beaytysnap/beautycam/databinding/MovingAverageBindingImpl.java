/*
 * Implements the fragment_moving_average binding. The public constructor has mapBindings gather 27
 * views into an array indexed by the slots assigned in the static block. The private constructor
 * casts each slot to its view class and hands all of them to MovingAverageBinding, with slot 0,
 * the root ConstraintLayout, becoming rootLayout. setVariable and onFieldChange store nothing, and
 * mDirtyFlags only tracks whether a requested rebind has run. invalidateAll sets that flag,
 * executeBindings clears it and hasPendingBindings reads it, all under this object's lock.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.PressImageView;
import com.elrovio.camera.movingaverage.BlurSelectedView;
import com.elrovio.camera.movingaverage.MvSeekBar;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class MovingAverageBindingImpl extends MovingAverageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Each put maps a view id to a slot. Ids take slots 1 to 26 and the root takes slot 0, which
   * gives the array size of 27 passed to mapBindings. Adding a view means using slot 27, raising
   * that size to 28 and adding the matching cast below.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.blur_view, 1);
    viewsWithIds.put(R.id.content_container, 2);
    viewsWithIds.put(R.id.test_a_b_layer, 3);
    viewsWithIds.put(R.id.skin_icon, 4);
    viewsWithIds.put(R.id.skin_title, 5);
    viewsWithIds.put(R.id.skin_seek_bar, 6);
    viewsWithIds.put(R.id.smooth_icon, 7);
    viewsWithIds.put(R.id.smooth_title, 8);
    viewsWithIds.put(R.id.smooth_seek_bar, 9);
    viewsWithIds.put(R.id.skip, 10);
    viewsWithIds.put(R.id.apply, 11);
    viewsWithIds.put(R.id.test_c_layer, 12);
    viewsWithIds.put(R.id.blur_test_icon, 13);
    viewsWithIds.put(R.id.blur_test_name, 14);
    viewsWithIds.put(R.id.blur_test_Apply, 15);
    viewsWithIds.put(R.id.prompt_content, 16);
    viewsWithIds.put(R.id.blur_test_skip, 17);
    viewsWithIds.put(R.id.skin_big_icon, 18);
    viewsWithIds.put(R.id.smooth_big_icon, 19);
    viewsWithIds.put(R.id.red_dot, 20);
    viewsWithIds.put(R.id.user_prompt, 21);
    viewsWithIds.put(R.id.texture_layer, 22);
    viewsWithIds.put(R.id.small_view, 23);
    viewsWithIds.put(R.id.effect_prompt, 24);
    viewsWithIds.put(R.id.swap_icon, 25);
    viewsWithIds.put(R.id.close_icon, 26);
  }

  public MovingAverageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includes, viewsWithIds));
  }
  private MovingAverageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order, not slot order. The first argument,
    // applyText, is slot 11 (id apply) and the second, blurTestApplyButton, is slot 15 (id
    // blur_test_Apply). If a slot's view has a different class in the layout, the cast throws
    // ClassCastException here.
    super(bindingComponent, root, 0
      , (TextView) bindings[11]
      , (AutoFitTextView) bindings[15]
      , (ImageView) bindings[13]
      , (TextView) bindings[14]
      , (AutoFitTextView) bindings[17]
      , (BlurSelectedView) bindings[1]
      , (ImageView) bindings[26]
      , (FrameLayout) bindings[2]
      , (TextView) bindings[24]
      , (TextView) bindings[16]
      , (ImageView) bindings[20]
      , (ConstraintLayout) bindings[0]
      , (FrameLayout) bindings[18]
      , (ImageView) bindings[4]
      , (MvSeekBar) bindings[6]
      , (TextView) bindings[5]
      , (TextView) bindings[10]
      , (TextureView) bindings[23]
      , (FrameLayout) bindings[19]
      , (ImageView) bindings[7]
      , (MvSeekBar) bindings[9]
      , (TextView) bindings[8]
      , (PressImageView) bindings[25]
      , (ConstraintLayout) bindings[3]
      , (ConstraintLayout) bindings[12]
      , (ConstraintLayout) bindings[22]
      , (TextView) bindings[21]
      );
    // Clears the tag on the root before setRootTag records this binding on root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves mDirtyFlags at 1 and schedules a rebind.
    invalidateAll();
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable id as accepted while storing nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int operationId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the lock invalidateAll uses. A concurrent invalidation
    // either precedes the clear or sets the flag again afterwards.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}

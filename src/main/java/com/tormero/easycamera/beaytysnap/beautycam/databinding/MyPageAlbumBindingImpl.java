/*
 * Resolves the root FrameLayout and the 35 identified views of the album page into
 * MyPageAlbumBinding's fields, with no data variables bound. mapBindings fills a 36-slot array in
 * one walk of the view tree, and the private constructor casts each slot to the type the parent
 * expects. It then links the two ViewStubProxy wrappers back to this binding and marks everything
 * dirty. executeBindings has no expressions of its own and only forwards to the bindings of stubs
 * that have already been inflated.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.CommonScrollbar;
import com.norsato.widget.CompatShadowToolBar;
import com.norsato.widget.PressImageView;
import com.norsato.widget.PressTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class MyPageAlbumBindingImpl extends MyPageAlbumBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each entry maps an id to a slot index, and slot 0 is kept for the root. The indices run from
    // 1 to 35 without gaps, which is why mapBindings is given 36.
    sViewsWithIds.put(R.id.rl_top_bar, 1);
    sViewsWithIds.put(R.id.iv_cancel, 2);
    sViewsWithIds.put(R.id.iv_back, 3);
    sViewsWithIds.put(R.id.cb_album_title, 4);
    sViewsWithIds.put(R.id.rl_function, 5);
    sViewsWithIds.put(R.id.iv_menu, 6);
    sViewsWithIds.put(R.id.tv_all, 7);
    sViewsWithIds.put(R.id.ll_bottom_container, 8);
    sViewsWithIds.put(R.id.fl_ad_container, 9);
    sViewsWithIds.put(R.id.nav_ad_container, 10);
    sViewsWithIds.put(R.id.piv_report_enter, 11);
    sViewsWithIds.put(R.id.vb_puzzle, 12);
    sViewsWithIds.put(R.id.rv_album, 13);
    sViewsWithIds.put(R.id.sb_album, 14);
    sViewsWithIds.put(R.id.tv_remove, 15);
    sViewsWithIds.put(R.id.hd_selected_view, 16);
    sViewsWithIds.put(R.id.hd_selected_count, 17);
    sViewsWithIds.put(R.id.ll_empty, 18);
    sViewsWithIds.put(R.id.tv_empty, 19);
    sViewsWithIds.put(R.id.ll_album_bucket_tip, 20);
    sViewsWithIds.put(R.id.sp_compare_tips_right, 21);
    sViewsWithIds.put(R.id.album_selector, 22);
    sViewsWithIds.put(R.id.album_selector_content, 23);
    sViewsWithIds.put(R.id.tv_mask, 24);
    sViewsWithIds.put(R.id.ll_puzzle, 25);
    sViewsWithIds.put(R.id.tv_puzzle, 26);
    sViewsWithIds.put(R.id.iv_puzzle, 27);
    sViewsWithIds.put(R.id.puzzle_tip, 28);
    sViewsWithIds.put(R.id.tv_puzzle_tip, 29);
    sViewsWithIds.put(R.id.iv_tips, 30);
    sViewsWithIds.put(R.id.v_animate_bg, 31);
    sViewsWithIds.put(R.id.iv_animate, 32);
    sViewsWithIds.put(R.id.fl_container, 33);
    sViewsWithIds.put(R.id.vs_batch_edit, 34);
    sViewsWithIds.put(R.id.ll_album_title, 35);
  }

  // views
  @NonNull
  private final FrameLayout rootLayout;
  /**
   * Every bit is set at construction, so hasPendingBindings returns true before the first pass.
   */
  private long mDirtyFlags = -1L;

  public MyPageAlbumBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
  }

  private MyPageAlbumBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are chosen through the id map, not by argument order. For example, bindings[22] is
    // album_selector and fills the first view parameter, while bindings[30], from R.id.iv_tips,
    // fills bucketHint. If a view's type changes in the layout but not in this list, the cast
    // throws ClassCastException during construction.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[22]
        , (FrameLayout) bindings[23]
        , (CheckBox) bindings[4]
        , (RelativeLayout) bindings[9]
        , (FrameLayout) bindings[33]
        , (PressTextView) bindings[17]
        , (ConstraintLayout) bindings[16]
        , (ImageView) bindings[32]
        , (ImageButton) bindings[3]
        , (ImageView) bindings[2]
        , (ImageButton) bindings[6]
        , (ImageView) bindings[27]
        , (ImageView) bindings[30]
        , (LinearLayout) bindings[20]
        , (FrameLayout) bindings[8]
        , (LinearLayout) bindings[18]
        , (LinearLayout) bindings[25]
        , (FrameLayout) bindings[10]
        , (PressImageView) bindings[11]
        , (RelativeLayout) bindings[28]
        , (RelativeLayout) bindings[5]
        , (CompatShadowToolBar) bindings[1]
        , (RecyclerView) bindings[13]
        , (CommonScrollbar) bindings[14]
        , (Space) bindings[21]
        , (PressImageView) bindings[7]
        , (TextView) bindings[19]
        , (View) bindings[24]
        , (TextView) bindings[26]
        , (TextView) bindings[29]
        , (PressTextView) bindings[15]
        , (View) bindings[31]
        , new android.databinding.ViewStubProxy(
        (ViewStub) bindings[12])
        , new android.databinding.ViewStubProxy((ViewStub) bindings[34])
        , (LinearLayout) bindings[35]
    );
    // The root is kept in a private field because the parent class declares no field for it.
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding in its place.
    this.rootLayout.setTag(null);
    // These links give the binding created on inflation this binding's DataBindingComponent.
    this.vbPuzzle.setContainingBinding(this);
    this.vsBatchEdit.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A stub that has not been inflated has no binding, so the null check skips it. Once a stub is
    // inflated, its binding runs in the same pass as this one.
    if (vbPuzzle.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(vbPuzzle.getBinding());
    }
    if (vsBatchEdit.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(vsBatchEdit.getBinding());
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
      // Sets a single bit instead of restoring -1. Any nonzero value makes hasPendingBindings
      // return true, and that is the only test this class applies.
      mDirtyFlags = 1;
    }
    // Schedules executeBindings instead of running it now, so several invalidations before the
    // next frame collapse into one pass.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable id as handled without storing the value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, since the count passed up is 0, so no field change can
    // trigger a rebind.
    return false;
  }
}

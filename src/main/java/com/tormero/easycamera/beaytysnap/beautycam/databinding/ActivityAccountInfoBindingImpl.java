/*
 * Builds the concrete binding for activity_account_info in three steps. The static viewIdMap ties
 * each layout view id to a slot number, mapBindings walks the inflated tree once to fill a 28-slot
 * array, and the private constructor casts each slot into the matching base-class field. The
 * layout declares no variables or observed fields. So the rebind cycle only moves a dirty bit:
 * invalidateAll sets it, requestRebind schedules executeBindings, and executeBindings clears it,
 * with no data carried into the views.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.widget.CircleImageView;
import com.norsato.widget.ErrorMsgTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class ActivityAccountInfoBindingImpl extends ActivityAccountInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slot 0 is kept for the root view, so ids start at 1. Each number is the index that the
    // constructor reads back; for example, mIbtnBack goes to slot 2, and bindings[2] becomes
    // backButton.
    viewIdMap.put(R.id.mRlTopbar, 1);
    viewIdMap.put(R.id.mIbtnBack, 2);
    viewIdMap.put(R.id.mRrlContent, 3);
    viewIdMap.put(R.id.mIvAvatar, 4);
    viewIdMap.put(R.id.mTvTitle, 5);
    viewIdMap.put(R.id.ll_content, 6);
    viewIdMap.put(R.id.mRlNickName, 7);
    viewIdMap.put(R.id.mTvTitleNickName, 8);
    viewIdMap.put(R.id.mTvNickName, 9);
    viewIdMap.put(R.id.mRlGender, 10);
    viewIdMap.put(R.id.mTvTitleGender, 11);
    viewIdMap.put(R.id.mTvGender, 12);
    viewIdMap.put(R.id.mRlBirthDay, 13);
    viewIdMap.put(R.id.mTvTitleBirthDay, 14);
    viewIdMap.put(R.id.mTvBirthDay, 15);
    viewIdMap.put(R.id.mRlRegion, 16);
    viewIdMap.put(R.id.mTvTitleRegion, 17);
    viewIdMap.put(R.id.mTvRegion, 18);
    viewIdMap.put(R.id.mRlRace, 19);
    viewIdMap.put(R.id.mTvTitleRace, 20);
    viewIdMap.put(R.id.mTvRace, 21);
    viewIdMap.put(R.id.mRlSkinTone, 22);
    viewIdMap.put(R.id.mTvTilteSkinTone, 23);
    viewIdMap.put(R.id.mTvSkinTone, 24);
    viewIdMap.put(R.id.mRlAccountManager, 25);
    viewIdMap.put(R.id.mIvFinish, 26);
    viewIdMap.put(R.id.mEmtvErrorToast, 27);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Starts with every bit set. The constructor's invalidateAll then narrows it to the single bit
   * 0x1, and executeBindings resets it to 0.
   */
  private long dirtyFlags = -1L;

  public ActivityAccountInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 28 is the array length: the root at index 0 plus 27 mapped ids at indexes 1 to 27.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includes, viewIdMap));
  }

  private ActivityAccountInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each slot is cast to the type the base constructor expects at that position. A view that has
    // the mapped id but a different class makes the cast throw ClassCastException.
    super(bindingComponent, root, 0, (LinearLayout) bindings[6], (ErrorMsgTextView) bindings[27], (ImageButton) bindings[2], (CircleImageView) bindings[4], (TextView) bindings[26], (RelativeLayout) bindings[25], (RelativeLayout) bindings[13], (RelativeLayout) bindings[10], (RelativeLayout) bindings[7], (RelativeLayout) bindings[19], (RelativeLayout) bindings[16], (RelativeLayout) bindings[22], (RelativeLayout) bindings[1], (RatioRelativeLayout) bindings[3], (TextView) bindings[15], (TextView) bindings[12], (EditText) bindings[9], (TextView) bindings[21], (TextView) bindings[18], (TextView) bindings[24], (TextView) bindings[23], (TextView) bindings[5], (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[8], (TextView) bindings[20], (TextView) bindings[17]);
    this.rootLayout = (RelativeLayout) bindings[0];
    // setTag(null) drops the tag the root carried from the layout. setRootTag then records this
    // binding on the root, so it can be found again from that view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // requestRebind runs outside the lock and schedules executeBindings rather than running it
    // here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction until the first executeBindings, because invalidateAll
      // leaves the flag at 0x1.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variable ids, so true is returned for any id and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // No observed fields were registered (the local field count is 0), so no field change ever
    // triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and zeroed under one lock, so an invalidateAll that runs during this
      // pass sets the bit again for a later pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
  }
}

/*
 * Builds a DialogSkinToneBinding by finding each view of an inflated dialog_skin_tone tree. The
 * public constructor calls ViewDataBinding.mapBindings, which fills an Object array, using
 * sViewsWithIds to map view ids to slots. The private constructor then casts each slot and hands
 * it to the parent constructor. No variables or observed fields exist here, so a rebind only
 * touches mDirtyFlags: invalidateAll sets it to 1 and requests a rebind, and executeBindings
 * clears it to 0.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.CircleImageView;
import com.norsato.widget.PressTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class DialogSkinToneBindingImpl extends DialogSkinToneBinding {

	/**
	 * Null because the layout pulls in no included layouts that mapBindings would need to resolve.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Slots follow a pattern: group n puts fl_skin at 4n-3, bg_select at 4n-2, tv_skin at 4n-1
		// and iv_select at 4n. Group 3 therefore uses 9 to 12, and group 6 uses 21 to 24. The two
		// text buttons take 25 and 26, and slot 0 is unmapped here and read later as the
		// RelativeLayout.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.fl_skin_1, 1);
		sViewsWithIds.put(R.id.bg_select_1, 2);
		sViewsWithIds.put(R.id.tv_skin_1, 3);
		sViewsWithIds.put(R.id.iv_select_1, 4);
		sViewsWithIds.put(R.id.fl_skin_2, 5);
		sViewsWithIds.put(R.id.bg_select_2, 6);
		sViewsWithIds.put(R.id.tv_skin_2, 7);
		sViewsWithIds.put(R.id.iv_select_2, 8);
		sViewsWithIds.put(R.id.fl_skin_3, 9);
		sViewsWithIds.put(R.id.bg_select_3, 10);
		sViewsWithIds.put(R.id.tv_skin_3, 11);
		sViewsWithIds.put(R.id.iv_select_3, 12);
		sViewsWithIds.put(R.id.fl_skin_4, 13);
		sViewsWithIds.put(R.id.bg_select_4, 14);
		sViewsWithIds.put(R.id.tv_skin_4, 15);
		sViewsWithIds.put(R.id.iv_select_4, 16);
		sViewsWithIds.put(R.id.fl_skin_5, 17);
		sViewsWithIds.put(R.id.bg_select_5, 18);
		sViewsWithIds.put(R.id.tv_skin_5, 19);
		sViewsWithIds.put(R.id.iv_select_5, 20);
		sViewsWithIds.put(R.id.fl_skin_6, 21);
		sViewsWithIds.put(R.id.bg_select_6, 22);
		sViewsWithIds.put(R.id.tv_skin_6, 23);
		sViewsWithIds.put(R.id.iv_select_6, 24);
		sViewsWithIds.put(R.id.tv_dialog_accept, 25);
		sViewsWithIds.put(R.id.tv_dialog_refuse, 26);
	}

	/**
	 * Starts at -1, with every bit set, so the binding counts as pending even before the
	 * constructor's invalidateAll narrows it to 1.
	 */
	private long mDirtyFlags = -1L;

	public DialogSkinToneBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent,
									 @NonNull View root) {
		// 27 is the array length, covering slots 0 through 26: the 26 mapped ids plus slot 0.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
	}

	private DialogSkinToneBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Passes 0 as the local field count since nothing is observed. Each cast index must match
		// sViewsWithIds; for example, bgSelect1 reads slot 2 because bg_select_1 maps to 2.
		super(bindingComponent, root, 0
				, (CircleImageView) bindings[2]
				, (CircleImageView) bindings[6]
				, (CircleImageView) bindings[10]
				, (CircleImageView) bindings[14]
				, (CircleImageView) bindings[18]
				, (CircleImageView) bindings[22]
				, (FrameLayout) bindings[1]
				, (FrameLayout) bindings[5]
				, (FrameLayout) bindings[9]
				, (FrameLayout) bindings[13]
				, (FrameLayout) bindings[17]
				, (FrameLayout) bindings[21]
				, (ImageView) bindings[4]
				, (ImageView) bindings[8]
				, (ImageView) bindings[12]
				, (ImageView) bindings[16]
				, (ImageView) bindings[20]
				, (ImageView) bindings[24]
				, (RelativeLayout) bindings[0]
				, (PressTextView) bindings[25]
				, (PressTextView) bindings[26]
				, (AutoFitTextView) bindings[3]
				, (AutoFitTextView) bindings[7]
				, (AutoFitTextView) bindings[11]
				, (AutoFitTextView) bindings[15]
				, (AutoFitTextView) bindings[19]
				, (AutoFitTextView) bindings[23]
		);
		// this.root is the inherited RelativeLayout field, while the bare root is the View
		// parameter. The tag that mapBindings read is cleared first, and then setRootTag stores
		// this binding on the root view.
		this.root.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		// The lock keeps writes to mDirtyFlags from racing with the copy-and-clear in
		// executeBindings.
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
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
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns true for any id and stores nothing.
		boolean variableSet = true;
        //No variables here
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false, so no field change ever triggers a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copies and clears under one lock, so a concurrent invalidateAll either lands before the
		// copy or leaves the flags at 1 for the next pass.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}

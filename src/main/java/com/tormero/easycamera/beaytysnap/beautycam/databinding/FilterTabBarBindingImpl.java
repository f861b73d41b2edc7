/*
 * Binds the views of a tab bar layout to LayoutBatchEditSwitchTabBinding. mapBindings fills a
 * five-slot array from the ids below, and the private constructor casts each slot into the order
 * the parent constructor expects. With no variables, rebinding only sets mDirtyFlags to 1 in
 * invalidateAll and clears it in executeBindings.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norsato.comic.widget.StrokeTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class FilterTabBarBindingImpl extends LayoutBatchEditSwitchTabBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slot 0 is not mapped here; the private constructor casts it to RelativeLayout.
		sViewsWithIds.put(R.id.ll_tab_bar, 1);
		sViewsWithIds.put(R.id.tv_filter, 2);
		sViewsWithIds.put(R.id.tv_one_key, 3);
		sViewsWithIds.put(R.id.iv_select_point, 4);
	}

	private long mDirtyFlags = -1L;

	public FilterTabBarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent,
								   @NonNull View root) {
		// 5 is the array length: the four mapped ids plus slot 0.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private FilterTabBarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The parent takes the ImageView first, so slot 4 (iv_select_point) leads even though it
		// is mapped last.
		super(bindingComponent, root, 0
				, (ImageView) bindings[4]
				, (LinearLayout) bindings[1]
				, (RelativeLayout) bindings[0]
				, (StrokeTextView) bindings[2]
				, (StrokeTextView) bindings[3]
		);
		// rootLayout is a field of the parent class. Its tag is cleared before setRootTag stores
		// this binding on the root view.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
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
		// True for any id; the argument is ignored.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}

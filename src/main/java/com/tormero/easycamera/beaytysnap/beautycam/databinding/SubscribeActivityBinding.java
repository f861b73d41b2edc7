package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.RotateTextView;
import com.norsato.widget.infiniteview.InfinitePageRecyclerView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * Holds the views of R.layout.activity_subscribe: 36 final fields, each assigned once in the
 * constructor. Callers reach views through these fields rather than findViewById.
 */
public abstract class SubscribeActivityBinding extends ViewDataBinding {

	@NonNull public final FrameLayout frameLayout1;
	@NonNull public final FrameLayout frameLayout2;
	@NonNull public final ImageButton backButton;
	@NonNull public final ImageView imageView1;
	@NonNull public final ImageView imageView2;
	@NonNull public final ImageView imageView3;
	@NonNull public final ImageView imageView4;
	@NonNull public final ImageView imageView5;
	@NonNull public final ImageView imageView6;
	@NonNull public final ImageView imageView7;
	@NonNull public final LinearLayout linearLayout1;
	@NonNull public final RatioRelativeLayout ratioLayout1;
	@NonNull public final RatioRelativeLayout ratioLayout2;
	@NonNull public final LinearLayout linearLayout2;
	@NonNull public final RatioRelativeLayout ratioLayout3;
	@NonNull public final RatioRelativeLayout ratioLayout4;
	@NonNull public final RotateTextView rotateTextView1;
	@NonNull public final RotateTextView rotateTextView2;
	@NonNull public final TextView textView1;
	@NonNull public final AutoFitTextView autoFitTextView1;
	@NonNull public final AutoFitTextView autoFitTextView2;
	@NonNull public final AutoFitTextView autoFitTextView3;
	@NonNull public final AutoFitTextView autoFitTextView4;
	@NonNull public final AutoFitTextView autoFitTextView5;
	@NonNull public final TextView textView2;
	@NonNull public final TextView textView3;
	@NonNull public final TextView textView4;
	@NonNull public final AutoFitTextView autoFitTextView6;
	@NonNull public final TextView textView5;
	@NonNull public final AutoFitTextView autoFitTextView7;
	@NonNull public final AutoFitTextView autoFitTextView8;
	@NonNull public final AutoFitTextView autoFitTextView9;
	@NonNull public final AutoFitTextView autoFitTextView10;
	@NonNull public final AutoFitTextView autoFitTextView11;
	@NonNull public final AutoFitTextView autoFitTextView12;
	@NonNull public final InfinitePageRecyclerView recyclerView;

	/**
	 * The parameter order must match the argument order of the subclass that builds this holder.
	 * Seven ImageViews, twelve AutoFitTextViews, five TextViews and four RatioRelativeLayouts
	 * share types, so a swap still compiles but silently binds the wrong view.
	 */
	protected SubscribeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
		FrameLayout frameLayout1, FrameLayout frameLayout2, ImageButton backButton,
		ImageView imageView1, ImageView imageView2, ImageView imageView3,
		ImageView imageView4, ImageView imageView5, ImageView imageView6,
		ImageView imageView7, LinearLayout linearLayout1, RatioRelativeLayout ratioLayout1,
		RatioRelativeLayout ratioLayout2, LinearLayout linearLayout2, RatioRelativeLayout ratioLayout3,
		RatioRelativeLayout ratioLayout4, RotateTextView rotateTextView1, RotateTextView rotateTextView2,
		TextView textView1, AutoFitTextView autoFitTextView1, AutoFitTextView autoFitTextView2,
		AutoFitTextView autoFitTextView3, AutoFitTextView autoFitTextView4, AutoFitTextView autoFitTextView5,
		TextView textView2, TextView textView3, TextView textView4,
		AutoFitTextView autoFitTextView6, TextView textView5, AutoFitTextView autoFitTextView7,
		AutoFitTextView autoFitTextView8, AutoFitTextView autoFitTextView9, AutoFitTextView autoFitTextView10,
		AutoFitTextView autoFitTextView11, AutoFitTextView autoFitTextView12, InfinitePageRecyclerView recyclerView) {
		// _localFieldCount tells the base class how many observable fields it has to track.
		super(_bindingComponent, _root, _localFieldCount);
		this.frameLayout1 = frameLayout1;
		this.frameLayout2 = frameLayout2;
		this.backButton = backButton;
		this.imageView1 = imageView1;
		this.imageView2 = imageView2;
		this.imageView3 = imageView3;
		this.imageView4 = imageView4;
		this.imageView5 = imageView5;
		this.imageView6 = imageView6;
		this.imageView7 = imageView7;
		this.linearLayout1 = linearLayout1;
		this.ratioLayout1 = ratioLayout1;
		this.ratioLayout2 = ratioLayout2;
		this.linearLayout2 = linearLayout2;
		this.ratioLayout3 = ratioLayout3;
		this.ratioLayout4 = ratioLayout4;
		this.rotateTextView1 = rotateTextView1;
		this.rotateTextView2 = rotateTextView2;
		this.textView1 = textView1;
		this.autoFitTextView1 = autoFitTextView1;
		this.autoFitTextView2 = autoFitTextView2;
		this.autoFitTextView3 = autoFitTextView3;
		this.autoFitTextView4 = autoFitTextView4;
		this.autoFitTextView5 = autoFitTextView5;
		this.textView2 = textView2;
		this.textView3 = textView3;
		this.textView4 = textView4;
		this.autoFitTextView6 = autoFitTextView6;
		this.textView5 = textView5;
		this.autoFitTextView7 = autoFitTextView7;
		this.autoFitTextView8 = autoFitTextView8;
		this.autoFitTextView9 = autoFitTextView9;
		this.autoFitTextView10 = autoFitTextView10;
		this.autoFitTextView11 = autoFitTextView11;
		this.autoFitTextView12 = autoFitTextView12;
		this.recyclerView = recyclerView;
	}

	/**
	 * Uses the default binding component. When root is null the view is returned unattached,
	 * whatever attachToRoot says.
	 */
	@NonNull
	public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * The view is expected to be the root of an inflated activity_subscribe layout, and the
	 * binding is built over that existing hierarchy.
	 */
	public static SubscribeActivityBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Same as the three-argument inflate, but lets the caller supply a binding component instead
	 * of the default.
	 */
	@Deprecated
	@NonNull
	public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object component) {
		return ViewDataBinding.<SubscribeActivityBinding>inflateInternal(inflater, R.layout.activity_subscribe, root, attachToRoot, component);
	}
	/**
	 * Inflates with no parent, so the root element's layout params do not apply until the caller
	 * attaches the view.
	 */
	@NonNull
	public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	@NonNull
	public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		return ViewDataBinding.<SubscribeActivityBinding>inflateInternal(inflater, R.layout.activity_subscribe, null, false, component);
	}
	/**
	 * Passes the component and the activity_subscribe layout id to the base bind.
	 */
	@Deprecated
	public static SubscribeActivityBinding bind(@NonNull View view, @Nullable Object component) {
		return (SubscribeActivityBinding)bind(component, view, R.layout.activity_subscribe);
	}
}

/*
 * Gives typed access to the views of R.layout.activity_subscribe. A subclass gathers the views and
 * passes them, in field order, to the protected constructor. Callers get an instance through the
 * static inflate or bind factories, which hand the activity_subscribe id to ViewDataBinding. Each
 * factory without a component argument forwards to a deprecated overload, passing
 * DataBindingUtil.getDefaultComponent().
 */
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
 * Holds the views of R.layout.activity_subscribe: 37 final fields, each assigned once in the
 * constructor. Callers reach views through these fields rather than findViewById.
 */
public abstract class SubscribeActivityBinding extends ViewDataBinding {

	/**
	 * Fields are declared in exactly the order of the constructor parameters that fill them, so
	 * when a view is added or removed, both lists must change together.
	 */
	@NonNull public final FrameLayout monthlyLoading;
	@NonNull public final FrameLayout yearlyLoading;
	@NonNull public final ImageButton ibtnBack;
	/**
	 * The seven ImageView fields, from ivMonthlyDiscount to highlightView, share one type. The
	 * compiler cannot catch two of them passed in swapped positions.
	 */
	@NonNull public final ImageView ivMonthlyDiscount;
	@NonNull public final ImageView ivYearlyDiscount;
	@NonNull public final ImageView ivBackground;
	@NonNull public final ImageView bannerPlaceholderView;
	@NonNull public final ImageView ivGaldaRix;
	@NonNull public final ImageView ivMainTitle;
	@NonNull public final ImageView highlightView;
	@NonNull public final LinearLayout countdownLayout;
	/**
	 * The four RatioRelativeLayout fields are not contiguous: linearLayout2 sits between
	 * ratioLayout2 and rrlMonthly, so positional arguments of that type are split around a
	 * LinearLayout.
	 */
	@NonNull public final RatioRelativeLayout ratioLayout1;
	@NonNull public final RatioRelativeLayout ratioLayout2;
	@NonNull public final LinearLayout linearLayout2;
	@NonNull public final RatioRelativeLayout rrlMonthly;
	@NonNull public final RatioRelativeLayout rrlYearly;
	@NonNull public final RotateTextView tvMonthlyDiscount;
	@NonNull public final RotateTextView tvYearlyDiscount;
	@NonNull public final TextView textView1;
	/**
	 * Twelve AutoFitTextView fields interleave with five TextView fields. For example,
	 * tvPrivacyPolicy, tvRestore and textView4 sit between tvMonthlyFullPrice and
	 * autoFitTextView6, so the type changes mid-run in the parameter list too.
	 */
	@NonNull public final AutoFitTextView tvCountdown;
	@NonNull public final AutoFitTextView tvMonthlyTitle;
	@NonNull public final AutoFitTextView tvMonthlyDescription;
	@NonNull public final AutoFitTextView tvMonthlyPrice;
	@NonNull public final AutoFitTextView tvMonthlyFullPrice;
	@NonNull public final TextView tvPrivacyPolicy;
	@NonNull public final TextView tvRestore;
	@NonNull public final TextView textView4;
	@NonNull public final AutoFitTextView autoFitTextView6;
	@NonNull public final TextView tvTermsOfService;
	@NonNull public final AutoFitTextView tvTitle;
	@NonNull public final AutoFitTextView tvFreeTrial;
	@NonNull public final AutoFitTextView tvYearlyTitle;
	@NonNull public final AutoFitTextView tvYearlyDescription;
	@NonNull public final AutoFitTextView tvYearlyPrice;
	@NonNull public final AutoFitTextView tvYearlyFullPrice;
	@NonNull public final InfinitePageRecyclerView bannerView;
	/**
	 * Typed as plain View, so callers get only View methods unless they cast.
	 */
	@NonNull public final View bannerLoadingView;

	/**
	 * _bindingComponent, _root and _localFieldCount pass unchanged to ViewDataBinding. The 37
	 * views follow in field order, each assigned once to its final field.
	 */
	protected SubscribeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
		FrameLayout monthlyLoading, FrameLayout yearlyLoading, ImageButton ibtnBack,
		ImageView ivMonthlyDiscount, ImageView ivYearlyDiscount, ImageView ivBackground,
		ImageView bannerPlaceholderView, ImageView ivGaldaRix, ImageView ivMainTitle,
		ImageView highlightView, LinearLayout countdownLayout, RatioRelativeLayout ratioLayout1,
		RatioRelativeLayout ratioLayout2, LinearLayout linearLayout2, RatioRelativeLayout rrlMonthly,
		RatioRelativeLayout rrlYearly, RotateTextView tvMonthlyDiscount, RotateTextView tvYearlyDiscount,
		TextView textView1, AutoFitTextView tvCountdown, AutoFitTextView tvMonthlyTitle,
		AutoFitTextView tvMonthlyDescription, AutoFitTextView tvMonthlyPrice, AutoFitTextView tvMonthlyFullPrice,
		TextView tvPrivacyPolicy, TextView tvRestore, TextView textView4,
		AutoFitTextView autoFitTextView6, TextView tvTermsOfService, AutoFitTextView tvTitle,
		AutoFitTextView tvFreeTrial, AutoFitTextView tvYearlyTitle, AutoFitTextView tvYearlyDescription,
		AutoFitTextView tvYearlyPrice, AutoFitTextView tvYearlyFullPrice, InfinitePageRecyclerView bannerView,
		View bannerLoadingView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.monthlyLoading = monthlyLoading;
		this.yearlyLoading = yearlyLoading;
		this.ibtnBack = ibtnBack;
		this.ivMonthlyDiscount = ivMonthlyDiscount;
		this.ivYearlyDiscount = ivYearlyDiscount;
		this.ivBackground = ivBackground;
		this.bannerPlaceholderView = bannerPlaceholderView;
		this.ivGaldaRix = ivGaldaRix;
		this.ivMainTitle = ivMainTitle;
		this.highlightView = highlightView;
		this.countdownLayout = countdownLayout;
		this.ratioLayout1 = ratioLayout1;
		this.ratioLayout2 = ratioLayout2;
		this.linearLayout2 = linearLayout2;
		this.rrlMonthly = rrlMonthly;
		this.rrlYearly = rrlYearly;
		this.tvMonthlyDiscount = tvMonthlyDiscount;
		this.tvYearlyDiscount = tvYearlyDiscount;
		this.textView1 = textView1;
		this.tvCountdown = tvCountdown;
		this.tvMonthlyTitle = tvMonthlyTitle;
		this.tvMonthlyDescription = tvMonthlyDescription;
		this.tvMonthlyPrice = tvMonthlyPrice;
		this.tvMonthlyFullPrice = tvMonthlyFullPrice;
		this.tvPrivacyPolicy = tvPrivacyPolicy;
		this.tvRestore = tvRestore;
		this.textView4 = textView4;
		this.autoFitTextView6 = autoFitTextView6;
		this.tvTermsOfService = tvTermsOfService;
		this.tvTitle = tvTitle;
		this.tvFreeTrial = tvFreeTrial;
		this.tvYearlyTitle = tvYearlyTitle;
		this.tvYearlyDescription = tvYearlyDescription;
		this.tvYearlyPrice = tvYearlyPrice;
		this.tvYearlyFullPrice = tvYearlyFullPrice;
		this.bannerView = bannerView;
		this.bannerLoadingView = bannerLoadingView;
	}

	@NonNull
	public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Expects view to be the top view of a tree inflated from activity_subscribe.
	 */
	public static SubscribeActivityBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Still the target of the three-argument inflate above, so that overload depends on it despite
	 * the deprecation.
	 */
	@Deprecated
	@NonNull
	public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object component) {
		return ViewDataBinding.<SubscribeActivityBinding>inflateInternal(inflater, R.layout.activity_subscribe, root, attachToRoot, component);
	}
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
	 * Passes the activity_subscribe id so the lookup targets this layout, then casts the result to
	 * this type.
	 */
	@Deprecated
	public static SubscribeActivityBinding bind(@NonNull View view, @Nullable Object component) {
		return (SubscribeActivityBinding)bind(component, view, R.layout.activity_subscribe);
	}
}

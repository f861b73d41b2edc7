/*
 * Exposes the views of R.layout.dialog_skin_tone as 27 final fields. These form six numbered
 * groups, each of a FrameLayout, a CircleImageView, an AutoFitTextView and an ImageView, plus a
 * RelativeLayout and two PressTextViews. Callers get an instance from the inflate or bind
 * factories, which hand the dialog_skin_tone id to ViewDataBinding. DialogSkinToneBindingImpl in
 * this document finds the views and passes them to the protected constructor, which stores each
 * one once.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.CircleImageView;
import com.norsato.widget.PressTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class DialogSkinToneBinding extends ViewDataBinding {

	/**
	 * Fields that share a digit are filled from ids with that digit: for 3, these are bg_select_3,
	 * fl_skin_3, tv_skin_3 and iv_select_3, which are slots 10, 9, 11 and 12 in
	 * DialogSkinToneBindingImpl. Code that walks the six groups must use the same number in all
	 * four lists.
	 */
	@NonNull public final CircleImageView bgSelect1;
	@NonNull public final CircleImageView bgSelect2;
	@NonNull public final CircleImageView bgSelect3;
	@NonNull public final CircleImageView bgSelect4;
	@NonNull public final CircleImageView bgSelect5;
	@NonNull public final CircleImageView bgSelect6;
	@NonNull public final FrameLayout flSkin1;
	@NonNull public final FrameLayout flSkin2;
	@NonNull public final FrameLayout flSkin3;
	@NonNull public final FrameLayout flSkin4;
	@NonNull public final FrameLayout flSkin5;
	@NonNull public final FrameLayout flSkin6;
	@NonNull public final ImageView ivSelect1;
	@NonNull public final ImageView ivSelect2;
	@NonNull public final ImageView ivSelect3;
	@NonNull public final ImageView ivSelect4;
	@NonNull public final ImageView ivSelect5;
	@NonNull public final ImageView ivSelect6;
	/**
	 * Because this field is named root, a constructor parameter with the same name hides it. That
	 * is why DialogSkinToneBindingImpl writes this.root to reach the field.
	 */
	@NonNull public final RelativeLayout root;
	@NonNull public final PressTextView tvDialogAccept;
	@NonNull public final PressTextView tvDialogRefuse;
	@NonNull public final AutoFitTextView tvSkin1;
	@NonNull public final AutoFitTextView tvSkin2;
	@NonNull public final AutoFitTextView tvSkin3;
	@NonNull public final AutoFitTextView tvSkin4;
	@NonNull public final AutoFitTextView tvSkin5;
	@NonNull public final AutoFitTextView tvSkin6;

	/**
	 * Parameters come grouped by view type, not by number, in the same order as the field
	 * declarations. All six of each kind share one type, so passing two of them in swapped
	 * positions compiles but pairs the wrong views.
	 */
	protected DialogSkinToneBinding(Object _bindingComponent, View _root, int _localFieldCount,
		CircleImageView bgSelect1, CircleImageView bgSelect2, CircleImageView bgSelect3,
		CircleImageView bgSelect4, CircleImageView bgSelect5, CircleImageView bgSelect6,
		FrameLayout flSkin1, FrameLayout flSkin2, FrameLayout flSkin3,
		FrameLayout flSkin4, FrameLayout flSkin5, FrameLayout flSkin6,
		ImageView ivSelect1, ImageView ivSelect2, ImageView ivSelect3,
		ImageView ivSelect4, ImageView ivSelect5, ImageView ivSelect6,
		RelativeLayout root, PressTextView tvDialogAccept, PressTextView tvDialogRefuse,
		AutoFitTextView tvSkin1, AutoFitTextView tvSkin2, AutoFitTextView tvSkin3,
		AutoFitTextView tvSkin4, AutoFitTextView tvSkin5, AutoFitTextView tvSkin6) {
		super(_bindingComponent, _root, _localFieldCount);
		this.bgSelect1 = bgSelect1;
		this.bgSelect2 = bgSelect2;
		this.bgSelect3 = bgSelect3;
		this.bgSelect4 = bgSelect4;
		this.bgSelect5 = bgSelect5;
		this.bgSelect6 = bgSelect6;
		this.flSkin1 = flSkin1;
		this.flSkin2 = flSkin2;
		this.flSkin3 = flSkin3;
		this.flSkin4 = flSkin4;
		this.flSkin5 = flSkin5;
		this.flSkin6 = flSkin6;
		this.ivSelect1 = ivSelect1;
		this.ivSelect2 = ivSelect2;
		this.ivSelect3 = ivSelect3;
		this.ivSelect4 = ivSelect4;
		this.ivSelect5 = ivSelect5;
		this.ivSelect6 = ivSelect6;
		this.root = root;
		this.tvDialogAccept = tvDialogAccept;
		this.tvDialogRefuse = tvDialogRefuse;
		this.tvSkin1 = tvSkin1;
		this.tvSkin2 = tvSkin2;
		this.tvSkin3 = tvSkin3;
		this.tvSkin4 = tvSkin4;
		this.tvSkin5 = tvSkin5;
		this.tvSkin6 = tvSkin6;
	}

	@NonNull
	public static DialogSkinToneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Expects view to be the top view of a dialog_skin_tone tree; the default component is used.
	 */
	public static DialogSkinToneBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	@NonNull
	public static DialogSkinToneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable Object component) {
		return ViewDataBinding.<DialogSkinToneBinding>inflateInternal(inflater, R.layout.dialog_skin_tone, root, attachToRoot, component);
	}
	@NonNull
	public static DialogSkinToneBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	@NonNull
	public static DialogSkinToneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		return ViewDataBinding.<DialogSkinToneBinding>inflateInternal(inflater, R.layout.dialog_skin_tone, null, false, component);
	}
	/**
	 * Passes the dialog_skin_tone id so the lookup targets this layout, then casts the result to
	 * this type.
	 */
	@Deprecated
	public static DialogSkinToneBinding bind(@NonNull View view, @Nullable Object component) {
		return (DialogSkinToneBinding)bind(component, view, R.layout.dialog_skin_tone);
	}
}

/*
 * Builds a promotional pop-up dialog from a caller-supplied layout and fills it from an
 * ArPopWindowBean in setData. The bean's jump type picks the bottom control: type 0 shows the
 * share platform view, and any other type shows a button that opens the bean's URL. Close, back
 * and jump actions are reported through OnPopActionListener. OnDismissListener fires only after a
 * jump.
 */
package com.elrovio.camera.beauty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.tools.bitmap.BitmapHelper;
import com.renvozo.library.tools.res.ResourcesHelper;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.advert.ArPopWindowBean;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;

public class ArPopDialog extends Dialog implements View.OnClickListener {

	private ImageView imageView;
	private PlatFormView platformView;
	private TextView titleView;
	private TextView contentView;
	private Button gotoButton;
	private Context context;
	private RelativeLayout bottomCover;

	/**
	 * Stays null until setData runs; while null, a click on the go button does nothing.
	 */
	private ArPopWindowBean popBean;

	private OnPopActionListener actionListener;
	private OnDismissListener dismissListener;

	/**
	 * The inflated layout must contain every id looked up below. Only the close icon gets its
	 * click listener here; the go button is wired in setData, and only for non-zero jump types.
	 */
	public ArPopDialog(Context context, int layoutId) {
		super(context, R.style.arDialog);
		this.context = context;
		View contentView = LayoutInflater.from(context).inflate(layoutId, null);
		setContentView(contentView);
		setCancelable(true);
		// Taps outside do not dismiss, so the dialog closes only through back, the close icon or
		// the go button.
		setCanceledOnTouchOutside(false);

		ImageView close = contentView.findViewById(R.id.iv_close);
		platformView = contentView.findViewById(R.id.pfv_platfoorm);
		gotoButton = contentView.findViewById(R.id.btn_goto_webview);
		close.setOnClickListener(this);

		imageView = contentView.findViewById(R.id.iv_image);
		titleView = contentView.findViewById(R.id.tv_title);
		// The local inflated root shadows the field of the same name, so the field is reached
		// through this.
		this.contentView = contentView.findViewById(R.id.tv_content);
		bottomCover = contentView.findViewById(R.id.rl_bottom_cover);
	}

	public void setActionListener(OnPopActionListener listener) {
		actionListener = listener;
	}

	@Override
	public void onBackPressed() {
		// Back reports onClose before super.onBackPressed cancels the dialog.
		if (actionListener != null) {
			actionListener.onClose();
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// This case only runs when the jump type is non-zero, because only then does setData
			// show the button and register this listener. Type 1 then opens the in-app
			// WebActivity, and every other non-zero type goes to the system.
			case R.id.btn_goto_webview:
				if (popBean != null) {
					if (popBean.getJumpType() == 1) {
						// 跳转
						Intent intent = new Intent();
						intent.setClass(context, WebActivity.class);
						intent.putExtra("url", popBean.getJumpUrl());
						context.startActivity(intent);
					} else {
						// Non-1 types hand the URL to whichever app handles an ACTION_VIEW intent
						// for it.
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(popBean.getJumpUrl());
						intent.setData(content_url);
						context.startActivity(intent);
					}

					if (actionListener != null) {
						actionListener.onJump();
					}
					// Order is onJump, then dismiss, then the dismiss listener. The close path
					// never reaches OnDismissListener.
					dismiss();
					if (dismissListener != null) {
						dismissListener.onDismiss();
					}
				}
				break;
			case R.id.iv_close:
				// The close icon dismisses first and then reports onClose.
				dismiss();
				if (actionListener != null) {
					actionListener.onClose();
				}
				break;
			default:
				break;
		}
	}

	public void setDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	/**
	 * Call after construction and before showing. The image is loaded from url synchronously on
	 * the calling thread; a null result is only logged and still set on the ImageView.
	 */
	public void setData(@NonNull ArPopWindowBean bean, String url, String path, boolean needFaceAvatarModule) {
		popBean = bean;
		String title = bean.getPopupTitle();
		String content = bean.getPopupContent();
		ViewGroup.LayoutParams layoutParams = bottomCover.getLayoutParams();
		// An empty content picks the shorter cover height and hides the title together with the
		// content, even when the title has text.
		if (TextUtils.isEmpty(content)) {
			layoutParams.height = (int)ResourcesHelper.getDimension(R.dimen.ar_pop_bottom_cover_height);
			bottomCover.setLayoutParams(layoutParams);
			titleView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
		} else {
			layoutParams.height = (int)ResourcesHelper.getDimension(R.dimen.ar_pop_bottom_cover_content_height);
			bottomCover.setLayoutParams(layoutParams);
			titleView.setText(title);
			setHighlightContent(content);
		}

		// Type 0 shows the share platform view and leaves the button hidden and without a click
		// listener.
		if (bean.getJumpType() == 0) {
			gotoButton.setVisibility(View.GONE);
			platformView.setVisibility(View.VISIBLE);
		} else {
			platformView.setVisibility(View.GONE);
			gotoButton.setVisibility(View.VISIBLE);
			gotoButton.setText(bean.getButtonContent());
			gotoButton.setOnClickListener(this);
		}
		Bitmap bitmap = BitmapHelper.loadBitmap(url);
		Debug.b("AR_PUSH_TAG", "bitmap==null:" + (bitmap == null));
		imageView.setImageBitmap(bitmap);
		platformView.setShareContent(path, needFaceAvatarModule);
	}

	/**
	 * 文本带@和#标记时高亮显示
	 * @param content 文本
	 */
	private void setHighlightContent(String content) {
		// Each '#' or '@' opens a coloured span that ends at the next space, with the space left
		// out. For "hi #tag x", '#' at index 3 and the space at index 7 colour [3,7), "#tag". A
		// second mark before any space restarts the span, so "#a#b c" colours only "#b".
		SpannableString spannableString = new SpannableString(content);
		int length = content.length();
		char word;
		int highlightStart = 0;
		boolean flag = false;
		for (int i = 0; i < length; i ++) {
			word = content.charAt(i);
			if (word == '#' || word == '@') {
				highlightStart = i;
				flag = true;
			}
			if (word == ' ' && flag) {
				spannableString.setSpan(new ForegroundColorSpan(ResourcesHelper.getColor(com.intuit.sdp.R.dimen._283sdp)), highlightStart, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				flag = false;
			}
		}
		// 标记位于文本末尾时高亮到结尾
		if (flag) {
			spannableString.setSpan(new ForegroundColorSpan(ResourcesHelper.getColor(com.intuit.sdp.R.dimen._283sdp)), highlightStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		contentView.setText(spannableString);
	}

	/**
	 * Guards against a layout that has no platform view.
	 */
	public void setShareListener(PlatFormView.ShareListener listener) {
		if (platformView != null) {
			platformView.setOnClickPlatformListener(listener);
		}
	}

	/**
	 * Called only after the go button's jump, once the dialog has been dismissed.
	 */
	public interface OnDismissListener {

		void onDismiss();
	}

	/**
	 * onClose comes from the back key and the close icon; onJump comes after the target activity
	 * has been started.
	 */
	public interface OnPopActionListener {
		void onClose();

		void onJump();
	}
}

/*
 * Shows the follow-us screen and acts as the view for FollowUsPresenter. Taps on the account rows
 * go to the presenter, which calls back into showOpenAppDialog, openWebPage, startIntentOrFallback
 * or showNoNetworkDialog. A confirm in the open-app dialog reaches
 * presenter.onFollowDialogConfirmed through FollowUsDialogListener.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.followus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.Dialogs;
import com.norsato.util.common.ClickUtils;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;

/**
 * 关注我们的页面
 */
public class FollowUsActivity extends BaseActivity implements View.OnClickListener, FollowUsContract.View2 {
	 /**
	  * Package-private so FollowUsDialogListener can reach it; set in onCreate before any click
	  * listener is attached.
	  */
	 FollowUsPresenter presenter;


	protected void markActivityCalled() {
		((Button) findViewById(R.id.btn_left)).setOnClickListener(this);
		((TableRow) findViewById(R.id.st_account_facebook)).setOnClickListener(this);
		((TableRow) findViewById(R.id.st_account_twitter)).setOnClickListener(this);
		((TableRow) findViewById(R.id.st_account_instagram)).setOnClickListener(this);
		((TableRow) findViewById(R.id.st_account_line)).setOnClickListener(this);

	}

	/**
	 * Hands the address to WebActivity under the "url" extra rather than to an external browser.
	 */
	private void openInWebActivity(String url) {
		Intent intent = new Intent();
		intent.setClass(this, WebActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	public void openWebPage(String url) {
		openInWebActivity(url);
	}

	@Override
	public void showOpenAppDialog(String content) {
		Dialogs.showOkCancelDialog(this,
				content,
				getString(R.string.ok),
				getString(R.string.cancel),
				new FollowUsDialogListener(this));
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickUtils.isFastClick flags are dropped, the back button included.
		if (ClickUtils.isFastClick())
			return;

		switch (v.getId()) {
			case R.id.btn_left:
				finish();
				break;
			case R.id.st_account_facebook:
				presenter.onFacebookClicked();
				break;
			case R.id.st_account_twitter:
				presenter.onTwitterClicked();
				break;
			case R.id.st_account_instagram:
				presenter.onInstagramClicked();
				break;
			case R.id.st_account_line:
				presenter.onLineClicked();
				// This dialog appears on every tap of the row, regardless of what onLineClicked
				// does.
				AppCommonUtils.createCustomDialog(FollowUsActivity.this, null, getString(R.string.line_follow_us), getString(R.string.line_btn_ok), null, null, null, null, false);
				break;


			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_account_login);
		presenter=new FollowUsPresenter(this,this);
		markActivityCalled();

	}


	@Override
	public void showNoNetworkDialog() {
		showNoNetworkAlert(this);
	}
	private void showNoNetworkAlert(Context context) {
		AppCommonUtils.showConfirmDialog(context, context.getString(R.string.prompt), context
				.getString(R.string.no_net_meassage), context.getString(R.string.ok),null,null,false);
	}

	@Override
	public void startIntentOrFallback(Intent intent, String fallback) {
		// Any exception from startActivity, such as no activity in the target package handling the
		// URI, makes the fallback address load in WebActivity instead.
		try {
			startActivity(intent);
		} catch (Exception e) {
			openInWebActivity(fallback);
		}
	}
}

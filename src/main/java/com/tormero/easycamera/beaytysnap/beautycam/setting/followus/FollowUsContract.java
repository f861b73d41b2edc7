/*
 * Pairs the follow-us presenter, driven by row taps and dialog confirmation, with the view
 * callbacks it uses to open apps, pages or alerts.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.followus;

import android.content.Intent;

import app.nativelib.BasePresenter;
import app.nativelib.BaseView;

public class FollowUsContract  {
	interface Presenter extends BasePresenter {
		void onLineClicked();
		void onFacebookClicked();
		void onTwitterClicked();
		void onInstagramClicked();
		void onFollowDialogConfirmed();
	}

	public interface View2 extends BaseView {
		void startIntentOrFallback(Intent intent, String fallback);
		void openWebPage(String url);
		void showOpenAppDialog(String content);
		void showNoNetworkDialog();
	}
}

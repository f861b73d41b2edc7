/*
 * Web command script created for a WebActivity's web view. execute has the base class parse the
 * command's parameters into Model and hands them to ShareHandler, which performs the share.
 * Model's public fields carry the title, description, link, platform name and image URL.
 */
package com.norsato.referral;

import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.WebCommandScript;
import com.renvozo.webview.utils.UnProguard;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;

public class MTReferral extends WebCommandScript {

	WebActivity activity;

	public MTReferral(WebActivity activity, CommonWebView commonWebView, Uri uri) {
		super(activity, commonWebView, uri);
		this.activity = activity;
		// Takes its command listener from the web view, so this script reports through the same
		// listener as the page.
		commandScriptListener = commonWebView.getMTCommandScriptListener();
	}

	@Override
	public boolean execute() {
		// Returns true as soon as the request is made; the share itself happens in
		// ShareHandler.onReceiveModel.
		requestParams(new ShareHandler(this, Model.class));
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	public static class Model implements UnProguard {

		//标题
		public String title;

		//描述
		public String description;

		public String link;

		public String platform;

		public String image;
	}
}

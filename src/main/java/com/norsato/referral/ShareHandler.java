/*
 * Receives the parsed referral model and dispatches on its platform name. Facebook shares a link
 * through the SNS SDK with a listener attached. Instagram and Line pass description plus link to
 * ShareUtil. Twitter downloads the image on a background task, CopyLink puts the text on the
 * clipboard with a toast, and More opens the system share chooser. A platform name matching no
 * case does nothing.
 */
package com.norsato.referral;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.norsato.util.ResourceUtils;
import com.norsato.util.ShareUtil;
import com.norsato.util.common.ToastUtil;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.core.PlatformManager;
import com.renvozo.libmtsns.framwork.i.SnsPlatform;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.util.task.TaskRunner;
import com.renvozo.webview.mtscript.WebCommandScript;
import com.niuniu.beautycam.R;

class ShareHandler extends WebCommandScript.ModelHandler<MTReferral.Model> {
		final MTReferral referral;

		ShareHandler(MTReferral referral, Class clazz) {
			// ModelHandler is an inner class of WebCommandScript, so its constructor needs an
			// enclosing instance; the qualified super call binds it to this referral script.
			referral.super(clazz);
			this.referral = referral;
		}

		@Override
		public void onReceiveModel(MTReferral.Model model) {
			String description = model.description;
			String imageUrl = model.image;
			String url = model.link;
			String title = model.title;
			String platform = model.platform;
			// Matching is exact and case-sensitive, so "facebook" matches no case.
			switch (platform) {
				case "Facebook":
					// The listener is set before share so it is in place for any result the
					// platform reports.
					SnsPlatform facebookShare = PlatformManager.getPlatform(referral.activity, PlatformFacebookSSOShare.class);
					//创建分享的链接参数
					PlatformFacebookSSOShare.LinkParams shareContent = new PlatformFacebookSSOShare.LinkParams.LinkBuilder(url).build();
					//设置Listener
					facebookShare.setPlatformActionListener(new FacebookShareTask(this, shareContent));
					//最后真正的执行分享
					facebookShare.share(shareContent);
					break;
				case "Instagram":
				case "Line":
					// The text joins description and link with no separator: "Try it " and link L
					// give "Try it L".
					ShareUtil.shareToPlatform(referral.activity, description + url, platform);
					break;
				case "Twitter":
					// The loading dialog appears before the download starts; TwitterShareTask runs
					// on TaskRunner and shares on the UI thread once the image is cached.
					referral.activity.showLoadingDialog();
					TaskRunner.submit(new TwitterShareTask(this, "twitter_share", imageUrl, description, url));
					break;
				case "CopyLink":
					ClipboardManager clipboardManager = (ClipboardManager) referral.activity.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboardManager.setPrimaryClip(ClipData.newPlainText("text", description + url));
					// The toast formats the platform name, which is always "CopyLink" on this
					// branch, into the share_copy_link string.
					ToastUtil.showBottomTextTip(BaseApplication.getApplication(), String.format(ResourceUtils.getString(R.string.share_copy_link), platform));
					break;
				case "More":
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_TEXT, description + url);
					shareIntent.setType("text/plain");
					// A null title leaves the chooser's title to the system default.
					referral.activity.startActivity(Intent.createChooser(shareIntent, null));
					break;
			}
		}
	}

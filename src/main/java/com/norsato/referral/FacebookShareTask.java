/*
 * Listener attached to the Facebook share platform. When the platform reports request code 65537,
 * it calls share again with the stored link parameters; every other result is ignored.
 */
package com.norsato.referral;

import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.core.result.SnsResult;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.i.SnsPlatform;

class FacebookShareTask extends PlatformActionListener {
		final ShareHandler owner;
		final PlatformFacebookSSOShare.LinkParams shareContent;

		FacebookShareTask(ShareHandler owner, PlatformFacebookSSOShare.LinkParams shareContent) {
			this.owner = owner;
			this.shareContent = shareContent;
		}

		@Override
		public void onActionResult(SnsPlatform platform, int requestCode, SnsResult snsResult, Object... args) {
			// The owner field is never read here; only shareContent is needed to repeat the share.
			if (requestCode == 65537) {
				platform.share(shareContent);
			}
		}
	}

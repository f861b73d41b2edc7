/*
 * Runs on a background thread: it downloads the referral image to the cache and trims anything
 * after a "!" from the cached file name by renaming the file. It then switches to the UI thread to
 * share the local path, with description and link as text, to the Twitter app.
 */
package com.norsato.referral;

import android.text.TextUtils;

import com.norsato.util.DownloadUtils;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ShareUtils;
import com.renvozo.library.camera.util.task.NamedRunnable;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;

class TwitterShareTask extends NamedRunnable {
		final ShareHandler owner;
		final String imagePath;
		final String description;
		final String link;

		TwitterShareTask(ShareHandler owner, String taskName, String imagePath, String description, String link) {
			super(taskName);
			this.owner = owner;
			this.imagePath = imagePath;
			this.description = description;
			this.link = link;
		}

		@Override
		public void execute() {
			// When the download returns an empty path, no rename is tried and that empty path is
			// passed on to the share.
			String tempFilePath = DownloadUtils.downloadToCache(imagePath, "html");
			if (!TextUtils.isEmpty(tempFilePath)) {
				// Everything from the first "!" is dropped, so "/c/img.jpg!x" is renamed to
				// "/c/img.jpg". The path used for sharing becomes the trimmed name whether or not
				// the rename succeeded.
				String[] split = tempFilePath.split("!");
				if (split.length > 1) {
					File source = new File(tempFilePath);
					File destination = new File(split[0]);
					if (source.renameTo(destination)) {
						Debug.log("rename succeeded");
					} else {
						Debug.log("rename failed");
					}
					tempFilePath = split[0];
				}
			}
			// Copied into a final local because the lambda can capture only effectively final
			// variables, and tempFilePath is reassigned above.
			final String path = tempFilePath;
			ThreadUtils.runOnUiThread(() -> {
				owner.referral.activity.markActivityCalled();
			ShareUtils.shareTextWithLinkToApp(owner.referral.activity, "com.twitter.android", "Twitter", path, description + link);
			});
		}
    }

/*
 * Prepares the file that the share dialog receives, on the task's thread, from the share state
 * stored on the presenter. A non-http(s) URL is treated as a local path and passed straight on. A
 * remote URL is downloaded into the cache first. Any remote share-mode URL whose channel is
 * "Facebook" or "KakaoTalk" skips the download. When the file is missing or the download fails, a
 * toast appears and the loading view is hidden on the UI thread.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.norsato.util.DownloadUtil;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import java.io.File;

class DownloadShareImageTask extends NamedTask {

    final String shareChannel;

    final WebPresenter owner;

    DownloadShareImageTask(WebPresenter owner, String taskName, String shareChannel) {
        super(taskName);

        this.owner = owner;
        this.shareChannel = shareChannel;
    }

    @Override
    public void execute() {
        // Local branch: image mode must find the file on disk, while any other mode, including 0
        // when no share command has run, hands the path over unchecked.
        if (!URLUtil.isHttpsUrl(owner.url) && !URLUtil.isHttpUrl(owner.url)) {
            if (owner.shareMode == WebPresenter.MODE_IMAGE) {
                if (FileOps.exists(owner.url)) {
                    // Image mode sends no package name and uses the entity's copy text as the
                    // share text, or an empty string when no link has set an entity.
                    owner.callback.showShareDialogWithMode(null, owner.shareTitle, owner.entity != null ? owner.entity.getCopyWriting() : "", owner.url, owner.shareMode);
                } else {
                    // Only the failure feedback is posted to the UI thread; the share-dialog calls
                    // run on whatever thread executes this task.
                    ThreadUtils.runOnUiThread(() -> {
                        ToastUtil.showShortTipRes(owner.activity,R.string.picture_read_fail);
                        owner.callback.setLoadingVisible(false);
                    });
                }
            } else {
                owner.callback.showShareDialogWithMode(owner.packageName, owner.shareTitle, owner.shareText, owner.url, owner.shareMode);
            }
        } else {
            // Remote branch: only share mode may skip the download, and only for the two named
            // channels, which receive the remote URL itself.
            if (owner.shareMode == WebPresenter.MODE_SHARE) {
                if (shareChannel != null && (shareChannel.equals("Facebook") || shareChannel.equals("KakaoTalk"))) {
                    owner.callback.showShareDialogWithMode(owner.packageName, owner.shareTitle, owner.shareText, owner.url, owner.shareMode);
                    return;
                }
            }
            // An empty or null result from the download means failure and leads to the toast
            // below.
            String tempPath = DownloadUtil.downloadToCache(owner.url, "html");
            if (!TextUtils.isEmpty(tempPath)) {
                // When the cached path holds a "!", the text before the first "!" is the real file
                // name; for example "cache/a.jpg!x" is renamed to "cache/a.jpg".
                String[] split = tempPath.split("!");
                if (split.length > 1) {
                    File old = new File(tempPath);
                    File e = new File(split[0]);
                    boolean flag = old.renameTo(e);
                    if (flag) {
                        Debug.b("rename succeeded");
                    } else {
                        Debug.b("rename failed");
                    }
                    // The trimmed path is used even when the rename failed, in which case that
                    // file may not exist.
                    tempPath = split[0];
                }
                // Same choice as in the local branch, but with the downloaded cache path in place
                // of the original URL.
                if (owner.shareMode == WebPresenter.MODE_IMAGE) {
                    owner.callback.showShareDialogWithMode(null, owner.shareTitle, owner.entity != null ? owner.entity.getCopyWriting() : "", tempPath, owner.shareMode);
                } else {
                    owner.callback.showShareDialogWithMode(owner.packageName, owner.shareTitle, owner.shareText, tempPath, owner.shareMode);
                }
            } else {
                ThreadUtils.runOnUiThread(() -> {
                    ToastUtil.showShortTipRes(owner.activity, R.string.picture_read_fail);
                    owner.callback.setLoadingVisible(false);
                });
            }
        }
    }
}

package com.norsato.beautymain.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.niuniu.beautycam.R;

import app.config.BeautyPrefs;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Runs the download of the relight tool's online material (through ResourceDownloadManager, which
 * posts a ResourceItem.DownloadEvent on each change) and shows the editor's first-use guide. With
 * no material address configured the download fails at once (state 2), so the tool closes.
 */
public class SessionManager {

    /** The relight material download; its progress text goes into the update dialog. */
    public static class SessionItem extends ResourceItem {
        /**
         * Progress 42 reads "42%".
         */
        public String getProgressText() {
            return getProgress() + "%";
        }
    }

    private static final SessionManager INSTANCE = new SessionManager();

    private SessionItem item;
    private String materialUrl;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The address of the relight material zip (none by default). */
    public void setMaterialUrl(String url) {
        this.materialUrl = url;
    }

    public void start(Activity activity) {
        startDownload(activity);
    }

    @SuppressWarnings("unchecked")
    public void startDownload(Activity activity) {
        if (activity == null) {
            return;
        }
        // The item is made once and reused, so its name and directories come from the first
        // activity.
        if (item == null) {
            item = new SessionItem();
            item.setName(activity.getString(R.string.relight_online_materials));
            File dir = new File(activity.getFilesDir(), "relight");
            item.setUnzipDir(dir.getAbsolutePath());
            item.setLocalPath(new File(dir, "material").getAbsolutePath());
        }
        // The address is set on every call, so a changed setMaterialUrl takes effect at the next
        // start.
        item.setUrl(materialUrl);
        if (TextUtils.isEmpty(materialUrl)) {
            // Listeners hear of the failure through the same event as a real download would post.
            item.setState(ResourceItem.STATE_FAILED);
            EventBus.getDefault().post(new ResourceItem.DownloadEvent(item));
            return;
        }
        // The state is reset and 0% posted before the download starts, so the dialog shows from 0%
        // and not from a previous run.
        item.setState(ResourceItem.STATE_DOWNLOADING);
        item.setProgress(0);
        EventBus.getDefault().post(new ResourceItem.DownloadEvent(item));
        ResourceDownloadManager.getInstance().startDownload(item);
    }

    @SuppressWarnings("unchecked")
    public void cancel(Activity activity) {
        // Nothing to cancel before the first startDownload. Afterwards the item is kept and marked
        // idle.
        if (item != null) {
            ResourceDownloadManager.getInstance().cancelDownload(item);
            item.setState(ResourceItem.STATE_IDLE);
        }
    }

    /**
     * Shows the editor's first-use guide once. The editor asks for it from its loading task, so the
     * dialog is shown on the UI thread.
     */
    public void showGuide(Activity activity) {
        // This checks before posting, and again inside the posted task, because the activity may
        // finish between the two.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.beauty_editor_guide)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            // The guide is marked only after the dialog has been shown.
            BeautyPrefs.markGuideShown(activity);
        });
    }
}

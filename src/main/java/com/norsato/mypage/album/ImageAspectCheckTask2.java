/*
 * Checks an image file by decoding only its bounds, then reports on the UI thread. It reports 2
 * after an alert for an unreadable file, 1 with a confirm dialog for an extreme aspect ratio, and
 * 0 otherwise. The dialog's OK later reports 0 through ConfirmCallback.
 */
package com.norsato.mypage.album;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.norsato.util.Dialogs;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.niuniu.beautycam.R;

final class ImageAspectCheckTask2 extends NamedTask {
    final String path;
    final Activity activity;
    final AlbumEditUtils.ValidateCallback callback;

    ImageAspectCheckTask2(String name, String path, Activity activity, AlbumEditUtils.ValidateCallback callback) {
        super(name);
        this.path = path;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void execute() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only width and height are read, so no pixel memory is allocated; a failed decode leaves
        // them at -1.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.mCancel || opts.outWidth == 0 || opts.outHeight == 0 || opts.outWidth == -1 || opts.outHeight == -1) {
            ThreadUtils.runOnUiThread(() -> {
                Dialogs.showAlertDialog(activity, activity.getString(R.string.toast_image_damaged_please_choose_again), null);
                callback.onValidateResult(2, path);
            });
            return;
        }
        final double aspectRatio = opts.outWidth / (double) opts.outHeight;
        // Ratios above 3.5 or below 2/7 (about 0.286) are rejected. Example: 4000x1000 gives 4.0
        // and is rejected; 1000x3000 gives 0.333 and passes.
        if (aspectRatio > 3.5 || aspectRatio < (1.0 * 2) / 7) {
            ThreadUtils.runOnUiThread(() -> {
                Dialogs.showConfirmDialog(activity, activity.getString(R.string.toast_image_aspect_ratio_too_big),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel), new ConfirmCallback(this, callback, path));
                // Result 1 is reported right after the dialog is shown, before the user chooses.
                callback.onValidateResult(1, path);
            });
        } else {
            ThreadUtils.runOnUiThread(() -> callback.onValidateResult(0, path));
        }
    }
}

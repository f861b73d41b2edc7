/*
 * Prepares an image for face-based editing on a background task: it reads the bounds, loads the
 * bitmap, detects face data and checks the aspect ratio, then reports through FaceCheckCallback on
 * the UI thread. Unreadable bounds give RESULT_DAMAGED with a tip dialog, no face data and a zero
 * size. An extreme ratio shows a confirm dialog and reports RESULT_WARNING; otherwise RESULT_OK is
 * reported. Both carry the face data and the loaded bitmap's size.
 */
package com.norsato.mypage.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsato.util.CustomDialog;
import com.norsato.util.Dialogs;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.BitmapUtils;
import com.norsato.util.task.NamedTask;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.helper.bitmap.BitmapHelper;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;

final class ImageAspectCheckTask extends NamedTask {
    final String path;
    final Activity activity;
    final AlbumEditUtils.FaceCheckCallback callback;

    ImageAspectCheckTask(String name, String path, Activity activity, AlbumEditUtils.FaceCheckCallback callback) {
        super(name);
        this.path = path;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void execute() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.path, options);
        if(options.mCancel || options.outWidth == 0 || options.outHeight == 0
                || options.outWidth == -1 || options.outHeight == -1) {
            ThreadUtils.runOnUiThread(() -> {
                Dialogs.showTipDialog((Context) activity, activity.getString(R.string.toast_image_damaged_please_choose_again),
                        (CustomDialog.DialogButtonListener) null);
                callback.onFaceCheckResult(AlbumEditUtils.RESULT_DAMAGED, this.path, null, 0, 0);
            });
            return;
        }

        // The size passed to the callback comes from this loaded bitmap, while the ratio check
        // below uses the file's bounds.
        Bitmap selectBitmap = BitmapUtils.loadBitmap(activity, this.path, false);
        int dataImageWidth = selectBitmap.getWidth();
        int dataImageHeight = selectBitmap.getHeight();

        FaceData faceData = BitmapHelper.isAvailable(selectBitmap)
                ? FaceManager.getInstance().detectFaceDataWithLimit(selectBitmap, 6) : null;

        // Example: 4000x1000 gives 4.0 and 1000x4000 gives 0.25, both warnings; 1000x3000 gives
        // about 0.333, above 2/7 (about 0.286), so it passes.
        double ratio = options.outWidth / (double) options.outHeight;
        if (ratio > 3.5 || ratio < 2.0 / 7.0) {
            ThreadUtils.runOnUiThread(() -> {
                // The dialog gets a FaceDataConfirmCallback with the same results, and the
                // callback below is called with RESULT_WARNING right after the dialog is shown,
                // without waiting for the user's choice.
                Dialogs.showConfirmDialog(activity,
                        activity.getString(R.string.toast_image_aspect_ratio_too_big),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        new FaceDataConfirmCallback(this, callback, path, faceData, dataImageWidth, dataImageHeight));
                callback.onFaceCheckResult(AlbumEditUtils.RESULT_WARNING, path, faceData, dataImageWidth, dataImageHeight);
            });
        } else {
            ThreadUtils.runOnUiThread(() ->
                callback.onFaceCheckResult(AlbumEditUtils.RESULT_OK,
                        this.path, faceData, dataImageWidth, dataImageHeight)
            );
        }
    }
}

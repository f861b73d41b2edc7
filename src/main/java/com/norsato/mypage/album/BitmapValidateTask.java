/*
 * Checks on a background task that an image file reports valid bounds and also loads into a usable
 * bitmap, then answers the ValidateCallback on the UI thread. A failure shows a damaged-image tip
 * dialog and reports RESULT_DAMAGED; success reports RESULT_OK.
 */
package com.norsato.mypage.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsato.util.CustomDialog;
import com.norsato.util.Dialogs;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.helper.bitmap.BitmapHelper;
import com.niuniu.beautycam.R;

final class BitmapValidateTask extends NamedTask {
    final String path;
    final Activity activity;
    final AlbumEditUtils.ValidateCallback callback;

    BitmapValidateTask(String name, String path, Activity activity, AlbumEditUtils.ValidateCallback callback) {
        super(name);
        this.path = path;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void execute() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels;
        // BitmapFactory sets them to -1 when decoding fails, and zero is rejected too.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        boolean decodable = !options.mCancel && options.outWidth != 0
                && options.outHeight != 0 && options.outWidth != -1 && options.outHeight != -1;

        // The full load runs even when the bounds check failed; both checks must pass for
        // RESULT_OK.
        Bitmap selectBitmap = BitmapHelper.loadBitmap(path);
        boolean validateBitmap = !(selectBitmap == null || selectBitmap.isRecycled() ||
                selectBitmap.getWidth() <=0 || selectBitmap.getHeight() <= 0);
        boolean validate = validateBitmap && decodable;
        if(!validate) {
            // The dialog and the callback share one UI-thread runnable, so the dialog is shown
            // before the caller handles the result.
            ThreadUtils.runOnUiThread(() -> {
                Dialogs.showTipDialog((Context) activity, activity.getString(R.string.toast_image_damaged_please_choose_again),
                        (CustomDialog.DialogButtonListener) null);
                callback.onValidateResult(AlbumEditUtils.RESULT_DAMAGED, path);
            });
            return;
        }

        ThreadUtils.runOnUiThread(() ->
                callback.onValidateResult(AlbumEditUtils.RESULT_OK, path)
        );
    }
}

/*
 * Background task that turns base64 image data from a web page into a JPEG file. It decodes the
 * text, builds a bitmap, saves it to the path from FileUtil and logs the save. It then shows a
 * saved-to-album tip on the UI thread.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.helper.bitmap.BitmapHelper;
import com.renvozo.webview.utils.FileUtil;
import com.renvozo.webview.utils.LogUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;

class SaveImageTask extends NamedTask {
    final String base64Data;
    final NorsaToWebView.SaveImageInterface jsInterface;

    SaveImageTask(NorsaToWebView.SaveImageInterface saveImageInterface, String name, String base64Data) {
        super(name);
        this.jsInterface = saveImageInterface;
        this.base64Data = base64Data;
    }

    @Override
    public void execute() {
        try {
            // Malformed base64 makes Base64.decode throw IllegalArgumentException. The catch below
            // absorbs it, so no file is written and no tip is shown.
            byte[] imageData = Base64.decode(base64Data, Base64.NO_WRAP);
            // decodeByteArray returns null when the bytes are not a supported image, and the
            // availability check then skips saving.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            if (BitmapHelper.isAvailable(bitmap)) {
                String path = FileUtil.getImageSavePath();
                BitmapHelper.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
                LogUtil.onImageSaved(path);

                // The tip is posted to the UI thread because this task is started through
                // TaskExecutor rather than on that thread.
                ThreadUtils.runOnUiThread(() -> {
                    Application application = BaseApplication.getApplication();
                    String successTip = application.getString(R.string.save_to_album);
                    LogUtil.showTip(successTip);
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.norsato.mypage.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import com.norsato.util.CustomDialog;
import com.norsato.util.Dialogs;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.niuniu.beautycam.R;

/**
 * The quick check before the basic editor opens: the picture's header must decode to a real size.
 * A damaged file shows the damaged tip and reports RESULT_DAMAGED; results come on the UI thread.
 */
final class BasicImageCheckTask extends NamedTask {
    final String path;
    final Activity activity;
    final AlbumEditUtils.ValidateCallback callback;

    BasicImageCheckTask(String name, String path, Activity activity, AlbumEditUtils.ValidateCallback callback) {
        super(name);
        this.path = path;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void execute() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header. No pixel memory is allocated, which keeps the check cheap for
        // large files.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // With bounds only, decodeFile returns null even on success. An unreadable header leaves a
        // width or height of -1 or 0.
        boolean decodable = !options.mCancel && options.outWidth > 0 && options.outHeight > 0;
        if (!decodable) {
            // The tip dialog and the callback both need the UI thread. The tip is shown before
            // RESULT_DAMAGED is reported.
            ThreadUtils.runOnUiThread(() -> {
                Dialogs.showTipDialog((Context) activity, activity.getString(R.string.toast_image_damaged_please_choose_again),
                        (CustomDialog.DialogButtonListener) null);
                callback.onValidateResult(AlbumEditUtils.RESULT_DAMAGED, path);
            });
            return;
        }
        ThreadUtils.runOnUiThread(() -> callback.onValidateResult(AlbumEditUtils.RESULT_OK, path));
    }
}

// Stand-in for the maker's account SDK class com.renvozo.library.account.photocrop.AccountSdkPhotoCropActivity:
// crops a photo for the avatar or a document. This stand-in crops the largest centred rectangle of the
// frame's aspect ratio (a square by default) from the source image, saves it as JPEG at the result path
// (recorded in AccountSdkCropManager) and returns RESULT_OK (RESULT_CANCELED when the source cannot be read).
package com.renvozo.library.account.photocrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.renvozo.library.util.bitmap.BitmapHelper;

public class AccountSdkPhotoCropActivity extends Activity {
    public static final String EXTRA_SRC = "crop_src";
    public static final String EXTRA_RESULT = "crop_result";
    public static final String EXTRA_CROP = "crop_extra";

    public static void start(Activity activity, String srcPath, int requestCode) {
        start(activity, srcPath, new AccountSdkCropExtra(), requestCode);
    }

    public static void start(Activity activity, String srcPath, AccountSdkCropExtra extra, int requestCode) {
        java.io.File dir = new java.io.File(activity.getCacheDir(), "accountsdk");
        dir.mkdirs();
        String out = new java.io.File(dir, "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        activity.startActivityForResult(new Intent(activity, AccountSdkPhotoCropActivity.class)
                .putExtra(EXTRA_SRC, srcPath).putExtra(EXTRA_RESULT, out).putExtra(EXTRA_CROP, extra), requestCode);
    }

    public static void start(Activity activity, String srcPath, String resultPath, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AccountSdkPhotoCropActivity.class)
                .putExtra(EXTRA_SRC, srcPath).putExtra(EXTRA_RESULT, resultPath), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String src = getIntent().getStringExtra(EXTRA_SRC);
        String out = getIntent().getStringExtra(EXTRA_RESULT);
        Bitmap bitmap = BitmapHelper.loadBitmap(src, Bitmap.Config.ARGB_8888, 1080, 1080);
        boolean ok = false;
        if (BitmapHelper.isAvailable(bitmap) && out != null) {
            AccountSdkCropExtra crop = (AccountSdkCropExtra) getIntent().getSerializableExtra(EXTRA_CROP);
            float ratio = crop != null && crop.aspectRatio > 0 ? crop.aspectRatio : 1f;
            int w = bitmap.getWidth();
            int h = Math.round(w / ratio);
            if (h > bitmap.getHeight()) {
                h = bitmap.getHeight();
                w = Math.round(h * ratio);
            }
            Bitmap cropped = BitmapHelper.cropBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            ok = BitmapHelper.saveBitmap(cropped, out, Bitmap.CompressFormat.JPEG);
        }
        if (ok) {
            com.renvozo.library.account.photocrop.manager.AccountSdkCropManager.setCropPath(out);
        }
        setResult(ok ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(EXTRA_RESULT, out));
        finish();
    }
}

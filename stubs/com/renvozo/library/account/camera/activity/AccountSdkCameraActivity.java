// Stand-in for the maker's account SDK class com.renvozo.library.account.camera.activity.AccountSdkCameraActivity
// (the ID card / passport / face capture screen with its frame overlays): this stand-in asks the
// system camera for a full-size photo into the app cache, records its path in AccountSdkCropManager
// and returns RESULT_OK (RESULT_CANCELED when no camera app or the capture is cancelled).
package com.renvozo.library.account.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.renvozo.library.account.photocrop.manager.AccountSdkCropManager;
import com.renvozo.library.account.provider.AccountSdkFileAuthority;

import java.io.File;

public class AccountSdkCameraActivity extends Activity {
    /** 1 ID card front, 2 ID card back, 3 passport, 4 hand-held document, 5 face. */
    public static final String EXTRA_TYPE = "accountsdk_camera_type";
    private static final int REQUEST_SYSTEM_CAMERA = 1;
    private static final String STATE_PATH = "path";

    private String path;

    public static void start(Activity activity, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AccountSdkCameraActivity.class).putExtra(EXTRA_TYPE, type), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            path = savedInstanceState.getString(STATE_PATH);
            return;
        }
        File dir = new File(getCacheDir(), "accountsdk");
        dir.mkdirs();
        File file = new File(dir, "capture_" + getIntent().getIntExtra(EXTRA_TYPE, 0) + "_" + System.currentTimeMillis() + ".jpg");
        path = file.getAbsolutePath();
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, AccountSdkFileAuthority.getAuthority(this), file)
                    : Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_SYSTEM_CAMERA);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PATH, path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean ok = resultCode == RESULT_OK && path != null && new File(path).length() > 0;
        if (ok) {
            AccountSdkCropManager.setCapturePath(path);
        }
        setResult(ok ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("path", path));
        finish();
    }
}

/*
 * Lets the user pick one feedback picture from the gallery or the camera and passes it to
 * FeedbackPictureSendActivity for review. onCreate creates the storage directories and shows a
 * non-cancelable source dialog; its listeners are each handed this activity. selectFromAlbum and
 * selectFromCamera first check runtime permissions. When a permission is missing they request it,
 * and onRequestPermissionsResult calls them again after a grant; when nothing is missing they
 * start a system activity for result. onActivityResult sends the returned file path through
 * openSendPage to the review page, then either restarts gallery selection or forwards the review
 * result to the caller. cameraPhotoPath is shared state: it is first the camera's output target
 * and later the last path sent for review.
 */
package com.renvozo.template.feedback;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.GooglePlayUtils;
import com.norsato.util.PermissionHelper;
import com.renvozo.library.camera.filelog.AppStorage;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.util.ui.activity.BaseFragmentActivity;
import com.renvozo.template.widget.ToastUtils;
import com.renvozo.template.widget.dialog.CommonDialog;
import com.niuniu.beautycam.R;

import app.media.util.UriFileResolver;

import java.io.File;

public class FeedbackPictureSelectActivity extends BaseFragmentActivity {
    /**
     * Every permission request made from selectFromCamera uses this code, whichever subset it asks
     * for, so the camera case in onRequestPermissionsResult must handle both camera and storage
     * entries.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 0x02; //使用相机拍照请求code
    public static final int REQUEST_PERMISSION_STORAGE = 0x01; //sd卡权限请求code
    /**
     * These are activity-result codes, which arrive in onActivityResult; the two permission codes
     * above arrive in onRequestPermissionsResult instead.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x64;
    private static final int REQUEST_PICK_PHOTO = 0x66; //从图库选择
    private static final int REQUEST_REVIEW_PHOTO = 0x67; //选择图片回调
    /**
     * FeedbackPictureSendActivity reads this extra to decide its back behaviour: for album photos
     * it asks for a reselection, and for camera photos it just closes.
     */
    public static final String PHOTO_FROM_KEY = "photo_from";//区分图片来源
    public static final String PHOTO_FROM_ALBUM = "photo_from_album";//区分图片来源
    public static final String PHOTO_FROM_CAMERA = "photo_from_camera";//区分图片来源
    /**
     * Set on the camera capture intent so the app that receives it can tell that the request comes
     * from feedback.
     */
    public static final String FEEDBACK_TO_CAMERA_KEY = "FEEDBACK_TO_CAMERA";//调起相机时携带的标记
    private final String TAG = FeedbackPictureSelectActivity.class.getSimpleName();
    private CommonDialog pictureDialog;
    /**
     * Index 0 holds the album label and index 1 the camera label, so any code that maps item
     * positions must use this order.
     */
    private String[] pickOptions;
    /**
     * 图片来源有相机时，拍摄的图片保存路径
     */
    private String cameraPhotoPath = FeedbackPictureSendActivity.NORSATO_DIR + "cameraPhoto.feedback";

    /**
     * Builds the dialog but does not show it; onCreate calls show() right after, so pictureDialog
     * is non-null from onCreate on. Because setCancelable(false) is set, the dialog can only be
     * left through an item or the cancel button.
     */
    private void showSourceDialog() {
        pickOptions = new String[2];
        pickOptions[0] = getString(R.string.select_from_album);
        pickOptions[1] = getString(R.string.take_photo);


        pictureDialog = new CommonDialog.Builder(this)
                .setCancelable(false)
                .setItems(pickOptions)
                .setNegativeButton(R.string.cancel, new PictureDialogCancelButtonListener(this))
                .setOnCancelListener(new PictureDialogCancelListener(this))
                .setItemClickListener(new PictureSourceClickListener(this))
                .build();
    }

    /**
     * Creates the three directories from the outermost inward, so FEEDBACK_DIR (inside TEMP_DIR,
     * inside NORSATO_DIR) exists before any copy is written there.
     */
    private void createAppDirectories() {
        ensureDirectory(FeedbackPictureSendActivity.NORSATO_DIR);
        ensureDirectory(FeedbackPictureSendActivity.TEMP_DIR);
        ensureDirectory(FeedbackPictureSendActivity.FEEDBACK_DIR);
    }

    /**
     * 从相册选择图片
     */
    final void selectFromAlbum() {
        // When read access is missing, a storage permission is requested under
        // REQUEST_PERMISSION_STORAGE and this method returns. Once the permission is granted, the
        // result handler calls this method again, so the picker only opens on that second pass.
        if (PermissionHelper.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_STORAGE);
        } else {
            try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
            } catch (Exception e) {
                Debug.f(TAG, "feedback selectFromAlbum error :" + e);
                finish();
            }
        }
    }

    /**
     * 通过相机选择图片
     */
    final void selectFromCamera() {
        // The four branches cover each combination of camera and read-storage state. When both are
        // missing, camera and write-storage are requested together. When only camera is missing,
        // camera alone is requested. When only storage is missing, write-storage alone is
        // requested. Capture starts only in the last branch, when both are granted.
        if (PermissionHelper.checkPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && PermissionHelper.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_CAMERA);
        } else if (PermissionHelper.checkPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && PermissionHelper.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_PERMISSION_CAMERA);
        } else if (PermissionHelper.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && PermissionHelper.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_CAMERA);
        } else {
            try {
                // The output file lives under NORSATO_DIR on external storage, so capture is only
                // attempted when that storage is mounted; otherwise the activity finishes without
                // a message.
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//当系统为7.0或以上的时候
                        Uri contentUri = FileProvider.getUriForFile(this, "com.tormero.easycamera.beaytysnap.beautycam.fileprovider", new File(cameraPhotoPath));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        // Below Android 7.0 a plain file Uri may be passed to the camera app.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
                    }
                    intent.putExtra(FEEDBACK_TO_CAMERA_KEY, true);
                    // The camera app writes the photo to cameraPhotoPath, so onActivityResult
                    // reads that path rather than the returned intent.
                    startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                } else {
                    finish();
                }
            } catch (Exception e) {
                Debug.f(TAG, "feedback selectFromCamera error :" + e);
                finish();
            }
        }
    }

    @Override
    @TargetApi(19)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This covers a user cancel from any of the three requests, including the review page. For
        // example, pressing back on the review page for a camera photo finishes that page without
        // setting a result, so RESULT_CANCELED arrives here and this activity closes too.
        if (resultCode != RESULT_OK) {//用户选择取消也会返回resultCode,这里用来退出当前界面
            finish();
            return;
        }

        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // The captured image is at cameraPhotoPath, the path given to the camera as
                // EXTRA_OUTPUT.
                openSendPage(cameraPhotoPath, PHOTO_FROM_CAMERA);
                break;
            case REQUEST_PICK_PHOTO:
                if (data == null) {
                    finish();
                    return;
                }
                // Turns the picked content Uri into a file path. An empty result means the item
                // cannot be read as a local file, so the user gets the read-failure toast.
                String oriPath = UriFileResolver.getPathFromIntent(this, data);
                if (!TextUtils.isEmpty(oriPath)) {
                    boolean isOpen = openSendPage(oriPath, PHOTO_FROM_ALBUM);
                    if (!isOpen) {
                        //打开图片发送界面错误提示
                        ToastUtils.showToastAtCenter(getString(R.string.picture_read_fail));
                        finish();
                    }
                } else {
                    ToastUtils.showToastAtCenter(getString(R.string.picture_read_fail));
                    finish();
                }
                break;
            // When back is pressed on an album photo, the review page returns
            // EXTRA_NEED_RESELECT=true, which reopens the gallery. Otherwise its intent, carrying
            // EXTRA_SEND_PATH and PHOTO_FROM_KEY, is passed unchanged to whoever started this
            // activity.
            case REQUEST_REVIEW_PHOTO://图片发送界面回调
                if (data != null) {
                    if (data.getBooleanExtra(FeedbackPictureSendActivity.EXTRA_NEED_RESELECT, false)) {
                        selectFromAlbum();//重新从相册选择图片
                    } else {
                        setResult(RESULT_OK, data);//返回上个界面
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createAppDirectories();
        showSourceDialog();
        pictureDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the destroyed activity, which
        // Android reports as a leaked window.
        if (pictureDialog != null && pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                boolean cameraFailed = false;
                boolean sdcardFailed = false;
                // A denial with no rationale to show is treated as "don't ask again". The first
                // such camera or storage entry shows a dialog whose callback finishes the
                // activity, and the method returns without checking the remaining entries. A
                // denial that still has a rationale only sets cameraFailed or sdcardFailed.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        // 用户勾选了不再提醒
                        if (Manifest.permission.CAMERA.equals(permissions[i])
                                && (grantResults[i] != PackageManager.PERMISSION_GRANTED)) {
                            // The settings dialog is used only on API 23+ with Google Play
                            // services available; otherwise a try-again dialog is shown. Both
                            // callbacks finish this activity.
                            if (GooglePlayUtils.isGooglePlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                AppCommonUtils.showGoSettingsDialogWithCallback(this, () -> finish());
                            } else {
                                AppCommonUtils.showTryAgainDialog(this, (dialog, which) -> {
                                    finish();
                                });
                            }
                            return;
                        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                                && (grantResults[i] != PackageManager.PERMISSION_GRANTED)) {
                            if (GooglePlayUtils.isGooglePlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                AppCommonUtils.showGoSettingsDialogWithCallback(this, () -> finish());
                            } else {
                                AppCommonUtils.showTryAgainDialog(this, (dialog, which) -> {
                                    finish();
                                });
                            }
                            return;
                        }
                    } else {
                        if (Manifest.permission.CAMERA.equals(permissions[i])
                                && (grantResults[i] != PackageManager.PERMISSION_GRANTED)) {
                            cameraFailed = true;
                        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                                && (grantResults[i] != PackageManager.PERMISSION_GRANTED)) {
                            sdcardFailed = true;
                        }
                    }
                    if (Manifest.permission.CAMERA.equals(permissions[i])
                            && (grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                            && (grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                    }

                }
                // For example, if camera is denied with a rationale and storage is granted, only
                // cameraFailed is true, so the camera-permission dialog is shown. If both are
                // denied, the combined camera/album dialog is shown. Each dialog's listener
                // finishes the activity.
                if (cameraFailed || sdcardFailed) {
                    if (cameraFailed && (!sdcardFailed)) {
                        if (GooglePlayUtils.isGooglePlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AppCommonUtils.showCameraPermissionDialogWithListener(this, REQUEST_PERMISSION_CAMERA, (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            });
                        } else {
                            AppCommonUtils.showTryAgainDialog(this, (dialog, which) -> {
                                finish();
                            });
                        }
                    } else if ((!cameraFailed) && sdcardFailed) {
                        if (GooglePlayUtils.isGooglePlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AppCommonUtils.showStoragePermissionDialog(this, REQUEST_PERMISSION_CAMERA, ((dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            }));
                        } else {
                            AppCommonUtils.showTryAgainDialog(this, (dialog, which) -> {
                                finish();
                            });
                        }
                    } else {
                        if (GooglePlayUtils.isGooglePlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AppCommonUtils.showCameraAlbumPermissionRequest(this, REQUEST_PERMISSION_CAMERA, (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            });
                        } else {
                            AppCommonUtils.showTryAgainDialog(this, (dialog, which) -> {
                                finish();
                            });
                        }
                    }
                } else {
                    // This branch runs when nothing failed, including when the result arrays are
                    // empty. selectFromCamera checks the permissions again and starts the camera
                    // only if both are now granted; otherwise it requests again.
                    selectFromCamera();
                }

                break;
            // Only grantResults[0] is checked because selectFromAlbum requests a single
            // permission.
            case REQUEST_PERMISSION_STORAGE:
                //授权成功则重新选择图片，否则弹出提示
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    selectFromAlbum();
                } else {
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            // 用户勾选了不再提醒
                            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                                    && (grantResults[i] != PackageManager.PERMISSION_GRANTED)) {
                                if (GooglePlayUtils.isGooglePlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    AppCommonUtils.showGoSettingsDialogWithCallback(this, () -> finish());
                                } else {
                                    AppCommonUtils.showTryAgainDialog(this, (dialog, which) -> {
                                        finish();
                                    });
                                }
                            }
                        } else {
                            // The denial still has a rationale. If write storage turns out to be
                            // granted anyway, only a try-again dialog is shown; otherwise the
                            // storage-permission dialog explains the need. Both finish the
                            // activity.
                            if (PermissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                AppCommonUtils.showTryAgainDialog(this, (dialog, which) -> {
                                    finish();
                                });
                            } else {
                                if (GooglePlayUtils.isGooglePlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    AppCommonUtils.showStoragePermissionDialog(this, REQUEST_PERMISSION_STORAGE, (dialog, which) -> {
                                        dialog.dismiss();
                                        finish();
                                    });
                                } else {
                                    AppCommonUtils.showTryAgainDialog(this, (dialog, which) -> {
                                        finish();
                                    });
                                }
                            }
                        }
                    }
                }
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                            && (grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                    }
                }
                break;
            default:
                // Request codes this activity does not own go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 判断文件夹是否存在，不存在就先创建
     *
     * @param dir 待检查目录的绝对路径
     */
    private void ensureDirectory(String dir) {
        // mkdirs also creates any missing parent directories.
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 打开图片发送界面
     *
     * @param filePath 照片文件路径
     */
    private boolean openSendPage(String filePath, String photoFrom) {
        // When AppStorage.d() returns false, nothing is started and false is returned; the album
        // branch of onActivityResult then shows the read-failure toast.
        if (!AppStorage.d()) {//存储可用空间判断
            return false;
        }
        // An empty path, or a path that no longer exists on disk, is rejected before the review
        // page is started.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return false;
        }
        // From here on cameraPhotoPath holds the path handed to the review page, including album
        // paths.
        cameraPhotoPath = filePath;
        Intent activityIntent = new Intent(this, FeedbackPictureSendActivity.class);
        activityIntent.putExtra(FeedbackPictureSendActivity.EXTRA_ORI_PATH, filePath);
        activityIntent.putExtra(PHOTO_FROM_KEY, photoFrom);
        // The review page's result comes back to onActivityResult as REQUEST_REVIEW_PHOTO.
        startActivityForResult(activityIntent, REQUEST_REVIEW_PHOTO);
        return true;
    }
}

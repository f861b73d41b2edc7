/*
 * Shows a picked photo for review and returns to the caller a copy of either the full image or a
 * compressed version. onCreate reads the source path and origin from the intent, then runs
 * PictureCompressTask on the thread pool. When either edge exceeds maxEdgeLimit, the task writes a
 * reduced JPEG into FEEDBACK_DIR and points oriPath at it. It then writes a JPEG loaded with 1280
 * bounds to compressedPath, and onPostExecute previews that file. The send button copies the
 * chosen version into SEND_TEMP_DIR and returns its path; back asks for reselection for album
 * photos and just closes otherwise. oriPath and hasOriginalCopy are written on the worker thread
 * and read on the UI thread.
 */
package com.renvozo.template.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.norsato.util.common.ClickUtils;

import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.util.ui.activity.BaseFragmentActivity;
import com.renvozo.template.widget.ToastUtils;
import com.renvozo.template.widget.dialog.CommonProgressDialogFragment;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FeedbackPictureSendActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * These keys and FeedbackPictureSelectActivity.PHOTO_FROM_KEY make up the result contract read
     * by FeedbackPictureSelectActivity.onActivityResult.
     */
    public static final String EXTRA_SEND_PATH = "send_path";//发送图片的路径key
    public static final String EXTRA_ORI_PATH = "ori_path";//原图片路径key
    public static final String EXTRA_NEED_RESELECT = "need_to_reselect_from_album";//是否需要重新选择图片key
    public static final String TEMP_DIR;//临时文件夹
    public static final String FEEDBACK_DIR;//反馈图片保存文件夹
    public static final String NORSATO_DIR;//app目录
    public static final String SEND_TEMP_DIR;//用户选择的图片拷贝目录
    private static final String EXTERNAL_STORAGE_ROOT;//外部存储根路径
    /**
     * Set to 2500 in the constructor. It is used both to detect oversized images and as the bounds
     * for loading and scaling the reduced copy.
     */
    private final int maxEdgeLimit;//图片边界

    static {
        // Each directory nests in the previous one. For a root of /sdcard, SEND_TEMP_DIR is
        // /sdcard/.NORSATO/.temp/.feedback/.tmpsend.
        EXTERNAL_STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
        NORSATO_DIR = FeedbackPictureSendActivity.EXTERNAL_STORAGE_ROOT + "/.NORSATO";
        TEMP_DIR = FeedbackPictureSendActivity.NORSATO_DIR + "/.temp";
        FEEDBACK_DIR = FeedbackPictureSendActivity.TEMP_DIR + "/.feedback";
        SEND_TEMP_DIR = FeedbackPictureSendActivity.FEEDBACK_DIR + "/.tmpsend";
    }

    private Button backButton;
    private Button sendButton;
    private CheckBox originalCheckBox;
    /**
     * 压缩图片路径
     */
    private String compressedPath = NORSATO_DIR + "/compressed.feedback";
    private ImageView previewImage;
    /**
     * For oversized images the task replaces this with the path of the reduced copy, so
     * sendPicture and onDestroy then work on that copy rather than the user's file.
     */
    private String oriPath = null;//原图路径
    private String photoFrom = null;//图片来源
    /**
     * Set on the worker thread once the reduced copy is fully written; onDestroy deletes oriPath
     * only while this is true.
     */
    private boolean hasOriginalCopy = false;//原图拷贝成功

    public FeedbackPictureSendActivity() {
        this.maxEdgeLimit = 2500;
    }

    /**
     * Album photos return RESULT_OK with EXTRA_NEED_RESELECT=true, so the select page reopens the
     * gallery. Camera photos finish with no result, so the select page receives RESULT_CANCELED
     * and closes as well.
     */
    private void handleBack() {
        //来自相册时返回重选，否则直接关闭
        if (FeedbackPictureSelectActivity.PHOTO_FROM_ALBUM.equals(photoFrom)) {//来自相册
            returnForReselect();
        } else {
            finish();
        }
    }

    private void returnForReselect() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_NEED_RESELECT, true);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void sendPicture() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_NEED_RESELECT, false);

        //拷贝一份到发送临时目录下
        File sendTmpFile = new File(SEND_TEMP_DIR);
        if (!sendTmpFile.exists()) {
            sendTmpFile.mkdirs();
        }
        // The name is the current time in milliseconds plus ".feedback", so each send produces a
        // new file in SEND_TEMP_DIR.
        String copyFilePath = SEND_TEMP_DIR + "/" + System.currentTimeMillis() + ".feedback";
        File copyFile = new File(copyFilePath);
        // A file with the same millisecond name, left from an earlier send, is deleted before
        // copying.
        if (copyFile.exists()) {
            FileOps.deleteFile(copyFile);
        }

        try {
            if (originalCheckBox.isChecked()) {//发原图
                Debug.f("Test","====>copy original picture ："+oriPath);
                // For oversized images oriPath here is the reduced copy under FEEDBACK_DIR, not
                // the file the user picked.
                FileOps.copy(new File(oriPath), new File(copyFilePath));
            } else {//发缩略图
                Debug.f("Test","====>copy compress picture ："+compressedPath);
                FileOps.copy(new File(compressedPath), new File(copyFilePath));
            }
        } catch (IOException e) {
            Debug.c(e);
        }
        returnIntent.putExtra(EXTRA_SEND_PATH, copyFilePath);
        returnIntent.putExtra(FeedbackPictureSelectActivity.PHOTO_FROM_KEY, photoFrom);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void initViews() {
        backButton = findViewById(R.id.btn_left);
        backButton.setOnClickListener(this);
        sendButton = findViewById(R.id.btn_send_pic);
        sendButton.setOnClickListener(this);
        originalCheckBox = findViewById(R.id.cbtn_orig_pic);

        //默认WIFI状态，才勾选原图
        if (NetworkUtils.isWifiConnected(this)) {
            originalCheckBox.setChecked(true);
        }
    }

    /**
     * Decodes the image to roughly screen size with EXIF rotation applied. A missing file shows
     * the read-failure toast and closes; a null decode closes silently.
     */
    private void showPreview(String imgPath) {
        File imgFile = new File(imgPath);
        if (imgFile.exists()) {
            previewImage = findViewById(R.id.img_pic_selected);

            Point screenSize = getScreenSize(this);
            Bitmap bgBitmap = decodeScaledBitmap(imgFile.getAbsolutePath(), screenSize.x, screenSize.y);

            if (bgBitmap == null) {
                finish();
            } else {
                previewImage.setImageBitmap(bgBitmap);
            }
        } else {
            ToastUtils.showToastAtCenter(getString(R.string.picture_read_fail));
            finish();
        }
    }

    /**
     * 判断图片大小是否大于可接受最大边界
     *
     * @param imagePath 本地图片路径
     * @return true表示图片大小大于可接受最大边界
     */
    private boolean isOversized(String imagePath) {//是否超出限制
        // With inJustDecodeBounds only the header is read, without allocating pixels. For example,
        // 4000x3000 counts as oversized, while 2500x2500 does not because the test is strict. A
        // failed decode leaves both sizes at -1, so it returns false.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opt);

        return opt.outWidth > maxEdgeLimit || opt.outHeight > maxEdgeLimit;
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils.isFastClick(300) reports a fast click, the tap is ignored, which keeps a
        // double tap from sending or going back twice.
        if (ClickUtils.isFastClick(300)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                handleBack();//重选
                break;
            case R.id.btn_send_pic:
                sendPicture();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_picture_send);
        oriPath = getIntent().getStringExtra(EXTRA_ORI_PATH);
        photoFrom = getIntent().getStringExtra(FeedbackPictureSelectActivity.PHOTO_FROM_KEY);
        initViews();

        // The task's constructor shows the progress dialog through getSupportFragmentManager, so
        // it must be created on the UI thread.
        PictureCompressTask mPictureCompressTask = new PictureCompressTask(oriPath);
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of on AsyncTask's default serial
        // executor.
        mPictureCompressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);//在线程池中执行
    }

    @Override
    protected void onDestroy() {
        // Only a copy written by PictureCompressTask is passed to FileOps.deleteTree. The flag is set only
        // after that copy has been fully written.
        if (hasOriginalCopy) {
            FileOps.deleteTree(oriPath);
            hasOriginalCopy = false;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the key, so the system's default finish does not run;
            // handleBack decides the result instead.
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取屏幕宽高
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        // Returns the display's current pixel width and height, which change with orientation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        return new Point(screenWidth, screenHeight);
    }

    /**
     * Derives an integer inSampleSize from the longer edge. For example, with a 4000x3000 image
     * and dw=1080, w>=h and 4000>1080, so scale=(int)(4000/1080)=3. The decoder then rounds that
     * down to the power of two 2, giving 2000x1500.
     */
    public static Bitmap decodeScaledBitmap(String path, float dw, float dh) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        float scale = 1;
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;

        // Landscape and square images compare only the width with dw; portrait images compare only
        // the height with dh.
        if (w >= h && w > dw) {
            scale = (int) (w / dw);
        } else if (w < h && h > dh) {
            scale = (int) (options.outHeight / dh);
        }
        // An image already within the bounds keeps scale 1; the check also keeps inSampleSize at
        // no less than 1.
        if (scale <= 0) {
            scale = 1;
        }

        options.inSampleSize = (int) scale;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        int degree = 0;
        // 读取图片中相机方向信息
        try {
            ExifInterface ei = new ExifInterface(path);
            // Only the three pure rotations change degree; mirrored or undefined orientation
            // values leave the bitmap as decoded.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            Debug.b(e);
        }
        if (degree != 0) {
            // 旋转图片
            Matrix m = new Matrix();
            m.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    /**
     * The path comes from the constructor, so the execute parameters are not used.
     */
    private class PictureCompressTask extends AsyncTask<String, Integer, Boolean> {
        CommonProgressDialogFragment progressDialog;
        String sourcePath;
        PictureCompressTask(String path) {
            progressDialog = CommonProgressDialogFragment.newInstance(getString(R.string.loadingpic));
            sourcePath = path;
            progressDialog.show(getSupportFragmentManager(), "CommonProgressDialogFragment");
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Oversized images are first reduced and saved, so the 1280 pass below loads from the
            // smaller copy.
            if (isOversized(sourcePath)) {//照片超过边界
                Bitmap oversizedSubBitmap = BitmapTools.loadBitmap(sourcePath, maxEdgeLimit, maxEdgeLimit);
                if (!BitmapTools.isAvailable(oversizedSubBitmap)) {
                    return false;
                }
                if (oversizedSubBitmap.getWidth() > maxEdgeLimit || oversizedSubBitmap.getHeight() > maxEdgeLimit) {
                    oversizedSubBitmap = BitmapTools.scale(oversizedSubBitmap, maxEdgeLimit, maxEdgeLimit, true, true);
                    if (!BitmapTools.isAvailable(oversizedSubBitmap))
                        return false;
                }
                try {
                    File dir = new File(FEEDBACK_DIR);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // Produces a name like FEEDBACK_DIR/ORG_2500X_<millis>.feedback.
                    oriPath = FEEDBACK_DIR + "/ORG_" + maxEdgeLimit + "X_" + System.currentTimeMillis() + ".feedback";
                    File oriFile = new File(oriPath);
                    if (!oriFile.exists() && !oriFile.createNewFile())
                        return false;
                    FileOutputStream outputStream = new FileOutputStream(oriFile);
                    oversizedSubBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // sourcePath is switched before hasOriginalCopy is set, and the flag is set
                    // only after the stream has been closed.
                    sourcePath = oriPath;
                    hasOriginalCopy = true;
                    // 回收无用的bitmap
                    BitmapTools.recycle(oversizedSubBitmap);
                } catch (FileNotFoundException e) {
                    Debug.c(e);
                    return false;
                } catch (IOException e) {
                    Debug.c(e);
                    return false;
                }
            }

            // Every image, reduced or not, goes through this pass. compressedPath is fixed, and
            // FileOutputStream truncates an existing file, so each run overwrites the previous
            // compressed image.
            Log.d("jdoe","压缩图最长1280 begin---------");
            // 统一进行1280缩放
            Bitmap subBitmap = BitmapTools.loadBitmap(sourcePath, 1280, 1280);
            if (BitmapTools.isAvailable(subBitmap)) {
                try {
                    File file = new File(NORSATO_DIR);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File compressedFile = new File(compressedPath);
                    if (!compressedFile.exists() && !compressedFile.createNewFile()) {
                        return false;
                    }
                    FileOutputStream outputStream = new FileOutputStream(compressedFile);
                    // Quality 70 here against 100 for the reduced copy; the compressed file is the
                    // one sent when the "original" box is unchecked.
                    subBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                    outputStream.flush();
                    outputStream.close();

                    // 回收无用的bitmap
                    BitmapTools.recycle(subBitmap);
                    // This is the only path that returns true; write exceptions fall through to
                    // the false at the end.
                    return true;
                } catch (FileNotFoundException e) {
                    Debug.b(e);
                } catch (IOException e) {
                    Debug.b(e);
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // Any exception from dismissing the dialog is caught, so the result below is still
                // handled.
                progressDialog.dismiss();
            } catch (Exception e) {
                Debug.b(e);
            }

            if (result) {
                // The preview shows the compressed file, not oriPath.
                showPreview(compressedPath);
            } else {
                ToastUtils.showToastAtCenter(getString(R.string.picture_read_fail));
                finish();
            }
        }
    }
}

/*
 * Singleton that uploads a batch of images one at a time and then submits their remote keys to get
 * one share link. startShare fills pendingPaths, first shrinking oversized images into temp JPEGs.
 * uploadNext takes the head path and requests a token; TokenCallback hands off to a background
 * task, and UploadCallback records each result and calls uploadNext again until the queue is
 * empty. submitSharePics then posts all keys, and ShareLinkCallback reports the link. The static
 * lists and the uploading and cancelled flags are shared by all these callbacks; cancel() and a
 * delivered success clear them through reset().
 */
package app.share.link;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;

import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.AppCommonUtils;
import com.renvozo.countrylocation.util.TokenHasher;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.http.OkHttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareLinkManager {
    private static final String TAG = "i";

    //for upload images
    private static final String TOKEN_URL = "https://api.photo-app.example/storage/upload_token";
    private static final String UPLOAD_URL = "https://upload.example";

    //for final requirement
    private static final String SET_SHARE_PICS_URL_INTL = "https://api-intl.share.example/v1/setSharePics";
    private static final String SET_SHARE_PICS_URL_BETA = "https://api-beta.share.example/v1/setSharePics";

    /**
     * Maximum length in pixels of an image's longest side. Larger images are scaled down to this
     * size before upload.
     */
    private static final float MAX_IMAGE_SIZE = 4300.0f;
    private static final String TEMP_PATH_SEGMENT = "/tempShareLinkPath/";
    private static ShareLinkManager instance;
    /**
     * The upload queue. uploadedUrls collects the "folder/key" string of each finished upload.
     * Both are static and shared with the callbacks, and copy-on-write lists let other threads
     * read them while they change.
     */
    private static CopyOnWriteArrayList<String> pendingPaths = new CopyOnWriteArrayList<>();
    static CopyOnWriteArrayList<String> uploadedUrls = new CopyOnWriteArrayList<>();
    private static String currentPath;
    /**
     * Filled by the private constructor, which runs once through getInstance().
     */
    private static final HashMap<String, String> LANGUAGE_MAP = new HashMap<>(32);

    /**
     * Being volatile, a write from a callback thread is visible to isUploading() callers.
     */
    volatile boolean uploading;
    boolean cancelled;
    private int totalCount;
    private ShareListener listener;

    private ShareLinkManager() {
        LANGUAGE_MAP.put("zh-CN", "zh-Hans");
        LANGUAGE_MAP.put("zh-TW", "tw-Hant");
        LANGUAGE_MAP.put("en", "en");
        LANGUAGE_MAP.put("ja", "ja");
        LANGUAGE_MAP.put("ko", "ko");
        LANGUAGE_MAP.put("th", "th");
        LANGUAGE_MAP.put("id", "id");
        LANGUAGE_MAP.put("de", "de");
        LANGUAGE_MAP.put("es", "es");
        LANGUAGE_MAP.put("fr", "fr");
        LANGUAGE_MAP.put("it", "it");
        LANGUAGE_MAP.put("pt", "pt");
        LANGUAGE_MAP.put("vi", "vi");
        LANGUAGE_MAP.put("tr", "tr");
        LANGUAGE_MAP.put("ru", "ru");
    }

    /**
     * Builds a JSON-style array by hand. For example, uploadedUrls a/k1 and b/k2 give pics =
     * ["a/k1","b/k2"]. Nothing is sent when the list is empty, so no ShareLinkCallback fires in
     * that case.
     */
    void submitSharePics() {
        if (uploadedUrls.size() > 0) {
            HashMap<String, Object> params = new HashMap<>(4);
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (int i = 0; i < uploadedUrls.size(); i++) {
                sb.append("\"");
                sb.append(uploadedUrls.get(i));
                if (i == uploadedUrls.size() - 1) {
                    sb.append("\"");
                } else {
                    sb.append("\",");
                }
            }
            sb.append("]");
            params.put("pics", sb.toString());
            // The beta endpoint is used when the legacy flag is on, and the international one
            // otherwise.
            String setSharePicsUrl = AppCommonUtils.isLegacyFeatureDisabled() ? SET_SHARE_PICS_URL_BETA : SET_SHARE_PICS_URL_INTL;
            OkHttpManager.getInstance().enqueueAsync(setSharePicsUrl, params, null, new ShareLinkCallback(this));
        }
    }

    /**
     * Concatenates a random UUID, the session id and the current milliseconds, so two keys made in
     * the same millisecond still differ by their UUID.
     */
    private static String generateKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(UUID.randomUUID().toString());
        sb.append(AnalyticsAgent.getSessionId());
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * Chinese with country CN maps to "zh-Hans", and any other Chinese locale maps to "tw-Hant".
     * Languages in the map map to their own value, and every other language falls back to "es".
     * Example: pt_BR gives "pt", and nl_NL gives "es".
     */
    final String getLanguageCode() {
        Locale locale = BaseApplication.getApplication().getResources().getConfiguration().locale;
        String language;
        language = locale.getLanguage();
        if (language.equals("zh")) {
            if (locale.getCountry().equals("CN")) {
                return LANGUAGE_MAP.get("zh-CN");
            } else {
                return LANGUAGE_MAP.get("zh-TW");
            }
        }
        if (LANGUAGE_MAP.containsKey(language)) {
            return LANGUAGE_MAP.get(language);
        }
        return LANGUAGE_MAP.get("es");
    }

    /**
     * Reached through advance(). When every queued file is uploaded (uploadedUrls.size() ==
     * totalCount), it submits. Otherwise it puts currentPath back at the head of the queue and
     * uploads it again. It does nothing if neither applies, for example after reset() has cleared
     * currentPath.
     */
    private void finishOrRetry() {
        //所有图片上传完成了吗？
        if (uploadedUrls.size() == totalCount) {
            //结束保存
            submitSharePics();
        } else if (!TextUtils.isEmpty(currentPath)) {
            //重试当前的
            pendingPaths.add(0, currentPath);
            uploadNext();
        }
    }

    /**
     * cancelled and totalCount are left alone here; only startShare resets them.
     */
    private void reset() {
        uploading = false;
        currentPath = null;
        pendingPaths.clear();
        uploadedUrls.clear();
        listener = null;
    }

    /**
     * Returns false on an empty queue, which UploadCallback treats as the signal to submit.
     * currentPath keeps the file in flight so that finishOrRetry can requeue it.
     */
    final boolean uploadNext() {
        if (pendingPaths.size() > 0) {
            uploading = true;
            //获取第一个文件
            currentPath = pendingPaths.remove(0);
            //申请token
            requestToken(currentPath);
            return true;
        }
        return false;
    }

    public boolean isUploading() {
        return uploading;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void advance() {
        finishOrRetry();
    }

    /**
     * Creates the single instance lazily under the class lock. The private constructor fills
     * LANGUAGE_MAP at that time.
     */
    public static ShareLinkManager getInstance() {
        if (instance == null) {
            synchronized (ShareLinkManager.class) {
                if (instance == null) {
                    instance = new ShareLinkManager();
                }
            }
        }
        return instance;
    }

    /**
     * cancelled is set before the requests are cancelled, so any callback that still arrives only
     * clears uploading. reset() then empties the queues and drops the listener, so no further
     * events reach the panel.
     */
    public void cancel() {
        //取消所有网络请求
        cancelled = true;
        OkHttpManager.getInstance().cancelAll();
        //清理数据
        reset();
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Acts only when a listener is set. The reset() after onSuccess clears the queues and the
     * listener, ready for the next startShare.
     */
    final void notifySuccess(final String resultUrl) {
        if (listener != null) {
            uploading = false;
            listener.onSuccess(resultUrl, getTotalCount());
            reset();
        }
    }



    /**
     * 计算缩放比例
     */
    private float computeScale(String path) {
        float scale = 0.0f;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                if (Math.max(options.outHeight, options.outWidth) > MAX_IMAGE_SIZE) {
                    scale = MAX_IMAGE_SIZE / Math.max(options.outHeight, options.outWidth) * 1.0f;
                }
            }
        }
        return scale;
    }

    private void requestToken(String filePath) {
        OkHttpManager.getInstance().enqueueAsync(TOKEN_URL, null, null, new TokenCallback(this, filePath));
    }

    /**
     * Returns false with no changes while a batch is running. Missing files are skipped, and a
     * file whose downscale fails is dropped. totalCount is the number of files actually queued,
     * and progress and completion checks depend on it. When nothing is queued, uploading is
     * cleared and false is returned.
     */
    public synchronized boolean startShare(List<String> paths) {
        if (uploading) return false;
        uploading = true;
        cancelled = false;
        totalCount = 0;
        pendingPaths.clear();
        uploadedUrls.clear();
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                // cancel() is not synchronized, so it can set this flag from another thread while
                // images are being scaled here.
                if(cancelled){
                    break;
                }
                if (path != null && new File(path).exists()) {
                    float scale = computeScale(path);
                    if (scale != 0) {
                        String tempPath = scaleImage(path, scale);
                        if (tempPath != null) {
                            pendingPaths.add(tempPath);
                        }
                    } else {
                        pendingPaths.add(path);
                    }
                }
            }
        }
        if(cancelled){
            pendingPaths.clear();
            return false;
        }
        if (pendingPaths.size() > 0) {
            totalCount = pendingPaths.size();
            uploadNext();
            return true;
        }
        uploading = false;
        return false;
    }

    /**
     * Copies the file to a path in the app's external data folder, named from a hash of the file
     * name plus the current milliseconds, then uploads that copy with the token and a fresh key.
     * UploadCallback deletes the copy afterwards.
     */
    final void uploadFile(String localFilePath, String token, String folder) {
        HashMap<String, File> params = new HashMap<>(4);
        File tempLocalFile = new File(localFilePath);
        String tempFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam" +
                "/files" + TokenHasher.hash(tempLocalFile.getName()) + System.currentTimeMillis();
        try {
            FileUtils.copyFile(localFilePath, tempFilePath);
        } catch (Exception ignored) {
        }
        params.put("file", new File(tempFilePath));
        HashMap<String, Object> paramsNormal = new HashMap<>(4);
        paramsNormal.put("token", token);
        paramsNormal.put("key",ShareLinkManager.generateKey());
        OkHttpManager.getInstance().uploadAsync(ShareLinkManager.UPLOAD_URL, paramsNormal, params, new UploadCallback(this, folder, localFilePath, tempFilePath));
    }

    /**
     * Clears uploading and reports failure only when a listener is set. Unlike notifySuccess it
     * does not reset, so the queue and currentPath stay in place for a retry through advance().
     */
    void logFailure(final String msg) {
        Debug.log(TAG, "fail message is-->" + msg);
        if (listener != null) {
            uploading = false;
            listener.onFailure(getTotalCount());
        }
    }

    void notifyProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    public void setListener(final ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Progress runs from 0 to 95 across all files; 100 is sent only after the final submit. Each
     * file is worth 95/totalCount, finished files count in full, and the current file counts by
     * step/count. Example: 4 files, 2 done, current at 50 of 100 gives 23.75×0.5 + 47.5 = 59.375,
     * so 59.
     */
    int calculateProgress(long step, long count) {
        float progressUnit = 95.0f / getTotalCount();
        return (int) (1.0 * step / count * progressUnit + uploadedUrls.size() * progressUnit);
    }

    /**
     * 缩放图片
     */
    private String scaleImage(String filePath, float scale) {
        Bitmap oldBitmap = BitmapFactory.decodeFile(filePath);
        if (oldBitmap == null || oldBitmap.isRecycled()) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return saveBitmap(Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, false));
    }

    /**
     * 将位图保存到本地
     */
    private static String saveBitmap(Bitmap bitmap) {
        final String tempPath = BaseApplication.getApplication().getFilesDir().getAbsolutePath() + TEMP_PATH_SEGMENT;
        File file;
        try {
            file = new File(tempPath + System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file.getAbsolutePath();
    }

    /**
     * onSuccess and onFailure receive the batch's totalCount.
     */
    public interface ShareListener {
        void onSuccess(String url, int count);

        void onFailure(int count);

        void onProgress(int progress);
    }
}

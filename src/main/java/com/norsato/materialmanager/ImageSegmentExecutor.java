/*
 * Manages on-device model files: it builds their paths, decides whether each downloaded model is
 * usable, and queues downloads through one shared DownloadTaskQueue. A model counts as usable only
 * when its expected files exist and the MD5 stored in one SharedPreferences table equals a
 * constant. A finished download writes that MD5, and a validity check that finds files missing
 * clears it. Entity maps a model constant to its download path, extraction folder, preference key
 * and queue name. Download callbacks are forwarded to the registered DownloadEventListeners on the
 * UI thread.
 */
package com.norsato.materialmanager;

import android.text.TextUtils;
import android.util.Log;

import com.norsato.util.Md5Utils;
import com.norsato.util.ThreadUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.template.bean.BaseBean;
import com.niuniu.beautycam.R;

import app.config.AppPrefs;
import app.makeup.material.MakeupMaterialManager;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ImageSegmentExecutor {
    /**
     * Paths relative to getModelDir(); isFace3dModelValid requires all five to exist before it
     * compares the stored 3D-face MD5.
     */
    public static final String UV_MAP_BIN = "LibMT3DFace_new.bundle/UVmap_3DObj.bin";
    public static final String CONTOUR_VERTEX_BIN = "LibMT3DFace_new.bundle/ContourVertex.bin";
    public static final String LANDMARK_BIN = "LibMT3DFace_new.bundle/Lanmark.bin";
    public static final String EXPRESS_MAT_BIN = "LibMT3DFace_new.bundle/ExpressMat_InitParam.bin";
    public static final String MODEL_CORE_BIN = "LibMT3DFace_new.bundle/ModelCore.bin";
    private static final String LOG_TAG = "ImageSegmentExecutor";
    private static final String SOFT_FOCUS_KERNEL_FILE = "1103.bin";
    /**
     * The soft-focus download is written to getModelDir() plus this path and then extracted into
     * getDefocusKernelDir().
     */
    private static final String SOFT_FOCUS_ZIP_FILE = "softFocusZip" + "/" + SOFT_FOCUS_KERNEL_FILE;
    private static final String BODY_MODEL_FILE = "pbal1.1.1..16_59a2.manis";
    private static final String HAIR_MODEL_FILE = "ph2.0.2..16_eaa7.manis";
    private static final String SKIN_MODEL_FILE = "psl1.0.7..16_998a.manis";
    private static final String DYE_MODEL_FILE = "rh1.0.5..16_ca6f.manis";
    private static final String FACE_FEATURE_MODEL_FILE = "pfc1.0.0..16_75df.manis";
    private static final String HUMAN_MODEL_ZIP = "human_model.zip";
    private static final String GESTURE_MODEL_FILE = "hg_gesture.manis";
    private static final String DETECTION_A_MODEL_FILE = "hg_detectionA.manis";
    private static final String DETECTION_B_MODEL_FILE = "hg_detectionB.manis";
    private static final String ANIMAL_MODEL_ZIP = "animal_model.zip";
    private static final String IRON_MAN_1_MODEL_FILE = "IronMan_mark1" + "_v1.4.2.manis";
    private static final String IRON_MAN_2_MODEL_FILE = "IronMan_mark2" + "_v1.4.2.manis";
    private static final String SPIDER_MAN_1_MODEL_FILE = "SpiderMan_mark1" + "_v1.3.3.manis";
    private static final String SPIDER_MAN_2_MODEL_FILE = "SpiderMan_mark2" + "_v1.3.3.manis";
    private static final String FACE_3D_ZIP = "LibMT3DFace_new.zip";
    /**
     * Keys in the PREFS_NAME preferences table; each holds the MD5 of a model's last downloaded
     * file, written by startDownload and compared with the matching *_MD5_VALUE constant by the
     * validity checks.
     */
    private static final String SOFT_FOCUS_MD5_KEY = "KEY_MODEL_SOFT_FOCUS_MD5";
    private static final String PREFS_NAME = "SEGMENT_EXECUTOR_TABLE_NAME";
    private static final String HAIR_MD5_KEY = "KEY_HAIR_MODEL_BINARY_MD5";
    private static final String HUMAN_MD5_KEY = "KEY_HUMAN_MODEL_BINARY_MD5";
    private static final String ANIMAL_MD5_KEY = "KEY_ANIMAL_MODEL_BINARY_MD5";
    private static final String FACE_3D_MD5_KEY = "KEY_FACE_3D_MD5";
    /**
     * Model selectors share one int space with listener states: STATE_SUCCESS and STATE_PROGRESS
     * are reported to listeners, a failed download is reported with 2 (the same value as
     * MODEL_HAIR), and a dequeued task with 3.
     */
    public static final int STATE_SUCCESS = 1;
    public static final int MODEL_HAIR = 2;
    public static final int STATE_PROGRESS = 4;
    public static final int MODEL_HUMAN = 5;
    public static final int MODEL_ANIMAL = 6;
    public static final int MODEL_FACE_3D = 8;
    public static final int MODEL_SOFT_FOCUS = 9;
    public static final int MODEL_OTHER = 16;
    /**
     * Expected MD5 per model; a model is valid only when the stored MD5 equals the matching value
     * exactly.
     */
    private static final String SOFT_FOCUS_MD5_VALUE = "a00ae676a6ffb48c7f64dfc4c3cf2f3c";
    private static final String HAIR_MD5_VALUE = "d72143835f332f34e8172f8618f62348";
    private static final String HUMAN_MD5_VALUE = "816b06b151b9acab9cd0b31a115ceda7";
    private static final String ANIMAL_MD5_VALUE = "6f2befee3cbd334740e1c9b22a31c56e";
    private static final String FACE_3D_MD5_VALUE = "17a707addf9f651dc485a962bf9289a9";
    /**
     * Resolved from string resources once, at class initialization, so they follow the locale at
     * that moment; Entity stores them as mUrl and the download queue uses them as task keys.
     */
    public static final String SOFT_FOCUS_NAME = BaseApplication.getApplication().getString(R.string.model_soft_focus);
    public static final String HAIR_NAME = BaseApplication.getApplication().getString(R.string.model_hair);
    public static final String DYE_NAME = BaseApplication.getApplication().getString(R.string.model_dye);
    public static final String HUMAN_NAME = BaseApplication.getApplication().getString(R.string.model_human);
    public static final String ANIMAL_NAME = BaseApplication.getApplication().getString(R.string.model_animal);
    public static final String FACE_3D_NAME = BaseApplication.getApplication().getString(R.string.model_face_3d);
    private static ImageSegmentExecutor INSTANCE;
    private DownloadTaskQueue downloadManager;
    /**
     * notifyListeners iterates a snapshot of this queue, so a listener may add or remove listeners
     * during a callback without changing who receives the current event.
     */
    private ConcurrentLinkedQueue<DownloadEventListener> listeners;
    private boolean autoDownload;
    private boolean busy;
    private boolean cancelled;

    /**
     * Private so the only instance comes from getInstance, and all callers share one download
     * queue and listener list.
     */
    private ImageSegmentExecutor() {
        downloadManager = new DownloadTaskQueue();
        listeners = null;
        autoDownload = true;
        busy = false;
        cancelled = false;
        listeners = new ConcurrentLinkedQueue<>();
    }

    public static boolean isModelSupported() {
        return AppPrefs.isGl3Supported(BaseApplication.getApplication());
    }

    /**
     * Each getter returns "" when nothing is stored, which never equals an expected MD5 and which
     * TextUtils.isEmpty treats as nothing stored.
     */
    private static String getAnimalMd5() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, 0).getString(ANIMAL_MD5_KEY, "");
    }

    private static String getFace3dMd5() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, 0).getString(FACE_3D_MD5_KEY, "");
    }

    private static String getHairMd5() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, 0).getString(HAIR_MD5_KEY, "");
    }

    private static String getHumanMd5() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, 0).getString(HUMAN_MD5_KEY, "");
    }

    private static String getSoftFocusMd5() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, 0).getString(SOFT_FOCUS_MD5_KEY, "");
    }

    /**
     * Unlike the downloaded models, this path is relative ("segment/…") and not under
     * getModelDir(); the face-feature, hair, skin and dye paths follow the same form.
     */
    public static String getBodyModelPath() {
        String path = "segment/" + BODY_MODEL_FILE;
        if (TextUtils.isEmpty(path)) {
            Log.e(LOG_TAG, " body model is null");
        }
        return path;
    }

    private static void setSoftFocusMd5(String md5) {
        BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, 0).
                edit().putString(SOFT_FOCUS_MD5_KEY, md5).apply();
    }

    public static String getFaceFeatureModelPath() {
        String path = "segment/" + FACE_FEATURE_MODEL_FILE;
        if (TextUtils.isEmpty(path)) {
            Log.e(LOG_TAG, " face feature model is null");
        }
        return path;
    }

    public static String getHairModelPath() {
        String path = "segment/" + HAIR_MODEL_FILE;
        if (TextUtils.isEmpty(path)) {
            Log.e(LOG_TAG, " hair model is null");
        }
        return path;
    }

    public static String getHumanModelPath() {
        // MODEL_HUMAN downloads its archive here; startDownload extracts it into getModelDir() and
        // then deletes it.
        return getModelDir() + "human_model.zip";
    }

    /**
     * isGestureModelsValid checks this file and both detection files against the human-model MD5.
     */
    public static String getGesturePath() {
        return getModelDir() + "hg_gesture.manis";
    }

    public static String getDetectionAPath() {
        return getModelDir() + "hg_detectionA.manis";
    }

    public static String getDetectionBPath() {
        return getModelDir() + "hg_detectionB.manis";
    }

    /**
     * Lazily creates the shared instance; the class lock stops two threads that both see null from
     * each building a separate queue.
     */
    public static ImageSegmentExecutor getInstance() {
        if (INSTANCE == null) {
            synchronized (ImageSegmentExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImageSegmentExecutor();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Ends with a slash so callers can append file names directly.
     */
    public static String getModelDir() {
        String outputDir = FilterManager.getMaterialDir(BaseApplication.getApplication());
        outputDir = outputDir + "/mode_file/";
        return outputDir;
    }

    public static String getSkinModelPath() {
        String path = "segment/" + SKIN_MODEL_FILE;
        if (TextUtils.isEmpty(path)) {
            Log.e(LOG_TAG, " skin model is null");
        }
        return path;
    }

    public static String getDefocusKernelDir() {
        return getModelDir() + "style/defocus/Kernel";
    }

    public static String getDefocusDir() {
        return getModelDir() + "style/defocus";
    }

    /**
     * Example: with model dir "M/mode_file/", the soft-focus download goes to
     * "M/mode_file/softFocusZip/1103.bin", is extracted into "M/mode_file/style/defocus/Kernel",
     * and isSoftFocusModelValid then expects "M/mode_file/style/defocus/Kernel/1103.bin".
     */
    public static String getDefocusKernelFilePath() {
        return getModelDir() + "style/defocus/Kernel/1103.bin";
    }

    /**
     * Checks the four mark files against the animal-model MD5. If any file is missing, a stored
     * MD5 is cleared, so the model stays invalid even if the files later reappear, until a new
     * download writes the MD5 again.
     */
    public static boolean isMarkModelsValid() {
        String localAnimalMd5 = getAnimalMd5();
        if (FileUtils.existsOnStorage(getIronMan1Path()) && FileUtils.existsOnStorage(getIronMan2Path()) &&
                FileUtils.existsOnStorage(getSpiderMan1Path()) && FileUtils.existsOnStorage(getSpiderMan2Path())) {
            return ANIMAL_MD5_VALUE.equals(localAnimalMd5);
        } else {
            if (!TextUtils.isEmpty(localAnimalMd5)) {
                setAnimalMd5("");
            }
            return false;
        }
    }

    public static boolean isFace3dReady() {
        return isFace3dModelValid();
    }

    /**
     * Example: all five files present and stored MD5 equal to FACE_3D_MD5_VALUE gives true; one
     * file missing clears the stored MD5 and gives false.
     */
    public static boolean isFace3dModelValid() {
        String face3dMd5Key = getFace3dMd5();
        String modelDir = getModelDir();
        if (!FileUtils.existsOnStorage(modelDir + UV_MAP_BIN) || !FileUtils.existsOnStorage(modelDir + CONTOUR_VERTEX_BIN) ||
                !FileUtils.existsOnStorage(modelDir + LANDMARK_BIN) || !FileUtils.existsOnStorage(modelDir + EXPRESS_MAT_BIN) ||
                !FileUtils.existsOnStorage(modelDir + MODEL_CORE_BIN)) {
            if (!TextUtils.isEmpty(face3dMd5Key)) {
                setFace3dMd5("");
            }
            return false;
        } else {
            return FACE_3D_MD5_VALUE.equals(face3dMd5Key);
        }
    }

    /**
     * Same pattern as isMarkModelsValid, with the human-model MD5.
     */
    public static boolean isGestureModelsValid() {
        String humanMd5 = getHumanMd5();
        if (FileUtils.existsOnStorage(getGesturePath()) &&
                FileUtils.existsOnStorage(getDetectionAPath()) &&
                FileUtils.existsOnStorage(getDetectionBPath())) {
            return HUMAN_MD5_VALUE.equals(humanMd5);
        } else {
            if (!TextUtils.isEmpty(humanMd5)) {
                setHumanMd5("");
            }
            return false;
        }
    }

    /**
     * Only the single kernel file is checked; a missing file clears the stored MD5 as in the other
     * checks.
     */
    public static boolean isSoftFocusModelValid() {
        String kernelMd5 = getSoftFocusMd5();
        if (!FileUtils.existsOnStorage(getDefocusKernelFilePath())) {
            if (!TextUtils.isEmpty(kernelMd5)) {
                setSoftFocusMd5("");
            }
            return false;
        } else {
            return SOFT_FOCUS_MD5_VALUE.equals(kernelMd5);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Tasks are keyed by the localized model names that Entity stores as mUrl, so cancellation
     * looks them up by name, not by download address.
     */
    public void removeAllTasks() {
        if (downloadManager.containsUrl(HAIR_NAME)) {
            downloadManager.cancelByUrl(HAIR_NAME);
        }
        if (downloadManager.containsUrl(DYE_NAME)) {
            downloadManager.cancelByUrl(DYE_NAME);
        }
        if (downloadManager.containsUrl(HUMAN_NAME)) {
            downloadManager.cancelByUrl(HUMAN_NAME);
        }
        if (downloadManager.containsUrl(ANIMAL_NAME)) {
            downloadManager.cancelByUrl(ANIMAL_NAME);
        }
        if (downloadManager.containsUrl(SOFT_FOCUS_NAME)) {
            downloadManager.cancelByUrl(SOFT_FOCUS_NAME);
        }
    }

    public void addListener(DownloadEventListener listener) {
        listeners.add(listener);
    }

    public boolean hasListener(DownloadEventListener listener) {
        return listeners.contains(listener);
    }

    public void removeListener(DownloadEventListener listener) {
        listeners.remove(listener);
    }

    public boolean isBusy() {
        return busy;
    }

    public static String getSpiderMan2Path() {
        return getModelDir() + SPIDER_MAN_2_MODEL_FILE;
    }

    /**
     * Only listeners that are ArMaterialManager.NamedHolder are matched, and only the first whose
     * name equals url is removed; an empty url removes nothing.
     */
    public void removeListenerByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Object[] listenerArray = listeners.toArray();
            for (int i = 0; i < listenerArray.length; ++i) {
                if (listenerArray[i] instanceof ArMaterialManager.NamedHolder) {
                    ArMaterialManager.NamedHolder listener = (ArMaterialManager.NamedHolder) listenerArray[i];
                    if (!TextUtils.isEmpty(listener.getName()) && url.equals(listener.getName())) {
                        listeners.remove(listenerArray[i]);
                        return;
                    }
                }
            }
        }
    }

    private static void setHairMd5(String md5) {
        BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, 0).edit().putString(HAIR_MD5_KEY, md5).apply();
    }

    private static void setHumanMd5(String md5) {
        BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, 0).
                edit().putString(HUMAN_MD5_KEY, md5).apply();
    }

    public static String getIronMan2Path() {
        return getModelDir() + IRON_MAN_2_MODEL_FILE;
    }

    public static String getSpiderMan1Path() {
        return getModelDir() + SPIDER_MAN_1_MODEL_FILE;
    }

    /**
     * Builds an Entity only to get the model's queue name; a model value without an MD5 key, such
     * as MODEL_OTHER (16), makes the Entity constructor throw IllegalArgumentException.
     */
    public boolean isTaskRunning(int state) {
        if (downloadManager == null) {
            return false;
        }
        Entity entity = new Entity(state);
        return downloadManager.isRunningUrl(entity.mUrl);
    }

    private static void setFace3dMd5(String md5) {
        BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, 0).edit().putString(FACE_3D_MD5_KEY, md5).apply();
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    private static void setAnimalMd5(String md5) {
        BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, 0).edit().putString(ANIMAL_MD5_KEY, md5).apply();
    }

    public static String getIronMan1Path() {
        return getModelDir() + IRON_MAN_1_MODEL_FILE;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Runs on the calling thread; the download callbacks in startDownload and downloadFromUrl post
     * to the UI thread before calling this.
     */
    private void notifyListeners(Object o, int state, String message) {
        Object[] listenerArray = listeners.toArray();
        for (int i = 0; i < listenerArray.length; ++i) {
            DownloadEventListener listener = (DownloadEventListener) listenerArray[i];
            if (listener != null) {
                listener.onEventWithMessage(o, state, message);
            }
        }
    }

    /**
     * Returns "" when the key is absent.
     */
    private static String getPref(String name) {
        String pref = BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, 0).getString(name, "");
        return pref;
    }

    /**
     * Downloads a model chosen by modelVal; url is only the string passed to listeners.
     * Constructing the Entity throws for a model value Entity does not map.
     */
    private void startDownload(int modelVal, String url, boolean showProgress) {
        Entity entity = new Entity(modelVal);
        // Sent synchronously before the task is queued, whatever showProgress is.
        notifyListeners(entity, STATE_PROGRESS, url);

        // The task is created with entity.getUrl(), the same name string that containsUrl,
        // isRunningUrl and cancelByUrl look up.
        DownloadTask downloadTask = DownloadTask.create(entity.getUrl(), entity.getFilePath()).
                setFinishListener((task, path) -> {
                    boolean success = true;
                    // For archives, the MD5 is saved only when extraction succeeds, and the
                    // archive is deleted either way, so a failed extraction leaves no MD5 and the
                    // model stays invalid.
                    if (entity.isNeedUnZip()) {
                        String filePathMd5 = entity.getFileMd5Key();
                        if (MakeupMaterialManager.unzipFile(entity.getFilePath(), entity.getUnZipPath())) {
                            // The MD5 of the downloaded file must be computed here, before
                            // deleteFile below removes it.
                            savePref(filePathMd5, Md5Utils.getFileMd5(new File(path)));
                        } else {
                            success = false;
                        }
                        FileUtils.deleteFile(entity.getFilePath());
                    } else {
                        // Non-archive models store the MD5 of the downloaded file itself.
                        savePref(entity.getFileMd5Key(), Md5Utils.getFileMd5(new File(path)));
                    }
                    // showProgress true suppresses every later notification, leaving only the
                    // initial one.
                    if (!showProgress) {
                        // Copied into an effectively final local so the lambda can capture it.
                        boolean finalSuccess = success;
                        ThreadUtils.runOnUiThread(() ->
                                notifyListeners(entity, finalSuccess ? STATE_SUCCESS : MODEL_HAIR, url));
                    }
                }).setFailListener((task) -> {
            ThreadUtils.runOnUiThread(() -> {
                if (!showProgress) {
                    notifyListeners(entity, MODEL_HAIR, url);
                }
            });
        }).setProgressListener((task, curr, total) -> {
            // Example: curr 512 of total 2048 gives (512 * 100.0f) / 2048 = 25.
            entity.setProgress((int) ((curr * 100.0f) / total));
            if (!showProgress) {
                ThreadUtils.runOnUiThread(() -> notifyListeners(entity, STATE_PROGRESS, url));
            }
        }).setDequeueListener((task -> {
            if (!showProgress) {
                // A dequeued task is reported with state 3.
                ThreadUtils.runOnUiThread(() -> notifyListeners(entity, 3, url));
            }
        }));
        downloadManager.enqueue(downloadTask);
    }

    /**
     * Uses the caller's download address and file path; the Entity only carries the model key and
     * name, nothing is extracted, no MD5 is saved and progress is not recorded on the entity.
     */
    public void downloadFromUrl(int modelVal, String url, boolean showProgress, String downloadUrl, String filePath) {
        // The two-argument constructor skips the MD5-key check and, with false, the unzip-path
        // check, so any model value is accepted here.
        Entity entity = new Entity(modelVal, false);
        notifyListeners(entity, STATE_PROGRESS, url);
        downloadManager.enqueue(DownloadTask.create(downloadUrl, filePath).
                setFinishListener((task, path) -> {
                    if (!showProgress) {
                        ThreadUtils.runOnUiThread(() -> notifyListeners(entity, STATE_SUCCESS, url));
                    }
                }).setFailListener((task) -> {
            if (!showProgress) {
                ThreadUtils.runOnUiThread(() -> notifyListeners(entity, MODEL_HAIR, url));
            }
        }).setProgressListener((task, curr, total) -> {
            if (!showProgress) {
                ThreadUtils.runOnUiThread(() -> notifyListeners(entity, STATE_PROGRESS, url));
            }
        }).setDequeueListener((task -> {
            if (!showProgress) {
                ThreadUtils.runOnUiThread(() -> notifyListeners(entity, 3, url));
            }
        })));
    }

    /**
     * Always passes showProgress false, so listeners receive every progress, finish, failure and
     * dequeue event.
     */
    public void downloadModel(int modelVal, String url) {
        startDownload(modelVal, url, false);
    }

    /**
     * Like isTaskRunning, this throws for a model value without an MD5 key.
     */
    public boolean isTaskPending(int state) {
        if (downloadManager == null) {
            return false;
        }
        Entity entity = new Entity(state);
        return downloadManager.containsUrl(entity.mUrl);
    }

    public static String getAnimalModelPath() {
        return getModelDir() + "animal_model.zip";
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following read already sees the value.
     */
    private void savePref(String name, String value) {
        BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, 0).edit().putString(name, value).apply();
    }

    public static String getDyeModelPath() {
        return "segment/" + DYE_MODEL_FILE;
    }

    public static boolean isFeatureEnabled() {
        return true;
    }

    // Callers name these models this way: the camera registers the three hand-gesture models
    // under its size keys 32, 48 and 64, and its segment detector uses the body model.

    public static String getSmallModelPath() {
        return getGesturePath();
    }

    public static String getMediumModelPath() {
        return getDetectionAPath();
    }

    public static String getLargeModelPath() {
        return getDetectionBPath();
    }

    public static String getSegmentModelPath() {
        return getBodyModelPath();
    }

    public static boolean isModelReady() {
        return isFace3dReady();
    }

    public static boolean isSegmentReady() {
        return isSoftFocusModelValid();
    }

    /**
     * tag is only the string passed to listeners; modelVal selects the model.
     */
    public void startSegment(int modelVal, String tag) {
        downloadModel(modelVal, tag);
    }

    /**
     * Describes one model download: where the file goes, whether and where it is extracted, which
     * preference key stores its MD5, and the name the queue tracks it by.
     */
    public class Entity extends BaseBean {
        private String mFilePath;
        private String mKeyFileMd5;
        /**
         * Defaults to true, so a model value that initEntity does not map still requires an unzip
         * path.
         */
        private boolean mIsNeedUnZip = true;
        private int mModelKey;
        private int mProgress;
        private String mUnZipPath;
        private String mUrl;

        public Entity(int state, boolean needUnZip) {
            initEntity(state);
            // Applied after initEntity, so it overrides the per-model setting.
            setNeedUnZip(needUnZip);
            if (isNeedUnZip() && TextUtils.isEmpty(mUnZipPath)) {
                throw new IllegalArgumentException("Unzip Path is null");
            }
        }

        /**
         * Example: MODEL_OTHER (16) leaves mKeyFileMd5 null and throws "Md5 key value is null";
         * MODEL_HAIR passes because it sets no unzip.
         */
        public Entity(int state) {
            initEntity(state);
            if (TextUtils.isEmpty(mKeyFileMd5)) {
                throw new IllegalArgumentException("Md5 key value is null");
            }
            if (isNeedUnZip() && TextUtils.isEmpty(mUnZipPath)) {
                throw new IllegalArgumentException("Unzip Path is null");
            }
        }

        private void initEntity(int state) {
            this.mModelKey = state;
            // Created before any download so the target folder exists; the result of mkdirs is not
            // checked.
            File modelDir = new File(getModelDir());
            if (!modelDir.exists()) {
                modelDir.mkdirs();
            }
            if (state == MODEL_HAIR) {
                mFilePath = getHairModelPath();
                mUrl = HAIR_NAME;
                mKeyFileMd5 = HAIR_MD5_KEY;
                mIsNeedUnZip = false;
            } else if (state == MODEL_HUMAN) {
                mFilePath = ImageSegmentExecutor.getHumanModelPath();
                mUrl = HUMAN_NAME;
                mKeyFileMd5 = HUMAN_MD5_KEY;
                mIsNeedUnZip = true;
                mUnZipPath = ImageSegmentExecutor.getModelDir();
            } else if (state == MODEL_ANIMAL) {
                mFilePath = ImageSegmentExecutor.getAnimalModelPath();
                mUrl = ANIMAL_NAME;
                mKeyFileMd5 = ANIMAL_MD5_KEY;
                mIsNeedUnZip = true;
                mUnZipPath = ImageSegmentExecutor.getModelDir();
            } else if (state == MODEL_FACE_3D) {
                // Extracted into getModelDir(), where isFace3dModelValid looks for the *_BIN
                // files.
                mFilePath = getModelDir() + FACE_3D_ZIP;
                mUrl = FACE_3D_NAME;
                mKeyFileMd5 = FACE_3D_MD5_KEY;
                mIsNeedUnZip = true;
                mUnZipPath = ImageSegmentExecutor.getModelDir();
            } else if (state == MODEL_SOFT_FOCUS) {
                mFilePath = getModelDir() + SOFT_FOCUS_ZIP_FILE;
                mUrl = SOFT_FOCUS_NAME;
                mKeyFileMd5 = SOFT_FOCUS_MD5_KEY;
                mIsNeedUnZip = true;
                // Extracted into the kernel folder, where isSoftFocusModelValid expects the kernel
                // file.
                mUnZipPath = ImageSegmentExecutor.getDefocusKernelDir();
            }
        }

        public void setKeyFileMd5(String md5Key) {
            mKeyFileMd5 = md5Key;
        }

        public String getFileMd5Key() {
            return mKeyFileMd5;
        }

        public boolean isNeedUnZip() {
            return mIsNeedUnZip;
        }

        public void setNeedUnZip(boolean isNeedUnZip) {
            this.mIsNeedUnZip = isNeedUnZip;
        }

        public String getUnZipPath() {
            return mUnZipPath;
        }

        public void setUnZipPath(String unZipPath) {
            this.mUnZipPath = unZipPath;
        }

        public String getUrl() {
            return this.mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }

        public int getModelKey() {
            return this.mModelKey;
        }

        public void setModelKey(int modelKey) {
            this.mModelKey = modelKey;
        }

        public String getFilePath() {
            return this.mFilePath;
        }

        public void setFilePath(String filePath) {
            this.mFilePath = filePath;
        }

        public int getProgress() {
            return this.mProgress;
        }

        public void setProgress(int progress) {
            this.mProgress = progress;
        }
    }
}

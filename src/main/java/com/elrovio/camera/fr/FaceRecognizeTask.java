/*
 * Recognizes faces from tracked preview frames and keeps an identity bean per face. `processFaces`
 * updates per-ID consecutive-frame counts, queues a cloned image and posts work to a
 * HandlerThread, where only the newest frame is handled. There the features are narrowed to
 * frontal, untracked faces. Once an ID has been seen for enough frames, its recognition is matched
 * against stored faces by `resolveTrack`, or held as a pending newcomer in `handleCandidate` until
 * confirmed. Results go to the listener; beans are persisted through `ImageFaceDao`, and label
 * colors come from the shared `FaceGreetings` pool.
 */
package com.elrovio.camera.fr;

import android.content.ContextWrapper;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.WorkerThread;
import android.util.SparseArray;

import com.norsato.util.DateUtils;
import com.norsato.util.Stopwatch;
import com.renvozo.core.types.FaceData;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.feature.MTAttributeDetector;
import com.renvozo.face.detect.fr.MTFRExtractor;
import com.renvozo.face.detect.fr.bean.MTFaceRecognition;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.FilterDatabase;
import com.niuniu.beautycam.R;

import app.config.CameraConfig2;
import app.data.paging.ImageFaceDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.util.TextUtils;

public class FaceRecognizeTask {
    public static final String TAG = "FaceRecognizeTask";

    /**
     * Number of frames in a row (counted in `faceIdCounts`) that an ID must be seen before
     * `handleCandidate` acts on it.
     */
    public static final int MIN_FRAMES_BEFORE_RECOG = 10;
    /**
     * Serves both as the number of similarity confirmations that promote a pending face and as the
     * same-day limit on asking for a name.
     */
    public static final int CONFIRM_THRESHOLD = 3;
    /**
     * Yaw limit of ±30 and pitch limit of ±15, both inclusive, checked by `isFaceFrontal`.
     */
    public static final int MAX_YAW_ANGLE = 30;
    public static final int MAX_PITCH_ANGLE = 15;
    /**
     * Only face IDs 0 to 4 get a frame counter, so higher IDs never pass the check in
     * `handleCandidate`.
     */
    private static final int MAX_FACE_IDS = 5;
    /**
     * `trackedFaces` maps a current face ID to its confirmed bean; `pendingFaces` holds
     * unconfirmed newcomers. `retainValidFeatures` replaces both maps wholesale on every pass.
     */
    private ConcurrentHashMap<Integer, FaceRecognitionBean> trackedFaces = new ConcurrentHashMap<>(8);
    private ConcurrentHashMap<Integer, FaceRecognitionBean> pendingFaces = new ConcurrentHashMap<>(8);
    /**
     * Every known face, loaded once from the database by `initModels`; null until then.
     */
    private CopyOnWriteArrayList<FaceRecognitionBean> faceList = null;
    private MTFRExtractor extractor;
    private volatile MTFaceData currentFaceData;
    /**
     * Holds the newest cloned frame not yet taken by the worker. Whoever removes an image from
     * here must release it.
     */
    private final AtomicReference<MTImage> queuedImage = new AtomicReference<>();
    private MTAttributeDetector genderDetector;
    /**
     * Per-ID run lengths, replaced by a fresh array on every frame that has faces.
     */
    private volatile int[] faceIdCounts = new int[MAX_FACE_IDS];
    private Handler handler;
    private HandlerThread workerThread;
    /**
     * Starts true, so frames are filtered but not recognized until `setPaused(false)` is called.
     */
    private volatile boolean paused = true;
    private FaceTrackListener listener;
    private ImageFaceDao faceDatabase = FilterDatabase.imageFaceDao(BaseApplication.getApplication());

    public FaceRecognizeTask() {
        this.workerThread = new HandlerThread("FaceRecognize");
        workerThread.start();
    }

    /**
     * With no faces it clears tracking, queued work and counts, then returns false. Otherwise IDs
     * present in this frame get their previous count plus one and every other ID drops to 0. For
     * example, an ID seen in 9 frames reaches 10 when present again, while one that misses a frame
     * restarts at 0.
     */
    private boolean updateFeatureCounts(MTFaceData faceData) {
        if (faceData == null || faceData.getFaceCounts() <= 0) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            trackedFaces.clear();
            pendingFaces.clear();
            Arrays.fill(faceIdCounts, 0);
            return false;
        }
        // Reads `currentFaceData`, which `processFaces` has just set to this same `faceData`.
        if (currentFaceData.getFaceFeaturesOriginal() != null) {
            int[] counts = new int[faceIdCounts.length];
            Arrays.fill(counts, 0);
            for (int i = 0; i < currentFaceData.getFaceFeaturesOriginal().size(); i++) {
                MTFaceFeature faceFeature = currentFaceData.getFaceFeaturesOriginal().get(i);
                if (faceFeature.ID < faceIdCounts.length) {
                    counts[faceFeature.ID] = faceIdCounts[faceFeature.ID] + 1;
                }
            }
            faceIdCounts = counts;
            return true;
        }
        return false;
    }

    /**
     * Synchronized because it runs both from `start` on the caller's thread and inside each worker
     * task; each model and the face list are created at most once.
     */
    @WorkerThread
    private synchronized void initModels() {
        if (extractor == null) {
            extractor = new MTFRExtractor(BaseApplication.getApplication());
            MTModels models = new MTModels();
            // The FR models load only when their asset was added; the extractor exists either way.
            if (models.addModel(BaseApplication.getApplication().getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_FR)) {
                extractor.loadModels(models);
            }
        }
        if (faceList == null) {
            faceList = new CopyOnWriteArrayList<>(faceDatabase.getAll());
        }
        if (genderDetector == null) {
            ContextWrapper context = BaseApplication.getApplication();
            MTModels models = new MTModels();
            models.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_GENDER);
            genderDetector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.GENDER);
            genderDetector.loadModels(models);
        }
    }

    public void setListener(FaceTrackListener listener) {
        this.listener = listener;
    }

    /**
     * Pending tasks are removed first; `quitSafely` then stops the looper after messages already
     * due. After that, `postToWorker` posts nothing.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (workerThread != null) {
            workerThread.quitSafely();
        }
    }

    public void start() {
        initModels();
    }

    public void reset() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        trackedFaces.clear();
    }

    public interface FaceTrackListener {
        /**
         * @param foundIds id对应的人脸的名字、打招呼内容
         */
        void onFacesRecognized(SparseArray<FaceRecognitionBean> foundIds);
    }

    /**
     * Rebuilds the color pool before each pass: the full palette minus the colors of tracked beans
     * whose IDs are in this frame, so a new face never receives a color already on screen.
     */
    private void releaseUsedPoolIds(ArrayList<MTFaceFeature> faceFeatures) {
        //进入循环前清空备选色池
        FaceGreetings.resetColors();
        for (MTFaceFeature feature : faceFeatures) {
            FaceRecognitionBean tmpBean = trackedFaces.get(feature.ID);
            if (tmpBean != null) {
                //己经分配了是id
                Integer color = tmpBean.getColor();
                // `color` is an `Integer`, so this call resolves to `List.remove(Object)` and
                // removes that value; unboxing it to an `int` would select removal by index
                // instead.
                FaceGreetings.getAvailableColors().remove(color);
            }
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 该方法必须保证每次识别的人脸顺序是一致的
     */
    @WorkerThread
    public void processFaces(MTFaceData faceData) {
        // Stored before counting, because `updateFeatureCounts` and the worker task both read this
        // field.
        this.currentFaceData = faceData;
        if (!updateFeatureCounts(faceData)) {
            return;
        }
        // The clone outlives the caller's frame, and the copied list keeps this frame's features
        // even if `currentFaceData` changes later.
        final MTImage image = MTImage.cloneMTImage(faceData.getPrimaryDetectImage());
        final ArrayList<MTFaceFeature> features = new ArrayList<>();
        features.addAll(faceData.getFaceFeaturesOriginal());
        // Replaces any frame still waiting; that frame's task never took it, so it is released
        // here.
        MTImage dropped = queuedImage.getAndSet(image);
        if (dropped != null) {
            dropped.release();
        }
        // `postToWorker` also removes the older task from the queue.
        postToWorker(() -> {
            // If a newer frame replaced this image, this task returns without touching the image,
            // which the replacer already released.
            if (!queuedImage.compareAndSet(image, null)) {
                return;
            }
            try {
                Stopwatch stopwatch = Stopwatch.createStarted();
                initModels();
                // Re-reads the newest frame. If it has no faces, tracking is cleared even though
                // this task's own features are non-empty.
                MTFaceData latestFaceData = currentFaceData;
                ArrayList<MTFaceFeature> faceFeatures =
                        latestFaceData == null ? null : latestFaceData.getFaceFeaturesOriginal();
                if (faceFeatures == null || faceFeatures.isEmpty()) {
                    trackedFaces.clear();
                    pendingFaces.clear();
                    return;
                }
                if (features.isEmpty()) {
                    return;
                }
                //每次在识别之前剔掉被用过的id对应的备选色
                releaseUsedPoolIds(features);
                //所有Map中去除掉feature中没有的人脸id对应的bean
                retainValidFeatures(features);
                // Checked after pool and map maintenance, so those still follow the frames while
                // paused.
                if (paused) {
                    return;
                }
                // By now `features` holds only frontal, untracked faces. Recognitions are paired
                // with them by index, which relies on the extractor returning them in the same
                // order.
                ArrayList<MTFaceRecognition> recognitions = extractor.detect(image, features);
                int count = features.size();
                SparseArray<FaceRecognitionBean> faceRecognitionBeans = new SparseArray<>();
                for (int i = 0; i < count; i++) {
                    MTFaceFeature feature = features.get(i);
                    MTFaceRecognition recognition = recognitions.get(i);
                    FaceRecognitionBean bean = trackedFaces.get(feature.ID);
                    if (bean == null) {
                        handleCandidate(feature, recognition, faceRecognitionBeans, image);
                    } else {
                        addFaceCode(bean, recognition);
                    }
                }
                //对跟踪的人脸进行绘制
                if (listener != null && faceRecognitionBeans.size() > 0) {
                    listener.onFacesRecognized(faceRecognitionBeans);
                }
                Debug.h("FaceReg", "一次人脸检测耗时：" + stopwatch.lap());
            } finally {
                image.release();
            }
        });
    }

    /**
     * Searches `faceList` in order for a stored face that `isSameFace` accepts; the first match is
     * updated according to the date and persisted. When nothing matches, a new pending bean is
     * created.
     */
    private FaceRecognitionBean resolveTrack(MTFaceRecognition recognition, MTFaceFeature feature,
            MTImage image) {
        for (FaceRecognitionBean bean : faceList) {
            if (DeepLinkParser.isSameFace(recognition, bean)) {
                //符合维度的脸有可能是临时人脸或实名人脸,需要分开
                String currentDate = DateUtils.formatDate(System.currentTimeMillis());
                // 如果是当天出现过的新面孔
                if (currentDate.equals(bean.getLastDate())) {
                    // On a same-day sighting, a nameless face is asked for its name while its ask
                    // count is 0, 1 or 2 and it has not refused. At 3 it gets a random placeholder
                    // name and no greeting. A placeholder name is re-asked under the same limit,
                    // and a real name gets no greeting.
                    bean.setFirstToday(false);
                    //从未报过名的临时人脸
                    if (TextUtils.isEmpty(bean.getName())) {
                        //先问名字
                        //如果今天询问次数小于3
                        if (!bean.isNameRefused() && bean.getAskCount() < FaceRecognizeTask.CONFIRM_THRESHOLD) {
                            bean.setGreeting(BaseApplication.getApplication().getString(R.string.what_your_name));
                            bean.setAskCount(bean.getAskCount() + 1);
                        } else {//大于两次，或者本身己经报了假名字
                            bean.setGreeting(null);
                            bean.setName(FaceGreetings.randomName(bean.getGender()));
                        }
                        bean.setAskName(true);
                    } else {
                        //如果报出的是个假名字
                        if (FaceGreetings.isKnownName(bean.getGender(), bean.getName()) && bean.getAskCount()
                                < FaceRecognizeTask.CONFIRM_THRESHOLD && !bean.isNameRefused()) {
                            //继续问名字
                            bean.setAskName(true);
                            bean.setGreeting(
                                    BaseApplication.getApplication().getString(R.string.what_your_name));
                            bean.setAskCount(bean.getAskCount() + 1);
                        } else {
                            bean.setGreeting(null);
                        }
                    }
                } else {
                    //此脸不是当天出现的
                    bean.setLastDate(currentDate);
                    // On the first sighting of a new day, the face takes a fresh pool color and
                    // `appearDays` is incremented. At 5 or more days the FR show state is turned
                    // on in config.
                    bean.setFirstToday(true);
                    bean.setAskName(false);
                    bean.setColor(FaceGreetings.randomColor());
                    bean.setAppearDays(bean.getAppearDays() + 1);
                    if (bean.getAppearDays() >= 5) {
                        CameraConfig2.setFrShowState(true);
                    }
                    //还是个老面孔
                    if (FaceGreetings.isKnownName(bean.getGender(), bean.getName()) || TextUtils
                            .isEmpty(bean.getName())) {
                        // Placeholder or empty names get a random greeting; a real name gets the
                        // hello string followed by the name.
                        bean.setGreeting(FaceGreetings.randomGreeting(bean.getGender()));
                    } else {
                        //说明己经报过名了
                        bean.setGreeting(
                                BaseApplication.getApplication().getString(R.string.fr_hello) + bean.getName());
                    }
                }
                faceDatabase.update(bean);
                Debug.h(TAG, "预览出现老面容：" + bean);
                return bean;
            } else {
                Debug.h(TAG, "人脸ID" + feature.ID + "不是面容" + bean);
            }
        }

        //新人
        FaceRecognitionBean bean = createTrack(recognition, feature, image);
        Debug.h(TAG, "预览出现新面容：" + bean);
        return bean;
    }

    /**
     * Builds new maps holding only IDs present in `faceFeatures` and trims `faceFeatures` in
     * place. Walking from the end keeps `remove(i)` from shifting entries not yet visited.
     */
    private void retainValidFeatures(List<MTFaceFeature> faceFeatures) {
        ConcurrentHashMap<Integer, FaceRecognitionBean> newTrackedFaces = new ConcurrentHashMap<>();
        ConcurrentHashMap<Integer, FaceRecognitionBean> newPendingFaces = new ConcurrentHashMap<>();
        for (int i = faceFeatures.size() - 1; i > -1; i--) {
            MTFaceFeature feature = faceFeatures.get(i);
            //跟踪过的新面孔，每次都能进来
            FaceRecognitionBean trackBean = trackedFaces.get(feature.ID);
            if (trackBean != null) {
                newTrackedFaces.put(feature.ID, trackBean);
            }

            // `isFaceFrontal` reads `trackedFaces` before it is swapped below, so a tracked ID
            // keeps its bean in the new map while its feature leaves the list. A pending bean
            // survives only when its feature is frontal.
            if (isFaceFrontal(feature)) {
                FaceRecognitionBean pendingBean = pendingFaces.get(feature.ID);
                if (pendingBean != null) {//有待确认的面孔
                    newPendingFaces.put(feature.ID, pendingBean);
                }
            } else {
                //丢弃当前非正脸的feature
                faceFeatures.remove(i);
            }
        }
        trackedFaces = newTrackedFaces;
        pendingFaces = newPendingFaces;
    }

    /**
     * True only when yaw is within [-30, 30], pitch is within [-15, 15] and the ID is not tracked.
     * Yaw 30 passes; yaw 31 or a tracked ID fails.
     */
    private boolean isFaceFrontal(MTFaceFeature feature) {
        return !(feature.yawAngle > FaceRecognizeTask.MAX_YAW_ANGLE
                || feature.yawAngle < -FaceRecognizeTask.MAX_YAW_ANGLE || feature.pitchAngle
                > FaceRecognizeTask.MAX_PITCH_ANGLE || feature.pitchAngle < -FaceRecognizeTask.MAX_PITCH_ANGLE)
                && (trackedFaces.get(feature.ID) == null);
    }

    /**
     * Unlike `reset`, this keeps `pendingFaces` and any queued work.
     */
    public void resetCounts() {
        trackedFaces.clear();
        Arrays.fill(faceIdCounts, 0);
    }

    private void handleCandidate(MTFaceFeature feature, MTFaceRecognition recognition,
            SparseArray<FaceRecognitionBean> faceRecognitionBeans,
            MTImage image) {
        //标记不同的面孔出现的流
        if (feature.ID < faceIdCounts.length
                && faceIdCounts[feature.ID] >= FaceRecognizeTask.MIN_FRAMES_BEFORE_RECOG) {
            // Only IDs below 5 with at least 10 consecutive frames reach here. A pending bean that
            // matches at 0.90 gains a confirmation. Once it reaches `CONFIRM_THRESHOLD` it is
            // named "", greeted, colored from the pool and moved from `pendingFaces` to
            // `trackedFaces`. It is also appended to `faceList` with sortIndex size + 1 (4 known
            // faces gives 5), reported, and inserted only when no FR user is configured.
            FaceRecognitionBean pendingBean = pendingFaces.get(feature.ID);
            //比陌生人已存在
            if (DeepLinkParser.isSimilar(recognition, pendingBean, 0.90f)) {
                //等待确认的脸深度确认
                pendingBean.setConfirmCount(pendingBean.getConfirmCount() + 1);
                if (pendingBean.getConfirmCount() >= FaceRecognizeTask.CONFIRM_THRESHOLD) {
                    pendingBean.setPending(false);
                    pendingBean.setSortIndex(faceList.size() + 1);
                    pendingBean.setName("");

                    String randomGreeting = FaceGreetings.randomGreeting(pendingBean.getGender());
                    pendingBean.setGreeting(randomGreeting);
                    Integer color = FaceGreetings.randomColor();
                    FaceGreetings.getAvailableColors().remove(color);
                    pendingBean.setColor(color);
                    faceRecognitionBeans.put(feature.ID, pendingBean);
                    pendingFaces.remove(feature.ID);
                    //放在正常跟踪
                    trackedFaces.put(feature.ID, pendingBean);
                    faceList.add(pendingBean);
                    if (CameraConfig2.getFrUser() == null) {
                        faceDatabase.insert(pendingBean);
                    }
                }
            } else {
                // On no match, any pending entry is dropped and the face is resolved again. A new
                // face comes back pending and waits in `pendingFaces`; a known face is tracked and
                // reported at once.
                if (pendingBean != null) {
                    pendingFaces.remove(feature.ID);
                }
                FaceRecognitionBean bean = resolveTrack(recognition, feature, image);
                if (bean.isPending()) {
                    //当前面孔不是正常出现，采用深度分析的方式进行模糊判断
                    pendingFaces.put(feature.ID, bean);
                } else {
                    //正常出现
                    Integer color = bean.getColor();
                    FaceGreetings.getAvailableColors().remove(color);
                    trackedFaces.put(feature.ID, bean);
                    faceRecognitionBeans.put(feature.ID, bean);
                }
            }
        }
    }

    /**
     * Skips beans whose code list is full; otherwise it appends the code and saves the bean only
     * when the comparison accepts it.
     */
    private void addFaceCode(FaceRecognitionBean faceBean, MTFaceRecognition recognition) {
        if (faceBean.isFaceCodeFull()) {
            return;
        }
        if (DeepLinkParser.compare(recognition, faceBean).b) {
            faceBean.addFaceCode(recognition.faceCode);
            faceDatabase.update(faceBean);
            Debug.h(TAG, faceBean.getName() + "添加维度" + faceBean.getFaceCodes());
        }
    }

    /**
     * A new bean starts with this one code, `appearDays` of 1, today's date and the pending flag
     * set.
     */
    private FaceRecognitionBean createTrack(MTFaceRecognition recognition, MTFaceFeature feature,
            MTImage image) {
        FaceRecognitionBean bean = new FaceRecognitionBean();
        bean.addFaceCode(recognition.faceCode);
        bean.setFirstToday(true);
        bean.setAppearDays(1);
        bean.setLastDate(DateUtils.formatDate(System.currentTimeMillis()));
        ArrayList<MTFaceFeature> tmpArr = new ArrayList<>();
        tmpArr.add(feature);
        ArrayList<MTFaceFeature> features = genderDetector.detect(image, tmpArr);
        if (features != null && features.size() > 0) {
            float male = tmpArr.get(0).attributes.get("MTFACE_ATTR_GENDER_male");
            float female = tmpArr.get(0).attributes.get("MTFACE_ATTR_GENDER_female");

            // Gender is set only when both scores are non-negative, and a tie goes to male. For
            // example, male 0.6 and female 0.4 gives male.
            if (male >= 0 && female >= 0) {
                int gender = female > male ? FaceData.MTGender.FEMALE.id : FaceData.MTGender.MALE.id;
                bean.setGender(gender);
            }
        }
        bean.setPending(true);
        return bean;
    }

    /**
     * Creates the handler on the worker looper at first use. Clearing callbacks before posting
     * leaves at most one waiting task, the newest; once the thread has died, nothing is posted.
     */
    private void postToWorker(Runnable runnable) {
        if (workerThread != null && workerThread.isAlive()) {
            if (handler == null) {
                handler = new Handler(workerThread.getLooper());
            }
            handler.removeCallbacksAndMessages(null);
            handler.post(runnable);
        }
    }

    public void clearTracks() {
        trackedFaces.clear();
        faceList.clear();
    }

    /**
     * Copies color, name and gender from an edited bean into the cached bean with the same id, so
     * later matches use the edit. Does nothing before `faceList` is loaded.
     */
    public synchronized void syncTrack(FaceRecognitionBean recognitionBean) {
        if (faceList == null) {
            return;
        }
        for (FaceRecognitionBean bean : faceList) {
            if (bean.getId() == recognitionBean.getId()) {
                bean.setColor(recognitionBean.getColor());
                bean.setName(recognitionBean.getName());
                bean.setGender(recognitionBean.getGender());
                break;
            }
        }
    }
}

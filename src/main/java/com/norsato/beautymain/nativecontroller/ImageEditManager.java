/*
 * Singleton for the picture being edited: a full-size real NativeBitmap, a show bitmap scaled by
 * scale for display, an ImageStack of past states, and the face data of the current state.
 * loadImage or loadBitmap creates the stack and the first state, and restoreState reattaches a
 * saved stack; most other methods do nothing or return false until a stack exists. Each pushed
 * state saves its face data to a file named after its stack position. Undo and redo reload the
 * faces for the restored image and try to re-select the earlier face. refreshFaceViews passes the
 * result to the hot-area view and the tune listener.
 */
package com.norsato.beautymain.nativecontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.SparseArray;

import com.norsato.beautymain.data.MultiFaceData;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.norsato.makeup.widget.MakeupFaceData;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.mypage.effect.RecordEnvelope;
import com.norsato.mypage.effect.TuneRecord;
import com.norsato.util.ImageSaver;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.beauty.ProcessedImage;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.CacheUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;
import app.beauty.tune.TuneController;
import app.config.AppPrefs;
import app.config.BeautyPrefs;
import app.config.PictureSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageEditManager {
    private static final String TAG = "com.norsato.beautymain.nativecontroller.l";
    /**
     * Created on first getInstance and dropped by reset; the next getInstance then builds a
     * manager with every field at its default.
     */
    private static ImageEditManager instance;
    private Context context;
    /**
     * Factor from real to show size, set on load; getScaledWidth and getScaledHeight apply it to
     * the real image.
     */
    private float scale;
    private ProcessedImage cachedCropper;
    /**
     * Full-resolution current image; getRealBitmap falls back to the stack's current real image
     * while this is null.
     */
    protected NativeBitmap realBitmap = null;
    protected NativeBitmap showBitmap = null;
    /**
     * Display-size copy of the first show image and the source of getCropCache through
     * getOriginalBitmap.
     */
    private NativeBitmap originalBitmap = null;
    protected ImageStack imageStack = null;
    protected String stackTag;
    protected boolean processing = false; // 是否有处理图像
    /**
     * True when faces were found; when none were, the background skin check may store its skin
     * result here instead.
     */
    boolean faceDetected;
    private OnSkinCheckListener humanCheckListener;
    private boolean segmenting;
    /**
     * Raised when multi-face data is created or the earlier selected face cannot be matched after
     * a state change; setMultiFaceDirty resets it.
     */
    private boolean multiFaceDirty = false;
    private MultiFaceData multiFaceData = null;
    /**
     * Fixed 16-element arrays; the setters copy values into them, so references already returned
     * stay current.
     */
    private float[] projectionMatrix = new float[16];
    private float[] tempProjectionMatrix = new float[16];
    private boolean faceSelectable = false;
    private boolean fastMode = false;
    private TuneController faceAreaListener;
    private com.norsato.beautymain.opengl.MTGLBaseListener renderController;
    private FaceHotAreaView faceHotAreaView;
    private String imagePath;
    private FaceData faceData;
    private com.renvozo.core.face.InterPoint interPoint;

    private ImageEditManager(Context context) {
        this.context = context;
    }

    /**
     * 保存人脸数据缓存
     */
    private void saveFaceDataToCache() {
        // Without a stack there is no position to name the file, so nothing is saved.
        if (imageStack == null)
            return;
        CacheUtil.faceData2Cache(faceData, getFaceDataCachePath());
    }

    private String buildRecordJson() {
        List<TuneRecord> list = new ArrayList<>();
        List<ImageStackModel> stepList = getStepList();
        if (stepList != null) {
            for (ImageStackModel m : stepList) {
                if (m.getRecordEntities() != null) {
                    for (TuneRecord record : m.getRecordEntities()) {
                        // A record is kept when it has a nonzero alpha and a name, or when it has
                        // sub-records; for example, a record with alpha 0 but with sub-records is
                        // still saved. The result is null when no step holds such a record.
                        if (record != null && (record.getAlpha() != 0f && !TextUtils.isEmpty(record.getName())
                                || record.getSubRecords() != null))
                            list.add(record);
                    }
                }
            }
        }
        if (!list.isEmpty())
            return RecordEnvelope.toTuneRecordJson(list);
        return null;
    }

    private String getFaceDataCachePath() {
        String dir = StoragePaths.getBeautyDir() + ".face/";
        if (!FileOps.exists(dir))
            FileOps.mkdirs(dir);
        // One file per stack position, for example "3_face.data" for position 3, so each history
        // state keeps its own faces.
        return dir + imageStack.getCurrentStatePosition() + "_face.data";
    }

    private void reloadFaceData() {
        // reset faceData&interPoint
        if (faceData != null)
            faceData.clear();
        // The old data is cleared and interPoint is nulled, so getInterPoint recomputes it for the
        // reloaded faces.
        faceData = CacheUtil.cache2FaceData(getFaceDataCachePath());
        interPoint = null;
    }

    private void refreshFaceViews() {
        if (faceHotAreaView != null) {
            faceHotAreaView.setInterPoint(getInstance().getInterPoint());
            faceHotAreaView.setImageSize(getInstance().getImageWidth(), getInstance().getImageHeight());
            faceHotAreaView.setFaceData(getInstance().getFaceData());
        }
        if (faceAreaListener != null)
            faceAreaListener.updateFaceData(getInstance().getFaceData());
    }

    private void initMultiFaceData() {
        // Only created for two or more faces, and it starts with face 0 selected.
        if (hasMultipleFaces()) {
            multiFaceData = new MultiFaceData(getFaceData(), getRealBitmap().getWidth(), getRealBitmap().getHeight());
            multiFaceData.setSelectedIndex(0);
        }
    }

    private void initStackData() {
        imageStack = new ImageStack();
        stackTag = ".BeautyMain";
        imageStack.initStackData(stackTag, 10);
    }

    private boolean detectSkinArea(Bitmap origin) {
        if (origin == null || origin.isRecycled())
            return false;
        // The share of skin pixels needed is 5% with the new skin check and 20% otherwise.
        float multiple = ABTestUtils.isBeautyNewSkinEnabled() ? 0.05f : 0.2f;
        segmenting = true;
        MTPhotoSegment inst = SegmentDetectUtil.createSkinSegment();
        Bitmap bitmap = inst.Run(origin, MTPhotoSegment.ResultType.CommonResult, true);
        // Scales the mask to 100 pixels wide. For example, an 800x600 mask becomes 100x75, which
        // is 7500 pixels, so the 20% threshold needs 1500 skin pixels.
        float ratio = 100f / bitmap.getWidth();
        Bitmap scale = BitmapTools.scale(bitmap, ratio, true);
        if (scale == null || scale.isRecycled()) {
            segmenting = false;
            return false;
        }
        int total = scale.getWidth() * scale.getHeight();
        int skins = 0, skin = 0xff;
        boolean ret = false;
        for (int x = 0; x < scale.getWidth(); x++) {
            for (int y = 0; y < scale.getHeight(); y++) {
                // Masks the lowest 8 bits of the ARGB pixel, its blue channel, and counts values
                // from 200 to 255 as skin.
                if ((scale.getPixel(x, y) & skin) >= 200) {
                    skins++;
                    // Once the share reaches the threshold the result is true, and ret never
                    // returns to false.
                    if (1f * skins / total >= multiple) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        inst.release();
        scale.recycle();
        segmenting = false;
        // The listener is called on whichever thread ran the check.
        if (humanCheckListener != null)
            humanCheckListener.onSkinChecked(ret);
        return ret;
    }

    public static void reset() {
        instance = null;
    }

    public static ImageEditManager getInstance() {
        if (instance == null)
            instance = new ImageEditManager(BaseApplication.getApplication());
        return instance;
    }

    public ProcessedImage getCropCache() {
        // Built once from the original bitmap scaled to 103 dp and reused afterwards; it is null
        // while no usable original exists.
        if (cachedCropper == null) {
            NativeBitmap bitmap = getOriginalBitmap();
            if (bitmap == null || bitmap.isRecycled())
                return null;
            cachedCropper = ProcessedImage.scaledOf(bitmap.getImage(), ScreenDensityHelper.dip2px(103.0F));
        }
        return cachedCropper;
    }

    /**
     * 获取当前图片高度
     *
     * @return 当前图片高度
     */
    public int getImageHeight() {
        return getRealBitmap().getHeight();
    }

    /**
     * 获取当前图片宽度
     *
     * @return 当前图片宽度
     */
    public int getImageWidth() {
        return getRealBitmap().getWidth();
    }

    public boolean hasFaces() {
        return faceData != null && faceData.getFaceCount() > 0;
    }

    public boolean isMultiFaceDirty() {
        return multiFaceDirty;
    }

    /**
     * 是否检测到人脸
     */
    public boolean isFaceDetected() {
        return faceDetected;
    }

    /**
     * 是否正在 皮肤检测&智能抠图
     */
    public boolean isSegmenting() {
        return segmenting;
    }

    public boolean hasLargeFace() {
        // A face counts as large when its landmark box spans at least a fifth of the image width;
        // for example, x from 0.30 to 0.55 gives 0.25.
        return hasFaces() && getRealBitmap() != null &&
                getFaceRectRatio(getFaceData()).width() >= 0.2f;
    }

    public boolean isFaceSelectable() {
        return faceSelectable;
    }

    public boolean isFastMode() {
        return fastMode;
    }

    public boolean hasMultipleFaces() {
        return faceData != null && faceData.getFaceCount() > 1;
    }

    public boolean isAtStartState() {
        return imageStack != null && imageStack.getCurrentStatePosition() == 1;
    }

    public boolean isProcessing() {
        return processing;
    }

    /**
     * 进行还原回退操作（缓存内）
     *
     * @return 是否成功，成功时更新realBitmap, 失败时不会修改realBitmap
     */
    public boolean redo() {
        if (imageStack != null && canRedo()) {
            // processing marks that the picture changed; saveImageWithRecord and clearCacheFiles
            // reset it.
            processing = true;
            boolean mark = imageStack.redo(realBitmap, showBitmap);
            // Faces are reloaded after the stack moves, because they come from the file of the new
            // position.
            reloadFaceData();
            // 尝试匹配并且选中上一次的人脸
            if (hasMultipleFaces()) {
                // When the restored state has several faces but no multi-face data yet, the data
                // is created here and the dirty flag is raised.
                if (multiFaceData == null) {    // 初始化多人脸数据
                    initMultiFaceData();
                    multiFaceDirty = true;
                }
                // matchFaces tries to keep the earlier selection; a failed match also raises the
                // dirty flag.
                if (!multiFaceData.matchFaces(faceData, getRealBitmap().getWidth(), getRealBitmap().getHeight()))
                    multiFaceDirty = true;
            }
            refreshFaceViews();
            return mark;
        }
        return false;
    }

    public void refreshCacheImages() {
        if (imageStack == null)
            return;
        // Both current bitmaps are recycled before the stack's current cache images replace them,
        // so references to the old ones must not be used afterwards.
        if (realBitmap != null) {
            realBitmap.recycle();
        }
        if (showBitmap != null) {
            showBitmap.recycle();
        }

        realBitmap = imageStack.getCurrentRealCacheImage();    // 当前实际图片对象
        showBitmap = imageStack.getCurrentShowCacheImage();
    }

    public boolean undo() {
        if (imageStack != null && canUndo()) {
            processing = true;
            boolean mark = imageStack.undo(realBitmap, showBitmap);
            reloadFaceData();
            // 尝试匹配并且选中上一次的人脸
            if (hasMultipleFaces()) {
                if (multiFaceData == null) {    // 初始化多人脸数据
                    initMultiFaceData();
                    multiFaceDirty = true;
                }
                if (!multiFaceData.matchFaces(faceData, getRealBitmap().getWidth(), getRealBitmap().getHeight()))
                    multiFaceDirty = true;
            }
            refreshFaceViews();
            return mark;
        }
        return false;
    }

    public void release() {
        clearCacheFiles();
    }

    public void clearCacheFiles() {
        processing = false;
        // Removes everything under the beauty directory, including the per-state face files, then
        // recycles both bitmaps while leaving the fields set.
        FileOps.deleteContents(new File(StoragePaths.getBeautyDir()), true);
        if (showBitmap != null) {
            showBitmap.recycle();
        }
        if (realBitmap != null) {
            realBitmap.recycle();
        }
    }

    public void clearAll() {
        clearCacheFiles();
        faceHotAreaView = null;
    }

    public void detectFaces() {
        // Detection runs on the full-size image, so the landmarks match realBitmap's size.
        faceData = FaceManager.getInstance().detectFaceDataWithAttributes(realBitmap);
        if (faceData != null && faceData.getFaceCount() > 0) {
            interPoint = new InterPoint();
            // If InterPoint.run throws, the error is logged and the new InterPoint stays assigned.
            try {
                interPoint.run(realBitmap, faceData);
            } catch (Exception e) {
                Debug.c(e);
            }
        } else {
            interPoint = null;
        }
        if (hasFaces()) {
            faceDetected = true;
        } else if (BeautyPrefs.getDefaultNoValue() != -1 || ABTestUtils.isBeautyNewSkinEnabled()) {
            TaskExecutor.executeSlow(new SkinCheckTask(this, "CHECK-SKIN"));
        }
    }

    public TuneController getFaceAreaListener() {
        return faceAreaListener;
    }

    public FaceData getFaceDataForRender() {
        // With several faces only the selected face is returned; otherwise the full face data is
        // returned.
        return multiFaceData != null && hasMultipleFaces() ? multiFaceData.getSelectedFace() : getFaceData();
    }

    /**
     * 获取当前选中人脸索引
     *
     * @return 人脸索引
     */
    public int getMultiFaceCount() {
        // Returns the selected face index, or 0 when there are fewer than two faces or no
        // multi-face data.
        return multiFaceData != null && hasMultipleFaces() ? multiFaceData.getSelectedIndex() : 0;
    }

    public FaceData getFaceData() {
        return faceData;
    }

    public FaceHotAreaView getFaceHotAreaView() {
        return faceHotAreaView;
    }

    public MultiFaceData getMultiFaceData() {
        return multiFaceData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ImageStack getImageStack() {
        return imageStack;
    }

    public InterPoint getInterPoint() {
        // Computed on first use after detection or reload, then reused until the faces are
        // replaced.
        if (interPoint == null) {
            if (faceData != null && faceData.getFaceCount() > 0) {
                interPoint = new InterPoint();
                interPoint.run(realBitmap, faceData);
            }
        }
        return interPoint;
    }

    public NativeBitmap getOriginalBitmap() {
        // Falls back to the stack's original real image when no usable original is held;
        // restoreState fills the field from the stack's original show image instead.
        if (originalBitmap == null || originalBitmap.isRecycled()) {
            if (imageStack != null)
                return imageStack.getOrignalRealCacheImage();
        }
        return originalBitmap;
    }

    public float[] getProjectionMatrix() {
        Debug.b("yyj", "getProjectionMatrix: ");
        return projectionMatrix;
    }

    public NativeBitmap getRealBitmap() {
        // The fallback is not stored, so each call asks the stack again until realBitmap is set.
        if (realBitmap == null && imageStack != null)    // 当前实际图片对象
            return imageStack.getCurrentRealCacheImage();
        return realBitmap;
    }

    public float getScale() {
        return scale;
    }

    public int getScaledHeight() {
        if (getRealBitmap() != null)
            return (int) (getRealBitmap().getHeight() * scale);
        return 0;
    }

    public int getScaledWidth() {
        NativeBitmap real = getRealBitmap();
        if (real != null)
            return (int) (real.getWidth() * scale);
        return 0;
    }

    public NativeBitmap getShowBitmap() {
        if (showBitmap == null && imageStack != null)
            return imageStack.getCurrentShowCacheImage();
        return showBitmap;
    }

    public List<ImageStackModel> getStepList() {
        return imageStack == null ? null : imageStack.getAnalyticsStepQueue();
    }

    public float[] getTempProjectionMatrix() {
        Debug.b("yyj", "getTempProjectionMatrix: ");
        return tempProjectionMatrix;
    }

    // 供 SkinCheckTask 在后台线程调用皮肤检测
    static boolean runSkinCheck(ImageEditManager manager, Bitmap bitmap) {
        return manager.detectSkinArea(bitmap);
    }

    public boolean saveImage(String path) {
        return ImageSaver.saveNativeBitmap(realBitmap, path);
    }

    public boolean loadImage(String jpg, OnLoadedListener l) {
        if (TextUtils.isEmpty(jpg))
            return false;
        imagePath = jpg;
        initStackData();
        // Decoding is capped at the device's maximum texture size before any further scaling.
        realBitmap = MteImageLoader.loadImageFromFileToNativeBitmap(jpg, PictureSettings.getMaxTextureSize(context), true, false);
        if (null == realBitmap) {
            return false;
        }
        if (null != l) {
            l.onLoaded();
        }
        //压缩图片
        int imageLongEdge = Math.max(realBitmap.getWidth(), realBitmap.getHeight());
        final int limitLongEdge = PictureSettings.getMaxImageSize();
        // For example, a long edge of 4000 with a limit of 2000 gives scale 0.5, while an edge
        // within the limit keeps scale 1.
        if (imageLongEdge <= limitLongEdge) {
            scale = 1;
        } else {
            scale = (float) limitLongEdge / imageLongEdge;
        }

        // Final scale: the limit-based scale when the long edge is at least 400, otherwise an upscale
        // to 400 (e.g. an edge of 200 gives 2.0).
        if (imageLongEdge < 400) {
            scale = (float) 400 / imageLongEdge;
        }
        showBitmap = realBitmap.scale(getScaledWidth(), getScaledHeight());
        // A missing or unavailable show bitmap fails the load, even though the stack was already
        // created.
        if (showBitmap == null || !BitmapTools.isAvailable(showBitmap.getImage()))
            return false;
        originalBitmap = showBitmap.copy();
        // Detection runs before the push and the face-file save, so the first state's file holds
        // these faces.
        detectFaces();
        boolean mark = imageStack.pushCacheImage(realBitmap, showBitmap);
        saveFaceDataToCache();
        if (hasMultipleFaces()) {
            initMultiFaceData();
            multiFaceDirty = true;
        }
        if (null != l) {
            l.onLoaded();
        }
        refreshFaceViews();
        return mark;
    }

    public void setFastMode(boolean fastMode) {
        this.fastMode = fastMode;
    }

    public boolean canUndo() {
        return imageStack != null && imageStack.canUndo();
    }

    public boolean saveImageWithRecord(String path) {
        // The saved file carries the JSON from buildRecordJson, which is null when no step has a
        // usable record, and processing is cleared even when saving fails.
        boolean saved = ImageSaver.saveNativeBitmapAndScan(realBitmap, path,
                savedPath -> {}, buildRecordJson());
        processing = false;
        return saved;
    }

    public void setTempProjectionMatrix(float[] tempProjectionMatrix) {
        // The input must not be longer than 16 elements, or an ArrayIndexOutOfBoundsException is
        // thrown; shorter input leaves the later entries unchanged.
        if (this.tempProjectionMatrix != null) {
            for (int i = 0; i < tempProjectionMatrix.length; i++) {
                this.tempProjectionMatrix[i] = tempProjectionMatrix[i];
            }
        }
    }

    public void setFaceSelectable(boolean selectable) {
        faceSelectable = selectable;
    }

    public boolean loadBitmap(Bitmap map) {
        // Unlike loadImage, small images are not upscaled, no listener is called, face views are
        // not refreshed, and processing is set.
        initStackData();
        processing = true;
        realBitmap = NativeBitmap.createBitmap();
        realBitmap.setImage(map);
        int imageLongEdge = Math.max(realBitmap.getWidth(), realBitmap.getHeight());
        final int limitLongEdge = PictureSettings.getMaxImageSize();
        if (imageLongEdge <= limitLongEdge) {
            scale = 1;
        } else {
            scale = (float) limitLongEdge / imageLongEdge;
        }
        showBitmap = realBitmap.scale(getScaledWidth(), getScaledHeight());
        originalBitmap = showBitmap.copy();
        detectFaces();
        boolean mark = imageStack.pushCacheImage(realBitmap, showBitmap);
        saveFaceDataToCache();
        if (hasMultipleFaces()) {
            initMultiFaceData();
            multiFaceDirty = true;
        }
        return mark;
    }

    public void restoreState(String posString, ImageStack is) {
        if (is == null) {
            // Without a saved stack, posString is treated as an image path and loaded from
            // scratch.
            clearCacheFiles();
            loadImage(posString, null);
        } else {
            stackTag = ".BeautyMain";

            // Fields that are already set are kept; only the missing ones come from the saved
            // stack.
            if (imageStack == null)
            {
                imageStack = is;
            }

            if (realBitmap == null) // 恢复数据
                realBitmap = imageStack.getCurrentRealCacheImage();
            if (showBitmap == null)
                showBitmap = imageStack.getCurrentShowCacheImage();
            if (originalBitmap == null)
                originalBitmap = imageStack.getOrignalShowCacheImage();

            reloadFaceData();
            if (hasMultipleFaces()) {
                if (multiFaceData == null) {    // 初始化多人脸数据
                    initMultiFaceData();
                    multiFaceDirty = true;
                }
                if (multiFaceData.matchFaces(faceData, getRealBitmap().getWidth(), getRealBitmap().getHeight()) == false)
                    multiFaceDirty = true;
            }

            refreshFaceViews();
        }
    }

    public void pushBitmap(NativeBitmap map, ImageStackModel model) {
        pushBitmapChange(map, false, model);
    }

    public void pushBitmapChange(NativeBitmap map, boolean changeFace, ImageStackModel model) {
        // A null stack or bitmap makes this a no-op.
        if (imageStack == null || map == null)
            return;
        processing = true;
        AppPrefs.setHasImageEditCount(context, 2);
        // The pushed object may be realBitmap itself, as in the crop effects; the old bitmap is
        // recycled only when a different one replaces it.
        if (realBitmap != null && realBitmap != map) {
            realBitmap.recycle();
        }
        realBitmap = map;

        if (showBitmap != null) {
            showBitmap.recycle();
        }
        // The show image is rebuilt at the current scale from the new real image, so crops change
        // its size too.
        showBitmap = realBitmap.scale(getScaledWidth(), getScaledHeight());
        // Faces are detected again only when changeFace is set; otherwise the earlier face data is
        // saved again for the new position.
        if (changeFace)
            detectFaces();

        imageStack.pushCacheImage(realBitmap, showBitmap, model);
        saveFaceDataToCache();
        // 尝试匹配并且选中上一次的人脸
        if (changeFace && hasMultipleFaces()) {
            if (multiFaceData == null) {    // 初始化多人脸数据
                initMultiFaceData();
                multiFaceDirty = true;
            }
            if (multiFaceData.matchFaces(faceData, getRealBitmap().getWidth(), getRealBitmap().getHeight()) == false)
                multiFaceDirty = true;
        }

        refreshFaceViews();
    }

    public boolean canRedo() {
        return imageStack != null && imageStack.canRedo();
    }

    public void setImageStack(ImageStack stack) {
        imageStack = stack;
    }

    /**
     * 设置选中人脸
     */
    public void setMultiFaceIndex(int index) {
        if (multiFaceData != null)
            multiFaceData.setSelectedIndex(index);
    }

    public SparseArray<MakeupFaceData> getMakeupFaceData(int width, int height) {
        // Returns scaled per-face data keyed by index only when there are several faces, and null
        // otherwise.
        return multiFaceData != null && hasMultipleFaces() ? multiFaceData.getScaledFaceData(width, height) : null;
    }

    public void setMultiFaceData(MultiFaceData data) {
        multiFaceData = data;
    }

    /**
     * 人脸上的点比例
     */
    public RectF getFaceRectRatio(FaceData data) {
        RectF rect = new RectF();
        rect.set(0f, 0f, 0f, 0f);
        if (data != null && data.getFaceCount() > 0) {
            // Landmarks of face 0 are ratios of the image size, from 0 to 1; the loop reads the
            // first 118, so the list must hold at least that many.
            ArrayList<PointF> pointFs = data.getFaceLandmarkRatio(0, 2);
            // Min starts at 1 and max at 0, so the first point sets the box.
            float minx = 1f;
            float miny = 1f;
            float maxx = 0f;
            float maxy = 0f;
            for (int i = 0; i < 118; i++) {
                PointF pointF = pointFs.get(i);
                minx = Math.min(minx, pointF.x);
                maxx = Math.max(maxx, pointF.x);
                miny = Math.min(miny, pointF.y);
                maxy = Math.max(maxy, pointF.y);
            }
            // With no faces the result is an empty rectangle at 0,0 with width 0.
            rect.set(minx, miny, maxx, maxy);
        }
        return rect;
    }

    public void setProjectionMatrix(float[] projectionMatrix) {
        // The input must not be longer than 16 elements, or an ArrayIndexOutOfBoundsException is
        // thrown; shorter input leaves the later entries unchanged.
        for (int i = 0; i < projectionMatrix.length; i++) {
            this.projectionMatrix[i] = projectionMatrix[i];
        }
        Debug.b("yyj", "setProjectionMatrix: " + projectionMatrix);
    }

    public void setFaceHotAreaView(FaceHotAreaView hotAreaView) {
        faceHotAreaView = hotAreaView;
    }

    /** The gesture controller of the editor's GL view while a module is shown. */
    public void setRenderController(com.norsato.beautymain.opengl.MTGLBaseListener controller) {
        renderController = controller;
    }

    public void setFaceAreaListener(TuneController listener) {
        faceAreaListener = listener;
    }

    public void setMultiFaceDirty(boolean isFaceSwap) {
        this.multiFaceDirty = isFaceSwap;
    }

    public void setHumanCheckListener(OnSkinCheckListener l) {
        humanCheckListener = l;
    }

    public interface OnSkinCheckListener {
        void onSkinChecked(boolean skin);
    }

    public interface OnLoadedListener {
        void onLoaded();
    }

    // Tap-to-edit state: a tap on a face area selects that face and opens its tool in preview mode
    // until the tool is confirmed.
    private boolean previewMode;
    private boolean tapEditing;
    private boolean tapEditUsed;
    private int selectedFace = -1;
    private float[] faceAreaPoints;
    private boolean fromDeeplink;

    /** A module opens in preview mode (true) or normally. */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        // Leaving preview mode also ends any tap edit.
        if (!previewMode) {
            tapEditing = false;
        }
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    /** A face area was tapped: that face is edited next. */
    public void setSelectedFace(int index) {
        selectedFace = index;
        tapEditing = true;
        // tapEditUsed stays true afterwards; none of the setters here clear it.
        tapEditUsed = true;
    }

    public int getSelectedFace() {
        return selectedFace;
    }

    public void setFaceAreaPoints(float[] points) {
        faceAreaPoints = points;
    }

    public float[] getFaceAreaPoints() {
        return faceAreaPoints;
    }

    public boolean isTapEditing() {
        return tapEditing;
    }

    /** The tool opened by a tap was confirmed, which ends the tap edit. */
    public void setTapEditConfirmed(boolean confirmed) {
        // Passing false leaves the tap edit running.
        if (confirmed) {
            tapEditing = false;
        }
    }

    public boolean isTapEditUsed() {
        return tapEditUsed;
    }

    public void setFromDeeplink(boolean fromDeeplink) {
        this.fromDeeplink = fromDeeplink;
    }

    public boolean isFromDeeplink() {
        return fromDeeplink;
    }
}

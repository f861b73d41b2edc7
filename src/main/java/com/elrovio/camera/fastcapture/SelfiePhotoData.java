/*
 * Carries one photo through the capture pipeline: raw bytes or an album path, a crop rectangle or
 * size, orientation, and the filter, beauty, makeup, AR and watermark settings in force when it
 * was taken. Three createSelfieData factories, for camera captures, album imports and screenshots,
 * fill what they know. They then call settingCommonParams, or settingAlbumParams for an album
 * import that resets filter and beauty values, to copy the rest from CameraParamsModel and
 * FilterParamsModel. Bitmaps, face data, the makeup map, face rectangles, the movie filter,
 * faceCount and the save Uri are transient, so Java serialization restores them as null or zero.
 */
package com.elrovio.camera.fastcapture;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.comic.entity.WaterEntity;
import com.norsato.statistics.SelfieStatisticBean;
import com.norsato.util.common.BitmapUtils;
import com.elrovio.camera.beauty.JudgeUtil;
import com.elrovio.camera.beauty.WatermarkUtil;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CropResultHelper;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

import app.config.CameraConfig2;
import app.config.PictureSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自拍数据结构
 */
public class SelfiePhotoData implements Serializable {
    /**
     * Pins the serialization stream version, so changing it stops instances serialized earlier
     * from being read back.
     */
    private static final long serialVersionUID = 189351522671384983L;

    /**
     * Holds the bytes passed to the camera factory; clearData nulls it without touching any other
     * field.
     */
    private byte[]  mData;

    /**
     * Only the camera factory passes this in; the other factories leave it 0 unless setExif is
     * called.
     */
    private int     exif;
    private int     screenOrientation  = 0;
    /**
     * 截屏时候屏幕方向
     */
    private int     screenShotOrientation = 0;
    /**
     * 顶点坐标x
     */
    private int     x;
    /**
     * 顶点坐标y
     */
    private int     y;
    /**
     * 宽度
     */
    private int     width;
    /**
     * 高度
     */
    private int     height;
    /**
     * Ar素材的人脸个数
     */
    private int     mArFaceCount       = 0;
    //=================================================================
    //美妆需要的
    private transient HashMap<Integer, MakeupParam> makeupParamMap;

    /**
     * Two accessor pairs, getBackUpPath/setBackUpPath and getmBackUpPath/setmBackUpPath, read and
     * write this same field.
     */
    private String  mBackUpPath;
    /**
     * Ar素材的Id
     */
    private int     mArMaterialId      = 0;

    /**
     * The camera and screenshot factories set this long id, but only the screenshot factory sets
     * the int mArMaterialId.
     */
    private long arMaterialLongId;

    /**
     * Only the screenshot factory or setArMaterialGroup sets this; the camera factory reads the
     * model's group straight into arEntityGroupNumber instead.
     */
    private int     mArMaterialGroup   = 0;
    /**
     * 滤镜
     */
    private Filter filter;
    /**
     * 滤镜的透明度
     */
    private int     mFilterDegree;
    /**
     * 水印
     */
    private WaterEntity         mWaterEntity;
    /**
     * 美化的级别
     */
    private int     mBeautyLevel;
    /**
     * 滤镜模糊
     */
    private boolean mIsBlur;
    /**
     * No factory assigns this, so it stays 0 until setBottomBarState is called.
     */
    private int     mBottomBarState;
    /**
     * 图片最大的尺寸
     */
    private int     mImageMaxSize;
    /**
     * True when the model's camera id is 1; settingCommonParams also uses it to decide
     * needBodyLiftEffect.
     */
    private boolean isFront;
    /**
     * Both settings methods fill this from StoragePaths; setmSavePath can replace it with the path
     * behind saveUri.
     */
    private String  mSavePath;
    private String  mSaveOriginalPath; // 原图保存路径
    private boolean mNeedSaveOriginal; // 是否保存原图
    private transient FaceData faceData;
    private boolean isFastCapture;
    /**
     * Public, so callers can write the ratio directly as well as through the settings methods.
     */
    public int     mTakePictureRatio; // 拍摄比例

    /**
     * 是否相册导入
     */
    private boolean mFromAlbum;
    /**
     * gl效果的bitmap
     */
    private transient Bitmap  mGlEffectBitmap;
    /**
     * gl效果下的原图
     */
    private transient Bitmap  mGlOriBitmap;

    // 动图
    /**
     * 动图数据
     */
    private transient Filter mMovieFilter;
    private boolean mIsFullScreen;

    /**
     * Only the screenshot factory's isArMaterial argument or setmIsAr sets this; other instances
     * keep false.
     */
    private boolean mIsAr;

    private boolean mCapture;

    /**
     * Like filter, mWaterEntity and mWebEntity, this field is not transient, so Java serialization
     * of this object also writes it and needs its class to be serializable whenever it is
     * non-null.
     */
    private SelfieStatisticBean statisticBean;

    private boolean                hasSkeleton;
    private transient ArrayList<RectF> faceRect;
    /**
     * Holds thirteen makeup strengths. settingCommonParams copies exactly 13 entries into it, and
     * settingAlbumParams sets entry 1 to 50 and every other entry to 0.
     */
    private int                    mkingAlpha[] = new int[13];  // 美妆参数
    private int                    mClarityAlpha; // 清晰度参数
    /**
     * True only for screenshot-factory instances unless setScreenShot changes it.
     */
    private boolean                isScreenShot;
    /**
     * The album factory sets this; camera and screenshot instances keep null.
     */
    private String                 mAlbumPhotoPath;
    private boolean                isSelectArSearchMateiral;
    private boolean                needBodyLiftEffect;  //是否身体美型
    /**
     * Transient and separate from mArFaceCount, which the screenshot factory fills; this count
     * changes only through setFaceCount.
     */
    private transient int     faceCount;

    /**
     * Only the screenshot factory sets this, from the model's AR filter flag; other factories
     * leave it false.
     */
    private boolean useArFilter = false;

    private transient Bitmap mScreenShotBitmap;

    //最后点击的是否为AR按钮
    private boolean lastClickAr = false;

    //是否用户DIY的Ar
    private boolean isArDiy;
    //是否看视频兑换Ar素材成功
    private boolean isArVideoReward = false;
    //Ar素材分组号
    private int arEntityGroupNumber;

    /**
     * Because this is transient, after deserialization setmSavePath falls back to the path it is
     * given.
     */
    private transient Uri saveUri;

    //Ar中是否是GIPHY 图片
    private boolean isArGiphy;

    /**
     * Drops only the image bytes; sizes, paths and effect settings stay, so the object still
     * describes the photo.
     */
    public void clearData() {
        mData = null;
    }

    /**
     * Private, so new instances come only from the createSelfieData factories.
     */
    private SelfiePhotoData() {}

    /**
     * 不是Ar的构造
     */

    public static SelfiePhotoData createSelfieData(byte[] datas, int exif, int screenOrientation
            , CameraParamsModel cameraParamsModel, FilterParamsModel filterParamsModel, @NonNull RectF rectF, int screenShotOrientation) {
        // Keeps the capture bytes, exif, both orientations and the crop rectangle, then copies the
        // shared settings; mArMaterialId, mArMaterialGroup and mIsAr stay at their defaults here.
        SelfiePhotoData data = new SelfiePhotoData();
        data.mData = datas;
        data.exif = exif;
        data.screenOrientation = screenOrientation;
        data.screenShotOrientation = screenShotOrientation;

        // Each edge is rounded to whole pixels, e.g. a left of 10.4 and a width of 99.6 give x 10
        // and width 100.
        data.x = Math.round(rectF.left);
        data.y = Math.round(rectF.top);
        data.width = Math.round(rectF.width());
        data.height = Math.round(rectF.height());
        data.arMaterialLongId = filterParamsModel.getArMaterialLongId();
        // Uses the selected entity's group number and falls back to the model's group when no
        // entity is selected.
        data.arEntityGroupNumber = filterParamsModel.getArMaterialEntity() == null ? filterParamsModel.getArMaterialGroup() : filterParamsModel.getArMaterialEntity().getGroupNumber();

        settingCommonParams(data, cameraParamsModel, filterParamsModel);
        return data;

    }

    /**
     * 相册导入的数据--效果参数
     *
     * @param needCommonParams  true 使用通用参数，false 使用相册导入参数
     */
    public static SelfiePhotoData createSelfieData(String albumPath, CameraParamsModel cameraParamsModel, FilterParamsModel filterParamsModel, boolean needCommonParams) {
        // With needCommonParams false the import gets the zeroed effects of settingAlbumParams;
        // with true it takes the live camera and filter settings, like a capture.
        SelfiePhotoData data = new SelfiePhotoData();
        data.mFromAlbum = true;
        data.mAlbumPhotoPath = albumPath;
        data.mGlEffectBitmap = null;

        // The size comes from the file; when that lookup returns null, width and height stay 0.
        int[] size = BitmapUtils.getImageSizeFromFile(albumPath);
        if (size != null) {
            data.width = size[0];
            data.height = size[1];
        }


        // mFromAlbum is already true here, so settingCommonParams sets needBodyLiftEffect to true
        // whatever camera is active.
        if (needCommonParams) {
            settingCommonParams(data, cameraParamsModel, filterParamsModel);
        } else {
            settingAlbumParams(data, cameraParamsModel, filterParamsModel);
        }
        return data;
    }

    /**
     * Copies camera, save path, watermark and size settings as settingCommonParams does, but
     * forces filter, degree, beauty, blur and dark off. It leaves lastClickAr, needBodyLiftEffect,
     * the AR DIY, skeleton and GIPHY flags, the makeup map and saveUri at their defaults.
     */
    private static void settingAlbumParams(SelfiePhotoData data
            , CameraParamsModel cameraParamsModel, FilterParamsModel filterParamsModel) {
        // 相机
        data.isFastCapture = cameraParamsModel.isFastCapture();
        data.isFront = cameraParamsModel.getCameraId() == 1;
        data.mTakePictureRatio = cameraParamsModel.getPictureRatio();

        data.filter = null;
        data.mMovieFilter = (filterParamsModel.getMovieFilter() != null) ? filterParamsModel.getMovieFilter().clone() : null;

        data.mSavePath = StoragePaths.getSavePath();
        data.mSaveOriginalPath = StoragePaths.getOriginalSavePath();
        data.mFilterDegree = 0;
        // The watermark, the maximum image size and the save-original flag come from app-wide
        // settings, not from either model.
        data.setWaterEntity(WatermarkUtil.findEnabledEntity(CameraConfig2.getWatermarkSetting(BaseApplication.getApplication())));
        data.mImageMaxSize = PictureSettings.getImageMaxSize(BaseApplication.getApplication());
        data.mBeautyLevel = 0;
        data.mIsBlur = false;
        data.mIsDark = false;
        // judgePhoto receives the partly filled object, so it sees the ratio, camera and filter
        // fields set above but none of those assigned below.
        data.mIsFullScreen = JudgeUtil.judgePhoto(data).isFullScreen();
        data.mNeedSaveOriginal = CameraConfig2.isSaveOriginal(BaseApplication.getApplication());
        data.mWebEntity = cameraParamsModel.getWebEntity();
        data.mCapture = cameraParamsModel.isCapture();
        data.faceRect = cameraParamsModel.getFaceRect();
        // Writes through getMkingAlpha into the instance's own array.
        for (int i = 0; i < data.getMkingAlpha().length; i++) {
            if (i == 1) {
                data.getMkingAlpha()[i] = 50;
            } else {
                data.getMkingAlpha()[i] = 0;
            }
        }
        data.mClarityAlpha = 0;
    }

    /**
     * All three factories use this. It also overwrites mFilterDegree, which the screenshot factory
     * has already set from the same model getter.
     */
    private static void settingCommonParams(SelfiePhotoData data
            , CameraParamsModel cameraParamsModel, FilterParamsModel filterParamsModel) {
        // 相机
        data.isFastCapture = cameraParamsModel.isFastCapture();
        data.isFront = cameraParamsModel.getCameraId() == 1;
        data.mTakePictureRatio = cameraParamsModel.getPictureRatio();

        // Stores the clone() result of each model filter, or null when the model has none.
        data.filter = (filterParamsModel.getFilter() != null) ? filterParamsModel.getFilter().clone() : null;
        data.mMovieFilter = (filterParamsModel.getMovieFilter() != null) ? filterParamsModel.getMovieFilter().clone() : null;

        data.mSavePath = StoragePaths.getSavePath();
        data.mSaveOriginalPath = StoragePaths.getOriginalSavePath();
        data.mFilterDegree = filterParamsModel.getFilterAlpha();
        data.setWaterEntity(WatermarkUtil.findEnabledEntity(CameraConfig2.getWatermarkSetting(BaseApplication.getApplication())));
        data.mImageMaxSize = PictureSettings.getImageMaxSize(BaseApplication.getApplication());
        data.mBeautyLevel = filterParamsModel.getBeautyLevel();
        data.mIsBlur = filterParamsModel.isFilterBlur();
        data.mIsDark = filterParamsModel.isFilterDark();
        data.lastClickAr = filterParamsModel.isLastClickAr();
        data.mIsFullScreen = JudgeUtil.judgePhoto(data).isFullScreen();
        data.mNeedSaveOriginal = CameraConfig2.isSaveOriginal(BaseApplication.getApplication());
        data.mWebEntity = cameraParamsModel.getWebEntity();
        data.mCapture = cameraParamsModel.isCapture();
        data.faceRect = cameraParamsModel.getFaceRect();
        // Copies a fixed 13 entries, so a non-null model array must hold at least 13; when the
        // model returns null, the existing values stay.
        if (filterParamsModel.getMkingAlpha() != null) {
            System.arraycopy((filterParamsModel.getMkingAlpha()), 0, data.getMkingAlpha(), 0, 13);
        }
        data.mClarityAlpha = filterParamsModel.getClarityAlpha();

        // Example: a front camera without body detection gives false; a back camera, album data,
        // or a front camera with detection on gives true.
        data.needBodyLiftEffect = data.mFromAlbum || (!data.isFront || cameraParamsModel.isFrontCameraStartBodyDetect());
        data.setArDiy(filterParamsModel.isUserDiyAr());
        data.setHasSkeleton(cameraParamsModel.isHasSkeleton());
        data.setMakeupParamMap(filterParamsModel.getMakeupParamMap());
        // mSavePath above came from StoragePaths without looking at this Uri; only setmSavePath
        // consults it.
        data.setSaveUri(cameraParamsModel.getSaveUri());

        data.setArGiphy(cameraParamsModel.isShowArGiphy());
    }



    public Uri getSaveUri() {
        return saveUri;
    }

    public void setSaveUri(Uri uri) {
        this.saveUri = uri;
    }

    /**
     * Prefers the file path behind saveUri, and uses the given path when there is no Uri or
     * CropResultHelper yields an empty path.
     */
    public void setmSavePath(final String savePath) {
        if (saveUri == null) {
            this.mSavePath = savePath;
        } else {
            String path = CropResultHelper.getPathFromUri(saveUri);
            if (TextUtils.isEmpty(path)) {
                this.mSavePath = savePath;
            } else {
                this.mSavePath = path;
            }
        }
    }

    public byte[] getmData() { return mData; }

    public int getExif() { return exif; }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getFaceCount() { return faceCount; }

    public int getmArFaceCount() {
        return mArFaceCount;
    }

    public int getmArMaterialId() {
        return mArMaterialId;
    }

    public void setmArMaterialId(int mArMaterialId) {
        this.mArMaterialId = mArMaterialId;
    }

    public int getArMaterialGroup() {
        return mArMaterialGroup;
    }

    public void setArMaterialGroup(int arMaterialGroup) {
        mArMaterialGroup = arMaterialGroup;
    }

    /**
     * Returns 0 when no filter is set; getFilterGroup below follows the same rule.
     */
    public int getFilterId() {
        return filter != null ? filter.getFilterId().intValue() : 0;
    }

    public int getFilterGroup() {
        return filter != null ? filter.getGroupNumber() : 0;
    }


    public String getBackUpPath() {
        return mBackUpPath;
    }

    public Filter getFilter() {
        return filter;
    }

    public WaterEntity getWaterEntity() {
        return mWaterEntity;
    }

    public int getmBeautyLevel() {
        return mBeautyLevel;
    }

    public boolean ismIsBlur() {
        return mIsBlur;
    }

    public int getBottomBarState() {
        return mBottomBarState;
    }

    public int getmImageMaxSize() {
        return mImageMaxSize;
    }

    public int getmFilterDegree() {
        return mFilterDegree;
    }

    public boolean isFront() {
        return isFront;
    }

    public void setFront(boolean front) {
        isFront = front;
    }


    public String getmSavePath() {
        return mSavePath;
    }

    public String getmSaveOriginalPath() {
        return mSaveOriginalPath;
    }

    public boolean ismNeedSaveOriginal() {
        return mNeedSaveOriginal;
    }


    public FaceData getFaceData() {
        return faceData;
    }

    public void setFaceData(FaceData faceData) {
        this.faceData = faceData;
    }

    public boolean isFastCapture() {
        return isFastCapture;
    }

    public Bitmap getGlEffectBitmap() {
        return mGlEffectBitmap;
    }

    public Bitmap getGlOriBitmap() {
        return mGlOriBitmap;
    }

    public ArrayList<RectF> getFaceRect() {
        return faceRect;
    }

    public HashMap<Integer, MakeupParam> getMakeupParamMap() {
        return makeupParamMap;
    }

    public boolean ismIsDark() {
        return mIsDark;
    }

    private boolean mIsDark;

    /**
     * True only when a makeup map exists and holds an entry under key 14.
     */
    public boolean hasDyeHairEffect() {
        return makeupParamMap != null && makeupParamMap.containsKey(14);
    }

    public boolean ismCapture() {
        return mCapture;
    }

    public boolean ismFromAlbum() {
        return mFromAlbum;
    }

    public void setmFromAlbum(boolean mFromAlbum) {
        this.mFromAlbum = mFromAlbum;
    }

    public boolean ismIsFullScreen() {
        return mIsFullScreen;
    }

    public boolean ismIsAr() {
        return mIsAr;
    }

    public WebEntity getmWebEntity() {
        return mWebEntity;
    }

    public SelfieStatisticBean getStatisticBean() {
        return statisticBean;
    }

    private WebEntity mWebEntity;

    /**
     * Returns the field's own array, so writes to the result change this object, as
     * settingAlbumParams relies on.
     */
    public int[] getMkingAlpha() {
        return mkingAlpha;
    }

    public void setMkingAlpha(int mkingAlpha[]) {
        this.mkingAlpha = mkingAlpha;
    }

    public int getClarityAlpha() {
        return mClarityAlpha;
    }

    public void setClarityAlpha(int mClarityAlpha) {
        this.mClarityAlpha = mClarityAlpha;
    }

    public boolean isHasSkeleton() {
        return hasSkeleton;
    }

    public void setmAlbumPhotoPath(String photoPath) {
        this.mAlbumPhotoPath = photoPath;
    }

    public boolean isScreenShot() {
        return isScreenShot;
    }

    public Filter getMovieFilter() {
        return mMovieFilter;
    }

    /**
     * Reads the same field as getMovieFilter; setMovieFilter and setmMovieFilter both write
     * mMovieFilter.
     */
    public Filter getmMovieFilter() {
        return mMovieFilter;
    }

    public void setScreenShot(boolean screenShot) {
        isScreenShot = screenShot;
    }

    public boolean isSelectArSearchMateiral() {
        return isSelectArSearchMateiral;
    }

    public void setSelectArSearchMateiral(boolean selectArSearchMateiral) {
        isSelectArSearchMateiral = selectArSearchMateiral;
    }

    public void setBackUpPath(String backUpPath) {
        this.mBackUpPath = backUpPath;
    }

    public String getmBackUpPath() {
        return mBackUpPath;
    }

    /**
     * Reads the same field as getClarityAlpha; setClarityAlpha and setmClarityAlpha both write it.
     */
    public int getmClarityAlpha() {
        return mClarityAlpha;
    }

    public boolean isUseArFilter() {
        return useArFilter;
    }

    public void setUseArFilter(boolean useArFilter) {
        this.useArFilter = useArFilter;
    }

    public Bitmap getScreenShotBitmap() {return mScreenShotBitmap;}

    public boolean isLastClickAr() {return lastClickAr;}

    public boolean isNeedBodyLiftEffect() {return needBodyLiftEffect;}

    public boolean isArDiy() {return isArDiy;}

    public boolean isArGiphy() {
        return isArGiphy;
    }

    public void setArDiy(boolean arDiy) {this.isArDiy = arDiy;}

    public boolean isArVideoReward() {return isArVideoReward;}

    public void setArVideoReward(boolean arVideoReward) {
        isArVideoReward = arVideoReward;
    }

    public int getArEntityGroupNumber() {
        return arEntityGroupNumber;
    }

    public void setFilter(Filter filter) {this.filter = filter;}

    public void setFastCapture(boolean fastCapture) {this.isFastCapture = fastCapture;}

    public void setmIsBlur(boolean mIsBlur) {this.mIsBlur = mIsBlur;}

    public void setGlEffectBitmap(Bitmap glEffectBitmap) {this.mGlEffectBitmap = glEffectBitmap;}

    public void setGlOriBitmap(Bitmap glOriBitmap) {this.mGlOriBitmap = glOriBitmap;}

    public void setFaceRect(ArrayList<RectF> faceRect) {this.faceRect = faceRect;}

    public void setBottomBarState(int bottomBarState) {this.mBottomBarState = bottomBarState;}

    public void setMovieFilter(Filter movieFilter) {this.mMovieFilter = movieFilter;}

    public void setmMovieFilter(Filter mMovieFilter) {this.mMovieFilter = mMovieFilter;}

    public void setScreenShotBitmap(Bitmap screenShotBitmap) {this.mScreenShotBitmap = screenShotBitmap;}

    public void setNeedBodyLiftEffect(boolean needBodyLiftEffect) {this.needBodyLiftEffect = needBodyLiftEffect;}

    public void setMakeupParamMap(HashMap<Integer, MakeupParam> makeupParamMap) {this.makeupParamMap = makeupParamMap;}

    public void setArGiphy(boolean arGiphy) {
        isArGiphy = arGiphy;
    }

    public void setStatisticBean(SelfieStatisticBean statisticBean) {
        this.statisticBean = statisticBean;
    }

    public void setHasSkeleton(boolean hasSkeleton) {
        this.hasSkeleton = hasSkeleton;
    }

    public void setmData(byte[] data) {
        this.mData = data;
    }

    public int getScreenShotOrientation() {
        return screenShotOrientation;
    }

    public void setExif(int exif) {
        this.exif = exif;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setmArFaceCount(int mArFaceCount) {
        this.mArFaceCount = mArFaceCount;
    }

    public void setmBackUpPath(String mBackUpPath) {
        this.mBackUpPath = mBackUpPath;
    }

    public String getmAlbumPhotoPath() {
        return mAlbumPhotoPath;
    }

    public void setmWebEntity(WebEntity mWebEntity) {
        this.mWebEntity = mWebEntity;
    }

    public void setWaterEntity(WaterEntity mWaterEntity) {
        this.mWaterEntity = mWaterEntity;
    }

    public void setmIsAr(boolean mIsAr) {
        this.mIsAr = mIsAr;
    }

    public void setmBeautyLevel(int mBeautyLevel) {
        this.mBeautyLevel = mBeautyLevel;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public void setmIsDark(boolean mIsDark) {
        this.mIsDark = mIsDark;
    }

    public void setmIsFullScreen(boolean mIsFullScreen) {
        this.mIsFullScreen = mIsFullScreen;
    }

    public void setmClarityAlpha(int mClarityAlpha) {
        this.mClarityAlpha = mClarityAlpha;
    }

    public void setmCapture(boolean mCapture) {
        this.mCapture = mCapture;
    }

    public void setmFilterDegree(int mFilterDegree) {
        this.mFilterDegree = mFilterDegree;
    }

    public void setmImageMaxSize(int mImageMaxSize) {
        this.mImageMaxSize = mImageMaxSize;
    }

    public void setArMaterialLongId(long arMaterialLongId) {
        this.arMaterialLongId = arMaterialLongId;
    }

    public void setmNeedSaveOriginal(boolean mNeedSaveOriginal) {
        this.mNeedSaveOriginal = mNeedSaveOriginal;
    }

    public void setmSaveOriginalPath(String mSaveOriginalPath) {
        this.mSaveOriginalPath = mSaveOriginalPath;
    }

    public long getArMaterialLongId() {
        return arMaterialLongId;
    }

    /**
     * 截屏数据的构造
     */
    public static SelfiePhotoData createSelfieData(int screenOrientation
            , int width, int height, CameraParamsModel cameraParamsModel, FilterParamsModel filterParamsModel, boolean isArMaterial) {
        // Screenshots carry no image bytes or crop offset, only the given size, plus the AR
        // material ids, group, face count and AR filter flag.
        SelfiePhotoData data = new SelfiePhotoData();

        data.screenOrientation = screenOrientation;
        data.mIsAr = isArMaterial;
        data.isScreenShot = true;
        data.width = width;
        data.height = height;
        data.mArFaceCount = cameraParamsModel.getFaceCount();
        // settingCommonParams below writes the same getFilterAlpha value again.
        data.mFilterDegree = filterParamsModel.getFilterAlpha();
        data.mArMaterialId = filterParamsModel.getArMaterialId();
        data.arMaterialLongId = filterParamsModel.getArMaterialLongId();
        data.mArMaterialGroup = filterParamsModel.getArMaterialGroup();

        data.useArFilter = filterParamsModel.isArFilter();
        // Falls back to the mArMaterialGroup assigned just above, so that assignment has to come
        // first.
        data.arEntityGroupNumber = filterParamsModel.getArMaterialEntity() == null ? data.mArMaterialGroup : filterParamsModel.getArMaterialEntity().getGroupNumber();

        // Runs after the AR fields are set and leaves mIsAr, the AR ids, the group, the face count
        // and useArFilter untouched.
        settingCommonParams(data, cameraParamsModel, filterParamsModel);

        return data;
    }

}

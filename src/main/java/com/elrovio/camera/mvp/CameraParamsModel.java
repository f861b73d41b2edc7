/*
 * Holds the mutable state of one camera screen as a Serializable bean; CameraConfigProvider reads
 * its flash mode and picture ratio from here. Almost every member is a plain getter and setter
 * pair; the exceptions derive protocol flags from webEntity, fix the real-time effect to true,
 * decide mirroring from the camera id and a stored preference, and pass each new camera mode to
 * AppPrefs. The six fields holding the Uri, the face list and Android graphics objects are
 * transient, so after deserialization they are null until set again, while every other field keeps
 * its saved value.
 */
package com.elrovio.camera.mvp;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;

import com.elrovio.camera.size.CameraSizeConfig;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.util.MirrorPreference;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

import app.config.AppPrefs;

import java.io.Serializable;
import java.util.ArrayList;

public class CameraParamsModel implements Serializable {

    /**
     * Fixed so serialized instances keep matching this class; changing it makes reading them fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1212312424983L;
    /**
     * 从web跳转到相机时web传递过来的参数
     */
    private WebEntity webEntity;
    /**
     * 哪个页面跳过来的
     */
    private String otherPageJump;
    /**
     * camera状态机
     */
    @CameraFlags.CameraState
    private int cameraState;

    /**
     * 摄像头是否后置标记 ，默认为后置摄像头为0，前置摄像头为1
     */
    private int cameraId = 0;

    /**
     * 是否进行快速拍照
     */
    private boolean isFastCapture = false;

    /**
     * 拍照的尺寸信息
     */
    private int pictureRatio = 3;

    private boolean isAddLighten = false;

    /**
     * 人脸数
     */
    private int faceCount = 0;

    /**
     * 是否第一次进入相机
     */
    private boolean firstIn = true;

    /**
     * 保存闪光灯状态
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    /**
     * 六个权限状态，一个初始状态
     */
    @CameraFlags.PermissionState
    private int permissionState = 0;

    /**
     * 当前模式
     */
    @CameraFlags.CameraMode
    private int cameraMode = 0;

    /**
     * 是否需要展示骨架检测到提示
     */
    private boolean needShowSkeletonTips = true;

    /**
     * 保存是否检测到骨架的点
     */
    private boolean hasSkeleton = false;
    /**
     * 拍照返回保存的路径
     */
    private transient Uri saveUri;
    /**
     * web 传递的AR或者Giphy的key值
     */
    private String arGiphySearchKey;
    /**
     * 是否展示AR/Giphy
     */
    private boolean isShowArGiphy = false;
    /**
     * 裁剪方式
     */
    private String cropValue;
    /**
     * 相机页面当前快门按钮的位置，由于横竖屏会改变 所以记录下位置
     */
    private int cameraButtonLocation;
    /**
     * 手指滑动的有效区域
     */
    private transient Rect validTouchRect;
    /**
     * 手指滑动的有效起点
     */
    private transient Point validPoint;
    /**
     * 屏幕的高度
     */
    private int screenHeight;
    /**
     * 人脸区域列表
     */
    private transient volatile ArrayList<RectF> faceRect;
    /**
     * 人像动图对应的nativegif layer
     */
    private long nativeGifInstance = 0;
    /**
     * 屏幕的宽度
     */
    private int screenWidth;
    /**
     * gif动态贴纸删除按钮位置
     */
    private transient Rect gifDeleteRect;
    /**
     * 相机中的动态贴纸个数
     */
    private int gifNumberInCamera = 0;
    private boolean involveReality;
    /**
     * 是否重力方向
     */
    private boolean isOratation;
    /**
     * 最后一次是否是giphy
     */
    private boolean lastIsGiphy = false;
    /**
     * 保存拍摄时图片旋转角度
     */
    private int pictureAngle;
    /**
     * 保存屏幕大小 封装
     */
    private transient Point screenSizePoint;
    /**
     * 是否接收双指放大缩小的操作
     */
    private boolean isPinchZoomEnabled = true;

    /**
     * 是否显示了Giphy的Dialog
     */
    private boolean isShowArGiphyDialog = false;
    /**
     * 是否是Giphy的协议
     */
    private boolean isGiphyProtocol = false;

    /**
     * AR搜索的提示
     */
    private int arTipType = 0;

    /**
     * AR搜索的类型（合拍相关还是只是对纯动图进行管理）
     */
    private int arSearchLayoutState = 0;

    /**
     * AR搜索容器的高度
     */
    private int arContainerHeight = 0;

    /**
     * With no initializer this starts at 0, whatever values the annotation lists.
     */
    @CameraSizeConfig.PreviewQuality
    private int previewQuality;

    /**
     * 是否选择了AR搜索的素材
     */
    private boolean isSelectArSearchMaterial = false;

    private int currentArMode = 2;

    /**
     * 前置摄像头启动骨骼检测
     */
    private boolean isFrontCameraStartBodyDetect;

    private int arSearchHeightState;
    private boolean isShowGiphyBeforeSwitchMode;
    /**
     * 保存切换前的值，用来切换回来时恢复
     */
    private int normalPictureRatio = -1;
    private int currentExportValue = 0;

    /**
     * 记录是否是用户手动切换的摄像头 值为true则表示切换了摄像头
     */
    private boolean isSwitchCamera = false;

    /**
     * 用户当前选择的效果
     */
    private int currentSelectEffect = 1;

    /**
     * 是否显示了sticker的Fragment
     */
    private boolean isShowFragment;

    /**
     * 是否是合拍
     */
    private boolean isCapture;

    /**
     * 是否是涂鸦协议
     */
    public boolean isComicProtocol() {
        // A null webEntity yields false; otherwise the host is compared ignoring case.
        return getWebEntity() != null && "datoutie".equalsIgnoreCase(getWebEntity().getHost());
    }

    /**
     * 是否是Video协议
     */
    public boolean isVideoProtocol() {
        // The comic, video and movie checks each compare the same host with a different string, so
        // at most one of them is true at a time.
        return getWebEntity() != null && "video".equalsIgnoreCase(getWebEntity().getHost());
    }

    /**
     * 是否是AR协议
     */
    public boolean isArProtocol() {
        // Unlike its siblings this reads the mode, not the host, so it can be true alongside any
        // host-based check.
        return getWebEntity() != null && "ar".equalsIgnoreCase(getWebEntity().getMode());
    }

    /**
     * 是否是自拍动画协议
     */
    public boolean isMovieProtocol() {
        return getWebEntity() != null && "movie".equalsIgnoreCase(getWebEntity().getHost());
    }

    /**
     * 是否需要镜像的拍照
     */
    public boolean isTakePictureMirror() {
        // Only camera id 1, the front camera per the cameraId field, can mirror, and only when
        // MirrorPreference.isMirrorEnabled returns false for the application.
        return getCameraId() == 1 && !MirrorPreference.isMirrorEnabled(BaseApplication.getApplication());
    }

    /**
     * 是否是实时效果相机
     */
    public boolean isRealTimeEffect() {
        // Returns true for every instance; no field is consulted.
        return true;
    }


    public Rect getGifDeleteRect() {
        return gifDeleteRect;
    }

    public void setGifDeleteRect(Rect gifDeleteRect) {
        this.gifDeleteRect = gifDeleteRect;
    }

    public WebEntity getWebEntity() {
        return webEntity;
    }

    /**
     * Serializing this model also writes the WebEntity, so a non-null value must itself be
     * serializable.
     */
    public void setWebEntity(WebEntity webEntity) {
        this.webEntity = webEntity;
    }

    public String getOtherPageJump() {
        return otherPageJump;
    }

    public void setOtherPageJump(String otherPageJump) {
        this.otherPageJump = otherPageJump;
    }

    public int getCameraButtonLocation() {
        return cameraButtonLocation;
    }

    public void setCameraButtonLocation(int cameraButtonLocation) {
        this.cameraButtonLocation = cameraButtonLocation;
    }

    /**
     * Only 1 turns on mirroring in isTakePictureMirror; any other value counts as not front there.
     */
    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * No range check: any int is stored even though the field carries the CameraState annotation.
     */
    public void setCameraState(int cameraState) {
        this.cameraState = cameraState;
    }

    public int getCameraState() {
        return cameraState;
    }

    public boolean isNeedShowSkeletonTips() {
        return needShowSkeletonTips;
    }

    public void setNeedShowSkeletonTips(boolean needShowSkeletonTips) {
        this.needShowSkeletonTips = needShowSkeletonTips;
    }

    public boolean isFastCapture() {
        return isFastCapture;
    }

    public void setFastCapture(boolean fastCapture) {
        isFastCapture = fastCapture;
    }

    /**
     * Starts at 3; CameraConfigProvider.applyPictureRatio acts only on 1, 2 and 3, and
     * FORCE_PICTURE_RATIO replaces this value with 1 there.
     */
    public int getPictureRatio() {
        return pictureRatio;
    }

    public void setPictureRatio(int pictureRatio) {
        this.pictureRatio = pictureRatio;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public boolean isAddLighten() {
        return isAddLighten;
    }

    public void setAddLighten(boolean addLighten) {
        isAddLighten = addLighten;
    }

    public boolean isFirstIn() {
        return firstIn;
    }

    public void setFirstIn(boolean firstIn) {
        this.firstIn = firstIn;
    }

    /**
     * Starts as FLASH_MODE_OFF; CameraConfigProvider converts this value only for the back camera
     * and uses off for the front.
     */
    public String getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * Starts at 0; BaseCameraActivity.showPermissionDialog reacts only to 3 through 8.
     */
    public int getPermissionState() {
        return permissionState;
    }

    public void setPermissionState(int permissionState) {
        this.permissionState = permissionState;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    /**
     * Each call passes the mode to AppPrefs.setCachedInt, even when it equals the current one.
     */
    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        AppPrefs.setCachedInt(cameraMode);
    }

    public Uri getSaveUri() {
        return saveUri;
    }

    public void setSaveUri(Uri saveUri) {
        this.saveUri = saveUri;
    }

    public boolean isHasSkeleton() {
        return hasSkeleton;
    }

    public void setHasSkeleton(boolean hasSkeleton) {
        this.hasSkeleton = hasSkeleton;
    }

    public String getArGiphySearchKey() {
        return arGiphySearchKey;
    }

    /**
     * 设置Web传进来的AR&Giphy关键字
     */
    public void setArGiphySearchKey(String arGiphySearchKey) {
        this.arGiphySearchKey = arGiphySearchKey;
    }

    public boolean isShowArGiphy() {
        return isShowArGiphy;
    }

    public void setShowArGiphy(boolean showArGiphy) {
        isShowArGiphy = showArGiphy;
    }

    public String getCropValue() {
        return cropValue;
    }

    public void setCropValue(String cropValue) {
        this.cropValue = cropValue;
    }

    public Rect getValidTouchRect() {
        return validTouchRect;
    }

    public void setValidTouchRect(Rect validTouchRect) {
        this.validTouchRect = validTouchRect;
    }

    public Point getValidPoint() {
        return validPoint;
    }

    public void setValidPoint(Point validPoint) {
        this.validPoint = validPoint;
    }


    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }


    /**
     * Returns the stored list itself, so every caller shares it and can change it.
     */
    public ArrayList<RectF> getFaceRect() {
        return faceRect;
    }

    /**
     * volatile makes a newly set list visible to other threads at once, but it covers only the
     * reference, not later changes to the list's contents.
     */
    public void setFaceRect(ArrayList<RectF> faceRect) {
        this.faceRect = faceRect;
    }


    /**
     * 0 is the initial value; being non-transient, it is kept through serialization.
     */
    public long getNativeGifInstance() {
        return nativeGifInstance;
    }

    public void setNativeGifInstance(long gifInstance) {
        this.nativeGifInstance = gifInstance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getGifNumberInCamera() {
        return gifNumberInCamera;
    }

    public void setGifNumberInCamera(int gifNumberInCamera) {
        this.gifNumberInCamera = gifNumberInCamera;
    }

    public boolean isInvolveReality() {
        return involveReality;
    }

    public void setInvolveReality(boolean involveReality) {
        this.involveReality = involveReality;
    }

    public boolean isOratation() {
        return isOratation;
    }

    public void setOratation(boolean oratation) {
        isOratation = oratation;
    }

    public boolean isLastIsGiphy() {
        return lastIsGiphy;
    }

    public void setLastIsGiphy(boolean lastIsGiphy) {
        this.lastIsGiphy = lastIsGiphy;
    }

    public int getPictureAngle() {
        return pictureAngle;
    }

    public void setPictureAngle(int pictureAngle) {
        this.pictureAngle = pictureAngle;
    }

    public boolean isCapture() {
        return isCapture;
    }

    public void setCapture(boolean capture) {
        isCapture = capture;
    }

    public Point getScreenSizePoint() {
        return screenSizePoint;
    }

    /**
     * Stored apart from screenWidth and screenHeight; nothing here keeps them in agreement.
     */
    public void setScreenSizePoint(Point screenSizePoint) {
        this.screenSizePoint = screenSizePoint;
    }

    public boolean isPinchZoomEnabled() {
        return isPinchZoomEnabled;
    }

    public void setPinchZoomEnabled(boolean pinchZoomEnabled) {
        isPinchZoomEnabled = pinchZoomEnabled;
    }

    public boolean isShowArGiphyDialog() {
        return isShowArGiphyDialog;
    }

    public void setShowArGiphyDialog(boolean showArGiphyDialog) {
        isShowArGiphyDialog = showArGiphyDialog;
    }

    public boolean isGiphyProtocol() {
        return isGiphyProtocol;
    }

    public void setGiphyProtocol(boolean giphyProtocol) {
        isGiphyProtocol = giphyProtocol;
    }

    public int getArTipType() {
        return arTipType;
    }

    public void setArTipType(int arTipType) {
        this.arTipType = arTipType;
    }

    public int getArSearchLayoutState() {
        return arSearchLayoutState;
    }

    public void setArSearchLayoutState(int arSearchLayoutState) {
        this.arSearchLayoutState = arSearchLayoutState;
    }

    public int getArContainerHeight() {
        return arContainerHeight;
    }

    public void setArContainerHeight(int arContainerHeight) {
        this.arContainerHeight = arContainerHeight;
    }

    public boolean isSelectArSearchMaterial() {
        return isSelectArSearchMaterial;
    }

    public void setSelectArSearchMaterial(boolean selectArSearchMaterial) {
        isSelectArSearchMaterial = selectArSearchMaterial;
    }

    public int getCurrentArMode() {
        return currentArMode;
    }

    public void setCurrentArMode(int currentArMode) {
        this.currentArMode = currentArMode;
    }

    public boolean isFrontCameraStartBodyDetect() {
        return isFrontCameraStartBodyDetect;
    }

    public void setFrontCameraStartBodyDetect(boolean frontCameraStartBodyDetect) {
        isFrontCameraStartBodyDetect = frontCameraStartBodyDetect;
    }

    public int getArSearchHeightState() {
        return arSearchHeightState;
    }

    public void setArSearchHeightState(int arSearchHeightState) {
        this.arSearchHeightState = arSearchHeightState;
    }

    public boolean isShowGiphyBeforeSwitchMode() {
        return isShowGiphyBeforeSwitchMode;
    }

    public void setShowGiphyBeforeSwitchMode(boolean showGiphyBeforeSwitchMode) {
        isShowGiphyBeforeSwitchMode = showGiphyBeforeSwitchMode;
    }

    /**
     * Starts at -1, a value none of applyPictureRatio's cases handle.
     */
    public int getNormalPictureRatio() {
        return normalPictureRatio;
    }

    public void setNormalPictureRatio(int normalPictureRatio) {
        this.normalPictureRatio = normalPictureRatio;
    }

    public int getCurrentExportValue() {
        return currentExportValue;
    }

    public void setCurrentExportValue(int currentExportValue) {
        this.currentExportValue = currentExportValue;
    }

    public int getPreviewQuality() {
        return previewQuality;
    }

    public void setPreviewQuality(int previewQuality) {
        this.previewQuality = previewQuality;
    }

    public boolean isSwitchCamera() {
        return isSwitchCamera;
    }

    public void setSwitchCamera(boolean switchCamera) {
        isSwitchCamera = switchCamera;
    }

    public int getCurrentSelectEffect() {
        return currentSelectEffect;
    }

    public void setCurrentSelectEffect(int currentSelectEffect) {
        this.currentSelectEffect = currentSelectEffect;
    }

    public boolean isShowFragment() {
        return isShowFragment;
    }

    public void setShowFragment(boolean showFragment) {
        isShowFragment = showFragment;
    }
}

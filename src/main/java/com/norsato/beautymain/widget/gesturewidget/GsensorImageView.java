/*
 * An ImageView that follows device orientation: it rotates and rescales the image so it fits the
 * view when the phone turns. It registers itself as an Observer of the shared OrientationSensor.
 * Each reading passes through update and onOrientationUpdate, and a big enough change of quadrant
 * sets orientationPending. fitPending then posts an ImageFitRunnable, and layoutImage skips its
 * normal fit while a change is pending. fitToBounds builds the scale, centre offset and rotation
 * from currentAngle. It either applies them at once to baseMatrix or queues them on moveQueue,
 * whose callback adapter wraps this view.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.facebook.R;
import com.renvozo.library.util.device.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.util.OrientationSensor;
import com.tormero.easycamera.beaytysnap.beautycam.util.OrientationUtil;
import com.tormero.easycamera.beaytysnap.beautycam.util.bean.Vector4;

import java.util.Observable;
import java.util.Observer;

/**
 * <p>
 * 可感应重力感应的ImageView,当手机旋转屏幕时，图片会旋转到合适的角度并缩放。
 */
public class GsensorImageView extends GestureImageView implements Observer {

    /**
     * Degrees an angle must move from currentAngle before it counts as a new orientation; both
     * update and onOrientationUpdate test it.
     */
    private static final float THRESHOLD = 30f;

    public interface OrientationListener {
        void onOrientationChanged(float currentOrientation);
    }

    // 是否开启重力感应
    boolean sensorEnabled;
    // 当前角度
    private float currentAngle = -1f;
    // 旋转后图片的缩放比
    private float scaleWhenRotated = 1f;
    // 正常情况下图片的缩放比
    private float scaleUpright = 1f;
    // X轴偏移量
    float offsetX = 0f;
    // Y轴偏移量
    float offsetY = 0f;
    // 预偏移量X
    private float prevOffsetX = 0f;
    // 预偏移量Y
    private float prevOffsetY = 0f;

    /**
     * Top-left of the drawn image as reported to rotationListener; it starts at the offset and is
     * shifted by the vertical pad or recomputed for ±90° rotations.
     */
    float drawX = 0f;

    float drawY = 0f;

    /**
     * Image size times initialScale, before rotation.
     */
    float scaledWidth = 0f;

    /**
     * Image height times initialScale, before rotation.
     */
    float scaledHeight = 0f;

    private OrientationListener orientationListener;
    // 是否重置Image
    boolean orientationPending = false;
    // 旋转角度
    float rotation = 0f;
    // 上一个角度
    private float previousAngle = 0f;
    // 预Scale
    private float previousScale = 1f;
    // 是否需要上下加边
    private boolean needsVerticalPad = false;
    // 边高
    private int verticalPad = 0;
    // 是否旋转
    boolean followOrientation = true;

    /**
     * Runs the animated form of fitToBounds; created in every constructor, so the null check in
     * fitToBounds only guards against later clearing.
     */
    private MoveAnimationQueue moveQueue;
    /**
     * Obtained through getInstance in each constructor, so views share whatever instance that
     * returns; sensor setup waits until startOrientation.
     */
    private OrientationSensor orientationSensor;

    public GsensorImageView(Context context) {
        this(context, null);
    }

    public GsensorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GsensorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.orientationSensor = OrientationSensor.getInstance();
        initMoveQueue();
    }

    @TargetApi(21)
    public GsensorImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.orientationSensor = OrientationSensor.getInstance();
        initMoveQueue();
    }

    /**
     * The adapter is given this view, so moves queued here report back to it.
     */
    private void initMoveQueue() {
        moveQueue = new MoveAnimationQueue();
        GestureCallbackAdapter adapter = new GestureCallbackAdapter(this);
        moveQueue.setCallback(adapter);
    }

    /**
     * 开启重力感应
     */
    public void startOrientation(Context context, float orientation) {
        // The order is init, register, then observe; the given orientation is the starting angle
        // that later readings are compared against.
        sensorEnabled = true;
        orientationSensor.initSensors(context);
        orientationSensor.register(context);
        orientationSensor.addObserver(this);
        this.currentAngle = orientation;
    }

    /**
     * 停止重力感应
     */
    public void stopOrientation() {
        // Undoes startOrientation in reverse order and puts back the -1 sentinel, so the next
        // reading after a restart is adopted as the baseline.
        sensorEnabled = false;
        orientationSensor.deleteObserver(this);
        orientationSensor.unregister();
        orientationSensor.release();
        currentAngle = -1f;
    }

    /**
     * 禁用重力感应
     */
    public void disableSensor() {
        // Only clears the flag; the observer stays registered, but update and onOrientationUpdate
        // ignore readings until enableSensor.
        sensorEnabled = false;
    }

    /**
     * 开启重力感应
     */
    public void enableSensor() {
        sensorEnabled = true;
    }

    /**
     * 设置是否根据方向旋转
     */
    private void setIsOritation(boolean isOritation) {
        this.followOrientation = isOritation;
    }

    /**
     * 设置方向监听类
     */
    public void setOnChangeListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    /**
     * Observer callback from the sensor. Only Vector4 data is used, with its W component as the
     * angle, and readings within THRESHOLD of currentAngle are dropped before any work.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof Vector4) {
            Vector4 vector4 = (Vector4) data;
            float angle = vector4.getW();
            // 忽略同方向或者相近的传感器
            if (!OrientationUtil.isSameOrientation(currentAngle, vector4.getW()) && !(Math.abs(currentAngle - vector4.getW()) <= THRESHOLD)) {
                // onOrientationUpdate sets orientationPending, and fitPending then posts the
                // refit; the listener gets the raw angle even when no refit is pending.
                if (sensorEnabled) {
                    onOrientationUpdate(angle, true);
                    fitPending();
                    if (orientationListener != null) {
                        orientationListener.onOrientationChanged(angle);
                    }
                }
            }
        }
    }

    /**
     * 重力感应改变图片时候
     * 角度牵扯到旋转
     */
    public void fitPending() {
        // 是否调用
        if (orientationPending && sensorEnabled) {
            // Posted instead of run inline, so the refit happens on the UI thread after the
            // current message.
            post(new ImageFitRunnable(this));
        }
    }

    @Override
    protected void layoutImage(boolean changed, int left, int top) {
        // 是否感应变化角度
        if (orientationPending) {
            // While a rotation is pending, the refit is left to the posted ImageFitRunnable, so a
            // layout pass does not snap the image back first.
            return;
        }
        fitToBounds(changed, left, top, false);
    }

    /**
     * 当方向更新时
     *
     * @param isOriRotation 是否根据方向进行旋转
     */
    public void onOrientationUpdate(float angle, boolean isOriRotation) {
        // 判断感应是否关闭
        if (!sensorEnabled) {
            return;
        }
        this.followOrientation = isOriRotation;
        // -1 is the no-angle-yet sentinel; adopting the first reading means sameQuadrant is true
        // and nothing rotates on it.
        if (currentAngle == -1) {
            currentAngle = angle;
        }
        // 是否根据方向旋转图片
        if (isOriRotation && !sameQuadrant(currentAngle, angle)) {
            // 角度超出阈值
            if (Math.abs(angle - currentAngle) > THRESHOLD) {
                // A change must both cross into another quadrant and move more than 30°. For
                // example, 40° to 50° crosses from quadrant 3 to 1 but is ignored, while 40° to
                // 100° is taken.
                previousAngle = currentAngle;
                currentAngle = angle;
                orientationPending = true;
            }
        }
    }

    /**
     * 布局图片
     *
     * @param isAnimEnable 是否允许动画
     */
    void fitToBounds(boolean changed, int left, int top, boolean isAnimEnable) {
        // 检查图片是否有Bitmap Drawable
        if (!initialized) {
            // initialized is inherited; without it imageWidth and imageHeight are not usable.
            return;
        }
        // 判断图片是否有新的旋转
        if (!layoutDirty && !changed && !sensorEnabled) {
            // When the sensor is on, every call refits, even with a clean layout, so rotation
            // changes always get applied.
            return;
        }
        layoutDirty = false;
        int w = imageWidth;
        int h = imageHeight;
        // 根据viewGroup宽高和图片宽高计算缩放比
        if (sensorEnabled && followOrientation) {
            // Keeps the old scale as the start point for the animated path.
            previousScale = initialScale;
            initialScale = computeScale(left, top, w, h, currentAngle);
        } else {
            initialScale = computeFitScale(left, top, w, h);
        }
        // 计算图片高宽
        scaledWidth = imageWidth * initialScale;
        scaledHeight = imageHeight * initialScale;
        // 偏移
        prevOffsetX = offsetX;
        prevOffsetY = offsetY;
        // left and top are used here as the available width and height, so this centres the scaled
        // image; a negative offset means it overflows.
        offsetX = (left - scaledWidth) / 2;
        offsetY = (top - scaledHeight) / 2;
        drawX = offsetX;
        drawY = offsetY;
        // Rotation is snapped to 0, 90, -90 or 180 from currentAngle.
        rotation = rotationFor(currentAngle);
        // 计算图片是否要补位
        if (needsVerticalPad && (rotation == 0f || rotation == 180f)) {
            int screenWidth = DensityUtil.getScreenWidth();
            int screenHeight = DensityUtil.getScreenHeight();
            int normalVertialPad = getResources().getDimensionPixelSize(com.niuniu.beautycam.R.dimen.beauty_full_screen_min_pad);
            // The screen width less the width of a 4:3 frame at full screen height. For example,
            // 1080x1920 gives 1080 - 2560 = -1480, which is below the minimum pad, so half the
            // dimension resource is used.
            int panddingGap = (screenWidth - screenHeight * 4 / 3);
            if (panddingGap < normalVertialPad) {
                verticalPad = normalVertialPad / 2;
            } else {
                verticalPad = panddingGap / 2;
            }
            // At 0° the drawn image moves down by the pad and the matrix offset moves up; at 180°
            // the signs flip, because the rotation turns the picture over.
            if (rotation == 0f) {
                drawY = offsetY + verticalPad;
                offsetY = offsetY - verticalPad;
            } else {
                drawY = offsetY - verticalPad;
                offsetY = offsetY + verticalPad;
            }
            // The visible bounds lose a pad above and below.
            viewBounds.set(0.0F, 0.0F, left, top - (verticalPad * 2));
        }
        if (!isAnimEnable) {
            // Order matters: scale, then translate to centre, then rotate about the view centre,
            // so the rotation does not move the image off centre.
            this.baseMatrix.setScale(initialScale, initialScale);
            this.baseMatrix.postTranslate(offsetX, offsetY);
            if (sensorEnabled && followOrientation) {
                this.baseMatrix.postRotate(rotation, left / 2, top / 2);
                if (rotation == 90f || rotation == -90f) {
                    // At ±90° the drawn width and height swap, so the position is recentred with
                    // them exchanged and clamped at 0 when the image is larger than the view.
                    drawX = (left - scaledHeight) / 2;
                    drawY = (top - scaledWidth) / 2;
                    if (drawX < 0) {
                        drawX = 0;
                    }
                    if (drawY < 0) {
                        drawY = 0;
                    }
                }
            }
            setImageMatrix(baseMatrix);
            // The listener is told after every sensor-driven refit, or on a layout change.
            if ((sensorEnabled && followOrientation) || changed) {
                notifyRotation();
            }
            // Both bounds start as the raw image rectangle and are mapped through baseMatrix into
            // view coordinates, and the scale factors go back to 1.
            currentImageBounds.set(0.0F, 0.0F, w, h);
            initialImageBounds.set(0.0F, 0.0F, w, h);
            baseMatrix.mapRect(currentImageBounds);
            baseMatrix.mapRect(initialImageBounds);
            currentScaleX = 1.0F;
            currentScaleY = 1.0F;
        } else {
            if (null != moveQueue) {
                // The animated path only queues the move from the previous to the current
                // quadrant, scale, rotation and offset; baseMatrix is not touched here.
                moveQueue.enqueueMove(quadrantOf(previousAngle), quadrantOf(currentAngle), previousScale, initialScale, rotationFor(previousAngle),
                        rotationFor(currentAngle), prevOffsetX, offsetX, prevOffsetY, offsetY);
            }
        }
    }

    /**
     * 是否处于同一边
     */
    private boolean sameQuadrant(float previous, float current) {
        // Two angles match when they fall in the same 90° band; see quadrantOf.
        return quadrantOf(previous) == quadrantOf(current);
    }

    /**
     * 监听图片旋转和偏移
     */
    public void notifyRotation() {
        if (sensorEnabled && followOrientation && rotationListener != null) {
            // The ratio passed on is the orientation-aware scale over the plain fit scale.
            rotationListener.onRotationChanged(computeScale(getWidth(), getHeight(), imageWidth, imageHeight, currentAngle)
                    / computeFitScale(getWidth(), getHeight(), imageWidth, imageHeight), rotationFor(currentAngle), drawX,
                    drawY, scaledWidth, scaledHeight);
        }
    }

    /**
     * 根据宽高对比，计算相对于宽或者高的缩放比
     */
    private float computeScale(int width, int height, int imageWidth, int imageHeight, float angle) {
        // Side orientations (45–135° and 225–315°) swap the image's width and height, so the fit
        // is checked against the rotated image.
        if ((angle >= 45 && angle <= 135) || (angle >= 225 && angle <= 315)) {
            // Fits to whichever side limits first. For example, a 1080x1920 view and a 3000x4000
            // image at 90°: 0.5625 < 1.333, so the scale is 1080/4000 = 0.27; upright, 0.5625 <
            // 0.75 gives 1080/3000 = 0.36. The result is also cached in scaleWhenRotated or
            // scaleUpright.
            if ((float) width / height < (float) imageHeight / imageWidth) {
                scaleWhenRotated = (float) width / imageHeight;
            } else {
                scaleWhenRotated = (float) height / imageWidth;
            }
            return scaleWhenRotated;
        } else {
            if ((float) width / height < (float) imageWidth / imageHeight) {
                scaleUpright = (float) width / imageWidth;
            } else {
                scaleUpright = (float) height / imageHeight;
            }
            return scaleUpright;
        }

    }

    /**
     * 将角度变换为方向
     *
     * @return 1 2 3 4 方向
     */
    private int quadrantOf(float orientation) {
        // The bounds overlap the side bands at 135 and 225, which count as sides. Anything outside
        // 45–315, including -1 and values of 360 or more, falls to 3.
        int quadrant = 0;
        if (orientation >= 45 && orientation <= 135) {
            quadrant = 1;
        } else if (orientation >= 225 && orientation <= 315) {
            quadrant = 2;
        } else if (orientation > 135 && orientation < 225) {
            quadrant = 4;
        } else {
            quadrant = 3;
        }
        return quadrant;
    }

    /**
     * 根据角度计算需要旋转的角度
     */
    private float rotationFor(float angle) {
        // Uses the same bands as quadrantOf: quadrant 1 → 90, 2 → -90, 4 → 180, and everything
        // else stays at 0.
        float rotation = 0f;
        if (angle >= 45 && angle <= 135) {
            rotation = 90f;
        } else if (angle >= 225 && angle <= 315) {
            rotation = -90f;
        } else if (angle > 135 && angle < 225) {
            rotation = 180f;
        }
        return rotation;
    }

}

/*
 * Draws translucent polygon overlays for the facial regions of a displayed photo, works out which
 * face and region a tap hits, and builds the zoom matrix used to focus on that face. setImageSize
 * and onLayout supply the image and view sizes. mapToView fits the image into the view and records
 * scale and imageMatrix. faceAreas holds each face's polygons in un-zoomed view coordinates.
 * updateDisplayMatrix turns a 4x4 array into drawMatrix, which onDraw applies to the canvas.
 * onFacePointTouched inverts drawMatrix to hit-test a tap, sets selectedIndex and areaType, starts
 * an animation, and passes computeFaceMatrix's array, in the same layout updateDisplayMatrix
 * reads, to the click listener.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.config.BeautyPrefs;
import com.airbnb.lottie.LottieAnimationView;
import com.norsato.beautymain.data.FaceKeyPoints;
import com.norsato.util.AppCommonUtils;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸点击区域控件
 *
 */
public class FaceHotAreaView extends View {
    private static final int ALPHA_DIM = 102;

    private @FaceAreaType
    int areaType;
    /**
     * Index into faceAreas of the selected face, or -1 for none; onDraw stops early while it is
     * not below faceAreas.size().
     */
    private int selectedIndex = -1;
    /**
     * One path shared by every drawRegion call; it is reset after each fill so separate regions
     * never join into one outline.
     */
    private Path path;
    private Paint fillPaint;
    /**
     * Maps un-zoomed view coordinates to zoomed screen coordinates; rebuilt by
     * updateDisplayMatrix, set on the canvas in onDraw and applied to anchor points in
     * getBillingPointF and getEyeBrowsPoint.
     */
    private Matrix drawMatrix;
    /**
     * Refilled from drawMatrix on each touch so screen taps can be tested against view-space
     * polygons.
     */
    private Matrix inverseMatrix;

    private ValueAnimator pulseAnimator;
    private ValueAnimator sweepAnimator;
    private ValueAnimator fadeAnimator;

    private int imageWidth;
    private int imageHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * Image-to-view scale from the last mapToView call; computeFaceMatrix divides by it to turn
     * image lengths into view pixels, and it stays 1.0 until mapToView runs.
     */
    private float scale = 1.0f;
    /**
     * Per-face region polygons in un-zoomed view coordinates, hit-tested and drawn in list order.
     */
    List<FaceKeyPoints> faceAreas = new ArrayList<>();
    /**
     * View-space point of the last region hit; a tap that misses every face leaves it unchanged.
     */
    private PointF hitPoint;

    // 人脸数量
    int faceCount;

    // 响应点击区域透明度
    int alpha = 0;

    // 图片展示区域
    private int contentWidth = 0;
    /**
     * Both content sizes are the image size as fitted by mapToView. onDraw centres its clip on
     * them, so while both are 0 the clip collapses to the view centre and nothing is visible.
     */
    private int contentHeight = 0;

    /**
     * ARGB fill colours; drawRegion replaces their alpha with the current alpha field, so only the
     * RGB part takes effect.
     */
    private final static int COLOR_CORAL = 0xffffa8b4;
    private final static int COLOR_ROSE = 0xffff929b;
    private final static int COLOR_TEAL = 0xffffbe89;
    private final static int COLOR_AMBER = 0xffff8d73;
    private final static int COLOR_SKY = 0xffffb2d5;
    private final static int COLOR_MAGENTA = 0xffff8b9e;
    private final static int COLOR_CORAL_ALT = 0xffffa8b4;
    private final static int COLOR_LAVENDER = 0xffffb0a8;
    private final static int COLOR_GOLD = 0xffffa2cc;
    private final static int COLOR_SAND = 0xffffd377;
    private final static int COLOR_AMBER_ALT = 0xffff8d73;
    private final static int COLOR_INDIGO = 0xffff73c7;
    private final static int COLOR_OLIVE = 0xffff7a7a;
    private final static int COLOR_LAVENDER_ALT = 0xffffb0a8;

    /**
     * Number of plays per start of the pulse and fade animators, since their repeat count is this
     * minus one.
     */
    private static final int MIN_PULSE_LOOPS = 2;
    /**
     * Upper bound for the zoom factor computeFaceMatrix returns.
     */
    private static final float MAX_ZOOM = 2.5f;

    boolean handMode = false;

    /**
     * Expanded, clamped face box in image pixels, written by computeFaceMatrix; later in that same
     * call it is mapped in place to view coordinates, so its space depends on when it is read.
     */
    private RectF faceRect = new RectF();

    private Paint strokePaint = new Paint();

    /**
     * 人脸信息
     */
    private FaceData faceData;

    /**
     * 选中人脸映射到控件上的区域
     */
    private RectF mappedRect = new RectF();

    /**
     * 图像展示在控件上的比例矩阵
     */
    private Matrix imageMatrix = new Matrix();

    private Paint highlightPaint = new Paint();

    /**
     * When false, a tap that misses every face starts no click animation.
     */
    private boolean clickAnimationEnabled = true;

    private LottieAnimationView lottieView;

    /**
     * 人脸特征点点击监听
     */
    private OnFaceAreaClickListener onFaceAreaClickListener;

    /**
     * Receives each tap result from onFacePointTouched, including misses, where faceIndex is -1,
     * type is TYPE_NONE and the matrix is null.
     */
    public interface OnFaceAreaClickListener {
        /**
         * 人脸点击监听
         *
         * @param faceIndex    第几张人脸
         * @param type         人脸特征
         * @param displayFuMat 展示矩阵
         */
        void onFaceAreaClick(int faceIndex, @FaceAreaType int type, float[] displayFuMat);
    }

    /**
     * 矩阵变化监听
     */
    private OnMatrixChangeListener matrixChangeListener;

    /**
     * 矩阵变化通知
     */
    public interface OnMatrixChangeListener {
        /**
         * Called on the UI thread from the task posted by updateLottiePosition after each
         * updateDisplayMatrix, whether or not a Lottie view is shown.
         */
        void onMatrixChanged();
    }

    /**
     * Int constants tagging the tapped region. onFacePointTouched maps brows to TYPE_EYES, eyes to
     * TYPE_EYEBROWS, lips to TYPE_NOSE, nose bridge to TYPE_MOUTH, chin to TYPE_CHIN, and contour,
     * cheek or extra points to TYPE_FACE_OUTLINE. onDraw's switch follows the same mapping.
     */
    public @interface FaceAreaType {
        /**
         * 无效类型（未点击时）
         */
        int TYPE_NONE = 0;

        int TYPE_FACE_OUTLINE = 1;

        int TYPE_EYES = 2;

        int TYPE_EYEBROWS = 3;

        int TYPE_NOSE = 4;

        int TYPE_MOUTH = 5;

        int TYPE_CHIN = 6;

        /**
         * onFacePointTouched never assigns this value; onDraw draws it the same way as
         * TYPE_FACE_OUTLINE.
         */
        int TYPE_CHEEK = 7;
    }

    public FaceHotAreaView(Context context) {
        this(context, null);
    }

    public FaceHotAreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initView runs once per instance.
     */
    public FaceHotAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        fillPaint = new Paint();
        path = new Path();
        drawMatrix = new Matrix();
        inverseMatrix = new Matrix();
        // Runs 0 to 2 linearly over 2 s; with repeat count 1 it plays twice, about 4 s per start.
        pulseAnimator = ValueAnimator.ofFloat(0f, 2f);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.setRepeatCount(MIN_PULSE_LOOPS - 1);
        pulseAnimator.addUpdateListener(new PulseAlphaUpdateListener(this));
        pulseAnimator.addListener(new FadeEndListener(this));

        // Runs 0 to 1 over 1 s; no interpolator is set, so ValueAnimator's default curve applies,
        // and it also plays twice.
        fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeAnimator.setDuration(1000);
        fadeAnimator.setRepeatCount(MIN_PULSE_LOOPS - 1);
        fadeAnimator.addUpdateListener(new FadeInUpdateListener(this));
        fadeAnimator.addListener(new ResetAlphaListener(this));

        // Plays once (no repeat count) over 2 s; only playClickAnimation starts it, for non-hand
        // clicks on special devices.
        sweepAnimator = ValueAnimator.ofFloat(0f, 2f);
        sweepAnimator.addUpdateListener(new BlinkAlphaUpdateListener(this));
        sweepAnimator.addListener(new FadeEndOnceListener(this));
        sweepAnimator.setDuration(2000);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        strokePaint.setStrokeWidth(ScreenDensityHelper.dip2fpx(5.0F));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(Color.BLUE);
        highlightPaint.setStrokeWidth(ScreenDensityHelper.dip2fpx(5.0F));
    }

    /**
     * Draws polygons only when the intuitive-UI A/B check passes: every region of every face when
     * nothing is selected, otherwise only the selected face's regions for the current areaType.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Margins of the fitted image inside the view; for example, with a 1080 px wide view and
        // content width 960, x = 60 and the clip runs from 60 to 1020.
        int x = (getWidth() - contentWidth) / 2;
        int y = (getHeight() - contentHeight) / 2;

        // Index -1 passes this check, so a view with no selection still draws.
        if (selectedIndex >= faceAreas.size()) {
            return;
        }

        // The matrix is set before the clip, so the clip rectangle is in un-zoomed view
        // coordinates and zooms along with the image and polygons.
        canvas.setMatrix(drawMatrix);
        canvas.clipRect(x, y, (getWidth() - x), (getHeight() - y));

        // When the A/B check fails, the canvas is clipped but no region is drawn.
        if (!ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }

        if (selectedIndex == -1 || areaType == FaceAreaType.TYPE_NONE) {
            drawAllRegions(canvas);
            return;
        }

        // Each type draws the regions whose tap produced it, for example TYPE_EYES fills the two
        // brow polygons.
        switch (areaType) {
            case FaceAreaType.TYPE_FACE_OUTLINE:
                drawEyes(canvas);
                drawEyeOutline(canvas);
                break;
            case FaceAreaType.TYPE_EYES:
                drawEyebrows(canvas);
                break;
            case FaceAreaType.TYPE_EYEBROWS:
                drawBrowRegions(canvas);
                break;
            case FaceAreaType.TYPE_NOSE:
                drawNose(canvas);
                break;
            case FaceAreaType.TYPE_MOUTH:
                drawMouthOutline(canvas);
                break;
            case FaceAreaType.TYPE_CHIN:
                drawNoseOutline(canvas);
                break;
            case FaceAreaType.TYPE_CHEEK:
                drawEyes(canvas);
                drawEyeOutline(canvas);
                break;
            default:
                break;
        }
    }

    /**
     * Caches the laid-out size; mapToView, computeFaceMatrix, updateDisplayMatrix and the anchor
     * getters read these fields, so they only give sensible results after the first layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    /**
     * Fills the selected face's chin polygon; onDraw uses it for TYPE_CHIN.
     */
    private void drawNoseOutline(Canvas canvas) {
        FaceKeyPoints point = faceAreas.get(selectedIndex);
        drawRegion(canvas, point.getChinPoints(), COLOR_OLIVE);
    }

    /**
     * Fills the selected face's nose-bridge polygon; onDraw uses it for TYPE_MOUTH.
     */
    private void drawMouthOutline(Canvas canvas) {
        FaceKeyPoints point = faceAreas.get(selectedIndex);
        drawRegion(canvas, point.getNoseBridgePoints(), COLOR_INDIGO);
    }

    /**
     * Fills the left-eye-corner points on top of the contour fills, for TYPE_FACE_OUTLINE and
     * TYPE_CHEEK.
     */
    private void drawEyeOutline(Canvas canvas) {
        FaceKeyPoints point = faceAreas.get(selectedIndex);
        drawRegion(canvas, point.getLeftEyeCornerPoints(), COLOR_LAVENDER_ALT);
    }

    /**
     * Fills both eye polygons, for TYPE_EYEBROWS.
     */
    private void drawBrowRegions(Canvas canvas) {
        FaceKeyPoints point = faceAreas.get(selectedIndex);
        drawRegion(canvas, point.getLeftEyePoints(), COLOR_SAND);
        drawRegion(canvas, point.getRightEyePoints(), COLOR_SAND);
    }


    /**
     * Fills the outer then inner lip polygon, for TYPE_NOSE; with alpha below 255, the area where
     * both overlap is tinted twice and looks darker.
     */
    private void drawNose(Canvas canvas) {
        FaceKeyPoints point = faceAreas.get(selectedIndex);
        drawRegion(canvas, point.getLipOuterPoints(), COLOR_AMBER);
        drawRegion(canvas, point.getLipInnerPoints(), COLOR_AMBER);
    }

    /**
     * Fills contour, cheek and extra polygons, each caller index from selectedIndex.
     */
    private void drawEyes(Canvas canvas) {
        FaceKeyPoints point = faceAreas.get(selectedIndex);
        drawRegion(canvas, point.getFaceContourPoints(), COLOR_LAVENDER_ALT);
        drawRegion(canvas, point.getCheekPoints(), COLOR_CORAL_ALT);
        drawRegion(canvas, point.getExtraPoints(), COLOR_CORAL_ALT);
    }

    /**
     * Fills both brow polygons, for TYPE_EYES.
     */
    private void drawEyebrows(Canvas canvas) {
        FaceKeyPoints point = faceAreas.get(selectedIndex);
        drawRegion(canvas, point.getRightBrowPoints(), COLOR_GOLD);
        drawRegion(canvas, point.getLeftBrowPoints(), COLOR_GOLD);
    }

    /**
     * 绘制多张人脸到画布上
     */
    private void drawAllFaces(Canvas canvas) {
        for (int i = 0; i < faceAreas.size(); i++) {
            FaceKeyPoints point = faceAreas.get(i);
            drawRegion(canvas, point.getFaceContourPoints(), COLOR_CORAL);
            drawRegion(canvas, point.getRightBrowPoints(), COLOR_ROSE);
            drawRegion(canvas, point.getLeftBrowPoints(), COLOR_ROSE);
            drawRegion(canvas, point.getLeftEyePoints(), COLOR_TEAL);
            drawRegion(canvas, point.getRightEyePoints(), COLOR_TEAL);
            drawRegion(canvas, point.getLipOuterPoints(), COLOR_AMBER_ALT);
            drawRegion(canvas, point.getLipInnerPoints(), COLOR_AMBER_ALT);
            drawRegion(canvas, point.getNoseBridgePoints(), COLOR_SKY);
            drawRegion(canvas, point.getChinPoints(), COLOR_MAGENTA);
            drawRegion(canvas, point.getLeftEyeCornerPoints(), COLOR_CORAL);
        }
    }

    /**
     * Later fills cover earlier ones, so brows, eyes, lips, nose and chin are painted over each
     * face's contour.
     */
    private void drawAllRegions(Canvas canvas) {
        for (int i = 0; i < faceAreas.size(); i++) {
            FaceKeyPoints point = faceAreas.get(i);
            drawRegion(canvas, point.getFaceContourPoints(), COLOR_LAVENDER);
            drawRegion(canvas, point.getRightBrowPoints(), COLOR_GOLD);
            drawRegion(canvas, point.getLeftBrowPoints(), COLOR_GOLD);
            drawRegion(canvas, point.getLeftEyePoints(), COLOR_SAND);
            drawRegion(canvas, point.getRightEyePoints(), COLOR_SAND);
            drawRegion(canvas, point.getLipOuterPoints(), COLOR_AMBER_ALT);
            drawRegion(canvas, point.getLipInnerPoints(), COLOR_AMBER_ALT);
            drawRegion(canvas, point.getNoseBridgePoints(), COLOR_INDIGO);
            drawRegion(canvas, point.getChinPoints(), COLOR_OLIVE);
            drawRegion(canvas, point.getLeftEyeCornerPoints(), COLOR_LAVENDER);
            drawRegion(canvas, point.getCheekPoints(), COLOR_LAVENDER);
            drawRegion(canvas, point.getExtraPoints(), COLOR_LAVENDER);
        }
    }

    /**
     * Joins the points in list order into a closed polygon and fills it; a null or empty list
     * draws nothing.
     */
    private void drawRegion(Canvas canvas, List<PointF> pointList, int color) {
        if (pointList == null || pointList.size() == 0) {
            return;
        }

        for (int i = 0; i < pointList.size(); i++) {
            PointF point = pointList.get(i);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        path.close();
        // setColor also sets the paint's alpha to the colour's own, so setAlpha must come after it
        // or the fill would be opaque.
        fillPaint.setColor(color);
        fillPaint.setAlpha(alpha);

        canvas.drawPath(path, fillPaint);

        // Clearing the shared path keeps the next region from reusing these points.
        path.reset();
    }

    /**
     * 将图片上的特征点映射到View上
     */
    List<PointF> mapToView(List<PointF> image) {
        // Fits the image inside the view keeping its aspect ratio, centres it, and maps each image
        // point through that transform into a new list; imageWidth, imageHeight and the view size
        // must be non-zero before this runs.
        float imageRatio = imageWidth * 1.0f / imageHeight;
        float viewRatio = viewWidth * 1.0f / viewHeight;
        float scale = 1.0f;
        // Example: image 1000x2000 (ratio 0.5) in a 1080x1920 view (0.5625) fits by height, giving
        // 960x1920 with scale 0.96 and translateX 60.
        if (viewRatio >= imageRatio) {// 按控件高度适配
            scaledHeight = viewHeight;
            scaledWidth = (int) (scaledHeight * imageRatio);

            contentWidth = scaledWidth;
            contentHeight = scaledHeight;

            scale = scaledHeight * 1.0f / imageHeight;
        } else {// 按控件宽度适配
            scaledWidth = viewWidth;
            scaledHeight = (int) (scaledWidth / imageRatio);

            contentWidth = scaledWidth;
            contentHeight = scaledHeight;

            scale = scaledWidth * 1.0f / imageWidth;
        }
        // Kept for computeFaceMatrix, which measures face boxes in view pixels with it.
        this.scale = scale;

        float translateX = (viewWidth - scaledWidth) / 2.0f;
        float translateY = (viewHeight - scaledHeight) / 2.0f;

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(translateX, translateY);

        // The fit transform is also stored for computeFaceMatrix, which maps face rectangles from
        // image to view coordinates.
        imageMatrix.set(matrix);

        float[] tempPoints = new float[2];
        List<PointF> resultList = new ArrayList<>();
        for (int i = 0; i < image.size(); i++) {
            PointF point = image.get(i);
            tempPoints[0] = point.x;
            tempPoints[1] = point.y;
            matrix.mapPoints(tempPoints);
            resultList.add(new PointF(tempPoints[0], tempPoints[1]));
        }
        return resultList;
    }

    int statusBarHeight = 5;

    /**
     * Notifies the matrix listener, then moves the Lottie view to the clamped, zoomed anchor
     * point; both steps run in a posted task on the UI thread.
     */
    private void updateLottiePosition() {
        post(() -> {
            if (matrixChangeListener != null) {
                matrixChangeListener.onMatrixChanged();
            }
            // 只在显示时更新位置
            if (lottieView == null || lottieView.getVisibility() != VISIBLE) return;

            float[] centerPoint = getEyeBrowsPoint();
            if (centerPoint == null) {
                return;
            }
            // The view's top-left margin is set 23 dp up and left of the anchor point.
            int w = ScreenDensityHelper.dip2px(23.0F);
            int pointX = (int) (centerPoint[0] - w);
            int pointY = (int) (centerPoint[1] - w);

            // 计算新位置
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) lottieView.getLayoutParams();
            // The cast assumes the Lottie view's layout params are FrameLayout.LayoutParams; other
            // params throw ClassCastException.
            params.leftMargin = pointX;
            params.topMargin = pointY;
            lottieView.setLayoutParams(params);
        });
    }

    /**
     * Returns hitPoint clamped into the inset image area and mapped to zoomed screen coordinates,
     * or null when there is no face, no hit point, or no size yet.
     */
    public PointF getBillingPointF() {
        boolean canDraw;
        canDraw = faceCount > 0 && hitPoint != null && this.scaledWidth != 0 && this.scaledHeight != 0 && viewWidth != 0 && viewHeight != 0;
        if (canDraw) {
            int paddingLeft = ScreenDensityHelper.dip2px(20.0F);
            int paddingRight = ScreenDensityHelper.dip2px(20.0F);

            float[] eyePonints = new float[2];
            eyePonints[0] = hitPoint.x;
            eyePonints[1] = hitPoint.y;

            // The inset is 20 dp on the left, top and right, and none at the bottom. For example,
            // if 20 dp is 60 px, in a 1080 px view showing 960 px of image, x is clamped to
            // 120..960.
            Rect rect = new Rect(paddingLeft + (viewWidth - scaledWidth) / 2, paddingLeft + (viewHeight - scaledHeight) / 2, viewWidth - ((viewWidth - scaledWidth) / 2) - paddingRight, viewHeight - ((viewHeight - scaledHeight) / 2));
            eyePonints[0] = Math.max(rect.left, hitPoint.x);
            eyePonints[0] = Math.min(eyePonints[0], rect.right);
            eyePonints[1] = Math.max(rect.top, hitPoint.y);
            eyePonints[1] = Math.min(eyePonints[1], rect.bottom);

            // Clamping happens in un-zoomed view space; only the clamped point goes through
            // drawMatrix.
            drawMatrix.mapPoints(eyePonints);
            return new PointF(eyePonints[0], eyePonints[1]);
        }

        return null;
    }

    Point anchorPoint;

    /**
     * 检查点是否在多边形内部
     */
    private boolean isPointInPolygon(PointF point, List<PointF> polygon) {
        // 使用射线法判断点是否在多边形内部
        if (polygon == null || polygon.size() == 0) {
            // A null or empty polygon counts as not containing the point.
            return false;
        }
        int i;
        int j;
        boolean result = false;
        // Even-odd ray test: counts the polygon edges crossing a horizontal ray from the point
        // towards +x, with j trailing i so the closing edge from last to first vertex is included.
        for (i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            // Horizontal edges are skipped; they would divide by zero below and cannot cross a
            // horizontal ray.
            if (polygon.get(i).y == polygon.get(j).y) {
                continue;
            }
            // The half-open y range counts a vertex shared by two edges only once.
            if (point.y < Math.min(polygon.get(i).y, polygon.get(j).y) || point.y >= Math.max(polygon.get(i).y, polygon.get(j).y)) {
                continue;
            }
            // Edge x at the point's height; toggle when it lies to the right. For the square
            // (0,0),(10,0),(10,10),(0,10), point (5,5) crosses only x=10, so it is inside, while a
            // point exactly on x=10 gets no crossing and is outside.
            if ((double) ((point.y - polygon.get(j).y) * (polygon.get(i).x - polygon.get(j).x) / (polygon.get(i).y - polygon.get(j).y) + polygon.get(j).x) > point.x) {
                result = !result;
            }
        }
        return result;
    }

    /**
     * Strict comparisons, so points on the border are outside; null point or rect gives false.
     */
    private boolean isPointInRect(PointF point, RectF region) {
        if (point == null || region == null) {
            return false;
        }
        if (point.x > region.left && point.x < region.right && point.y > region.top && point.y < region.bottom) {
            return true;
        }
        return false;
    }

    /**
     * Posts the work to the message queue, so it runs after the current UI-thread task, such as a
     * pending layout.
     */
    private void scheduleMatrixUpdate() {
        post(new LandmarkLoadRunnable(this));
    }

    /**
     * 计算选中人脸的放大显示矩阵
     *
     * @param faceIndex 人脸序号
     * @return 4x4 显示矩阵，无人脸数据时为 null
     */
    public float[] computeFaceMatrix(int faceIndex) {
        // A miss (index -1) or no face data yields null, which is what onFacePointTouched passes
        // to the listener.
        if (faceIndex < 0 || faceData == null) {
            return null;
        }
        // Face bounds in image pixels; all zeros when faceIndex is not below the face count.
        RectF areaF = computeFaceRect(faceData, faceIndex, imageWidth, imageHeight);
        float degree = faceData.getRollAngle(faceIndex);
        // mappedRect is refreshed only when this check is true.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            mappedRect.set(areaF);
            imageMatrix.mapRect(mappedRect);
        }

        // Doubles the face box around its centre; a 300x400 box centred at (500,600) becomes left
        // 200, right 800, top 200, bottom 1000.
        int centerX = (int) areaF.centerX();
        int centerY = (int) areaF.centerY();
        int expandWidth = (int) (areaF.width() * 2);
        int expandHeight = (int) (areaF.height() * 2);

        int left = centerX - expandWidth / 2;
        int right = centerX + expandWidth / 2;
        int top = centerY - expandHeight / 2;
        int bottom = centerY + expandHeight / 2;

        int offset2 = 0;

        // For a roll within ±45 degrees the box moves up by a fifth of its height, but never past
        // the top edge; if it already starts above the edge it moves down to 0. Example: top 100,
        // height 600 gives offset -120, which is limited to -100.
        if (degree >= -45 && degree <= 45) { // 竖向
            if (top >= 0) {
                offset2 = -expandHeight / 5;
                if (top + offset2 < 0) {
                    offset2 = -top;
                }
            } else {
                offset2 = -top;
            }
            top = top + offset2;
            bottom = bottom + offset2;
        } else if (degree > 60 && degree < 120) { // 左转
            if (right <= imageWidth) {
                offset2 = expandWidth / 5;
                if (right + offset2 > imageWidth) {
                    offset2 = imageWidth - right;
                }
            } else {
                offset2 = imageWidth - right;
            }
            left = left + offset2;
            right = right + offset2;
        } else if (degree < -60 && degree > -120) { // 右转
            if (left >= 0) {
                offset2 = -expandWidth / 5;
                if (left + offset2 < 0) {
                    offset2 = -left;
                }
            } else {
                offset2 = -left;
            }
            left = left + offset2;
            right = right + offset2;
        } else if (degree > 135 || degree < -135) { // 倒置
            if (bottom <= imageHeight) {
                offset2 = expandHeight / 5;
                if (bottom + offset2 > imageHeight) {
                    offset2 = imageHeight - bottom;
                }
            } else {
                offset2 = imageHeight - bottom;
            }
            top = top + offset2;
            bottom = bottom + offset2;

        }

        // Clamping after the shift keeps the box inside the image even when the expansion overshot
        // on the other side.
        left = Math.max(left, 0);
        right = Math.min(right, imageWidth);
        top = Math.max(top, 0);
        bottom = Math.min(bottom, imageHeight);

        selectedRectSet(left, top, right, bottom);

        // The box's aspect compared with the view's picks the limiting dimension: height when the
        // view is relatively wider, width otherwise.
        float imageRatio = this.faceRect.width() * 1.0f / this.faceRect.height();//放大后的图像区域
        float viewRatio = viewWidth * 1.0f / viewHeight;//控件尺寸

        float viewSize, rectSize;
        if (viewRatio >= imageRatio) {//控件区域超出图片
            viewSize = viewHeight * 1.0f;
            rectSize = this.faceRect.height();
        } else {//图片区域超出控件
            viewSize = viewWidth * 1.0f;
            rectSize = this.faceRect.width();
        }

        // rectSize times scale is the box's length in view pixels. Example: view 1080 wide, box
        // 400 px, scale 0.96 gives 1080/384 = 2.81, capped to 2.5.
        float temp = viewSize / (rectSize * this.scale); //需要缩放到原图尺寸的大小
        float zoom = Math.min(temp, MAX_ZOOM);

        // Zoomed box size, centred on the face box, in image pixels.
        float nowWidth = zoom * this.faceRect.width();
        float nowHeight = zoom * this.faceRect.height();


        // 放大后，头像位置
        int x = (int) (this.faceRect.centerX() - nowWidth / 2);
        int x1 = (int) (this.faceRect.centerX() + nowWidth / 2);
        int y = (int) (this.faceRect.centerY() - nowHeight / 2);
        int y1 = (int) (this.faceRect.centerY() + nowHeight / 2);

        // 需要保证x，y所在出范围内
        // 放大后，图片展示需要的宽高
        int nowW, nowH;

        // Widens the image to the view's aspect (the letterboxed canvas) and shifts the box by
        // half the padding. Example: image 1000x2000 in a 0.5625 view gives nowW 1125 and a shift
        // of 62.
        if (viewRatio > imageWidth * 1.0f / imageHeight) {//控件获取图片的最小区域
            nowW = (int) (imageHeight * viewRatio);
            nowH = imageHeight;

            x = x + (nowW - imageWidth) / 2;
            x1 = x1 + (nowW - imageWidth) / 2;
        } else {
            nowW = imageWidth;
            nowH = (int) (imageWidth / viewRatio);

            y = y + (nowH - imageHeight) / 2;
            y1 = y1 + (nowH - imageHeight) / 2;
        }

        RectF rect = new RectF(x, y, x1, y1);


        // 放大后展示矩阵
        Matrix tempBitmapMatrix = new Matrix();
        tempBitmapMatrix.reset();
        // Zooming about the box centre keeps the face in place while it grows.
        tempBitmapMatrix.postScale(zoom, zoom, rect.centerX(), rect.centerY());

        // From here faceRect holds view coordinates; the rest of this method no longer reads it.
        this.imageMatrix.mapRect(this.faceRect);

        // 放大后展示矩阵，图像缩放居中后可能出现超出原图位置
        float rx = 0.0f, ry = 0.0f;
        // When the box spills past the padded canvas, this translation pulls it back to the
        // nearest edge.
        if (x < 0) {
            rx = -x;
        } else if (x1 > nowW) {
            rx = nowW - x1;
        }
        if (y < 0) {
            ry = -y;
        } else if (y1 > nowH) {
            ry = nowH - y1;
        }

        tempBitmapMatrix.postTranslate(rx, ry);

        // 放大后，缩小至原图尺寸
        Matrix matrix2 = new Matrix();
        matrix2.reset();
        // Zoom about the canvas centre; the translation difference below gives the face offset
        // relative to a plain centred zoom.
        matrix2.postScale(zoom, zoom, nowW / 2, nowH / 2);

        float[] zoom3 = new float[9];
        float[] offset3 = new float[9];

        matrix2.getValues(zoom3);
        tempBitmapMatrix.getValues(offset3);
        // Indices 2 and 5 of Matrix.getValues are the x and y translations.
        float leftOffset = offset3[2] - zoom3[2];
        float topOffset = offset3[5] - zoom3[5];

        // Converts pixel offsets to normalised device units spanning -1..1 (so 2/size), with y
        // flipped because that axis points up.
        float real4X = 2 * leftOffset / nowW;
        float real4Y = -2 * topOffset / nowH;
        float[] world = new float[16];
        // i % 5 == 0 marks indices 0, 5, 10 and 15, the diagonal of a 4x4 identity.
        for (int i = 0; i < 16; i++) {
            world[i] = i % 5 == 0 ? 1 : 0;
        }
        // Column-major layout with translation at 12 and 13; updateDisplayMatrix reads back
        // exactly indices 0, 12 and 13.
        world[0] = zoom;
        world[5] = zoom;
        world[12] = real4X;
        world[13] = real4Y;
        return world;
    }

    private void selectedRectSet(int left, int top, int right, int bottom) {
        faceRect.set(left, top, right, bottom);
    }

    public void setClickAnimationEnable(boolean enable) {
        clickAnimationEnabled = enable;
    }

    public void setOnFaceAreaClick(OnFaceAreaClickListener listener) {
        this.onFaceAreaClickListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        this.matrixChangeListener = listener;
    }

    /**
     * 计算选中人脸在图片上的矩形区域
     *
     * @param faceData     人脸信息
     * @param selectedFace 人脸序号
     * @param imageWidth   图片宽度
     * @param imageHeight  图片高度
     * @return 人脸矩形区域
     */
    public RectF computeFaceRect(FaceData faceData, int selectedFace, int imageWidth, int imageHeight) {//选中人脸的矩形区域的左上角右下角坐标
        // Bounding box of the selected face's landmark ratios, scaled to image pixels; an all-zero
        // rect is returned when faceData is null or selectedFace is not below the face count.
        RectF selectedRect = new RectF();
        selectedRect.set(0, 0, 0, 0);
        if (faceData != null && selectedFace < faceData.getFaceCount()) {
            float x, y, x1, y1;                                   //计算矩形框的尺寸
            // Min seeds start at 1 and max seeds at 0, matching ratios in the 0..1 range.
            x = 1.0f;
            x1 = 0.0f;
            y = 1.0f;
            y1 = 0.0f;
            ArrayList<PointF> points = faceData.getFaceLandmarkRatio(selectedFace, 2);
            // Reads the first 118 landmarks, so the list must hold at least that many or get
            // throws.
            for (int i = 0; i < 118; i++) {
                PointF pointF = points.get(i);
                x = Math.min(x, pointF.x);
                x1 = Math.max(x1, pointF.x);
                y = Math.min(y, pointF.y);
                y1 = Math.max(y1, pointF.y);
            }
            selectedRect.set(x, y, x1, y1);
            // Ratios become pixels, e.g. a left ratio of 0.25 on a 1000 px image gives 250.
            selectedRect.left = selectedRect.left * imageWidth;
            selectedRect.right = selectedRect.right * imageWidth;
            selectedRect.top = selectedRect.top * imageHeight;
            selectedRect.bottom = selectedRect.bottom * imageHeight;
            return selectedRect;
        } else {
            return selectedRect;
        }
    }

    /**
     * Replacing the face data also clears the selection and posts scheduleMatrixUpdate; a null
     * value sets faceCount to 0, which blocks all animations.
     */
    public void setFaceData(FaceData faceData) {
        this.faceData = faceData;
        this.faceCount = faceData == null ? 0 : faceData.getFaceCount();
        resetSelection();
        scheduleMatrixUpdate();
    }

    /**
     * Must be set before mapToView or computeFaceMatrix; zero sizes lead to division by zero
     * there.
     */
    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    private int scaledWidth = 0;
    private int scaledHeight = 0;

    /**
     * Reads the 4x4 array from computeFaceMatrix: scale about the view centre, then converts the
     * normalised translation back to pixels. Example: zoom 2, [12]=0.1, [13]=-0.2 on a 1000x2000
     * view gives translation (50, 200).
     */
    public void updateDisplayMatrix(float[] matrix) {
        drawMatrix.reset();
        drawMatrix.postScale(matrix[0], matrix[0], viewWidth / 2, viewHeight / 2);
        drawMatrix.postTranslate(viewWidth * matrix[12] * 0.5f, viewHeight * matrix[13] * -0.5f);

        // A hidden view skips the redraw, but the listener and Lottie update still run.
        if (getVisibility() == View.VISIBLE) {
            postInvalidate();
        }
        updateLottiePosition();
    }

    /** The key points of face index (null when there is no such face). */
    public FaceKeyPoints getPoints(int index) {
        return index >= 0 && index < faceAreas.size() ? faceAreas.get(index) : null;
    }

    /**
     * Clears only the selection state; it does not redraw or clear hitPoint.
     */
    public void resetSelection() {
        selectedIndex = -1;
        areaType = FaceAreaType.TYPE_NONE;
    }

    /**
     * No-op without faces; otherwise stops the pulse and starts the fade animator.
     */
    public void startFadeIn() {
        if (faceCount <= 0) {
            return;
        }
        if (pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
        fadeAnimator.start();
    }

    /**
     * Cancels all three animators and sets alpha to 0, so drawRegion paints fully transparent
     * fills.
     */
    public void stopAnimations() {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
        if (sweepAnimator != null && sweepAnimator.isRunning()) {
            sweepAnimator.cancel();
        }
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        alpha = 0;
        invalidate();
        postInvalidate();
    }

    public void setHandClick(boolean handClick) {
        handMode = handClick;
    }

    public void setLottieAnimationView(LottieAnimationView view) {
        lottieView = view;
    }

    public void setInterPoint(InterPoint interPoint) {
        faceInterPoint = interPoint;
    }

    InterPoint faceInterPoint;

    /**
     * Bounding box of the points, with left/top seeded from the view size; an empty list gives the
     * inverted rect (viewWidth, viewHeight, 0, 0).
     */
    RectF computeBounds(List<PointF> points) {
        RectF rectF = new RectF();
        rectF.set(0, 0, 0, 0);

        float left, right, top, bottom;                                   //计算矩形框的尺寸
        left = viewWidth;
        right = 0.0f;

        top = viewHeight;
        bottom = 0.0f;

        for (PointF point : points) {
            left = Math.min(left, point.x);
            right = Math.max(right, point.x);

            top = Math.min(top, point.y);
            bottom = Math.max(bottom, point.y);
        }
        rectF.set(left, top, right, bottom);
        return rectF;
    }

    /**
     * Same clamping as getBillingPointF but for anchorPoint, with a 23 dp inset on the left and
     * top and 30 dp on the right; returns screen coordinates or null.
     */
    public float[] getEyeBrowsPoint() {
        if (faceCount > 0 && anchorPoint != null && scaledWidth != 0 && scaledHeight != 0 && viewWidth != 0 && viewHeight != 0) {
            int paddingLeft = ScreenDensityHelper.dip2px(23.0F);
            int paddingRight = ScreenDensityHelper.dip2px(30.0F);
            float[] eyePonints = new float[2];
            eyePonints[0] = anchorPoint.x;
            eyePonints[1] = anchorPoint.y;

            Rect rect = new Rect(paddingLeft + (viewWidth - scaledWidth) / 2, paddingLeft + (viewHeight - scaledHeight) / 2, viewWidth - ((viewWidth - scaledWidth) / 2) - paddingRight, viewHeight - ((viewHeight - scaledHeight) / 2));
            eyePonints[0] = Math.max(rect.left, anchorPoint.x);
            eyePonints[0] = Math.min(eyePonints[0], rect.right);
            eyePonints[1] = Math.max(rect.top, anchorPoint.y);
            eyePonints[1] = Math.min(eyePonints[1], rect.bottom);

            drawMatrix.mapPoints(eyePonints);
            return eyePonints;
        }
        return null;
    }

    /**
     * Maps a screen tap into un-zoomed view space, picks the first face and region that contain
     * it, triggers the matching animation and reports the result.
     */
    public void onFacePointTouched(float[] touchPoint) {
        if (touchPoint == null) {
            return;
        }
        // If drawMatrix cannot be inverted, Matrix.invert leaves inverseMatrix holding its
        // previous value.
        drawMatrix.invert(inverseMatrix);
        // The caller's array is overwritten in place with view coordinates.
        inverseMatrix.mapPoints(touchPoint);
        PointF touchPointF = new PointF(touchPoint[0], touchPoint[1]);
        areaType = FaceAreaType.TYPE_NONE;
        this.selectedIndex = -1;
        // Faces are tried in list order, and within a face in this priority: brows, eyes, lips,
        // nose bridge, chin, contour/cheek/extra, then the face rectangle on special devices; the
        // first match wins.
        for (int i = 0; i < this.faceAreas.size(); i++) {
            FaceKeyPoints faceKeyPoints = this.faceAreas.get(i);

            if (isPointInPolygon(touchPointF, faceKeyPoints.getLeftBrowPoints())
                    || isPointInPolygon(touchPointF, faceKeyPoints.getRightBrowPoints())
            ) {
                this.selectedIndex = i;
                areaType = FaceAreaType.TYPE_EYES;
                break;
            } else if (isPointInPolygon(touchPointF, faceKeyPoints.getLeftEyePoints())
                    || isPointInPolygon(touchPointF, faceKeyPoints.getRightEyePoints())
            ) {
                this.selectedIndex = i;
                areaType = FaceAreaType.TYPE_EYEBROWS;
                break;
            } else if (isPointInPolygon(touchPointF, faceKeyPoints.getLipOuterPoints())
                    || isPointInPolygon(touchPointF, faceKeyPoints.getLipInnerPoints())
            ) {
                this.selectedIndex = i;
                areaType = FaceAreaType.TYPE_NOSE;
                break;
            } else if (isPointInPolygon(touchPointF, faceKeyPoints.getNoseBridgePoints())
            ) {
                this.selectedIndex = i;
                areaType = FaceAreaType.TYPE_MOUTH;
                break;
            } else if (isPointInPolygon(touchPointF, faceKeyPoints.getChinPoints())
            ) {
                this.selectedIndex = i;
                areaType = FaceAreaType.TYPE_CHIN;
                break;
            } else if (isPointInPolygon(touchPointF, faceKeyPoints.getFaceContourPoints())
                    || isPointInPolygon(touchPointF, faceKeyPoints.getCheekPoints())
                    || isPointInPolygon(touchPointF, faceKeyPoints.getExtraPoints())
            ) {
                this.selectedIndex = i;
                areaType = FaceAreaType.TYPE_FACE_OUTLINE;
                break;
            } else if (ABTestUtils.isSpecialDevice() && isPointInRect(touchPointF, faceKeyPoints.getFaceRect())) {
                this.selectedIndex = i;
                areaType = FaceAreaType.TYPE_FACE_OUTLINE;
                break;
            }
        }
        // 选择人脸
        if (selectedIndex >= 0 && selectedIndex < faceAreas.size()) {
            hitPoint = faceAreas.get(selectedIndex).getHotAreaPoint(areaType);
        }

        // 执行动画
        if (ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            if (areaType == FaceAreaType.TYPE_NONE) {
                if (ABTestUtils.isSpecialDevice() && pulseAnimator.isRunning()) {
                    return;
                }
                if (!clickAnimationEnabled) return;
                playClickAnimation(true);
            } else {
                startFadeIn();
            }
        }

        // The listener is called for both hits and misses; computeFaceMatrix returns null on a
        // miss.
        if (this.onFaceAreaClickListener != null) {
            this.onFaceAreaClickListener.onFaceAreaClick(selectedIndex, areaType, computeFaceMatrix(selectedIndex));
        }
    }

    /**
     * Starts the attention animation unless it is already running; first cancels any fade in
     * progress.
     */
    public void playClickAnimation(boolean handClick) {
        setHandClick(handClick);
        if (!handClick) {
            statusBarHeight = BeautyPrefs.getIntuitiveUseCount(getContext());
        }
        // The hand-click flag is still recorded even when there are no faces to animate.
        if (faceCount <= 0) {
            return;
        }
        // Special devices use the one-shot sweep for non-hand clicks; every other case uses the
        // two-play pulse.
        if (ABTestUtils.isSpecialDevice() && !handClick) {
            if (fadeAnimator.isRunning()) {
                fadeAnimator.cancel();
            }
            if (sweepAnimator.isRunning()) {
                return;
            }
            sweepAnimator.start();
        }
        else {
            if (fadeAnimator.isRunning()) {
                fadeAnimator.cancel();
            }
            // A running pulse is left alone, so repeated taps do not restart it.
            if (pulseAnimator.isRunning()) {
                return;
            }
            pulseAnimator.start();
        }

    }
}

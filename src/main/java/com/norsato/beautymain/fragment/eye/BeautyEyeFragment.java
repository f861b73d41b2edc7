/*
 * The eye-retouch screen has three sliders for enlarge, brighten and dark-circle strength, all
 * backed by one EyeParams that lives as long as the fragment. GL setup starts only after the
 * entrance animation: initGlAsync shows a waiting dialog and runs EyeInitTask on the fast
 * executor, which builds eyeRenderer. Until then eyeRenderer is null, so the callers that check it
 * skip rendering. Slider releases go through EyeSeekBarListener, which stores the values and
 * queues a re-render. The first ready callback after setup clears pendingRefresh and plays a
 * one-shot finger hint placed over a point from the face hot-area view.
 */
package com.norsato.beautymain.fragment.eye;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.norsato.beautymain.fragment.BaseOpenGLFragment;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.util.TaskExecutor;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.display.DensityUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import app.config.BeautyPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BeautyEyeFragment extends BaseOpenGLFragment {

    /**
     * Created in onCreate and shared with EyeSeekBarListener and EyeInitTask; each ratio is a
     * slider progress divided by 100.
     */
    EyeParams eyeParams;
    TextView enlargeText;
    TextView brightText;
    TextView darkText;
    /**
     * Assigned by EyeInitTask off the UI thread and null until then, which is why reportEyeEvent
     * and the slider listener check it first.
     */
    EyeRenderer eyeRenderer;

    private MirrorSeekBar darkSeekBar;
    private MirrorSeekBar brightSeekBar;
    private MirrorSeekBar enlargeSeekBar;
    LottieAnimationView fingerAnimView;

    @Override
    protected ArrayList<Float> prepareApply() {
        return null;
    }

    @Override
    protected String initProcessor() {
        return null;
    }

    /**
     * 更新手指动画的位置
     */
    private void updateFingerPosition() {
        // The anchor comes from the face hot-area view; while it has no point, the hint keeps its
        // previous position.
        PointF pointF = ImageEditManager.getInstance().getFaceHotAreaView().getBillingPointF();
        if (pointF == null) {
            return;
        }
        // Shifts the view up and left by 20dp, so the point sits 20dp inside its top-left corner.
        // For example, point (300, 500) at density 2 gives margins (260, 460).
        int size = DensityUtil.dp2px(20f);
        float x = pointF.x - size;
        float y = pointF.y - size;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fingerAnimView.getLayoutParams();
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        fingerAnimView.setLayoutParams(params);
    }

    /**
     * 点击指示动画
     */
    void showFingerHint() {
        // The hint is skipped entirely when the intuitive-UI A/B test reports true for this code.
        if (ABTestUtils.isIntuitiveUi(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }

        updateFingerPosition();
        fingerAnimView.setVisibility(View.VISIBLE);
        // Re-anchoring on each matrix change keeps the hint over the same image point while the
        // picture moves; onDestroyView removes this listener again.
        ImageEditManager.getInstance().getFaceHotAreaView().setOnMatrixChangeListener(this::updateFingerPosition);

        // The composition loads asynchronously, and the listener below applies and plays it once
        // it is ready.
        LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_biling/data.json");
        // Hides the view when the play finishes, so the hint disappears after its single run.
        fingerAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fingerAnimView.setVisibility(View.GONE);
            }
        });
        task.addListener(composition -> {
            fingerAnimView.setComposition(composition);
            fingerAnimView.playAnimation();
            fingerAnimView.setRepeatCount(0);
        });
    }

    /**
     * EyeInitTask sets this to true, and EyeReadyListener clears it on the first ready callback,
     * so the hint shows once per setup.
     */
    boolean pendingRefresh = false;

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView mtglSurfaceView) {
        BaseOpenGLFragment beautyEyeFragment = new BeautyEyeFragment();
        beautyEyeFragment.setGlSurfaceView(mtglSurfaceView);
        return beautyEyeFragment;
    }

    public void initGlAsync() {
        if (activity == null) {
            return;
        }
        showWaitingDialog();
        TaskExecutor.executeFast(new EyeInitTask(this, "Smooth InitGL"));
    }

    /**
     * The base class's contrast control is enabled only while at least one ratio is non-zero.
     */
    public void updateSmoothState() {
        if (eyeParams.isActive()) {
            setContrastEnabled(true);
        } else {
            setContrastEnabled(false);
        }
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        initGlAsync();
    }

    @Override
    protected void applyMenu() {
        if (fingerAnimView != null) {
            fingerAnimView.clearAnimation();
        }
        super.applyMenu();

        // Ratios are reported as truncated percentages; for example, 0.5 gives 50.
        trackEyeAdjust((int) (eyeParams.getEnlargeRatio() * 100), "眼睛放大", "beauenlargeyes");

        trackEyeAdjust((int) (eyeParams.getBrightRatio() * 100), "亮眼", "beaubrightenyes");

        trackEyeAdjust((int) (eyeParams.getDarkRatio() * 100), "淡化黑眼圈", "beaudarkcircleyes");

        Map<String, String> map = new HashMap<>(8);
        map.put("大眼", "" + (int) (eyeParams.getEnlargeRatio() * 100));
        map.put("亮眼", "" + (int) (eyeParams.getBrightRatio() * 100));
        map.put("黑眼圈", "" + (int) (eyeParams.getDarkRatio() * 100));
    }

    @Override
    protected void cancelMenu() {
        // Reports the close-button event first, then stops the hint before the base class closes.
        reportEyeEvent("点打叉");
        if (fingerAnimView != null) {
            fingerAnimView.clearAnimation();
        }
        super.cancelMenu();
    }

    /**
     * Closes through the base class only, without reporting the close button.
     */
    void cancelMenuWithoutReport() {
        // Used by the single-tap gesture, which reports its own event after closing.
        super.cancelMenu();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the stored default levels before any view exists, so onViewCreated can seed the
        // sliders from them.
        eyeParams = new EyeParams();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_eye, container, false);

        enlargeSeekBar = view.findViewById(R.id.sb_eye_enlarge);
        brightSeekBar = view.findViewById(R.id.sb_eye_bright);
        darkSeekBar = view.findViewById(R.id.sb_eye_dark);
        fingerAnimView = view.findViewById(R.id.lav_finger);

        // All three sliders share one listener, which tells them apart by view id.
        enlargeSeekBar.setOnMirrorSeekBarTouchListener(seekBarListener);
        brightSeekBar.setOnMirrorSeekBarTouchListener(seekBarListener);
        darkSeekBar.setOnMirrorSeekBarTouchListener(seekBarListener);

        enlargeText = view.findViewById(R.id.tv_enlarge_progress);
        brightText = view.findViewById(R.id.tv_bright_progress);
        darkText = view.findViewById(R.id.tv_dark_progress);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops the hot-area view from calling updateFingerPosition on this fragment's
        // destroyed views.
        if (ImageEditManager.getInstance().getFaceHotAreaView() != null) {
            ImageEditManager.getInstance().getFaceHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no usable bitmap, the menu closes immediately and no view setup happens.
        if (ImageEditManager.getInstance().getShowBitmap() == null
                || ImageEditManager.getInstance().getShowBitmap().isRecycled()) {
            cancelMenu();
            return;
        }

        titleText = view.findViewById(R.id.tv_beauty_title_new);
        titleText.setText(R.string.eye_area);
        setHelpVisible(false);
        enlargeSeekBar.setProgress((int) (eyeParams.getEnlargeRatio() * 100));
        brightSeekBar.setProgress((int) (eyeParams.getBrightRatio() * 100));
        darkSeekBar.setProgress((int) (eyeParams.getDarkRatio() * 100));

        // Labels are read back from each slider's own progress after seeding.
        setProgressText(enlargeText, enlargeSeekBar.getProgress());
        setProgressText(brightText, brightSeekBar.getProgress());
        setProgressText(darkText, darkSeekBar.getProgress());

        updateSmoothState();
    }

    void setProgressText(TextView textView, int progress) {
        // Always adds a plus sign; for example, 0 shows as "+0".
        textView.setText("+" + progress);
    }

    @Override
    protected void onDataReady() {
        // This hook and onRecycle forward straight to eyeRenderer, so both rely on EyeInitTask
        // having already set it.
        eyeRenderer.onDataReady();
    }

    @Override
    protected void onRecycle() {
        eyeRenderer.onRecycle();
    }

    private MirrorSeekBar.OnMirrorSeekBarTouchListener seekBarListener = new EyeSeekBarListener(this);


    void reportEyeEvent(String way) {
        // The event is assembled only when a renderer exists and its native controller allows face
        // selection.
        if (eyeRenderer != null && eyeRenderer.getNativeController().isFaceSelectable()) {
            Map<String, String> eventMap = new HashMap<>(4);
            eventMap.put("方式", way);
            eventMap.put("位置", "眼睛");
        }
    }
    /**
     * biu is the slider value in percent and tip prefixes the keys; a source entry is added only
     * when the intuitive-UI 2.0-to-2.1 flag is on.
     */
    public void trackEyeAdjust( int biu, String tip, String event) {

        Map<String, String> params = new HashMap<>(8);
        params.put(tip + "模式", "自动");
        params.put(tip + "滑杆值", "" + biu);

        if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
            params.put("来源", ImageEditManager.getInstance().isFromDeeplink() ? "deeplink" : "常规");
        }

    }

}

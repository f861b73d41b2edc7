/*
 * Drives the skin-retouch menu: three MirrorSeekBars edit one SkinParams object, and a
 * SkinController renders those values on the shared GL surface. InitGlTask builds that controller
 * only after notifyEntranceEnd, so code that touches skinController either checks it for null or
 * depends on that setup having run. The same SkinParams instance is read when the view is built
 * and written by SeekBarChangeListener. Its values are scaled by 100 when the menu is applied.
 * pendingReload links the first finished render to a one-time finger animation placed over the
 * face hot area.
 */
package com.norsato.beautymain.fragment.skin;

import android.graphics.Bitmap;
import com.renvozo.core.types.NativeBitmap;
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

public class BeautySkinFragment extends BaseOpenGLFragment {

    private MirrorSeekBar smoothSeekBar;
    private MirrorSeekBar skinSeekBar;
    private MirrorSeekBar acneSeekBar;
    TextView smoothText,skinText,acneText;
    public static final String SIGN_PLUS = "+";
    public static final String SIGN_MINUS = "-";

    SkinController skinController;
    SkinParams skinParams;
    LottieAnimationView fingerAnimation;

    /** Whether we need to show finger hint after glview renderer applied latest parameters. */
    boolean pendingReload = false;

    /**
     * One listener serves all three bars and tells them apart by view id.
     */
    private MirrorSeekBar.OnMirrorSeekBarTouchListener seekBarListener = new SeekBarChangeListener(this);

    /**
     * Moves the finger animation so that its top-left corner sits fingerWidth up and to the left
     * of the face view's billing point, and returns without change when that point is null. For
     * example, if dpToPx(20) gives 60 and the point is (300, 400), the margins become 240 and 340.
     * The cast requires fingerAnimation to sit inside a RelativeLayout.
     */
    private void updateFingerPosition() {
        PointF faceEyeBilling = ImageEditManager.getInstance().getFaceHotAreaView().getBillingPointF();
        if (faceEyeBilling == null) {
            return;
        }

        int fingerWidth = DensityUtil.dpToPx(20.0F);
        int leftMarginOffset = (int) (faceEyeBilling.x - fingerWidth);
        int topMarginOffset = (int) (faceEyeBilling.y - fingerWidth);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fingerAnimation.getLayoutParams();
        lp.leftMargin = leftMarginOffset;
        lp.topMargin = topMarginOffset;
        fingerAnimation.setLayoutParams(lp);
    }

    /**
     * Returns without showing anything while the intuitive-UI AB test is active. The position is
     * set before the view becomes visible, and the matrix listener keeps the finger on the face
     * point whenever the face view transforms; onDestroyView removes that listener. The asset
     * loads asynchronously, so playback starts only in the task listener, once the composition has
     * arrived.
     */
    final void showFingerHint() {
        if (ABTestUtils.isIntuitiveUi(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }
        updateFingerPosition();
        fingerAnimation.setVisibility(View.VISIBLE);
        ImageEditManager.getInstance().getFaceHotAreaView().setOnMatrixChangeListener(this::updateFingerPosition);
        LottieTask<LottieComposition> lottieTask = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_biling/data.json");
        fingerAnimation.addAnimatorListener(new FilterPolicy(this));
        lottieTask.addListener(composition -> {
            fingerAnimation.setComposition(composition);
            fingerAnimation.playAnimation();
            fingerAnimation.setRepeatCount(0);
        });
    }

    /**
     * Returns without work when the fragment has no activity; otherwise it shows the waiting
     * dialog and hands controller creation to InitGlTask through TaskExecutor.executeFast.
     */
    public void initSmoothGl() {
        if (activity == null) {
            return;
        }
        showWaitingDialog();
        TaskExecutor.executeFast(new InitGlTask(this, "Smooth InitGL"));
    }

    /**
     * Contrast is enabled when SkinParams.hasAdjustment() returns true and disabled otherwise.
     * This runs after the bars are filled and after each slider release.
     */
    public void syncSkinState() {
        boolean hasAdjustment = skinParams.hasAdjustment();
        if (hasAdjustment) {
            setContrastEnabled(true);
        } else {
            setContrastEnabled(false);
        }

    }


    /**
     * GL setup waits until the entrance has finished, so skinController stays null until then.
     */
    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        initSmoothGl();
    }

    /**
     * Clears the finger animation before the base apply, then passes each value to
     * reportBeautyParams scaled by 100 and truncated: smoothing 0.355 gives 35, and whitening -0.2
     * gives -20 because the skin bar is centred on zero.
     */
    @Override
    protected void applyMenu() {
        if (fingerAnimation != null) {
            fingerAnimation.clearAnimation();
        }
        super.applyMenu();
        reportBeautyParams((int) (skinParams.getSmoothing() * 100), "磨皮", "beausmoothyes");
        reportBeautyParams((int) (skinParams.getWhitening() * 100), "肤色", "beautonesyes");
        reportBeautyParams((int) (skinParams.getRuddiness() * 100), "祛斑祛痘", "beaudetailsyes");
        Map<String, String> eventMap = new HashMap<>(8);
        eventMap.put("磨皮", (int) (skinParams.getSmoothing() * 100) + "");
        eventMap.put("肤色", (int) (skinParams.getWhitening() * 100) + "");
        eventMap.put("祛痘", (int) (skinParams.getRuddiness() * 100) + "");
    }

    @Override
    protected void cancelMenu() {
        trackSkinAction("点打叉");
        if (fingerAnimation != null) {
            fingerAnimation.clearAnimation();
        }
        super.cancelMenu();
    }

    /** Closes the menu through the base implementation, without the cancel tracking of this fragment. */
    void cancelMenuDirectly() {
        super.cancelMenu();
    }

    @Override
    protected String initProcessor() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SkinParams is created once per fragment instance, before any view exists, because
        // onViewCreated and InitGlTask both read it.
        skinParams = new SkinParams();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View layout = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_skin, container, false);
        smoothSeekBar = layout.findViewById(R.id.sb_smooth);
        skinSeekBar = layout.findViewById(R.id.sb_skin);
        acneSeekBar = layout.findViewById(R.id.sb_acne);
        fingerAnimation = layout.findViewById(R.id.lav_finger);
        smoothSeekBar.setOnMirrorSeekBarTouchListener(seekBarListener);
        skinSeekBar.setOnMirrorSeekBarTouchListener(seekBarListener);
        acneSeekBar.setOnMirrorSeekBarTouchListener(seekBarListener);
        smoothText = layout.findViewById(R.id.tv_smooth_progress);
        skinText = layout.findViewById(R.id.tv_skin_progress);
        acneText = layout.findViewById(R.id.tv_acne_progress);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches updateFingerPosition so the face view stops calling into this fragment's finger
        // view once the view is gone; the null check covers the case where no face view exists.
        if (ImageEditManager.getInstance().getFaceHotAreaView() != null) {
            ImageEditManager.getInstance().getFaceHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NativeBitmap blurBitmap = ImageEditManager.getInstance().getRealBitmap();
        // With no usable image (null or recycled), the menu closes at once and none of the bars is
        // filled.
        if (blurBitmap == null || blurBitmap.isRecycled()) {
            cancelMenu();
        } else {
            titleText = view.findViewById(R.id.tv_beauty_title_new);
            titleText.setText(R.string.skin_area);
            setHelpVisible(false);
            smoothSeekBar.setProgress((int) (skinParams.getSmoothing() * 100));
            // The skin bar is offset by 100 so that a whitening of 0 sits at progress 100;
            // whitening 0.25 becomes progress 125, and toSkinValue turns that back into the label
            // value 25.
            skinSeekBar.setProgress((int) (skinParams.getWhitening() * 100 + 100));
            acneSeekBar.setProgress((int) (skinParams.getRuddiness() * 100));
            setProgressText(smoothText,SIGN_PLUS + smoothSeekBar.getProgress());
            setProgressText(skinText,SIGN_PLUS + toSkinValue(skinSeekBar.getProgress()));
            setProgressText(acneText,SIGN_PLUS + acneSeekBar.getProgress());
            syncSkinState();
        }
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        return null;
    }

    @Override
    protected void onDataReady() {
        // Both lifecycle hooks call skinController without a null check, so they must not run
        // before InitGlTask has created it.
        skinController.onDataReady();
    }

    @Override
    protected void onRecycle() {
        skinController.onRecycle();
    }

    /**
     * The surface view is attached before the fragment is returned, because InitGlTask later
     * passes glSurfaceView to the new SkinController.
     */
    public static BaseOpenGLFragment newInstance(MTGLSurfaceView surfaceView) {
        BaseOpenGLFragment beautySkinFragment = new BeautySkinFragment();
        beautySkinFragment.setGlSurfaceView(surfaceView);
        return beautySkinFragment;
    }

    final void trackSkinAction(String value) {
        // Returns early when the controller is not built yet or its native controller reports that
        // the face is not selectable.
        if (skinController == null || !skinController.getNativeController().isFaceSelectable()) {
            return;
        }
        Map<String, String> map = new HashMap<>(4);
        map.put("方式", value);
        map.put("位置", "皮肤");
    }

    void setProgressText(TextView textView,String content){
        textView.setText(content);
    }

    public void reportBeautyParams(int seekBarValue, String beautyType, String key) {
        Map<String, String> eventMap = new HashMap<>(8);
        eventMap.put(beautyType + "模式", "自动");
        eventMap.put(beautyType + "滑杆值", seekBarValue + "");
        if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
            eventMap.put("来源",
                    ImageEditManager.getInstance().isFaceSelectable() ? "deeplink" : "常规");
        }
    }

    /**
     * Inverse of the +100 offset used when filling the skin bar: progress 80 gives -20 and
     * progress 100 gives 0.
     */
    final int toSkinValue(int progress) {
        return progress - 100;
    }

}

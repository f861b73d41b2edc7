/*
 * Teeth whitening screen built on the shared OpenGL multi-face base. Once the entrance transition
 * ends, TeethWhitenInitTask sets up the GL side on a worker thread behind a waiting dialog. A
 * radio group switches the brush between whitening and eraser, and the eraser stays enabled only
 * while the controller's last step is a GL step. When teeth editing is enabled, a newer bottom bar
 * with its own slider replaces the standard auto and hand bars.
 */
package com.norsato.beautymain.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.AbsBaseScrawlGroup;
import com.norsato.beautymain.utils.LayoutAdaptUtils;
import com.norsato.beautymain.widget.BeautyAutoSeekBar;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ViewUtils;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.beauty.prefs.SpUtils;
import app.beauty.tune.TeethWhitenController;

import java.util.HashMap;
import java.util.Map;

public class TeethWhitenFragment extends BaseOpenGLMultiFaceFragment implements RadioGroup.OnCheckedChangeListener {

    RadioGroup whitenModeGroup;
    private RadioButton eraserRadio;

    private View bottomBar;
    LottieAnimationView fingerAnimView;
    TeethWhitenController whitenController;
    boolean tapHintShown = false;
    boolean alreadyEdited;
    BeautyAutoSeekBar autoSeekBar2;
    private View bottomBarNew;

    /**
     * True only when faces are selectable and the special-device check passes; onViewCreated uses
     * it to pick the newer controls.
     */
    final boolean isTeethEnabled() {
        return ImageEditManager.getInstance().isFaceSelectable() && ABTestUtils.isSpecialDevice();
    }

    /**
     * Offsets the finger animation 20 dp up and left of the hot area's billing point. If 20 dp is
     * 60 px, a point at (300, 500) gives margins 240 and 440. Returns early when there is no
     * point.
     */
    private void positionFingerHint() {
        PointF hotArea = ImageEditManager.getInstance().getFaceHotAreaView().getBillingPointF();
        if (hotArea == null) {
            return;
        }
        int size = com.renvozo.library.h.c.ScreenDensityHelper.dip2px(20.0F);
        int left = (int) (hotArea.x - size);
        int top = (int) (hotArea.y - size);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fingerAnimView.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        fingerAnimView.setLayoutParams(params);
    }

    /**
     * Returns early when the intuitive UI test for this code is on. Otherwise it shows the finger
     * hint, moves it on each matrix change of the hot area view, and plays the Lottie asset once
     * after it loads.
     */
    final void showBillingHint() {
        if (ABTestUtils.isIntuitiveUi(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }

        positionFingerHint();
        fingerAnimView.setVisibility(View.VISIBLE);

        ImageEditManager.getInstance().getFaceHotAreaView().setOnMatrixChangeListener(() -> positionFingerHint());
        LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_biling/data.json");

        fingerAnimView.addAnimatorListener(new TeethWhitenFingerAnimListener(this));
        task.addListener(composition -> {
            fingerAnimView.setComposition(composition);
            fingerAnimView.playAnimation();
            fingerAnimView.setRepeatCount(0);
        });
    }

    /**
     * Switches to the newer layout. It sets the mouth area title, sets the second slider and its
     * label from the stored level (40 shows "+40"), hides the old bars, and moves the contrast
     * button 15 dp from the top.
     */
    final void showWhitenControls() {
        titleText.setText(R.string.mouth_area);
        updateUndoButton();

        autoSeekBar2.setFuncProgress("+" + BeautyModuleConfig.getTeethWhitenLevel());
        autoSeekBar2.setProgress(BeautyModuleConfig.getTeethWhitenLevel());

        autoOperateBar.setVisibility(View.GONE);
        handOperateBar.setVisibility(View.GONE);

        bottomBarNew.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        autoSeekBar2.setVisibility(View.VISIBLE);
        ViewUtils.setTopMargin(contrastButton, com.renvozo.library.h.c.ScreenDensityHelper.dip2px(15.0F));
    }


    @Override
    protected void updateUndoButton() {
        super.updateUndoButton();
        if (whitenController == null) {
            return;
        }
        if (!whitenController.isLastStepGl()) {
            eraserRadio.setEnabled(false);
            if (eraserRadio.isChecked()) {
                whitenModeGroup.check(R.id.rbtn_whiten);
            }
        } else {
            eraserRadio.setEnabled(true);
        }
    }

    @Override
    protected void onAutoModeSelected() {
        if (whitenController == null || !whitenController.isChanged()) {
            return;
        }

        if (whitenController.isReady()) {
            if (whitenController.isLastStepGl() || !whitenController.isAdjusted()) {
                handValue = 0;
            }
            chooseAutoMode(handValue);
            hideHelpTips();
        } else {
            checkModeRadio(false);
            showNoFaceToast();
        }
    }

    @Override
    protected void onHandModeSelected() {
        if (whitenController == null || !whitenController.isChanged()) {
            return;
        }
        if (SpUtils.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_TEETH_WRITEN_VIDEO")) {
            showHelpTips();
        }
        helpButton.setVisibility(View.VISIBLE);
        chooseHandMode();
    }

    /**
     * Shows the waiting dialog and runs TeethWhitenInitTask on the fast executor; does nothing
     * without an activity.
     */
    public void resetHandUi() {
        if (activity == null) {
            return;
        }
        showWaitingDialog();
        TaskExecutor.executeFast(new TeethWhitenInitTask(this, "TeethWhite GL"));
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        resetHandUi();
    }

    @Override
    protected void applyMenu() {
        if (whitenController != null && whitenController.getNativeController().isFaceSelectable() && !ABTestUtils.isIntuitiveUiAny()) {
            whitenController.getNativeController().setImageStack(whitenController.getSavedStack());
        }
        if (fingerAnimView != null) {
            fingerAnimView.clearAnimation();
        }
        super.applyMenu();
        if (whitenController != null) {
            HashMap<String, String> params = new HashMap<>(4);
            whitenController.fillAnalytics(params, handValue, "美牙");
            if (whitenController.getNativeController() != null && whitenController.getNativeController().isFaceSelectable()) {
            }
        }
    }

    @Override
    protected void cancelMenu() {
        if (whitenController != null && whitenController.getNativeController().isFaceSelectable() && !ABTestUtils.isIntuitiveUiAny()) {
            whitenController.getNativeController().setImageStack(whitenController.getSavedStack());
        }
        reportTeethStat("点打叉");
        if (fingerAnimView != null) {
            fingerAnimView.clearAnimation();
        }
        super.cancelMenu();
    }

    @Override
    protected void onHelpClicked() {
        if (helpTipView != null && helpTipView.isShown()) {
            //只要打开了提示,就要关闭.
            helpTipView = null;
            helpTipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            //将是否打开提示的标志设置为false
            resetVideoTipFlags();
        }

        dispatchGlobalEvent(14);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_whiten:
                setScrawlMode(AbsBaseScrawlGroup.ScrawlMode.SCRAWL_SEVERE);
                break;
            case R.id.rbtn_eraser:
                setScrawlMode(AbsBaseScrawlGroup.ScrawlMode.ERASER);
                break;
            default:
                super.onCheckedChanged(group, checkedId);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_teeth_whiten, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ImageEditManager.getInstance().getFaceHotAreaView() != null) {
            ImageEditManager.getInstance().getFaceHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);

        if (fromUser) {
            updateProgressText(progress, false);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        int progress = seekBar.getProgress();
        updateProgressText(progress, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        whitenModeGroup = view.findViewById(R.id.rg_whiten);
        // Checked before the listener is attached, so the initial selection does not reach
        // onCheckedChanged.
        whitenModeGroup.check(R.id.rbtn_whiten);
        whitenModeGroup.setOnCheckedChangeListener(this);
        eraserRadio = view.findViewById(R.id.rbtn_eraser);
        eraserRadio.setEnabled(false);
        fingerAnimView = view.findViewById(R.id.lav_finger);

        if (ImageEditManager.getInstance().getRealBitmap() == null || ImageEditManager.getInstance().getRealBitmap().isRecycled()) {
            cancelMenu();
            return;
        }
        autoSeekBar.setProgress(BeautyModuleConfig.getTeethWhitenLevel());
        helpButton.setVisibility(View.INVISIBLE);

        autoSeekBar2 = view.findViewById(R.id.sb_auto_bar);
        autoSeekBar2.setProgressListener(sliderListener);
        bottomBarNew = view.findViewById(R.id.rl_beauty_bottom_bar_new);
        bottomBar = view.findViewById(R.id.rl_beauty_bottom_bar);
        if (isTeethEnabled()) {
            titleText = view.findViewById(R.id.tv_beauty_title_new);
            LayoutAdaptUtils.attachSeekBar(activity, autoSeekBar2);

            showWhitenControls();
        }

    }

    /**
     * Created at construction, before onViewCreated attaches it to the second slider.
     */
    private MirrorSeekBar.OnMirrorSeekBarTouchListener sliderListener = new TeethWhitenSeekBarListener(this);


    public static BaseOpenGLFragment newInstance(MTGLSurfaceView glSurfaceView) {
        BaseOpenGLFragment fragment = new TeethWhitenFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        return fragment;
    }


    void reportTeethStat(String action) {
        if (whitenController != null && whitenController.getNativeController().isFaceSelectable()) {
            Map<String, String> params = new HashMap<>(4);
            params.put("方式", action);
            params.put("位置", "牙齿");
        }
    }

    /**
     * Positive values get a "+ " prefix, so 30 shows "+ 30" and 0 shows "0". saveTime picks the
     * timed tip.
     */
    void updateProgressText(int progress, boolean saveTime) {
        String name = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_ActionBar_TabText);
        String text = String.valueOf(progress);
        if (progress > 0) {
            text = "+ " + text;
        }
        if (saveTime) {
            showSeekbarTipsTimed(name, text);
        } else {
            showSeekbarTips(name, text);
        }
    }

    @Override
    public void applyToStack(ImageStackModel model) {
        super.applyToStack(model);
        model.setProgress(handValue);
        if (whitenController != null) {
            model.setOperaMode(whitenController.getStackMode());
        }
    }

    @Override
    protected String initProcessor() {
        return "Whiten";
    }
}

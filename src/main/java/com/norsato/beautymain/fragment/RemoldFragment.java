/*
 * Drives a face-reshaping panel: a bottom radio group picks one of four areas (face, eyes, nose,
 * lips), each area's own radio group picks one adjustment type, and one slider edits the value of
 * that type. Slider moves become a signed value, which is stored in adjustValues and sent at a
 * hundredth scale to a FaceShapeController that does the rendering. When the slider is shown or a
 * face is picked, syncSeekBarProgress reads the controller's current values back into the slider.
 * The controller is created only in initEngine, which notifyEntranceEnd runs, so every method that
 * uses remoldEngine needs that call to have happened first. When more than one face is found, a
 * face picker overlay lets the user choose which face the edits target.
 */
package com.norsato.beautymain.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.makeup.widget.MakeupMultipleFaceSelectView;
import com.norsato.util.GoFunctionUtils;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.renvozo.core.openglEffect.MTTuneEffectParam;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.display.DensityUtil;

import app.beauty.tune.FaceShapeController;
import app.config.BeautyPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 美型面板
 */
public class RemoldFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener,
        MakeupMultipleFaceSelectView.OnFaceSelectListener, View.OnClickListener {

    /**
     * Tab constants are also indexes into functionViews and menuGroups, which onViewCreated fills
     * in this same order.
     */
    public static final int TAB_FACE = 0;
    public static final int TAB_EYES = 1;
    public static final int TAB_NOSE = 2;
    public static final int TAB_LIP = 3;

    /**
     * Identify which adjustment the slider currently edits; held in adjustType and switched on by
     * applyAdjustment, syncSeekBarProgress and showValueTip.
     */
    public static final int ADJUST_JAW = 0;
    public static final int ADJUST_FACE_WIDTH = 1;
    public static final int ADJUST_EYE_SIZE = 2;
    public static final int ADJUST_EYE_HEIGHT = 3;
    public static final int ADJUST_EYE_ANGLE = 4;
    public static final int ADJUST_EYE_DISTANCE = 5;
    public static final int ADJUST_NOSE_SIZE = 6;
    public static final int ADJUST_NOSEWING = 7;
    public static final int ADJUST_BRIDGE_OF_NOSE = 8;
    public static final int ADJUST_NOSE_UP = 9;
    public static final int ADJUST_NOSE_TIP = 10;
    public static final int ADJUST_LIP_SIZE = 11;
    public static final int ADJUST_LIP_HEIGHT = 12;
    public static final int ADJUST_LIP_THICK = 13;

    /**
     * Slider midpoint: onViewCreated sets the range to 0..200, so progress minus this gives a
     * signed value from -100 to 100.
     */
    public static final int DEFAULT_PROGRESS = 100;
    final View[] functionViews = new View[4];
    final RadioGroup[] menuGroups = new RadioGroup[4];
    //默认脸型
    int currentTab = TAB_FACE;
    private int adjustType = ADJUST_JAW;
    /**
     * Holds one slider value per adjustment, each in -100..100; applyValues hands the whole array
     * to the controller and prepareApply copies it.
     */
    private Float[] adjustValues = new Float[]{0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F};
    private FaceShapeController remoldEngine = null;
    FaceSelectTask faceSelectTask;
    SeekBar beautySeekBar;
    /**
     * Set once the user lifts a finger from the slider after a drag; nothing in this class sets it
     * back to false.
     */
    protected boolean adjusted = false;
    /**
     * Shared by the show, hide and switch animations; resetAnimatorSet replaces it before each new
     * one, so only one runs at a time.
     */
    private AnimatorSet animatorSet;
    private FrameLayout contentLayout;
    private ImageButton multiFaceButton;
    private MakeupMultipleFaceSelectView multipleFaceSelectView;
    private FrameLayout multipleFaceLayout;
    private ImageButton faceSelectCancelButton;
    private TextView multipleFaceTip;
    private View bottomCover;
    private ToastAnimationView noFaceToast;

    /**
     * Runs when the area tab changes: shows that area's panel, checks its first option and sets
     * adjustType to that option's type.
     */
    private final RadioGroup.OnCheckedChangeListener bottomMenuListener = (group, checkedId) -> {

        switch (checkedId) {
            case com.niuniu.beautycam.R.id.rbtn_remold_face:
                currentTab = TAB_FACE;
                break;
            case com.niuniu.beautycam.R.id.rbtn_remold_eyes:
                currentTab = TAB_EYES;
                break;
            case com.niuniu.beautycam.R.id.rbtn_remold_nose:
                currentTab = TAB_NOSE;
                break;
            case com.niuniu.beautycam.R.id.rbtn_remold_lips:
                currentTab = TAB_LIP;
                break;
        }
        // An id not listed above leaves currentTab unchanged. Sub-group listeners are detached
        // first, so checking the first child below does not also fire remoldMenuListener;
        // bindMenuListeners reattaches them at the end.
        for (int i = 0; i < menuGroups.length; i++) {
            menuGroups[i].setOnCheckedChangeListener(null);
        }
        for (int i = 0; i < functionViews.length; i++) {
            if (i == currentTab) {
                functionViews[i].setVisibility(View.VISIBLE);
                RadioGroup subGroup = menuGroups[i];
                RadioButton child = (RadioButton) subGroup.getChildAt(0);
                child.setChecked(true);
                // The type chosen here must match the first child of each group, because that
                // child was just checked while its listener was detached.
                if (currentTab == TAB_FACE) {
                    adjustType = ADJUST_JAW;
                } else if (currentTab == TAB_EYES) {
                    adjustType = ADJUST_EYE_SIZE;
                } else if (currentTab == TAB_NOSE) {
                    adjustType = ADJUST_NOSE_SIZE;
                } else if (currentTab == TAB_LIP) {
                    adjustType = ADJUST_LIP_SIZE;
                }
                // The child was just checked, so this passes true, which shows or re-animates the
                // slider for the new type.
                setSeekBarShown(child.isChecked());
            } else {
                functionViews[i].setVisibility(View.INVISIBLE);
            }
        }
        bindMenuListeners();
    };

    /**
     * Runs when an option inside an area's group is checked; an unknown id keeps the previous
     * adjustType.
     */
    private final RadioGroup.OnCheckedChangeListener remoldMenuListener = (group, checkedId) -> {
        switch (checkedId) {
            case com.niuniu.beautycam.R.id.rbtn_jaw:
                adjustType = ADJUST_JAW;
                break;
            case com.niuniu.beautycam.R.id.rbtn_face_width:
                adjustType = ADJUST_FACE_WIDTH;
                break;

            case com.niuniu.beautycam.R.id.rbtn_eye_size:
                adjustType = ADJUST_EYE_SIZE;
                break;
            case com.niuniu.beautycam.R.id.rbtn_eye_height:
                adjustType = ADJUST_EYE_HEIGHT;
                break;
            case com.niuniu.beautycam.R.id.rbtn_eye_angle:
                adjustType = ADJUST_EYE_ANGLE;
                break;
            case com.niuniu.beautycam.R.id.rbtn_eye_distance:
                adjustType = ADJUST_EYE_DISTANCE;
                break;

            case com.niuniu.beautycam.R.id.rbtn_nose_size:
                adjustType = ADJUST_NOSE_SIZE;
                break;
            case com.niuniu.beautycam.R.id.rbtn_nose_up:
                adjustType = ADJUST_NOSE_UP;
                break;
            case com.niuniu.beautycam.R.id.rbtn_nosewing:
                adjustType = ADJUST_NOSEWING;
                break;
            case com.niuniu.beautycam.R.id.rbtn_bridge_of_nose:
                adjustType = ADJUST_BRIDGE_OF_NOSE;
                break;
            case com.niuniu.beautycam.R.id.rbtn_nose_tip:
                adjustType = ADJUST_NOSE_TIP;
                break;

            case com.niuniu.beautycam.R.id.rbtn_lip_size:
                adjustType = ADJUST_LIP_SIZE;
                break;
            case com.niuniu.beautycam.R.id.rbtn_lip_height:
                adjustType = ADJUST_LIP_HEIGHT;
                break;
            case com.niuniu.beautycam.R.id.rbtn_lip_thick:
                adjustType = ADJUST_LIP_THICK;
                break;
        }
        // Shows the slider only if the button that raised the event is checked; a null lookup
        // leaves the slider as it is.
        final RadioButton radioButton = group.findViewById(checkedId);
        if (radioButton != null) {
            setSeekBarShown(radioButton.isChecked());
        }
    };

    @Override
    protected boolean prepareCancel() {
        return true;
    }

    @Override
    protected void cancelMenu() {
        super.cancelMenu();
    }

    /**
     * When shown, a hidden slider fades in while a visible one plays the switch animation, and the
     * area's option row moves down 16dp; hiding fades the slider out and puts the row back at 0.
     */
    private void setSeekBarShown(boolean shown) {
        if (shown) {
            if (beautySeekBar.getVisibility() != View.VISIBLE) {
                showSeekBar();
            } else {
                animateSeekBarSwitch();
            }
            setMenuTranslationY(DensityUtil.dipToPx(16.0F));
        } else {
            hideSeekBar();
            setMenuTranslationY(0);
        }
    }

    private void showSeekBar() {
        resetAnimatorSet();
        // Starts from the current alpha so a half-faded slider does not jump; progress is synced
        // before the slider becomes visible so the previous type's value is not shown.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(beautySeekBar, "alpha", beautySeekBar.getAlpha(), 1f).setDuration(350);
        animatorSet.play(objectAnimator);
        syncSeekBarProgress();
        beautySeekBar.setVisibility(View.VISIBLE);
        animatorSet.start();
    }

    /**
     * Fades the slider out over 150ms, then fades it back in over 250ms while sliding it up to its
     * resting position.
     */
    private void animateSeekBarSwitch() {
        resetAnimatorSet();
        ObjectAnimator hideShow = ObjectAnimator.ofFloat(beautySeekBar, "alpha", beautySeekBar.getAlpha(), 0f).setDuration(150);
        ObjectAnimator resetShow = ObjectAnimator.ofFloat(beautySeekBar, "alpha", 0f, 1f).setDuration(250);
        // The start offset is the gap between the slider's bottom and the current option row's
        // top, less 5dp; e.g. bottom 400px, top 520px and 5dp of 15px give 105px.
        int distance = Math.abs(beautySeekBar.getBottom() - menuGroups[currentTab].getTop()) - DensityUtil.dipToPx(5.0F);
        ObjectAnimator moveUpAnim = ObjectAnimator.ofFloat(beautySeekBar, "translationY", distance, 0).setDuration(250);
        moveUpAnim.addListener(new RemoldAnimStartListener(this));
        animatorSet.play(hideShow);
        // resetShow and moveUpAnim start together, only after hideShow ends.
        animatorSet.play(resetShow).with(moveUpAnim).after(hideShow);
        animatorSet.start();
    }

    private void resetAnimatorSet() {
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        } else {
            // Listeners are removed before cancel because cancelling an AnimatorSet notifies its
            // listeners of an end, so a pending hide's end listener is not notified once a new
            // animation replaces it.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = new AnimatorSet();
        }
    }

    private void hideSeekBar() {
        // Skipped when the slider is already gone, so repeat hides start no animation.
        if (beautySeekBar.getVisibility() != View.GONE) {
            resetAnimatorSet();
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(beautySeekBar, "alpha", beautySeekBar.getAlpha(), 0f).setDuration(350);
            animatorSet.play(objectAnimator);
            animatorSet.addListener(new RemoldAnimEndListener(this));
            animatorSet.start();
        }
    }

    /**
     * Calls super.applyMenu rather than applyMenu, because this class's applyMenu calls
     * applyValues and the two would loop.
     */
    private void applyValues() {
        remoldEngine.setRatios(adjustValues);
        super.applyMenu();
    }

    /**
     * Reattaches the option listener to all four area groups after bottomMenuListener detached
     * them.
     */
    private void bindMenuListeners() {
        for (int i = 0; i < menuGroups.length; i++) {
            menuGroups[i].setOnCheckedChangeListener(remoldMenuListener);
        }
    }

    // Builds the purchase-state attributes; the map is not used afterwards.
    private void reportPurchaseState(@BeautyModuleConfig.PurchaseState int state) {
        // State 0, state 1 and any other value each pick a different label.
        new HashMap<String, String>(4)
                .put("是否购买",
                state == 0 ? "已购买"
                : state == 1 ? "未购买可试用" : "未购买不可试用");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_remold, container, false);
        View operatorView = view.findViewById(com.niuniu.beautycam.R.id.ll_beauty_operator_container);
        ViewUtils.adjustContainer(activity, operatorView);
        return view;
    }

    @Override
    protected void onDataReady() {
        // Needs remoldEngine, which exists only after initEngine.
        remoldEngine.load();
    }

    @Override
    protected String initProcessor() {
        return "Reshape";
    }

    @Override
    protected void onRecycle() {
        remoldEngine.release();
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        // Copies the values into a new list, so later slider edits do not change the list the base
        // class received.
        return new ArrayList<>(Arrays.asList(adjustValues));
    }

    @Override
    protected void onCancelSettled() {
        super.onCancelSettled();
        // Both cancel paths open the subscription screen with the same source tag.
        GoFunctionUtils.openSubscribeFromSource(activity, "面部重塑");
    }

    @Override
    protected void onCancelFinished() {
        super.onCancelFinished();
        GoFunctionUtils.openSubscribeFromSource(activity, "面部重塑");
    }

    @Override
    public void requestCancel() {
        // While the face picker is on screen, a cancel request closes the picker instead of
        // leaving the panel.
        if (multipleFaceSelectView != null && multipleFaceSelectView.isShown()) {
            hideMultipleFaceViews();
        } else {
            super.requestCancel();
        }
    }

    @Override
    protected void onTeardownHook() {
        super.onTeardownHook();
        // Values are also pushed on teardown, so edits reach the controller even without an
        // explicit apply.
        applyValues();
    }

    @Override
    protected void applyMenu() {
        // Reports state 1 on every apply, before the values are pushed.
        reportPurchaseState(1);
        applyValues();
    }

    @Override
    protected void onHelpClicked() {
        // Dismisses a help tip that is still showing and resets its flags before dispatching the
        // help event.
        if (helpTipView != null && helpTipView.isShown()) {
            helpTipView = null;
            helpTipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            resetVideoTipFlags();
        }
        dispatchGlobalEvent(4);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order here must follow TAB_FACE to TAB_LIP, since both arrays are indexed by currentTab.
        functionViews[0] = view.findViewById(com.niuniu.beautycam.R.id.ll_function_faces);
        functionViews[1] = view.findViewById(com.niuniu.beautycam.R.id.ll_function_eyes);
        functionViews[2] = view.findViewById(com.niuniu.beautycam.R.id.ll_function_noses);
        functionViews[3] = view.findViewById(com.niuniu.beautycam.R.id.ll_function_lips);

        beautySeekBar = view.findViewById(com.niuniu.beautycam.R.id.sb_beauty);
        // Range 0..200 with progress 100 makes the midpoint the zero value; save is disabled so a
        // restored view state does not overwrite the progress that syncSeekBarProgress sets.
        beautySeekBar.setMax(200);
        beautySeekBar.setProgress(100);
        beautySeekBar.setSaveEnabled(false);
        beautySeekBar.setOnSeekBarChangeListener(this);

        RadioGroup menuGroup = view.findViewById(com.niuniu.beautycam.R.id.rg_bottom_menu);
        menuGroup.setOnCheckedChangeListener(bottomMenuListener);

        RadioGroup face = view.findViewById(com.niuniu.beautycam.R.id.rg_remold_face);
        face.setOnCheckedChangeListener(remoldMenuListener);
        menuGroups[0] = face;

        RadioGroup eyes = view.findViewById(com.niuniu.beautycam.R.id.rg_remold_eyes);
        eyes.setOnCheckedChangeListener(remoldMenuListener);
        menuGroups[1] = eyes;

        RadioGroup nose = view.findViewById(com.niuniu.beautycam.R.id.rg_remold_nose);
        nose.setOnCheckedChangeListener(remoldMenuListener);
        menuGroups[2] = nose;

        RadioGroup lips = view.findViewById(com.niuniu.beautycam.R.id.rg_remold_lip);
        lips.setOnCheckedChangeListener(remoldMenuListener);
        menuGroups[3] = lips;

        contentLayout = view.findViewById(com.niuniu.beautycam.R.id.fl_content_layout);
        multiFaceButton = view.findViewById(com.niuniu.beautycam.R.id.ibtn_multi_face);
        multiFaceButton.setOnClickListener(this);
        multipleFaceSelectView = view.findViewById(com.niuniu.beautycam.R.id.mmfsv_multiple_face_view);
        multipleFaceSelectView.setOnMultipleFaceSelectListener(this);
        multipleFaceLayout = view.findViewById(com.niuniu.beautycam.R.id.fl_multiple_face_layout);
        faceSelectCancelButton = view.findViewById(com.niuniu.beautycam.R.id.ibtn_face_select_cancel);
        faceSelectCancelButton.setOnClickListener(this);
        multipleFaceTip = view.findViewById(com.niuniu.beautycam.R.id.tv_multiple_face_tip);
        bottomCover = view.findViewById(com.niuniu.beautycam.R.id.v_bottom_multiple_face_cover);
        noFaceToast = view.findViewById(com.niuniu.beautycam.R.id.tav_no_face_remold);
        // The base class's onViewCreated runs only after every view field here is bound.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; then the multi-face button starts detection and the picker's
        // cancel button closes the picker.
        super.onClick(v);
        switch (v.getId()) {
            case com.niuniu.beautycam.R.id.ibtn_multi_face:
                detectFaces();
                break;
            case com.niuniu.beautycam.R.id.ibtn_face_select_cancel:
                hideMultipleFaceViews();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags apply; the setProgress call in syncSeekBarProgress comes back with
        // fromUser false and is ignored here. E.g. progress 135 gives value 35, stored as 35 and
        // sent to the controller as 0.35.
        if (fromUser) {
            int value = progress - DEFAULT_PROGRESS;
            showValueTip(value);
            applyAdjustment((float) value);
            // Contrast is enabled only while the controller reports both a face and that it should
            // process.
            setContrastEnabled(remoldEngine.hasFace() && remoldEngine.shouldProcess());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the current signed value as soon as a drag starts, before any change.
        int value = seekBar.getProgress() - DEFAULT_PROGRESS;
        showValueTip(value);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
        if (!adjusted) {
            adjusted = true;
        }
    }

    /**
     * progress is already signed (-100..100); the controller gets it divided by 100, so -50
     * becomes -0.5.
     */
    private void applyAdjustment(float progress) {
        float value = progress / 100;
        // Slots follow the order of the cases below, not the constant values: eye distance writes
        // slot 4, eye angle slot 5, nose up slot 7, nose wing slot 8 and nose bridge slot 9.
        switch (adjustType) {
            case ADJUST_JAW:
                adjustValues[0] = progress;
                // The jaw slider feeds the same value to both jaw-shape arguments.
                remoldEngine.setJawShape(value, value);
                break;
            case ADJUST_FACE_WIDTH:
                adjustValues[1] = progress;
                remoldEngine.setFaceWidth(value);
                break;
            case ADJUST_EYE_SIZE:
                adjustValues[2] = progress;
                remoldEngine.setEyeSize(value);
                break;
            case ADJUST_EYE_HEIGHT:
                adjustValues[3] = progress;
                remoldEngine.setEyeHeight(value);
                break;
            case ADJUST_EYE_DISTANCE:
                adjustValues[4] = progress;
                remoldEngine.setEyeDistance(value);
                break;
            case ADJUST_EYE_ANGLE:
                adjustValues[5] = progress;
                remoldEngine.setEyeTilt(value);
                break;
            case ADJUST_NOSE_SIZE:
                adjustValues[6] = progress;
                remoldEngine.setNoseSize(value);
                break;
            case ADJUST_NOSE_UP:
                adjustValues[7] = progress;
                remoldEngine.setNoseUpDown(value);
                break;
            case ADJUST_NOSEWING:
                adjustValues[8] = progress;
                remoldEngine.setNoseWingWidth(value);
                break;
            case ADJUST_BRIDGE_OF_NOSE:
                adjustValues[9] = progress;
                remoldEngine.setNoseBridgeWidth(value);
                break;
            case ADJUST_NOSE_TIP:
                adjustValues[10] = progress;
                remoldEngine.setNoseHeadSize(value);
                break;
            case ADJUST_LIP_SIZE:
                adjustValues[11] = progress;
                remoldEngine.setMouthSize(value);
                break;
            case ADJUST_LIP_HEIGHT:
                adjustValues[12] = progress;
                remoldEngine.setMouthHeight(value);
                break;
            case ADJUST_LIP_THICK:
                adjustValues[13] = progress;
                remoldEngine.setMouthThickness(value);
                break;
        }
    }

    /**
     * Reads the active type's value back from the controller, scales it by 100 and offsets it by
     * 100 into slider progress; a type matching no case leaves the value 0, giving progress 100.
     */
    final void syncSeekBarProgress() {
        int progress = 0;
        float value = 0f;
        switch (adjustType) {
            case ADJUST_JAW:
                // The chin value is divided by 0.6 before scaling; e.g. 0.3 gives 0.5, so progress
                // 150.
                value = remoldEngine.getMandibleChinValues()[MTTuneEffectParam.FaceChin] / 0.6f;
                break;
            case ADJUST_FACE_WIDTH:
                value = remoldEngine.getMandibleChinValues()[MTTuneEffectParam.FaceWidth];
                break;
            case ADJUST_EYE_SIZE:
                value = remoldEngine.getEyeValues()[MTTuneEffectParam.EyeSize];
                break;
            case ADJUST_EYE_HEIGHT:
                value = remoldEngine.getEyeValues()[MTTuneEffectParam.EyeHeight];
                break;
            case ADJUST_EYE_DISTANCE:
                value = remoldEngine.getEyeValues()[MTTuneEffectParam.EyeDistance];
                break;
            case ADJUST_EYE_ANGLE:
                // Eye tilt is read back negated; e.g. a stored 0.2 sets progress 80.
                value = -remoldEngine.getEyeValues()[MTTuneEffectParam.EyeTilt];
                break;
            case ADJUST_NOSE_SIZE:
                value = remoldEngine.getNoseValues()[MTTuneEffectParam.NoseSize];
                break;
            case ADJUST_NOSE_UP:
                value = remoldEngine.getNoseValues()[MTTuneEffectParam.NoseUpDown];
                break;
            case ADJUST_NOSEWING:
                value = remoldEngine.getNoseValues()[MTTuneEffectParam.NoseWingWidth];
                break;
            case ADJUST_BRIDGE_OF_NOSE:
                value = remoldEngine.getNoseValues()[MTTuneEffectParam.NoseBridgeWidth];
                break;
            case ADJUST_NOSE_TIP:
                value = remoldEngine.getNoseValues()[MTTuneEffectParam.NoseHeadSize];
                break;
            case ADJUST_LIP_SIZE:
                // Mouth size is also read back negated.
                value = -remoldEngine.getMouthValues()[MTTuneEffectParam.MouthSize];
                break;
            case ADJUST_LIP_HEIGHT:
                value = remoldEngine.getMouthValues()[MTTuneEffectParam.MouthHeight];
                break;
            case ADJUST_LIP_THICK:
                value = remoldEngine.getMouthValues()[MTTuneEffectParam.MouthThick];
                break;
        }
        // The int cast truncates toward zero; e.g. 0.257 gives 25 and progress 125.
        progress = (int) (value * 100);
        beautySeekBar.setProgress(progress + 100);
    }

    private void setMenuTranslationY(int translationY) {
        // Moves only the current area's option row; the other rows keep their last offset.
        RadioGroup subGroup = menuGroups[currentTab];
        subGroup.setTranslationY(translationY);
    }

    private void showValueTip(int value) {
        // Defaults to the jaw label when adjustType matches none of the branches; eye, nose and
        // lip size share one label.
        String title = getString(com.niuniu.beautycam.R.string.beauty_remold_jaw);

        if (adjustType == ADJUST_JAW) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_jaw);
        } else if (adjustType == ADJUST_FACE_WIDTH) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_face_width);
        } else if (adjustType == ADJUST_EYE_SIZE) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_size);
        } else if (adjustType == ADJUST_EYE_HEIGHT) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_eye_height);
        } else if (adjustType == ADJUST_EYE_DISTANCE) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_eye_distance);
        } else if (adjustType == ADJUST_EYE_ANGLE) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_angle);
        } else if (adjustType == ADJUST_NOSE_SIZE) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_size);
        } else if (adjustType == ADJUST_NOSE_UP) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_up);
        } else if (adjustType == ADJUST_NOSEWING) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_nosewing);
        } else if (adjustType == ADJUST_BRIDGE_OF_NOSE) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_bridge_of_nose);
        } else if (adjustType == ADJUST_NOSE_TIP) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_nose_tip);
        } else if (adjustType == ADJUST_LIP_SIZE) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_size);
        } else if (adjustType == ADJUST_LIP_HEIGHT) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_height);
        } else if (adjustType == ADJUST_LIP_THICK) {
            title = getString(com.niuniu.beautycam.R.string.beauty_remold_thick);
        }

        // Formats the value with a sign: 35 gives "+ 35", -20 gives "- 20", and 0 gives "0".
        if (value > 0) {
            showSeekbarTips(title, "+ " + value);
        } else if (value < 0) {
            showSeekbarTips(title, "- " + (-value));
        } else {
            showSeekbarTips(title, String.valueOf(value));
        }
    }

    /**
     * Does nothing if the activity is gone. With several faces, tuning starts, the face button
     * appears and, if the controller is ready, face detection runs and native mode is switched
     * off; with one face the button is hidden; with no face a 2s toast appears and applyParams is
     * skipped.
     */
    public void initEngine() {
        if (activity != null && !activity.isFinishing()) {
            remoldEngine = new FaceShapeController(activity, glSurfaceView, upShowView);
            setGlController(remoldEngine);
            if (remoldEngine.hasFace()) {
                if (remoldEngine.getFaceCount2() > 1) {
                    remoldEngine.startTuning();
                    multiFaceButton.setVisibility(View.VISIBLE);
                    if (remoldEngine.isReady()) {
                        detectFaces();
                        remoldEngine.setNativeMode(false);
                    }
                } else {
                    multiFaceButton.setVisibility(View.GONE);
                }
                remoldEngine.applyParams();
            } else {
                noFaceToast.show(2000);
            }

            // Posted whenever the activity is alive, face or not, half a second later on the
            // current thread's looper.
            new Handler().postDelayed(new RemoldTabSelectRunnable(this), 500);
        }
    }

    private void detectFaces() {
        // Detection results come back through RemoldSurfaceListener, which holds this fragment.
        remoldEngine.detect(new RemoldSurfaceListener(this));
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        // initEngine runs here, so remoldEngine stays null until the entrance ends.
        showRemoldTip();
        initEngine();
    }

    private void showRemoldTip() {
        helpButton.setVisibility(View.VISIBLE);
        // The help tips open only when this preference flag is enabled; the help button shows
        // either way.
        if (BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_REMOLD_VIDEO")) {
            showHelpTips();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the default EventBus when the view goes away.
        EventBus.getDefault().unregister(this);
    }

    public static RemoldFragment newInstance(MTGLSurfaceView surfaceView) {
        RemoldFragment fragment = new RemoldFragment();
        // The surface view is stored on the new fragment so initEngine can pass it to the
        // controller.
        fragment.setGlSurfaceView(surfaceView);
        return fragment;
    }

    private void hideMultipleFaceViews() {
        // Each view is null-checked and hidden only if not already gone; the picker is then reset
        // and the help button shown again.
        if (multipleFaceLayout != null && multipleFaceLayout.getVisibility() != View.GONE) {
            multipleFaceLayout.setVisibility(View.GONE);
        }
        if (multipleFaceTip != null && multipleFaceTip.getVisibility() != View.GONE) {
            multipleFaceTip.setVisibility(View.GONE);
        }
        if (bottomCover != null && bottomCover.getVisibility() != View.GONE) {
            bottomCover.setVisibility(View.GONE);
        }
        if (multipleFaceSelectView != null) {
            multipleFaceSelectView.reset();
        }
        showRemoldTip();
    }

    @Override
    public void onMultipleFacesSelected(int[] selectedFace) {
    }

    @Override
    public void onSingleFaceSelected(int index, boolean canceled) {
        // A cancel hides the tip and cover but leaves the picker layout visible; a pick selects
        // that face in the controller, closes the picker and loads that face's values into the
        // slider.
        if (canceled) {
            if (multipleFaceTip != null && multipleFaceTip.getVisibility() != View.GONE) {
                multipleFaceTip.setVisibility(View.GONE);
            }
            if (bottomCover != null && bottomCover.getVisibility() != View.GONE) {
                bottomCover.setVisibility(View.GONE);
            }
        } else {
            remoldEngine.selectLayer(index);
            hideMultipleFaceViews();
            syncSeekBarProgress();
        }
    }

    /**
     * Shows the single-face picker over the content, feeding it face data sized to the content
     * layout; cancel sets the flag, isCancelled reads it, and run clears it again.
     */
    class FaceSelectTask implements Runnable {
        private boolean cancelled = false;

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            // Returns without showing anything if any of these four views is missing.
            if (multipleFaceSelectView != null
                    && multipleFaceLayout != null
                    && contentLayout != null
                    && multipleFaceTip != null) {
                multipleFaceTip.setText(com.niuniu.beautycam.R.string.select_a_face_to_modify);
                multipleFaceTip.setVisibility(View.VISIBLE);
                bottomCover.setVisibility(View.VISIBLE);
                multipleFaceLayout.setVisibility(View.VISIBLE);
                multipleFaceSelectView.setNeedShowBlingAnimation(true);
                multipleFaceSelectView.setIsSelectSingleFace(true);
                multipleFaceSelectView.setNormalRectColor(0xFFFFFFFF);
                multipleFaceSelectView.setSelectedRectColor(0xFFFB5986);
                multipleFaceSelectView.setShowOkOnlySelected(true);
                // Uses the content layout's current width and height, which Android reports as 0
                // until that layout has been measured and laid out.
                multipleFaceSelectView.setFaceDataSource(remoldEngine.getMakeupFaceData(contentLayout.getWidth(), contentLayout.getHeight()));
                multipleFaceSelectView.invalidate();
                cancelled = false;
                hideHelpTips();
            }
        }
    }
}

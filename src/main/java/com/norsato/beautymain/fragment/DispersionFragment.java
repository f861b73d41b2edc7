/*
 * Edits a dispersion effect. A seek bar sets its strength and a draggable gesture view sets its
 * center; both feed applyProgress, which turns the center into fractions of the container and
 * passes them with the progress to DispersionEffect. The effect exists only after
 * notifyEntranceEnd, so earlier slider or drag events change nothing. Use is metered per
 * UNLOCK_KEY through a free-use counter capped at MAX_FREE_TIMES, purchase, watch and subscription
 * status. applyMenu and teardown both go through checkUnlock, which either applies the effect and
 * counts one use, or sends the user to a purchase dialog or subscription screen.
 */
package com.norsato.beautymain.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.data.FeatureFlagStore;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.GoFunctionUtils;
import com.norsato.widget.DispersionGestureView;
import com.norsato.widget.IconFrontCheckBox;
import com.norsato.widget.dialog.PurchaseDialog;
import com.niuniu.beautycam.R;

import app.beauty.tune.DispersionEffect;
import app.config.BeautyPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DispersionFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Shared key for the free-use counter, the buy and watch status checks, and the IAP id of the
     * purchase dialog.
     */
    public static final String UNLOCK_KEY = "com.tormero.easycamera.beaytysnap.beautycam.unlock_disperse";
    /**
     * Number of applies allowed without purchase; once the stored count reaches 3, checkUnlock
     * refuses to apply unless another unlock condition holds.
     */
    private static final int MAX_FREE_TIMES = 3;
    private SeekBar seekBar;
    private DispersionEffect effect;
    // 显示区域
    private FrameLayout container;
    /**
     * Last center accepted from the gesture view; it is used only as the reference point for the
     * 1% movement filter in isCenterChanged.
     */
    private PointF centerPoint;
    /**
     * The real view is draggable and sets the effect center. The show view is only sized and
     * centered during the first-use overlay.
     */
    private DispersionGestureView realGestureView;
    private DispersionGestureView showGestureView;
    // 中心点是否准备好
    private boolean centerReady;
    /**
     * Mirrors the move-focus checkbox, so seek-bar tracking can hide the gesture view temporarily
     * and restore it only if the user had not switched it off.
     */
    private boolean gestureVisible = true;

    /**
     * Static buffer reused on every apply, so all instances share it. Example: center (300, 200)
     * in a 600x400 container gives {0.5, 0.5}.
     */
    private static final float[] centerRatio = new float[2];

    private PurchaseDialog purchaseDialog4;
    private IconFrontCheckBox moveFocusCheckBox;
    private View bgView;

    /**
     * Reads the gesture view's current center, not centerPoint. It needs a laid-out container,
     * because a zero width or height makes the float division give infinity or NaN.
     */
    private void updateCenterRatio() {
        PointF point = realGestureView.getCenterPoint();
        centerRatio[0] = point.x / container.getWidth();
        centerRatio[1] = point.y / container.getHeight();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        realGestureView = view.findViewById(R.id.dispersionGestureView_real);
        showGestureView = view.findViewById(R.id.dispersionGestureView_show);
        container = view.findViewById(R.id.dispersion_container);
        centerPoint = new PointF();
        realGestureView.setIsNeedPromptText(false);
        realGestureView.setCanDrag(true);
        seekBar = view.findViewById(R.id.dispersion_seek_bar);
        moveFocusCheckBox = view.findViewById(R.id.move_focus);
        TextView tv = view.findViewById(R.id.tv_beauty_title);
        tv.setText(R.string.beauty_dispersion);
        bgView = view.findViewById(R.id.bgView);
        moveFocusCheckBox.setChecked(true);

        seekBar.setOnSeekBarChangeListener(this);

        moveFocusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                gestureVisible = true;
                moveFocusCheckBox.setTextColor(getResources().getColor(R.dimen._27sdp));
                realGestureView.setVisibility(View.VISIBLE);
            } else {
                gestureVisible = false;
                moveFocusCheckBox.setTextColor(getResources().getColor(R.drawable.com_facebook_auth_dialog_header_background));
                realGestureView.setVisibility(View.GONE);
            }
        });

        // Runs before the center listener is attached. centerReady also stays false until
        // notifyEntranceEnd, so this initial centering never applies the effect.
        updateLayout();
        realGestureView.setCenterPointChangeListener(pointF -> {
            // Accepts a move only after the entrance has ended and the center has moved at least
            // 1%. centerPoint is not updated on small moves, so a slow drag still triggers once
            // its total distance from the last applied point passes the threshold. Example: width
            // 500 gives a 5 px threshold, and three 2 px steps fire on the third.
            if (centerReady && isCenterChanged(pointF)) {
                centerPoint.x = pointF.x;
                centerPoint.y = pointF.y;
                applyProgress(seekBar.getProgress());
            }
        });

        // The first-use overlay dims the screen with half-transparent black. A tap or the 3000 ms
        // delayed call hides it, and hideBackground tolerates being called twice.
        if (CameraConfig2.isFirstUseDispersion()) {
            // 需要显示背景
            bgView.setBackgroundColor(Color.argb(0x80, 0x00, 0x00, 0x00));
            bgView.setOnClickListener(v -> hideBackground());
            new Handler().postDelayed(this::hideBackground, 3000);
        }

        // Tapping the display area turns the gesture view back on if the checkbox had hidden it.
        container.setOnClickListener(v -> {
            if (!moveFocusCheckBox.isChecked()) {
                moveFocusCheckBox.setChecked(true);
            }
        });


        TextView tv2 = view.findViewById(R.id.dispersion_free_time);
        // Remaining free uses, clamped at zero. Example: 5 recorded uses gives 3 - 5 = -2, which
        // is shown as 0.
        int freeTime = MAX_FREE_TIMES - CameraConfig2.getFreeTime(UNLOCK_KEY);
        if (freeTime < 0) {
            freeTime = 0;
        }
        tv2.setText(getString(R.string.dispersion_free_time) + freeTime);
        // Subscribers and buyers never see the free-use label.
        if (SubscribeStore.isSubscriptionValid() || CameraConfig2.consumeBuyStatus(UNLOCK_KEY)) {
            // 不显示
            tv2.setVisibility(View.GONE);
        }
        // The base class runs last, after every view and listener here is wired.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * True when either axis moves at least 1%. Both differences are divided by the container
     * width.
     */
    private boolean isCenterChanged(PointF newPoint) {
        return Math.abs(centerPoint.x - newPoint.x) / container.getWidth() >= 0.01f
                || Math.abs(centerPoint.y - newPoint.y) / container.getWidth() >= 0.01f;
    }

    /**
     * Sizes the container, and on first use the show view, to the renderer's display rect, so
     * gesture coordinates are relative to the displayed image. It then puts each view's center at
     * its middle; for example, a 600x400 rect gives (300, 200).
     */
    private void updateLayout() {
        RectF rectF = glSurfaceView.getMTGLRenderer().getDisplayRect();
        if (CameraConfig2.isFirstUseDispersion()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showGestureView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.width = (int) rectF.width();
            params.height = (int) rectF.height();
            params.leftMargin = (int) rectF.left;
            params.topMargin = (int) rectF.top;
            showGestureView.setCenterPoint(params.width / 2f, params.height / 2f);
        } else {
            // Not first use: the overlay is dropped at once.
            hideBackground();
        }
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) container.getLayoutParams();
        params2.width = (int) rectF.width();
        params2.height = (int) rectF.height();
        params2.leftMargin = (int) rectF.left;
        params2.topMargin = (int) rectF.top;
        realGestureView.setCenterPoint(params2.width / 2f, params2.height / 2f);
    }

    /**
     * Also clears the stored first-use flag the first time it runs. After that, requestCancel and
     * updateLayout behave as for a returning user, and later calls only hide the view.
     */
    private void hideBackground() {
        bgView.setVisibility(View.GONE);
        if (CameraConfig2.isFirstUseDispersion()) {
            CameraConfig2.setIsFirstUseDispersion(false);
            showGestureView.setIsNeedPromptText(false);
        }
    }

    public static DispersionFragment newInstance(MTGLSurfaceView surfaceView) {
        DispersionFragment fragment = new DispersionFragment();
        fragment.setGlSurfaceView(surfaceView);
        return fragment;
    }

    @Override
    protected void onRecycle() {
        if (effect != null) {
            effect.recycle();
        }
    }

    @Override
    protected String initProcessor() {
        return "dispersion";
    }

    @Override
    protected void onDataReady() {
        if (effect != null) {
            effect.onDataReady();
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Tips appear only for user drags. Programmatic progress changes still reach
        // applyProgress.
        if (fromUser) {
            showSeekbarValue(getString(R.string.beauty_dispersion), progress, false);
        }
        applyProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (gestureVisible) {
            realGestureView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
        // A final value of 0 means no effect, so the contrast toggle is switched off.
        if (seekBar.getProgress() == 0) {
            setContrastEnabled(false);
        }
        if (gestureVisible) {
            realGestureView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        ArrayList<Float> params = new ArrayList<>();
        // Scales progress by 1/100; for example, 40 is sent as 0.4.
        params.add(seekBar.getProgress() / 100.0f);
        return params;
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        // The effect is created before centerReady is set, so no center change can reach
        // applyProgress before an effect exists.
        initEffect();
        centerReady = true;
    }

    private void initEffect() {
        effect = new DispersionEffect(getActivity(), glSurfaceView, upShowView);
        setGlController(effect);
    }

    /**
     * Recomputes the center ratios from the gesture view on every call, so slider and drag changes
     * use the same current center. The contrast toggle is on for any non-zero progress. It does
     * nothing while effect is null.
     */
    private void applyProgress(int progress) {
        if (effect != null) {
            updateCenterRatio();
            effect.setDispersion(progress, centerRatio);
            if (progress != 0) {
                setContrastEnabled(true);
            } else {
                setContrastEnabled(false);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispersion, container, false);
        View bottomMenu = view.findViewById(R.id.beauty_bottom_menu);
        ViewUtils.fitBottomMenu(activity, bottomMenu);
        return view;
    }

    /**
     * Both cancel hooks open the subscription screen after the base-class handling.
     */
    @Override
    protected void onCancelSettled() {
        super.onCancelSettled();
        GoFunctionUtils.openSubscribeFromSource(activity, "\u8272\u6563");
    }

    @Override
    protected void onCancelFinished() {
        super.onCancelFinished();
        GoFunctionUtils.openSubscribeFromSource(activity, "\u8272\u6563");
    }

    /**
     * While the first-use overlay is active, cancel only dismisses it and clears the flag, so a
     * second cancel goes through to the base class.
     */
    @Override
    public void requestCancel() {
        if (CameraConfig2.isFirstUseDispersion()) {
            // 应该隐藏提示
            hideBackground();
        } else {
            super.requestCancel();
        }
    }

    @Override
    protected void onTeardownHook() {
        super.onTeardownHook();
        checkUnlock();
    }

    @Override
    protected void applyMenu() {
        if (CameraConfig2.consumeBuyStatus(UNLOCK_KEY)
                || SubscribeStore.isSubscriptionValid()) {
            reportPurchaseState(0);
        } else {
            if (CameraConfig2.getFreeTime(UNLOCK_KEY) < MAX_FREE_TIMES) {
                // 有试用次数
                reportPurchaseState(1);
            } else {
                if (SubscribeStore.isSwitchOn(activity)) {
                    if (BeautyPrefs.isPredictSpendTestEnabled()
                            && FeatureFlagStore.getInstance().isSupported()) {
                        reportPurchaseState(1);
                    } else {
                        reportPurchaseState(2);
                    }
                } else {
                    reportPurchaseState(2);
                }
            }
        }

        checkUnlock();
    }

    /**
     * Looks up a dialog by tag in the fragment manager before building one, so an existing
     * instance is reused. A confirmed result reruns checkUnlock. The dialog is shown only when it
     * isn't already visible.
     */
    private void showPurchaseDialog3() {

        if (purchaseDialog4 == null) {
            if (getActivity() != null) {
                purchaseDialog4 = (PurchaseDialog) getActivity().getSupportFragmentManager().findFragmentByTag("DISPERSION-PURCHASE");
            }
            if (purchaseDialog4 == null)
                purchaseDialog4 = new PurchaseDialog.Builder()
                        .setIapId(UNLOCK_KEY)
                        .setAdId(R.string.ad_slot_dispersion_rewardedvideo_ad)
                        .setEnableBlingView(false)
                        .setFirstFrame(R.drawable.dispersion_model)
                        .setListener(confirmed -> {
                            if (confirmed) {
                                checkUnlock();
                            }
                        })
                        .build();
        }

        if (getActivity() != null && !purchaseDialog4.isVisible()) {
            purchaseDialog4.show(getActivity().getSupportFragmentManager(), "DISPERSION-PURCHASE");
        }
    }

    private void checkUnlock() {
        // Blocks applying only when all of these hold: no subscription, free uses exhausted, no
        // buy status, no watch status and no module flag. With the switch on, it then shows the
        // inherited purchase dialog on the predict-spend path and the subscription screen
        // otherwise. With the switch off, it shows this fragment's own dialog.
        if (!SubscribeStore.isSubscriptionValid()
                && CameraConfig2.getFreeTime(UNLOCK_KEY) >= MAX_FREE_TIMES
                && !CameraConfig2.consumeBuyStatus(UNLOCK_KEY)
                && !CameraConfig2.consumeWatchStatus(UNLOCK_KEY)
                && !FeatureFlagStore.getInstance().isFlagSet(getModuleId())
        ) {
            if (SubscribeStore.isSwitchOn(activity)){
                if (BeautyPrefs.isPredictSpendTestEnabled() && FeatureFlagStore.getInstance().isSupported()){
                    showPurchaseDialog();
                }else{
                    GoFunctionUtils.openSubscribeFromSource(activity, "\u8272\u6563");
                }
            }else{
                showPurchaseDialog3();
            }
        } else {
            // Clearing the module flag means it admits only this one apply. Every apply also
            // increments the free-use counter, subscribers included; for example, 2 becomes 3, and
            // the next check is blocked.
            FeatureFlagStore.getInstance().setFlag(getModuleId(), false);
            // 次数加一
            CameraConfig2.incrementFreeTime(UNLOCK_KEY);
            // 应用
            if (activity != null && !activity.isFinishing()) {
                // Calls the base applyMenu directly, because this class's applyMenu calls
                // checkUnlock and would recurse.
                super.applyMenu();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results on to the purchase dialog, when one has been created.
        if (purchaseDialog4 != null)
            purchaseDialog4.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps mode 0 and mode 1 to their own labels and any other value to a third label. It then
     * puts the label and the current slider progress into a local map.
     */
    private void reportPurchaseState(@BeautyModuleConfig.SubModuleMode int mode) {
        Map<String, String> paramsMap = new HashMap<>(4);

        String buyStrate;

        if (mode == 0) {
            buyStrate = "\u5df2\u8d2d\u4e70";
        } else if (mode == 1) {
            buyStrate = "\u672a\u8d2d\u4e70\u53ef\u8bd5\u7528";
        } else {
            buyStrate = "\u672a\u8d2d\u4e70\u4e0d\u53ef\u8bd5\u7528";
        }
        paramsMap.put("\u662f\u5426\u8d2d\u4e70", buyStrate);
        paramsMap.put("\u6548\u679c\u6ed1\u7aff\u503c", String.valueOf(seekBar.getProgress()));
    }
}

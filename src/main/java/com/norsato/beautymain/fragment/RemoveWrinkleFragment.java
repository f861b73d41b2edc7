/*
 * Runs the wrinkle-removal tool. The user paints strokes on a DrawMaskImageView with a brush sized
 * by a ChooseThumbView, and each finished mask is handed, with the native processor, to a
 * background task behind a waiting dialog. Applying first checks entitlement: a valid
 * subscription, a stored wrinkle purchase, or the video-unlock flag. Without entitlement,
 * depending on stored switches, it shows a purchase dialog, opens a feedback page, or shows the
 * purchase dialog that prepareCancel builds. That dialog is built once and reused, and its
 * controls lead into the billing, restore and login methods. Login goes through EventBus:
 * startLogin registers the fragment, and onLoginEvent or onDestroyView unregisters it.
 */
package com.norsato.beautymain.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.data.MosaicRepository;
import com.norsato.beautymain.data.FeatureFlagStore;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.beautymain.nativecontroller.RemoveWrinkleProcessor;
import com.norsato.beautymain.widget.gesturewidget.DrawMaskImageView;
import com.norsato.billing.api.BillingHelper;
import com.norsato.billing.BillingManager;
import com.norsato.billing.matcher.OwnershipMatcher;
import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.PermissionHelper;
import com.norsato.util.LocationUtils;
import com.norsato.util.ResourceUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.util.CustomDialog;
import com.norsato.util.Dialogs;
import com.norsato.widget.ChooseThumbView;
import com.norsato.widget.LoadingView;
import com.norsato.widget.PressTextView;
import com.norsato.widget.VideoPlayView;
import com.elrovio.camera.beauty.BeautyVideoManager;
import com.elrovio.camera.montage.MontageDataRepository;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.device.DensityUtil;
import com.renvozo.library.util.net.NetworkUtils;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.bean.FilterGroup;
import com.norsato.util.common.ToastUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountLoginActivity;

import app.config.BeautyPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 祛皱界面
 */

public class RemoveWrinkleFragment extends BaseBeautyModuleFragment implements
        DrawMaskImageView.OnDrawMaskListener, DrawMaskImageView.CustomPaintDrawer {

    static final String TAG = "RemoveWrinkleFragment";

    /**
     * Title text until onViewCreated loads the string resource; it is also the extra argument
     * given to every feedback call in this class.
     */
    public static final String EMPTY_TEXT = "";

    /**
     * 当前默认模式
     */
    private static final int DEFAULT_MODE = 1;

    private static final int REQUEST_CODE = 0x1001;

    /**
     * Brush-size selector; BrushSizeListener turns its drag ratio or its selected position into a
     * brush radius through setBrushSize.
     */
    private ChooseThumbView thumbView;

    /**
     * Painting surface; this fragment is both its mask listener (start, end, ready) and its
     * brush-outline drawer.
     */
    DrawMaskImageView drawMaskView;
    private ImageButton undoButton;
    /**
     * Created lazily by createProcessor and reused; every task launch in this class checks it for
     * null first.
     */
    RemoveWrinkleProcessor nativeController;
    private Button goHomeButton;
    /**
     * Holds the title string that onViewCreated puts into titleText.
     */
    private String titleText2 = EMPTY_TEXT;
    /**
     * Set when the fragment is opened from the guide; it shows the go-home button and makes
     * requestCancel do nothing.
     */
    private boolean showVideoHint = false;
    /**
     * Becomes true after the first finished stroke (onMaskEnd) and is not cleared anywhere in this
     * class.
     */
    protected boolean wrinkleChanged = false;

    /**
     * 购买dialog
     */
    Dialog purchaseDialog6;

    /**
     * 购买按钮
     */
    private Button purchaseButton;

    /**
     * 商店加载进度
     */
    private ProgressBar purchasePriceLoading;

    private ImageView gifImageView;

    /**
     * 用户已经使用视频解锁
     */
    boolean unlockedFlag;

    boolean rewardVideoRequested;

    /**
     * 视频解锁对话框
     */
    View dialogView;

    /**
     * Read only by onLoginEvent: when true, login continues with verifyPurchase or
     * startBillingFlow; when false, the purchase history is queried instead.
     */
    boolean loginPending;

    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Attached to the purchase dialog when prepareCancel builds it.
     */
    private DialogInterface.OnShowListener showListener = new RemoveWrinkleShowListener(this);

    /**
     * One listener object shared by the purchase, restore and close controls of the purchase
     * dialog.
     */
    private View.OnClickListener clickListener = new RemoveWrinkleClickListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_beauty_remove_wrinkle, container, false);
        thumbView = v.findViewById(R.id.ctv_beauty_aiming_size);
        BrushSizeListener brushSizeListener = new BrushSizeListener();
        thumbView.setOnCheckedPositionListener(brushSizeListener);
        // The selector starts at DEFAULT_MODE; the drawing radius itself is set separately in
        // notifyEntranceEnd.
        thumbView.setmPosition(DEFAULT_MODE);
        drawMaskView = v.findViewById(R.id.iv_beauty_remove_wrinkle_view);
        drawMaskView.setOnDrawMaskListener(this);
        // The brush outline is drawn by drawCustomPaint below rather than by the view itself.
        drawMaskView.setCustomPaintAppearanceDrawer(this);
        undoButton = v.findViewById(R.id.ibtn_beauty_undo);
        undoButton.setOnClickListener(new UndoClickListener(this));
        // Disabling also hides the button (see setUndoEnabled), so undo stays hidden until
        // something enables it.
        setUndoEnabled(false);
        goHomeButton = v.findViewById(R.id.btn_beauty_go_home);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared BillingManager; startPurchase installs this fragment's listener on
        // that same instance.
        BillingManager.getInstance().release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in startLogin, so a login result can no longer reach a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);

        if (gifImageView != null) {
            gifImageView.setImageResource(0);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText2 = getString(R.string.title_beauty_wrinkle);
        titleText.setText(titleText2);
        // The guide flag is cleared right after it is read, so only the first entry after the
        // guide gets the go-home button and the blocked cancel.
        showVideoHint = BeautyPrefs.isFromGuide(activity);
        if (showVideoHint) {
            goHomeButton.setVisibility(View.VISIBLE);
            BeautyPrefs.setFromGuide(activity, false);
            goHomeButton.setOnClickListener(new RemoveWrinkleHomeClickListener(this));
        } else {
            goHomeButton.setVisibility(View.GONE);
        }
        // Without storage read permission the undo button is hidden here, and setUndoEnabled keeps
        // it hidden.
        if (PermissionHelper.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            undoButton.setVisibility(View.GONE);
        }
        if (!SubscribeStore.isSubscribed()) {
            getString(R.string.function_remain_time_3_tip);
        }
        // Restores the video-unlock state, which applyWrinkleEffect treats like a purchase.
        unlockedFlag = BeautyPrefs.isRemoveWrinkleLookVideoUnlocked(activity);
    }

    /**
     * Runs after the entrance ends. The help button appears, and the brush is set to ratio 0.25
     * without fade, which setBrushSize turns into a 17 dp diameter and an 8.5 dp radius.
     */
    @Override
    public synchronized void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        showHelpVideo();
        setBrushSize(0.25F, false);

    }

    @Override
    protected int getBarrierCount() {
        return 0;
    }

    /**
     * Returns the same processor on every call, creating it on the first one.
     */
    @Override
    protected NativeImageEffect createProcessor() {
        if (nativeController == null) {
            nativeController = new RemoveWrinkleProcessor();
        }
        return nativeController;
    }

    /**
     * While showVideoHint is set, cancel requests are dropped and the go-home button is the exit
     * offered.
     */
    @Override
    public void requestCancel() {
        if (showVideoHint) {
            return;
        }
        super.requestCancel();

    }

    /**
     * Picks a trial status code and then leaves the actual gating to applyWrinkleEffect. The code
     * is 0 when subscribed or already purchased, and 1 when the switch and the spend test are both
     * on and FeatureFlagStore is supported. In every other case it is 2.
     */
    @Override
    protected void applyMenu() {
        if (!SubscribeStore.isSubscriptionValid() && !BeautyPrefs.isRemoveWrinklePurchased(activity)) {
            if (SubscribeStore.isSwitchOn(activity) && BeautyPrefs.isPredictSpendTestEnabled()) {
                Activity hostActivity = activity;
                if (0 == 0 && FeatureFlagStore.getInstance().isSupported()) {
                    showTrialStatus(1);
                } else {
                    showTrialStatus(2);
                }
            } else {
                showTrialStatus(2);
            }
        } else {
            showTrialStatus(0);
        }
        applyWrinkleEffect();
    }

    /**
     * Rolls back in a background task behind a waiting dialog. This override never calls the base
     * cancel directly, so with no activity or no processor nothing happens.
     */
    @Override
    protected void cancelMenu() {
        if (activity != null && nativeController != null) {
            if (!isActivityGone()) {
                showWaitingDialog();
                TaskExecutor.executeFast(new RemoveWrinkleReleaseTask(this, "Wrinkle Cancel"));
            }
        }
    }

    /**
     * Closes a showing help tip by dropping the view, stopping its animation, hiding the stub and
     * resetting the flags. It then dispatches the global event whether or not a tip was open.
     */
    @Override
    protected void onHelpClicked() {
        if (helpTipView != null && helpTipView.isShown()) {
            helpTipView = null;
            helpTipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            resetVideoTipFlags();
        }
        dispatchGlobalEvent(6);
    }

    @Override
    public void onMaskStart() {

    }

    /**
     * Only the first stroke end changes state; later ones leave the flag true.
     */
    @Override
    public void onMaskEnd() {
        if (!wrinkleChanged) {
            wrinkleChanged = true;
        }
    }

    /**
     * Draws the brush as a stroked circle of the given radius at the touch center. It overwrites
     * color, style and stroke width on the paint passed in, and returns true once drawn.
     */
    @Override
    public boolean drawCustomPaint(@NonNull Canvas canvas, @NonNull Paint paint, int paintColor, float radius, float strokeWidth, float centerX, float centerY) {
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, radius, paint);
        return true;
    }

    /**
     * The mask, which may be null, goes unchanged into the confirm task; nothing runs if the
     * processor is missing or the activity is finishing.
     */
    @Override
    public void onMaskReady(@Nullable Bitmap mask) {
        if (nativeController != null && !isActivityGone()) {
            showWaitingDialog();
            TaskExecutor.executeFast(new RemoveWrinkleBitmapTask(this, "Wrinkle Confirm", mask));
        }
    }

    /**
     * True when there is no host activity or it is finishing; it guards the task launches.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    /**
     * The diameter in dp is 12 + ratio * 20, which is halved and converted to pixels as the zoom
     * radius. Ratio 0 gives a 6 dp radius and ratio 1 gives 16 dp.
     */
    private void setBrushSize(float ratio, boolean fade) {
        float zoomRadiusDp = 12 + ratio * 20;
        float zoomRadius = DensityUtil.dipToPx(zoomRadiusDp / 2);
        drawMaskView.setZoom(zoomRadius, fade);
    }

    /**
     * Shows the waiting dialog and asks BillingHelper for the purchase status;
     * RemoveWrinkleRestoreListener handles the result.
     */
    final void verifyPurchase() {
        showWaitingDialog();
        BillingHelper.checkPurchaseStatus("", new RemoveWrinkleRestoreListener(this));
    }

    /**
     * The listener is installed before the query so that the results of this in-app query reach
     * this fragment.
     */
    final void startPurchase() {
        BillingManager.getInstance().setListener(new RemoveWrinkleBillingListener(this));
        BillingManager.getInstance().queryInAppSingle("");
    }

    /**
     * Registers on EventBus before launching login so that onLoginEvent catches the
     * LoginFinishEvent with source 3. The login activity finishes itself in its callback.
     */
    final void startLogin() {
        EventBus.getDefault().register(this);
        AccountLoginActivity.startLogin(activity, 3, (loginActivity, loggedIn) -> loginActivity.finish());
    }

    final void prepareChannelParams() {
        new Bundle().putString("channel", AppCommonUtils.getDeviceId((Context) activity));
    }

    /**
     * The apply task starts only when the subscription is valid, the wrinkle purchase is stored,
     * or unlockedFlag is set. Otherwise, with the switch off, the dialog from prepareCancel is
     * shown. With the switch on, the spend test on and FeatureFlagStore supported,
     * showPurchaseDialog runs. Any other switch-on case opens the feedback page. For example, no
     * subscription, no purchase, no video unlock and the switch off lead to prepareCancel.
     */
    final void applyWrinkleEffect() {
        if (!SubscribeStore.isSubscriptionValid() && !BeautyPrefs.isRemoveWrinklePurchased(activity) && !unlockedFlag) {
            if (SubscribeStore.isSwitchOn(activity)) {
                if (BeautyPrefs.isPredictSpendTestEnabled()) {
                    Activity hostActivity = activity;
                    if (0 == 0) {
                        if (FeatureFlagStore.getInstance().isSupported()) {
                            showPurchaseDialog();
                            return;
                        }
                        GoFunctionUtils.openRestoreFailureFeedback(activity, EMPTY_TEXT);
                        return;
                    }
                }
                GoFunctionUtils.openRestoreFailureFeedback(activity, EMPTY_TEXT);
            } else {
                prepareCancel();
            }
            return;
        }
        if (activity != null && nativeController != null && !isActivityGone()) {
            showWaitingDialog();
            TaskExecutor.executeFast(new RemoveWrinkleFirmTask(this, "Wrinkle Apply"));
        }
    }

    /**
     * Starts the store purchase flow from the host activity.
     */
    final void startBillingFlow() {
        BillingManager.getInstance().purchaseProduct(getActivity(), "", 0);
    }

    /**
     * Without a network it only shows an error toast. Otherwise it waits for the billing
     * connection and then asks for the in-app purchase history, which RemoveWrinkleQueryListener
     * handles.
     */
    final void queryInAppProducts() {
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            ToastUtil.showShortTipRes(BaseApplication.getApplication(), R.string.web_net_error);
            return;
        }
        BillingManager.getInstance().runWhenConnected(() -> BillingManager.getInstance().getBillingClient()
                .queryPurchaseHistoryAsync("inapp", new RemoveWrinkleQueryListener(this)));
    }

    /**
     * Shows the waiting dialog first; the restore result goes to RemoveWrinkleBillingListener2.
     */
    void restorePurchases() {
        showWaitingDialog();
        BillingHelper.restore(new RemoveWrinkleBillingListener2(this));
    }

    /**
     * Shown only while the fragment is added and visible; the action button opens the feedback
     * page.
     */
    final void showRestoreFailedDialog() {
        if (isAdded() && isVisible()) {
            AppCommonUtils.showAlertDialog(activity, null, ResourceUtils.getString(R.string.purchase_restore_failed),
                    getString(R.string.solve_now), (dialog, which) -> {
                        GoFunctionUtils.openRestoreFailureFeedback((Context) activity, EMPTY_TEXT);
                        Activity hostActivity = activity;
                    }, null, true);
        }
    }

    /**
     * Always stores the purchase, but dismissing the dialog and showing the help happen only if
     * the purchase dialog was ever built.
     */
    final void onWrinklePurchased() {
        BeautyPrefs.setRemoveWrinklePurchase(activity, true);
        if (purchaseDialog6 != null) {
            purchaseDialog6.dismiss();
            showHelpVideo();
        }
    }

    /**
     * Handles only events whose source is 3, the code startLogin passes, and unregisters on the
     * first such event so later ones are ignored. With loginPending set, a forced finish leads to
     * verifyPurchase and any other finish to startBillingFlow. Without it, the purchase history is
     * queried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(AccountLoginActivity.LoginFinishEvent event) {
        if (event.getFrom() != 3) {
            return;
        }
        EventBus.getDefault().unregister(this);

        if (loginPending) {
            if (event.getForceFinish()) {
                verifyPurchase();
            } else {
                startBillingFlow();
            }
        } else {
            queryInAppProducts();
        }
    }



    /**
     * An empty or null price gives the plain purchase label; otherwise the price, for example
     * 1.99, is the single argument to the unlock format string. Either way the click listener is
     * attached and the price spinner is hidden. The label change is skipped when there is no
     * activity.
     */
    void updatePurchasePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            if (purchaseButton != null) {
                purchaseButton.setText(R.string.remove_wrinkle_purchase);
                purchaseButton.setOnClickListener(clickListener);
            }
        } else {
            if (purchaseButton != null) {
                if (activity != null) {
                    purchaseButton.setText(String.format(activity.getString(R.string.remove_wrinkle_unlock_purchase), price));
                }
                purchaseButton.setOnClickListener(clickListener);
            }
        }
        if (purchasePriceLoading != null) {
            purchasePriceLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the non-cancelable purchase dialog on the first call and reuses it afterwards. Each
     * call makes the still picture visible again and shows the dialog if it is not already
     * showing.
     */
    public void prepareCancel() {
        if (purchaseDialog6 == null) {
            purchaseDialog6 = new Dialog(activity, R.style.fullScreenDialog);
            dialogView = LayoutInflater.from(activity)
                    .inflate(R.layout.view_remove_wrinkle_purchase_dialog, null);
            purchaseDialog6.setContentView(dialogView);
            purchaseDialog6.setCancelable(false);
            purchaseDialog6.setCanceledOnTouchOutside(false);
            purchaseDialog6.setOnShowListener(showListener);
            purchaseButton = dialogView.findViewById(R.id.btn_purchase);
            // The text stays empty until updatePurchasePrice fills it.
            purchaseButton.setText(null);
            purchasePriceLoading = dialogView.findViewById(R.id.iv_purchase_price_loading);
            dialogView.findViewById(R.id.btn_restore).setOnClickListener(clickListener);
            dialogView.findViewById(R.id.iv_cancel).setOnClickListener(clickListener);
            setupRewardVideo(dialogView);
            VideoPlayView videoPlayView = dialogView.findViewById(R.id.video_play_view);
            // Hidden until a video file path is set, either right below or after the download.
            videoPlayView.setVisibility(View.INVISIBLE);
            // The region check picks both the still image and the video file name.
            boolean unitedStates = LocationUtils.isUnitedStates(activity);
            ImageView startImageView = dialogView.findViewById(R.id.iv_help_gif_start_pic);
            startImageView.setImageResource(unitedStates ? R.drawable.beauty_help_antiwrinkle : R.drawable.beauty_help_remove_wrinkle);
            String url;
            if (unitedStates) {
                url = "remove_wrinkle_us.mp4";
            } else {
                url = "remold_wrinkle_other.mp4";
            }
            videoPlayView.setMode(2);
            videoPlayView.setOnTextureAvailableListener(new RemoveWrinkleVideoListener(this));
            // A cached file plays at once; otherwise the file is downloaded and a
            // VideoPlayRunnable with its location is posted to the main thread.
            if (BeautyVideoManager.getInstance().getCachedFilePath(url) != null) {
                videoPlayView.setVisibility(View.VISIBLE);
                videoPlayView.setFilePath(BeautyVideoManager.getInstance().getCachedFilePath(url), new VideoPlayView.OnPreparedListener() {

                    @Override
                    public void onPrepared() {
                        // The still picture covers the video until 800 ms after the video is
                        // prepared.
                        videoPlayView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                dialogView.findViewById(R.id.iv_help_gif_start_pic).setVisibility(View.INVISIBLE);
                            }
                        }, 800);

                    }
                });
            } else {
                BeautyVideoManager.getInstance().download(url,
                        videoUri -> ThreadUtils.getMainHandler().post(new VideoPlayRunnable(videoPlayView, videoUri)));

            }
        }
        dialogView.findViewById(R.id.iv_help_gif_start_pic).setVisibility(View.VISIBLE);
        if (purchaseDialog6 != null && !purchaseDialog6.isShowing()) {
            purchaseDialog6.show();
        }

        Bundle bundle = new Bundle();
        String channelId = AppCommonUtils.getDeviceId((Context) activity);
        bundle.putString("channel", channelId);
    }

    /**
     * Undo runs in a background task behind the waiting dialog, and only while the processor
     * exists and the activity is alive.
     */
    protected void undoWrinkle() {
        if (nativeController != null && !isActivityGone()) {
            showWaitingDialog();
            TaskExecutor.executeFast(new RemoveWrinkleTask(this, "Wrinkle Undo"));
        }
    }

    /**
     * Posts the preview refresh to the UI thread; it does nothing without an activity or a
     * processor.
     */
    protected void refreshPreview() {
        if (activity != null && nativeController != null) {
            activity.runOnUiThread(new RemoveWrinkleRefreshRunnable(this));
        }
    }

    /**
     * Walks the mosaic and montage ID lists, the AR material paid infos and the paid filter
     * groups, marking each entry the matcher accepts as bought. It then checks a fixed set of
     * single product IDs. Null or empty lists are skipped. AR entries are collected and saved in
     * one batch, only if at least one matched, while filter groups are updated one by one.
     */
    void applyRestoredPurchases(OwnershipMatcher matcher) {
        List<String> mosaics = MosaicRepository.getInstance().getIds();
        if (mosaics != null && mosaics.size() > 0) {
            for (String id : mosaics) {
                if (matcher.matches(id)) {
                    CameraConfig2.setBuyStatus(id, true);
                }
            }
        }
        List<String> montageIds = MontageDataRepository.getInstance().getIds();
        if (montageIds != null && montageIds.size() > 0) {
            for (String id : montageIds) {
                if (matcher.matches(id)) {
                    CameraConfig2.setBuyStatus(id, true);
                }
            }
        }
        // 应用ar素材包内购数据
        ArMaterialManager arMaterialManager = ArMaterialManager.getInstance(activity.getApplication());
        List<ArMaterialPaidInfo> paidInfos = arMaterialManager.getPaidInfos();
        List<ArMaterialPaidInfo> updatePaidInfos = new ArrayList<>();
        if (paidInfos != null) {
            for (ArMaterialPaidInfo paidInfo : paidInfos) {
                if (paidInfo != null && matcher.matches(paidInfo.getGoodsId())) {
                    paidInfo.setIsPaid(2);
                    updatePaidInfos.add(paidInfo);
                }
            }
        }
        if (!updatePaidInfos.isEmpty()) {
            arMaterialManager.savePaidInfos(updatePaidInfos);
        }
        // 应用滤镜内购数据
        FilterManager filterManager = FilterManager.getInstance(activity.getApplication());
        List<FilterGroup> oriPaidGroups = filterManager.getPaidGroups();
        if (oriPaidGroups != null) {
            for (FilterGroup group : oriPaidGroups) {
                if (group.getPaidInfo() != null && matcher.matches(group.getPaidInfo())) {
                    group.setIsPaid(2);
                    filterManager.updateGroup(group);
                }
            }
        }
        boolean wrinkle = matcher.matches("");
        if (wrinkle) {
            BeautyPrefs.setRemoveWrinklePurchase(BaseApplication.getApplication(), true);
        }
        boolean aiPortraitUnlocked = matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.unlock_ai_portrait");
        if (aiPortraitUnlocked) {
            CameraConfig2.setBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_ai_portrait", true);
        }

        boolean eyesUnlocked = matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.unlock_disperse");
        if (eyesUnlocked) {
            CameraConfig2.setBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_disperse", true);
        }
        boolean skinEnhancd = matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.unlock_enhance");
        if (skinEnhancd) {
            CameraConfig2.setBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_enhance", true);
        }
        boolean removeBlackUnlocked = matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.unlock_remover");
        if (removeBlackUnlocked) {
            CameraConfig2.setBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_remover", true);
        }
        boolean virtualLight = matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.relight");
        if (virtualLight) {
            CameraConfig2.setBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.relight", true);
        }

        // This product is stored through its own setter rather than setBuyStatus.
        boolean movieBlurLove = matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.moviemodelpackage7");
        if (movieBlurLove) {
            CameraConfig2.setMovieBlurLovePurchase(BaseApplication.getApplication(), true);
        }
        // The toast and the dialog dismissal depend only on the wrinkle match; other matched items
        // are stored without a message of their own.
        if (wrinkle) {
            ToastUtil.showTip(activity, R.string.purchases_restored);
            if (purchaseDialog6 != null) {
                purchaseDialog6.dismiss();
            }
        } else {
            ToastUtil.showTip(activity, R.string.restore_purchases_null_tip);
        }


    }

    protected void applyPreviewLoading() {
        setPreviewLoading(true);
    }

    /**
     * Clears the preview loading state and then applies the area background.
     */
    @Override
    protected void onSeekbarReset() {
        setPreviewLoading(false);
        applyAreaBackground();

    }

    /**
     * The feedback page opens after the base settle step; onCancelFinished below does the same
     * after the base finish step.
     */
    @Override
    protected void onCancelSettled() {
        super.onCancelSettled();
        GoFunctionUtils.openRestoreFailureFeedback(activity, EMPTY_TEXT);
    }

    @Override
    protected void onCancelFinished() {
        super.onCancelFinished();
        GoFunctionUtils.openRestoreFailureFeedback(activity, EMPTY_TEXT);
    }

    /**
     * Sets the unlock flag, in memory only, before calling applyWrinkleEffect. Its gate then
     * passes, and the apply task starts if the activity and the processor are still there.
     */
    @Override
    protected void onTeardownHook() {
        super.onTeardownHook();
        unlockedFlag = true;
        applyWrinkleEffect();

    }

    @Override
    protected void onRecycle() {
        setPreviewLoading(false);

    }

    /**
     * Posts the loading change to the UI thread, so callers on other threads can use it; the
     * change is dropped when there is no activity.
     */
    void setPreviewLoading(final boolean loading) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new RemoveWrinkleUpdateRunnable(this, loading));
    }

    /**
     * The help button is always made visible; the tips appear only when the stored wrinkle-video
     * flag reports enabled.
     */
    final void showHelpVideo() {
        helpButton.setVisibility(View.VISIBLE);
        boolean showWrinkleVideo = BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_WRINKLE_VIDEO");
        if (showWrinkleVideo) {
            showHelpTips();
        }
    }

    /**
     * @param status 入口模式
     */
    private void showTrialStatus(@BeautyModuleConfig.SubModuleMode int status) {
        Map<String, String> args = new HashMap<>(4);
        String value;
        // Status 0 maps to an empty label, 1 to the not-purchased-with-trial label, and any other
        // value to the not-purchased-without-trial label.
        switch (status) {
            case 0:
                value = "";
                break;
            case 1:
                value = "未购买可试用";
                break;
            default:
                value = "未购买不可试用";
        }
        args.put("", value);
    }

    /**
     * The button is visible only when it is enabled and storage read permission is granted; for
     * example, enabled without permission still hides it. Nothing happens without an activity or a
     * button.
     */
    protected void setUndoEnabled(boolean enabled) {
        if (activity == null) {
            return;
        }
        if (undoButton != null) {
            undoButton.setEnabled(enabled);
            if (PermissionHelper.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && enabled) {
                undoButton.setVisibility(View.VISIBLE);
            } else {
                undoButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up the look-video area of the purchase dialog. It returns at once without an activity,
     * and reaching the end of the method hides the look-video container.
     */
    private void setupRewardVideo(View dialogView) {
        if (activity == null) {
            return;
        }
        PressTextView mTvLook = dialogView.findViewById(R.id.tv_look_video);
        FrameLayout mFlLookVideo = dialogView.findViewById(R.id.fl_look_video);
        LoadingView mPbVideoLoading = dialogView.findViewById(R.id.pb_video_loading);

        mTvLook.setVisibility(View.VISIBLE);

        if (!unlockedFlag && NetworkUtils.isNetworkAvailable((Context) activity)) {
            activity.getString(R.string.function_remain_time_3_tip);
            if (0 != 0) {
                activity.getString(R.string.function_remain_time_3_tip);
                if (0 != 0) {
                    mFlLookVideo.setClickable(true);
                    mTvLook.setVisibility(View.VISIBLE);
                    mPbVideoLoading.setVisibility(View.GONE);
                } else {
                    if (NetworkUtils.isNetworkAvailable((Context) activity)) {
                        mFlLookVideo.setClickable(false);
                        mTvLook.setVisibility(View.INVISIBLE);
                        mPbVideoLoading.setVisibility(View.VISIBLE);
                    }
                    mTvLook.setEnabled(false);
                }
                mFlLookVideo.setOnClickListener(v -> {
                    if (0 != 0 && 0 == 0) {
                        if (NetworkUtils.isNetworkAvailable((Context) activity)) {
                            rewardVideoRequested = true;
                            mFlLookVideo.setClickable(false);
                            mTvLook.setVisibility(View.INVISIBLE);
                            mPbVideoLoading.setVisibility(View.VISIBLE);
                        } else {
                            Dialogs.showSimpleDialog((Context) activity, activity.getString(R.string.failed_to_load),
                                    getString(R.string.ok),
                                    (CustomDialog.DialogButtonListener) null);
                        }
                    }
                });
                return;
            }
        }
        mFlLookVideo.setVisibility(View.GONE);
        Log.d("", "initRewardVideoAd ---1:");
    }

    /**
     * Drag progress and position picks both go through setBrushSize with fade. A selected position
     * maps to ratio position / 4, so position 2 gives 0.5, a 22 dp diameter and an 11 dp radius.
     * Ending the drag turns the paint change animation off.
     */
    private class BrushSizeListener implements ChooseThumbView.PositionListener {

        @Override
        public void onProgressChanged2(float ratio) {
            setBrushSize(ratio, true);
        }

        @Override
        public void onStop() {
            drawMaskView.setShowPaintChangeAnim(false);
        }

        @Override
        public void onPositionSelected(int position) {
            setBrushSize(1f / 4 * position, true);
        }
    }


    /**
     * Posted to the main thread after a download. It shows the video view, plays the downloaded
     * file and hides the still picture 800 ms after the video is prepared, as the cached path
     * does.
     */
    private class VideoPlayRunnable implements Runnable {
        private VideoPlayView videoPlayView;
        private String videoUri;

        VideoPlayRunnable(VideoPlayView videoPlayView, String videoUri) {
            this.videoPlayView = videoPlayView;
            this.videoUri = videoUri;
        }

        @Override
        public void run() {
            videoPlayView.setVisibility(View.VISIBLE);
            videoPlayView.setFilePath(videoUri, new VideoPlayView.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    videoPlayView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogView != null) {
                                dialogView.findViewById(R.id.iv_help_gif_start_pic).setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 800);
                }
            });
        }
    }

    /** The module-level apply, once RemoveWrinkleFirmTask has committed. */
    void superApplyMenu() {
        super.applyMenu();
    }

    /** The module-level cancel, once RemoveWrinkleReleaseTask has rolled back. */
    void superCancelMenu() {
        super.cancelMenu();
    }
}

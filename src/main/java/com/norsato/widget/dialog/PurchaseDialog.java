/*
 * A full-screen purchase dialog that offers an in-app purchase, a rewarded-video option and a
 * restore button, with an optional preview video and before/after bling view. Builder packs every
 * setting except the result listener into the fragment arguments. onViewCreated reads them, wires
 * the views, starts price and ad-state queries on PurchaseViewModel and observes its LiveData,
 * which drive the button states, the loading dialog, the login jump and dismissal. The caller
 * learns the outcome through PurchaseResultListener, and true is reported only after a successful
 * purchase or when load state 2 finds the product purchased. EventBus registration starts in
 * onViewCreated and is undone in dismiss and onDestroy, so login results can flow back into the
 * view model.
 */
package com.norsato.widget.dialog;

import com.renvozo.library.application.BaseApplication;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.util.AlertHelper;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.Dialogs;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.BeautyBlingView;
import com.norsato.widget.CommonProgressDialog;
import com.norsato.widget.LoadingView;
import com.norsato.widget.VideoPlayView;
import com.elrovio.camera.beauty.BeautyVideoManager;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountLoginActivity;

import app.config.AdConfig;
import app.config.CameraConfig2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 内购通用弹窗
 * <p>
 * Builder模式，先构建再显示，内部隐藏视图的控制
 */
public class PurchaseDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Argument keys written by Builder.build and read back in onViewCreated.
     */
    public static final String KEY_VIDEO_PATH = "KEY_VIDEO_PATH";
    public static final String KEY_FIRST_FRAME = "KEY_FIRST_FRAME";
    public static final String KEY_SUBTITLE_STRING = "KEY_SUBTITLE_STRING";
    public static final String KEY_IAP_ID = "KEY_IAP_ID";
    public static final String KEY_AD_ID = "KEY_AD_ID";
    public static final String KEY_BEFORE_BITMAP_RES = "KEY_BEFORE_BITMAP_RES";
    public static final String KEY_AFTER_BITMAP_RES = "KEY_AFTER_BITMAP_RES";
    public static final String KEY_ENABLE_BLING_VIEW = "KEY_ENABLE_BLING_VIEW";
    public static final String KEY_ONLINE_MP4_NAME = "KEY_ONLINE_MP4_NAME";

    /**
     * Held only in this field, not in the arguments. It is set through the Builder or
     * setResultListener on the live instance.
     */
    private PurchaseResultListener resultListener;
    private PurchaseViewModel viewModel;

    private CommonProgressDialog loadingDialog;

    private RelativeLayout purchaseContainer;
    private TextView purchaseButton;
    private ProgressBar purchaseLoading;

    private FrameLayout watchVideoContainer;
    private TextView watchVideoText;
    private LoadingView watchVideoLoading;

    private BeautyBlingView blingView;
    ImageView firstFrameView;
    
    private boolean shown = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.fullScreenDialog);
        // Scoped to this fragment, so the same view model survives configuration changes of the
        // dialog.
        viewModel = ViewModelProviders.of(this).get(PurchaseViewModel.class);
    }

    private void dismissLoadingDialog() {
        // Only a showing dialog is dismissed and dropped. One that exists but is hidden is kept
        // and reused by showLoadingDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoadingDialog() {
        // Created lazily once and then reused. The user cannot cancel it, so it stays up until the
        // loading LiveData reports false.
        if (loadingDialog == null) {
            loadingDialog = new CommonProgressDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setStyle(R.style.waitingDialog)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        loadingDialog.show();
    }

    private void showRestoreFailedDialog() {
        AppCommonUtils.showConfirmDialog(getActivity(),
                null,
                getString(R.string.purchase_restore_failed),
                getString(R.string.solve_now), (dialogInterface, i) -> {
                    // The button callback can run after the fragment is detached, when getActivity
                    // returns null.
                    if (getActivity() != null) {
                        GoFunctionUtils.openRestoreFailureFeedback((Context) getActivity(), viewModel.getProductName());
                    }
                },
                null,
                true
        );
    }

    @Override
    public void dismiss() {
        // Releases billing and unregisters from EventBus after dismissing. The back-key and
        // purchase-success paths call dismissAllowingStateLoss, which does not go through this
        // override, so for them unregistering happens only in onDestroy.
        super.dismiss();
        viewModel.releaseBilling();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Repeat clicks that ClickUtils.isFastClick reports as too fast are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.purchase_container:
                // onPurchaseStart is reported before startPurchase begins the purchase flow with
                // the host activity.
                viewModel.onPurchaseStart();
                // 发起内购
                viewModel.startPurchase(getActivity());
                break;
            case R.id.watch_video_container:
                // Both view model calls run back to back on the same click.
                viewModel.onWatchVideo();
                viewModel.onWatchVideoEnd();
                break;
            case R.id.btn_restore:
                // The restore button calls viewModel.purchase(). A false purchase result then
                // leads to the restore-failed dialog.
                viewModel.purchase();
                break;
            case R.id.btn_cancel:
                // Cancel reports false after dismissing. The listener is null-checked because the
                // builder does not require one.
                dismiss();
                if (resultListener != null) {
                    resultListener.onPurchaseResult(false);
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.niuniu.beautycam.R.layout.dialog_purchase, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // The back key closes the dialog and reports false. Returning true consumes the key, while
        // any other key returns false and gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss();
            if (resultListener != null) {
                resultListener.onPurchaseResult(false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // Registered before anything else here, so onLoginEvent can receive login results from
        // this point.
        EventBus.getDefault().register(this);

        VideoPlayView videoView = view.findViewById(R.id.dialog_video_view);
        firstFrameView = view.findViewById(R.id.dialog_first_frame);
        TextView subTitleView = view.findViewById(R.id.subtitle);
        watchVideoContainer = view.findViewById(R.id.watch_video_container);
        watchVideoText = view.findViewById(R.id.watch_video_tv);
        watchVideoLoading = view.findViewById(R.id.watch_video_loading);
        purchaseContainer = view.findViewById(R.id.purchase_container);
        purchaseButton = view.findViewById(R.id.btn_purchase);
        purchaseLoading = view.findViewById(R.id.purchase_loading);
        blingView = view.findViewById(R.id.bling_view);
        TextView btnRestore = view.findViewById(R.id.btn_restore);
        ImageView btnCancel = view.findViewById(R.id.btn_cancel);
        // Click listeners are attached before the arguments check, so the buttons respond even
        // with no arguments. In that case the view model observers, the queries and the back-key
        // listener below are never set up.
        watchVideoContainer.setOnClickListener(this);
        purchaseContainer.setOnClickListener(this);
        btnRestore.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // An online video name takes precedence over an asset video path. When both are empty no
        // video is set up.
        if (!TextUtils.isEmpty(arguments.getString(KEY_ONLINE_MP4_NAME))) {
            String filePath = arguments.getString(KEY_ONLINE_MP4_NAME);
            videoView.setMode(2);
            // When the video texture becomes available, the first-frame image is shown so it
            // covers the video until it is hidden below.
            videoView.setOnTextureAvailableListener(() -> firstFrameView.setVisibility(View.VISIBLE));
            // A cached file plays at once, and the first frame is hidden 800 ms after the
            // setFilePath callback fires. Otherwise the file is downloaded, and VideoStartTask is
            // posted to the main handler with the resulting path so the video starts on the main
            // thread.
            if (BeautyVideoManager.getInstance().getCachedFilePath(filePath) != null) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setFilePath(BeautyVideoManager.getInstance().getCachedFilePath(filePath), () -> videoView.postDelayed(() -> firstFrameView.setVisibility(View.GONE), 800L));
            } else {
                BeautyVideoManager.getInstance().download(filePath, path -> ThreadUtils.getMainHandler().post(new VideoStartTask(this, videoView, path)));
            }
        } else if (!TextUtils.isEmpty(arguments.getString(KEY_VIDEO_PATH))) {
            // Asset playback follows the same pattern. VideoPlayCallback handles texture
            // availability, and the first frame is hidden 800 ms after the setAssetSource
            // callback.
            videoView.setOnTextureAvailableListener(new VideoPlayCallback(this));
            videoView.setAssetSource(arguments.getString(KEY_VIDEO_PATH),
                    () -> new Handler().postDelayed(() -> firstFrameView.setVisibility(View.GONE), 800L));
        }
        // When no first frame was set, the builder stores -1, and that value is passed to
        // setImageResource unchanged.
        firstFrameView.setImageResource(arguments.getInt(KEY_FIRST_FRAME));
        String subTitle = arguments.getString(KEY_SUBTITLE_STRING);
        String iapId = arguments.getString(KEY_IAP_ID);
        // getInt yields 0 when the key is missing, and Builder.setAdEnabled(false) also stores 0.
        int adId = arguments.getInt(KEY_AD_ID);

        // The bling view decodes its two drawables and starts only when the builder enabled it.
        // Otherwise it keeps its layout visibility.
        if (arguments.getBoolean(KEY_ENABLE_BLING_VIEW, false)) {
            int beforeRes = arguments.getInt(KEY_BEFORE_BITMAP_RES);
            int afterRes = arguments.getInt(KEY_AFTER_BITMAP_RES);
            blingView.setVisibility(View.VISIBLE);
            blingView.setBitmaps(BitmapFactory.decodeResource(getResources(), beforeRes), BitmapFactory.decodeResource(getResources(), afterRes));
            blingView.startBling();
        }

        // Both queries start before the observers below are attached. An observer receives the
        // latest LiveData value when it becomes active, so a result posted in between is still
        // seen.
        viewModel.queryPrice(iapId);
        viewModel.postLoadState(adId);
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
        }
        getDialog().setOnKeyListener(this);

        viewModel.getLoadState().observe(this, state -> {
            // A null state, or any value not listed below, leaves the views unchanged.
            if (state == null) {
                return;
            }
            // State 2 closes the dialog and reports whether CameraConfig2 records iapId as
            // purchased.
            if (state == 2) {
                dismiss();
                if (resultListener != null) {
                    resultListener.onPurchaseResult(CameraConfig2.isPurchased(iapId));
                }
            } else if (state == 4) {
                // State 4 only turns off the launch ad and leaves the dialog as it is.
                AdConfig.setNeedShowLaunchAd(getActivity(), false);
            } else if (state == 1) {
                watchVideoLoading.setVisibility(View.GONE);
                watchVideoContainer.setClickable(true);
                watchVideoText.setVisibility(View.VISIBLE);
                watchVideoContainer.setVisibility(View.VISIBLE);
            } else if (state == 5) {
                watchVideoLoading.setVisibility(View.GONE);
                watchVideoContainer.setClickable(false);
                watchVideoContainer.setVisibility(View.GONE);
            } else if (state == -2) {
                watchVideoLoading.setVisibility(View.GONE);
                watchVideoContainer.setClickable(true);
                watchVideoText.setVisibility(View.VISIBLE);
                watchVideoContainer.setVisibility(View.VISIBLE);
                Dialogs.showAlert((Context) getActivity(), getString(R.string.failed_to_load), getString(R.string.ok),
                        (AlertHelper.ButtonClickListener) null);
            } else if (state == 0) {
                watchVideoLoading.setVisibility(View.GONE);
                watchVideoContainer.setClickable(true);
                watchVideoContainer.setVisibility(View.VISIBLE);
                watchVideoText.setVisibility(View.VISIBLE);
            } else if (state == -1) {
                watchVideoLoading.setVisibility(View.VISIBLE);
                watchVideoContainer.setClickable(false);
                watchVideoContainer.setVisibility(View.VISIBLE);
                watchVideoText.setVisibility(View.INVISIBLE);
            }
        });

        viewModel.getPriceLiveData().observe(this, price -> {
            // A null price falls back to the plain purchase label. The "QUERYING" marker hides the
            // label behind a spinner and blocks clicks. Any other string is formatted into the
            // filter_iap_purchase_for text.
            if (price == null) {
                purchaseButton.setVisibility(View.VISIBLE);
                purchaseButton.setText(getString(R.string.filter_iap_purchase));
                purchaseLoading.setVisibility(View.GONE);
                purchaseContainer.setClickable(true);
            } else if (price.equals("QUERYING")) {
                purchaseButton.setVisibility(View.INVISIBLE);
                purchaseLoading.setVisibility(View.VISIBLE);
                purchaseContainer.setClickable(false);
            } else {
                purchaseButton.setVisibility(View.VISIBLE);
                purchaseButton.setText(String.format(getString(R.string.filter_iap_purchase_for), price));
                purchaseLoading.setVisibility(View.GONE);
                purchaseContainer.setClickable(true);
            }
        });

        viewModel.getPurchaseResult().observe(this, result -> {
            if (result != null) {
                // Success closes the dialog and reports true. false offers the restore-failed
                // dialog instead and leaves this dialog open.
                if (result) {
                    dismissAllowingStateLoss();
                    if (resultListener != null) {
                        resultListener.onPurchaseResult(true);
                    }
                } else {
                    showRestoreFailedDialog();
                }
            }
        });

        viewModel.getLoadingLiveData().observe(this, result -> {
            if (result != null) {
                if (result) {
                    showLoadingDialog();
                } else {
                    dismissLoadingDialog();
                }
            }
        });

        viewModel.getLoginRequired().observe(this, result -> {
            // When the view model asks for login, the login screen opens with origin 7, and its
            // finish event comes back through onLoginEvent.
            if (result != null && result) {
                jumpToLogin(getActivity());
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        shown = true;
    }

    private void jumpToLogin(Activity activity) {
        // The callback finishes the login activity it receives.
        AccountLoginActivity.startWithFrom(activity, 7, (loginActivity, forceFinish) -> {
            loginActivity.finish();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(AccountLoginActivity.LoginFinishEvent event) {
        // Only events with origin 7, the value jumpToLogin passes, are handled. Events from other
        // login entry points are ignored.
        if (event.getFrom() != 7) {
            return;
        }
        viewModel.onLoginResult(getActivity(), event.getForceFinish());
    }

    /**
     * Hands activity results from the host to the view model unchanged.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        viewModel.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns this so the call can be chained, as build does with setArguments.
     */
    public PurchaseDialog setResultListener(PurchaseResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    /**
     * 付费观看结果回调，需要注册回调，否则不知道观看最终结果
     */
    public interface PurchaseResultListener {
        void onPurchaseResult(boolean result);
    }

    /**
     * 使用Builder模式构建产品Dialog，可配置化
     */
    public static class Builder {

        private PurchaseResultListener listener;
        /**
         * -1 is the value stored when no first-frame image is set.
         */
        private int firstFrame = -1;
        private String videoPath;
        private String subtitle;
        private String iapId;
        private int adId;
        @DrawableRes
        private int afterBitmapRes;
        @DrawableRes
        private int beforeBitmapRes;
        private String onlineMp4Name;
        private boolean enableBlingView;

        public Builder setListener(PurchaseResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAfterBitmapRes(@DrawableRes int afterBitmapRes) {
            this.afterBitmapRes = afterBitmapRes;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setFirstFrame(int firstFrame) {
            this.firstFrame = firstFrame;
            return this;
        }

        public Builder setIapId(@NonNull String iapId) {
            this.iapId = iapId;
            return this;
        }

        public Builder setOnlineMp4Name(@BeautyVideoManager.BeautyVideoName String onlineName) {
            this.onlineMp4Name = onlineName;
            return this;
        }

        public Builder setBeforeBitmapRes(@DrawableRes int beforeBitmapRes) {
            this.beforeBitmapRes = beforeBitmapRes;
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder setAdId(@NonNull int adId) {
            this.adId = adId;
            return this;
        }

        public Builder setEnableBlingView(boolean enableBlingView) {
            this.enableBlingView = enableBlingView;
            return this;
        }

        // The editor pages build the dialog with these names too.

        public Builder setOnPurchaseResultListener(PurchaseResultListener listener) {
            return setListener(listener);
        }

        public Builder setPurchaseCallback(PurchaseResultListener listener) {
            return setListener(listener);
        }

        /** The rewarded-video ad slot (its string resource). */
        public Builder setAdSlot(int adSlotRes) {
            return setAdId(adSlotRes);
        }

        /** false: no ad button (no ad id). */
        public Builder setAdEnabled(boolean enabled) {
            // true leaves any ad id set earlier unchanged. false clears it to 0, and a later
            // setAdId or setAdSlot can set it again.
            if (!enabled) {
                this.adId = 0;
            }
            return this;
        }

        /** The picture shown before the video plays. */
        public Builder setImageRes(@DrawableRes int imageRes) {
            return setFirstFrame(imageRes);
        }

        public Builder setCoverImage(@DrawableRes int imageRes) {
            return setFirstFrame(imageRes);
        }

        public Builder setTitleRes(int titleRes) {
            // Replaces the whole subtitle with the string resource, so calling it after setTip
            // drops the tip.
            return setSubtitle(BaseApplication.getApplication().getString(titleRes));
        }

        public Builder setTitle(int titleRes) {
            return setTitleRes(titleRes);
        }

        /** A tip line under the title. */
        public Builder setTip(String tip) {
            // Appends the tip on a new line: subtitle "Title" plus tip "Tip" becomes "Title\nTip".
            // With no subtitle yet, the tip alone is used.
            return setSubtitle(TextUtils.isEmpty(subtitle) ? tip : subtitle + "\n" + tip);
        }

        /** The online video (by file name) the dialog plays. */
        public Builder setVideoName(String videoName) {
            // Writes the same field as setOnlineMp4Name, without the name annotation.
            this.onlineMp4Name = videoName;
            return this;
        }

        public PurchaseDialog build() {
            // Every setting except the listener goes into the arguments, where onViewCreated reads
            // it back. Unset strings are stored as null and unset ints as 0, apart from
            // firstFrame's -1.
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_FIRST_FRAME, firstFrame);
            bundle.putString(KEY_VIDEO_PATH, videoPath);
            bundle.putString(KEY_SUBTITLE_STRING, subtitle);
            bundle.putString(KEY_IAP_ID, iapId);
            bundle.putInt(KEY_AD_ID, adId);
            bundle.putInt(KEY_BEFORE_BITMAP_RES, beforeBitmapRes);
            bundle.putInt(KEY_AFTER_BITMAP_RES, afterBitmapRes);
            bundle.putString(KEY_ONLINE_MP4_NAME, onlineMp4Name);
            bundle.putBoolean(KEY_ENABLE_BLING_VIEW, enableBlingView);
            PurchaseDialog dialog = new PurchaseDialog();
            // The listener is set directly on the new instance rather than stored in the bundle.
            dialog.setResultListener(listener)
                    .setArguments(bundle);
            return dialog;
        }
    }
}

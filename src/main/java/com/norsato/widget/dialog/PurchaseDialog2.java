/*
 * Shows a paywall dialog for one in-app product, with a cover image, a price button, a watch-video
 * row, and restore and cancel buttons. Its arguments bundle comes from Builder or
 * setPurchaseArguments. onCreateView reads the bundle to pick the layout style, and onViewCreated
 * starts the price query and the load-state post on PurchaseViewModel, then mirrors that model's
 * LiveData into the views. Taps and the back key either go to the model or end in
 * resultListener.onResult. Purchase success, restore failure, a modal loading dialog and a login
 * redirect are all driven by model LiveData. A finished login returns as an EventBus event, and
 * the host must forward activity results through handleActivityResult so billing can complete.
 */
package com.norsato.widget.dialog;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.CustomDialog;
import com.norsato.util.Dialogs;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.ImageLoader;
import com.norsato.util.ResourceUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.CommonProgressDialog;
import com.norsato.widget.PressRelativeLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.RoundedCornersTransform;
import com.renvozo.library.util.device.DensityUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountLoginActivity;

import app.config.AdConfig;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements its own click and key listeners, so one onClick switch and one onKey method handle
 * every button and the back key.
 */
public class PurchaseDialog2 extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Argument keys shared by Builder.build, setPurchaseArguments and onViewCreated; KEY_STYLE
     * picks the layout and KEY_AD_ID feeds both the load-state post and the resume report.
     */
    public static final String KEY_PAID_URL = "KEY_PAID_URL";
    public static final String KEY_IAP_ID = "KEY_IAP_ID";
    public static final String KEY_AD_ID = "KEY_AD_ID";
    public static final String KEY_STYLE = "KEY_STYLE";
    public static final String KEY_MATERIAL_DES = "KEY_MATERIAL_DES";
    public static final String KEY_EXTRA_INFO = "KEY_EXTRA_INFO";

    private ImageView firstFrameView;
    private PressRelativeLayout watchVideoContainer;
    private TextView watchVideoText;
    private ProgressBar watchVideoLoading;
    private ImageView videoPlayIcon;
    private PressRelativeLayout purchaseContainer;
    private TextView purchaseButton;
    private ProgressBar purchaseLoading;
    private TextView materialDescription;
    /**
     * Listeners are kept in fields rather than in the arguments, so a fragment the system
     * recreates from its arguments comes back without them; the null checks before each call then
     * skip the callbacks.
     */
    private OnResultListener resultListener;
    private OnActionListener actionListener;
    private RequestOptions requestOptions;
    /**
     * Read from KEY_STYLE in onCreateView; it stays false when there are no arguments, and
     * setPurchaseArguments copies whatever value it currently holds.
     */
    private boolean materialStyle;
    private String materialDes;
    private PurchaseViewModel viewModel;
    private CommonProgressDialog loadingDialog;
    /**
     * True only when the material layout is shown to a subscriber; in that case the purchase
     * button just reports PREMIUM_PURCHASE instead of starting billing.
     */
    private boolean premiumUser;
    /**
     * Set by show() and never cleared here, so onResume reports only for dialogs opened through
     * show(), and then on every later resume too.
     */
    private boolean isShown = false;
    private int adId;
    private String extraInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.fullScreenDialog);
        // Scoped to this fragment, so the model and its billing state survive configuration
        // changes of the dialog but end when the fragment is removed.
        viewModel = ViewModelProviders.of(this).get(PurchaseViewModel.class);
        // The same default cover is used while loading, on error and when the URL is null, so a
        // missing KEY_PAID_URL still shows a cover; images are fit inside the view and rounded by
        // 5dp converted to pixels.
        requestOptions = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ar_ip_purchase_dialog_default_cover_bg)
                .error(R.drawable.ar_ip_purchase_dialog_default_cover_bg)
                .fallback(R.drawable.ar_ip_purchase_dialog_default_cover_bg)
                .transforms(new CenterInside(), new RoundedCornersTransform(DensityUtil.dpToPx(5.0F)));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The style is read here rather than in onViewCreated because it selects the layout; with
        // no arguments the standard layout is used and materialStyle stays false.
        if (getArguments() != null) {
            materialStyle = getArguments().getBoolean(KEY_STYLE, false);
            if (materialStyle) {
                return inflater.inflate(R.layout.dialog_ar_purchase_2_material, container, false);
            }
        }

        return inflater.inflate(R.layout.dialog_ar_purchase_2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registered first so that a login result event can reach onLoginEvent; it is unregistered
        // again in dismissAllowingStateLoss and onDestroy.
        EventBus.getDefault().register(this);
        firstFrameView = view.findViewById(R.id.dialog_first_frame);
        watchVideoContainer = view.findViewById(R.id.watch_video_container);
        watchVideoText = view.findViewById(R.id.watch_video_tv);
        watchVideoLoading = view.findViewById(R.id.watch_video_loading);
        videoPlayIcon = view.findViewById(R.id.iv_rvideo_play);
        purchaseContainer = view.findViewById(R.id.purchase_container);
        purchaseButton = view.findViewById(R.id.btn_purchase);
        purchaseLoading = view.findViewById(R.id.purchase_loading);
        TextView restoreButton = view.findViewById(R.id.btn_restore);
        ImageView cancelButton = view.findViewById(R.id.btn_cancel);

        watchVideoContainer.setOnClickListener(this);
        purchaseContainer.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        Bundle bundle = getArguments();

        // Without arguments or a context, nothing below is bound or observed, so the model never
        // queries a price and no LiveData reaches the views.
        if (bundle != null && getContext() != null) {
            // Press feedback is enabled only in the material style, and the press mode number
            // differs between the two styles.
            purchaseContainer.setPressEnable(materialStyle);
            watchVideoContainer.setPressEnable(materialStyle);
            purchaseContainer.setPressMode(materialStyle ? 1 : 2);
            watchVideoContainer.setPressMode(materialStyle ? 1 : 2);
            String productId = bundle.getString(KEY_IAP_ID);
            adId = bundle.getInt(KEY_AD_ID);
            extraInfo = bundle.getString(KEY_EXTRA_INFO);
            String paidUrl = bundle.getString(KEY_PAID_URL);
            ImageLoader.getInstance().loadImage(getContext(), firstFrameView, paidUrl, requestOptions);
            if (materialStyle) {
                materialDescription = view.findViewById(R.id.material_description);
                materialDes = bundle.getString(KEY_MATERIAL_DES);
                materialDescription.setText(materialDes);
            }

            // Both calls finish later through postValue, so the observers registered below still
            // receive the price and the load state.
            viewModel.queryPrice(productId);
            viewModel.postLoadState(adId);
            getDialog().setOnKeyListener(this);
            // Shows the label without a price until the price LiveData delivers its first value.
            showPrice("");

            // Maps each load state onto the watch-video row: LOADING shows the spinner and blocks
            // taps, IDLE shows the play icon, ERROR also raises a failed-to-load alert, and
            // UNAVAILABLE hides the row; PURCHASE_READY and RESTORED change no views.
            viewModel.getLoadState().observe(this, state -> {
                if (state == null) {
                    return;
                }
                if (state == PurchaseViewModel.LoadState.PURCHASE_READY) {
                    if (resultListener != null) {
                        resultListener.onResult(CameraConfig2.consumeWatchStatus(productId));
                    }
                } else if (state == PurchaseViewModel.LoadState.RESTORED) {
                    AdConfig.setNeedShowLaunchAd(getActivity(), false);
                } else if (state == PurchaseViewModel.LoadState.WATCH_VIDEO_READY) {
                    watchVideoLoading.setVisibility(View.GONE);
                    watchVideoContainer.setClickable(true);
                    watchVideoText.setVisibility(View.VISIBLE);
                    watchVideoContainer.setVisibility(View.VISIBLE);
                    videoPlayIcon.setVisibility(View.GONE);
                } else if (state == PurchaseViewModel.LoadState.UNAVAILABLE) {
                    watchVideoLoading.setVisibility(View.GONE);
                    watchVideoContainer.setClickable(false);
                    watchVideoContainer.setVisibility(View.GONE);
                    videoPlayIcon.setVisibility(View.GONE);
                } else if (state == PurchaseViewModel.LoadState.ERROR) {
                    watchVideoLoading.setVisibility(View.GONE);
                    watchVideoContainer.setClickable(true);
                    watchVideoText.setVisibility(View.VISIBLE);
                    watchVideoContainer.setVisibility(View.VISIBLE);
                    videoPlayIcon.setVisibility(View.GONE);
                    Dialogs.showAlertDialog((Context) getActivity(), getString(R.string.failed_to_load),
                            getString(R.string.ok), (CustomDialog.DialogButtonListener) null);
                } else if (state == PurchaseViewModel.LoadState.IDLE) {
                    watchVideoLoading.setVisibility(View.GONE);
                    watchVideoContainer.setClickable(true);
                    watchVideoContainer.setVisibility(View.VISIBLE);
                    watchVideoText.setVisibility(View.VISIBLE);
                    videoPlayIcon.setVisibility(View.VISIBLE);
                } else if (state == PurchaseViewModel.LoadState.LOADING) {
                    watchVideoLoading.setVisibility(View.VISIBLE);
                    watchVideoContainer.setClickable(false);
                    watchVideoContainer.setVisibility(View.VISIBLE);
                    watchVideoText.setVisibility(View.VISIBLE);
                    videoPlayIcon.setVisibility(View.GONE);
                }
            });

            // Subscribers see the premium label only in the material style; in every other case
            // the price observer drives the button.
            if (materialStyle && SubscribeStore.isSubscribed()) {
                premiumUser = true;
                purchaseLoading.setVisibility(View.GONE);
                purchaseButton.setText(R.string.join_norsaTo_premium);
            } else {
                premiumUser = false;
                // Handles three cases: null means no price (generic label, button clickable),
                // QUERYING shows the spinner and blocks taps until the answer arrives, and any
                // other value is a price that gets formatted and re-enables the button.
                viewModel.getPriceLiveData().observe(this, price -> {
                    if (price == null) {
                        showPrice(null);
                        purchaseButton.setVisibility(View.VISIBLE);
                        purchaseLoading.setVisibility(View.GONE);
                        purchaseContainer.setClickable(true);
                    } else if (price.equals(PurchaseViewModel.QUERYING)) {
                        showPrice("");
                        purchaseButton.setVisibility(View.VISIBLE);
                        purchaseLoading.setVisibility(View.VISIBLE);
                        purchaseContainer.setClickable(false);
                    } else {
                        purchaseButton.setVisibility(View.VISIBLE);
                        showPrice(price);
                        purchaseLoading.setVisibility(View.GONE);
                        purchaseContainer.setClickable(true);
                    }
                });
            }

            // True dismisses the dialog before notifying the listener of success; false offers the
            // restore-failed help dialog and leaves this dialog open.
            viewModel.getPurchaseResult().observe(this, result -> {
                if (result == null) {
                    return;
                }
                if (result) {
                    dismissAllowingStateLoss();
                    if (resultListener != null) {
                        resultListener.onResult(true);
                    }
                } else {
                    showRestoreFailed();
                }
            });

            // Drives a single modal, non-cancelable progress dialog while the model runs a restore
            // or a status check.
            viewModel.getLoadingLiveData().observe(this, isLoading -> {
                if (isLoading == null) {
                    return;
                }
                if (isLoading) {
                    showLoading();
                } else {
                    hideLoading();
                }
            });

            // Only true opens the login screen; the outcome returns through onLoginEvent.
            viewModel.getLoginRequired().observe(this, isLoginRequired -> {
                if (isLoginRequired == null) {
                    return;
                }
                if (isLoginRequired) {
                    jumpToLogin(getActivity());
                }
            });
        }
    }

    /**
     * isShown is set only here, so dialogs added in any other way never report in onResume.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        isShown = true;
    }

    /**
     * Cancel, back and a successful purchase all exit through here, which releases the billing
     * manager and stops login events.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        viewModel.releaseBilling();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Drops repeated taps inside the debounce window, so a double tap cannot start two
        // purchases or two restores.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.watch_video_container:
                if (actionListener != null) {
                    actionListener.onAction(ActionType.WATCH_VIDEO);
                }
                viewModel.onWatchVideo();
                viewModel.onWatchVideoEnd();
                break;
            // The restore button runs the model's purchase(), which clears pendingPurchase so that
            // a login detour resumes a restore rather than a purchase.
            case R.id.btn_restore:
                viewModel.purchase();
                break;
            // Dismisses first and then reports failure, so the listener sees the dialog already
            // closing.
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
                break;
            // Premium users only notify the host; everyone else notifies it, and then
            // startPurchase either checks purchase status through the account or launches billing
            // directly.
            case R.id.purchase_container:
                if (premiumUser) {
                    if (actionListener != null) {
                        actionListener.onAction(ActionType.PREMIUM_PURCHASE);
                    }
                } else {
                    if (actionListener != null) {
                        actionListener.onAction(ActionType.PURCHASE);
                    }
                    viewModel.onPurchaseStart();
                    viewModel.startPurchase(getActivity());
                }
                break;
        }
    }

    /**
     * Only a showing dialog is dismissed and dropped; a dialog that was built but is hidden is
     * kept and reused by showLoading.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Builds the progress dialog lazily and shows it on each call; because hideLoading nulls it,
     * the next call builds a fresh one.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CommonProgressDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setStyle(R.style.waitingDialog)
                    .setCanceledOnTouchOutside(false)
                    .create();

        }
        loadingDialog.show();
    }


    /**
     * A null or empty price picks the label without a price; otherwise every ¥ sign in the priced
     * template is replaced, so a price of "6.00" puts 6.00 where each ¥ stood.
     */
    private void showPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            String purchase = ResourceUtils.getString(R.string.buy_ar_just_one_no_price);
            purchaseButton.setText(purchase);
        } else {
            String purchase = ResourceUtils.getString(R.string.buy_ar_just_one).replace("¥", price);
            purchaseButton.setText(purchase);
        }
    }

    /**
     * The confirm button opens restore-failure feedback with the product display name from the
     * model, and skips it once the fragment has lost its activity.
     */
    private void showRestoreFailed() {
        AppCommonUtils.showConfirmDialog(getActivity(), null, getString(R.string.purchase_restore_failed), getString(R.string.solve_now), (dialog, which) -> {
            if (getActivity() != null) {
                GoFunctionUtils.openRestoreFailureFeedback((Context) getActivity(), viewModel.getProductName());
            }
        }, null, true);
    }

    /**
     * Back acts like cancel: it dismisses, reports failure and consumes the key; every other key
     * is passed on.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss();
            if (resultListener != null) {
                resultListener.onResult(false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after show() has set isShown, and passes extraInfo to the model as the report
        // source.
        if (isShown) {
            viewModel.reportAdDetail(adId == android.support.v7.appcompat.R.style.Platform_V25_AppCompat
                    ? PurchaseViewModel.AdShowType.AD_SHOW : PurchaseViewModel.AdShowType.NONE, extraInfo);
        }
    }

    /**
     * Collects arguments and listeners; build() puts the arguments in a Bundle and sets the
     * listeners directly on the new instance. Unset values become null strings, an adId of 0 and
     * the standard style, and an adId of 0 makes postLoadState skip its stats report.
     */
    public static class Builder {
        private String paidUrl;
        private String iapId;
        private int adId;
        private OnResultListener resultListener;
        private OnActionListener actionListener;
        private boolean materialStyle;
        private String materialDes;
        private String extraInfo;

        public PurchaseDialog2.Builder setResultListener(OnResultListener listener) {
            resultListener = listener;
            return this;
        }

        public PurchaseDialog2.Builder setIapId(@NonNull String id) {
            iapId = id;
            return this;
        }

        public PurchaseDialog2.Builder setMaterialDes(String des) {
            materialDes = des;
            return this;
        }

        public PurchaseDialog2.Builder setPaidUrl(String url) {
            paidUrl = url;
            return this;
        }

        public PurchaseDialog2.Builder setActionListener(OnActionListener listener) {
            actionListener = listener;
            return this;
        }

        public PurchaseDialog2.Builder setAdId(@NonNull int id) {
            adId = id;
            return this;
        }

        public PurchaseDialog2.Builder setMaterialStyle(boolean style) {
            materialStyle = style;
            return this;
        }

        public PurchaseDialog2.Builder setExtraInfo(String info) {
            extraInfo = info;
            return this;
        }

        public PurchaseDialog2 build() {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_PAID_URL, paidUrl);
            bundle.putString(KEY_IAP_ID, iapId);
            bundle.putInt(KEY_AD_ID, adId);
            bundle.putBoolean(KEY_STYLE, materialStyle);
            bundle.putString(KEY_MATERIAL_DES, materialDes);
            bundle.putString(KEY_EXTRA_INFO, extraInfo);

            PurchaseDialog2 dialog = new PurchaseDialog2();
            dialog.setResultListener(resultListener);
            dialog.setActionListener(actionListener);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    /**
     * Replaces the whole arguments bundle so the dialog can be reused for another product. The
     * style and description come from the current fields, which are filled only once a view has
     * been created, so before that the standard layout and no description are used.
     */
    public void setPurchaseArguments(String paidUrl, String iapId, int adId, String extraInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_STYLE, materialStyle);
        if (materialStyle) {
            bundle.putString(KEY_MATERIAL_DES, materialDes);
        }
        bundle.putString(KEY_EXTRA_INFO, extraInfo);
        bundle.putString(KEY_PAID_URL, paidUrl);
        bundle.putString(KEY_IAP_ID, iapId);
        bundle.putInt(KEY_AD_ID, adId);
        setArguments(bundle);
    }

    /**
     * Uses origin code 7, the same value onLoginEvent filters on; the callback closes the login
     * activity when it reports a result.
     */
    private void jumpToLogin(Activity activity) {
        AccountLoginActivity.startWithFrom(activity, 7,
                (baseActivity, result) -> baseActivity.finish());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(AccountLoginActivity.LoginFinishEvent event) {
        if (event.getFrom() != 7) {
            return;
        }

        viewModel.onLoginResult(getActivity(), event.getForceFinish());
    }

    /**
     * Hosts must forward their activity results here so the billing manager sees the result of the
     * purchase flow; until queryPrice has created the manager, the model does nothing with them.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        viewModel.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Values passed to OnActionListener; PREMIUM_PURCHASE comes only from subscribers in the
     * material style.
     */
    public @interface ActionType {
        int WATCH_VIDEO = 1;
        int PURCHASE = 2;
        int PREMIUM_PURCHASE = 3;
    }

    public void setResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Receives false on cancel or back, true after a successful purchase, and the consumed watch
     * status when the state is PURCHASE_READY.
     */
    public interface OnResultListener {
        void onResult(boolean success);
    }

    public interface OnActionListener {
        void onAction(@ActionType int actionType);
    }

}

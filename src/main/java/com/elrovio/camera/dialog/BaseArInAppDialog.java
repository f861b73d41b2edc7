/*
 * Base dialog that sells a paid AR sticker group as an in-app purchase, shows the group's items in
 * a pager or looping banner, and downloads and applies the chosen sticker once paid. The
 * constructor reads the group's paid record and items from the material manager, builds the entity
 * list and registers for download events. onCreate then builds the view through subclass hooks,
 * connects the billing manager and queries the product. Buy and restore clicks go either through
 * account login, which answers with an EventBus event, or straight to billing. onPaidResult marks
 * the group paid and flags each item for auto download, which also opens download-event forwarding
 * to the subclass's DownloadCallback.
 */
package com.elrovio.camera.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norsato.billing.BillingManager;
import com.norsato.billing.api.BillingHelper;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.ArRewardManager;
import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.materialmanager.MaterialDownloadHelper;
import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.Dialogs;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.ImageLoader;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.CommonProgressDialog;
import com.norsato.widget.CustomRecyclerView;
import com.norsato.widget.InfiniteViewPager;
import com.norsato.widget.SmoothLayoutManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.ArMaterialUtils;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.RoundedCornersTransform;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.google.gson.Gson;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.util.display.DensityUtil;
import com.renvozo.library.util.net.NetworkUtils;
import com.renvozo.template.bean.ArAndInApp;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialInAppEntity;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.niuniu.beautycam.R;
import app.config.AppPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;
import com.tormero.easycamera.beaytysnap.beautycam.ArGroupMaterialAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountLoginActivity;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseArInAppDialog extends Dialog implements DownloadEventListener<ArMaterial> {

    @SuppressWarnings("unused")
    public static final String TAG = "BaseArInAppDialog";

    /**
     * Passed to setOffscreenPageLimit in initView2 to set how many pages beside the current one
     * the view pager keeps built.
     */
    private static final int PAGE_LIMIT = 2;

    /**
     * The three views below are assigned by subclasses in initView; any may stay null, and
     * initView2 and setupBanner return early or skip the indicator when they are.
     */
    protected InfiniteViewPager viewPager;
    @SuppressWarnings("SpellCheckingInspection")
    protected CustomRecyclerView bannerRecycler;
    protected RecyclerView indicatorRecycler;

    @SuppressWarnings("FieldCanBeLocal")
    private CloseListener closeListener;
    /**
     * Only used by applyMaterial when there is no parent adapter and the host activity is not a
     * CameraActivity.
     */
    private MaterialSelectListener materialListener;
    /**
     * Set by casting the constructor's context, so the dialog must be built with an Activity
     * context or the cast throws ClassCastException.
     */
    protected Activity activity;
    /**
     * Chooses in applyMaterial which selection path receives the chosen sticker.
     */
    private RecyclerView.Adapter parentAdapter;
    /**
     * Created only when there is more than one entity and an indicator list exists; otherwise it
     * stays null, so page-change code checks it first.
     */
    IndicatorAdapter indicatorAdapter;
    /**
     * Paid record for the group; null when the manager has none, in which case no goods are
     * queried and entities stays empty.
     */
    ArMaterialPaidInfo paidInfo;
    /**
     * The sticker the dialog was opened for, looked up by arNumber; isLocked, isDownloading and
     * the analytics type field all read it.
     */
    ArMaterial material;
    BillingManager billingManager;
    /**
     * Number of the opened sticker; analytics report it as "AR" plus the number, and
     * onEventWithMessage ignores download events for any other number.
     */
    int arNumber;
    /**
     * One of the DialogSource values; it is sent as the source in analytics, and SOURCE_BEAUTY
     * switches tryDownload to the beauty event name.
     */
    String source;

    /**
     * Also passed to initMaterials as the group number for the paid record.
     */
    protected int dialogType;
    ActionListener controller;
    ArRewardManager configManager;
    ArMaterialManager materialManager;
    /**
     * One entry per item in the paid record's JSON that maps to a known material, kept in JSON
     * order; never null after the constructor.
     */
    protected List<ArMaterialInAppEntity> entities;

    /**
     * Created in the constructor, before onCreate, so download events can be forwarded as soon as
     * downloadFinished allows.
     */
    private DownloadCallback downloadCallback;
    private StateListener stateListener;
    /**
     * Bound to the looper of the thread that builds the dialog; it runs autoScrollTask, and
     * dismiss clears every pending message on it.
     */
    protected Handler handler = new Handler();

    /**
     * Set by onVipClick so that the next resumeTracking call skips one show event.
     */
    protected boolean pendingVipReturn;
    boolean downloadRequested = false;
    /**
     * Starts true; decides whether buy and restore go to billing directly or fall back to a toast
     * or BillingHelper restore.
     */
    boolean billingAvailable = true;
    /**
     * Set by autoDownloadEntities; while false, onEventWithMessage drops every download event.
     */
    boolean downloadFinished = false;
    /**
     * Set by dismiss and release so late download events are ignored.
     */
    private boolean dismissed = false;
    boolean isIpMaterial;
    boolean trackOnShow = true;

    /**
     * Built lazily by showLoading and set back to null by dismissLoading, so the next showLoading
     * builds a fresh one.
     */
    private Dialog loadingDialog;
    /**
     * True after a buy click and false after a restore click; onLoginEvent reads it to resume the
     * right flow once login finishes.
     */
    private boolean purchasePending;

    /**
     * createCallback runs inside this constructor, before the subclass constructor body and its
     * field initializers, so implementations must not rely on subclass fields being set.
     */
    public BaseArInAppDialog(Context context, RecyclerView.Adapter adapter, int dialogType, int arNumber,
                             String source) {
        // The private constructor only applies the full-screen theme; the fields are filled in
        // after it returns.
        this(context, R.style.fullScreenAppCompatTranset);
        this.activity = (Activity) context;
        this.parentAdapter = adapter;
        this.source = source;
        // The material manager must exist before initMaterials, which reads the paid record and
        // materials from it.
        this.materialManager = ArMaterialManager.getInstance(activity.getApplication());
        this.materialManager.addListener(this);
        this.configManager = ArRewardManager.getDefault();
        this.downloadCallback = createCallback();
        this.dialogType = dialogType;
        // dialogType doubles as the group number whose paid record and items are loaded.
        initMaterials(dialogType, arNumber);
        // Cancelling by back key or outside touch notifies closeListener here; closeDialog does
        // the same for an explicit close.
        setOnCancelListener(dialog -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    /**
     * 跳转到登陆页
     */
    private void jumpToLogin() {
        // Registers only when not yet registered, because EventBus throws when one subscriber
        // registers twice; onLoginEvent unregisters after handling the event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The origin value 6 is the one onLoginEvent filters on; the callback finishes the login
        // activity it is given whether or not login succeeded.
        AccountLoginActivity.startWithFrom(activity, 6, (activity, isSuccess) -> activity.finish());
    }

    /**
     * Besides closing, removes the download listener, the EventBus subscription and every pending
     * handler task, including autoScrollTask; the billing manager is left alone, and release frees
     * it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        dismissed = true;

        if (materialManager != null) {
            materialManager.removeListener(this);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Order matters: initView must create the views first, and setupBilling must set
     * billingManager before queryInAppGoods uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setupKeyListener();
        setupBilling();
        queryInAppGoods();
        setupController();
    }

    /**
     * Every show logs one detail-show event; later re-displays are counted through resumeTracking
     * instead.
     */
    @Override
    public void show() {
        super.show();
        trackDetailShow();
    }

    /**
     * 恢复显示时统计详情页展示，从会员页返回时跳过一次
     */
    public void resumeTracking() {
        // After a return from the subscribe page the flag is consumed and no event is logged; any
        // other call logs one.
        if (pendingVipReturn) {
            pendingVipReturn = false;
        } else {
            trackDetailShow();
        }
    }

    /**
     * Hands the current material to the download helper with a MaterialSelectAdapter wrapping this
     * dialog as its listener.
     */
    protected void downloadMaterial() {
        MaterialDownloadHelper.downloadModelMaterial(activity, material, 0, TAG, new MaterialSelectAdapter(this));
    }

    public int getArNumber2() {
        return arNumber;
    }

    /**
     * 跟踪详情页显示统计
     */
    private void trackDetailShow() {
        // The subscription field has three values: yes or no for validity when subscription data
        // is present, and a separate not-fetched value otherwise; the same event name goes to
        // Firebase without parameters.
        HashMap<String, String> params = new HashMap<>(8);
        params.put("类型", ArMaterialUtils.isIpMaterial(material)?"IPAR":"非IP付费AR");
        params.put("ID", "AR" + arNumber);
        String isVip;
        if (SubscribeStore.isSubscribed()) {
            isVip = SubscribeStore.isSubscriptionValid() ? "是" : "否";
        } else {
            isVip = "未拉到订阅";
        }
        params.put("是否订阅", isVip);
        params.put("来源", source);
        MtAnalyticsAgent.logEventWithParams("ad_ar_detail_show", params);
        FirebaseAnalyticsAgent.logEvent(activity, "ad_ar_detail_show");
    }

    /**
     * 开始内购流程
     */
    final void startPurchase() {
        // When billing is not available, only a toast is shown and no purchase starts.
        if (billingAvailable) {
            billingManager.purchaseInApp(activity, paidInfo.getGoodsId(),
                    "ar",
                    "Selfie", paidInfo.getNumber());
        } else {
            ToastUtil.showShortTipRes(activity, R.string.google_play_setup_failure);
        }
    }

    /**
     * At most one product id is queried, that of the group's paid record; with no paid record
     * nothing is sent.
     */
    private void queryInAppGoods() {
        List<String> goodsIds = new ArrayList<>();
        if (paidInfo != null) {
            String goodsId = paidInfo.getGoodsId();
            goodsIds.add(goodsId);
        }
        if (goodsIds.size() > 0) {
            billingManager.queryDetails(goodsIds, "inapp");
        }
    }

    private void connectBilling() {
        billingManager.restorePurchasesWithNetworkCheck(activity.getApplication());
    }

    /**
     * Shows the blocking loading dialog before the asynchronous restore, and dismissLoading hides
     * it again.
     */
    final void restorePurchases() {
        showLoading();
        BillingHelper.restore(new RestorePurchasesListener(this));
    }

    private void showLoading() {
        // A null activity means there is nothing to attach the progress dialog to, so it is
        // skipped.
        if (activity == null) {
            return;
        }
        // Not cancelable by back key or outside touch, so the user waits for the billing call to
        // finish.
        if (loadingDialog == null) {
            loadingDialog = new CommonProgressDialog.Builder(activity)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        // Guards against showing the same loading dialog twice when calls overlap.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 恢复购买失败
     */
    final void showRestoreFailed() {
        // Shown only while this dialog is still visible; the confirm button opens restore-failure
        // feedback and logs the click.
        if (isShowing()) {
            AppCommonUtils.showConfirmDialog(activity, null, activity.getString(R.string.purchase_restore_failed),
                    activity.getString(R.string.solve_now), (dialog, which) -> {
                        GoFunctionUtils.openRestoreFailureFeedback((Context) activity, "AR");
                        FirebaseAnalyticsAgent.logEvent(activity, "iap_fail_solve_click");
                    },null,true);
        }
    }

    final void dismissLoading() {
        // Clearing the field lets showLoading build a new dialog next time instead of reusing a
        // dismissed one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void setupController() {
        stateListener = createStateListener();
        // A subclass that returns null from createStateListener skips all loading-state setup.
        if (stateListener == null) {
            return;
        }
        getPageName();
        // 该分支当前处于关闭状态
        if (false) {
            stateListener.setLoading(true);
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                setLoadingState(false);
            } else {
                setLoadingState(true);
            }
        } else {
            // The loading state is switched off.
            stateListener.setLoading(false);
        }
    }

    /**
     * 配置内购功能
     */
    private void setupBilling() {
        // The action listener is created from the subclass before billing is wired, and
        // ArPurchaseCallback wraps this dialog as the shared billing manager's listener.
        controller = createActionListener();
        billingManager = BillingManager.getInstance();
        billingManager.setListener(new ArPurchaseCallback(this));
    }

    private void setupKeyListener() {
        setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true consumes the key, so on back release the dialog stays open when
            // shouldInterceptBack returns false; when it returns true the event passes on to
            // normal back handling, which cancels the dialog.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                return !shouldInterceptBack();
            }
            return false;
        });
    }

    /**
     * 点购买按钮
     */
    protected void onBuyClick() {
        // purchasePending lets onLoginEvent resume a purchase after login. With account-based
        // purchase management on, a valid account goes to purchaseGoods and no account goes to
        // login; with it off, billing starts directly. Click analytics are logged in every case.
        purchasePending = true;
        ArAnalyAgent.onArStickerChanged(paidInfo.getNumber());
        if (AppPrefs.isIapManagementOpen(getContext())) {
            if (AccountSdkFacade.isAccountValid()) {
                purchaseGoods(paidInfo.getGoodsId());
            } else {
                jumpToLogin();
            }
        } else {
            startPurchase();
        }
        FirebaseAnalyticsAgent.logEventPair(activity, "ad_selfie_ar_buy_click", "ID", String.valueOf(arNumber));
        HashMap<String, String> params = new HashMap<>(8);
        params.put("ID", "AR" + arNumber);
        params.put("来源", source);
        params.put("类型", ArMaterialUtils.isIpMaterial(material)?"IPAR":"非IP付费AR");
        MtAnalyticsAgent.logEventWithParams("ad_selfie_ar_buy_click", params);
    }

    /**
     * 点恢复购买
     */
    protected void onPurchaseClick() {
        // Restore flow: no network shows network settings. With management on, no account goes to
        // login, available billing reconnects it, and otherwise BillingHelper restores. With
        // management off, available billing reconnects and otherwise a toast is shown.
        purchasePending = false;
        if (NetworkUtils.isNetworkAvailable((Context) activity)) {
            if (AppPrefs.isIapManagementOpen(getContext())) {
                if (!AccountSdkFacade.isAccountValid()) {
                    jumpToLogin();
                } else if (billingAvailable) {
                    connectBilling();
                } else {
                    restorePurchases();
                }
            } else {
                if (billingAvailable) {
                    connectBilling();
                } else {
                    ToastUtil.showShortTipRes(activity, R.string.google_play_setup_failure);
                }
            }
        } else {
            Dialogs.showNetworkSettingsDialog(activity);
        }
    }

    /**
     * 点升级到VIP
     */
    protected void onVipClick() {
        // The flag makes the next resumeTracking skip its show event, since the subscribe page
        // opens on top and the user comes back to this dialog.
        pendingVipReturn = true;
        MtAnalyticsAgent.logEvent("ad_vip_purchase_click");
        GoFunctionUtils.openSubscribePage(activity, "AR" + arNumber);
    }

    protected abstract String getPageName();

    protected abstract void setLoadingState(boolean isShowState);

    /**
     * May return null, in which case setupController does nothing further.
     */
    protected abstract StateListener createStateListener();

    /**
     * Called by autoDownloadEntities after downloadFinished is set and every item is flagged for
     * auto download.
     */
    protected abstract void onDownloadFinished();

    /**
     * Read by the back-key listener; see setupKeyListener for how the result maps to consuming the
     * key.
     */
    protected abstract boolean shouldInterceptBack();

    protected abstract ActionListener createActionListener();

    /**
     * Called from the base constructor, before the subclass is fully built.
     */
    protected abstract DownloadCallback createCallback();

    /**
     * Called first in onCreate; it must assign viewPager, bannerRecycler and indicatorRecycler as
     * the layout needs.
     */
    protected abstract void initView();

    /**
     * Starts the pager on the entity whose number equals arNumber, or on 0 when none matches. For
     * example, with entities AR101, AR205 and AR307 and arNumber 205, current becomes 1.
     */
    protected void initView2() {
        if (viewPager == null) {
            return;
        }
        int current = 0;
        for (int i = 0; i < entities.size(); i++) {
            ArMaterialInAppEntity entity = entities.get(i);
            if (entity.getArNumber() == arNumber) {
                current = i;
                break;
            }
        }
        viewPager.setAdapter(new InfiniteViewPager.InfinitePagerAdapter(entities));
        viewPager.setCurrentItem(current);
        viewPager.setOffscreenPageLimit(PAGE_LIMIT);
        // The margin is 4% of screen width, truncated: a 1080 px wide screen gives 43 px.
        viewPager.setPageMargin((int) (DensityUtil.getScreenWidth() * 0.04f));
        viewPager.setPageTransformer(false, new InfiniteViewPager.ScalePageTransformer());
        viewPager.addOnPageChangeListener(new PagerChangeListener(this));
        // Indicator dots and auto play are only set up when there are at least two entities to
        // page between.
        if (entities.size() > 1 && indicatorRecycler != null) {
            indicatorAdapter = new IndicatorAdapter();
            indicatorAdapter.setCount(entities.size());
            indicatorRecycler.setVisibility(View.VISIBLE);
            indicatorRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            indicatorRecycler.setAdapter(indicatorAdapter);
            indicatorAdapter.setSelected(current);
            viewPager.setEnableAutoPlay(true);
        }
    }

    protected void onDataReady() {

    }

    protected boolean isDownloadFinished() {
        return downloadFinished;
    }

    /**
     * 是否被锁定（素材需下载或3D功能未就绪）
     *
     * @return boolean
     */
    protected boolean isLocked() {
        //软锁
        boolean isSoftLocked = needsDownload(material);
        //3D锁
        boolean is3DLocked = material.getIs3D() == 1 &&
                !ImageSegmentExecutor.isFace3dReady();
        // Locked if the sticker's files still need downloading, or if it is a 3D sticker while
        // face-3D support is not ready.
        return isSoftLocked || is3DLocked;
    }

    /**
     * 是否正在下载中
     *
     * @return boolean
     */
    protected boolean isDownloading() {
        // True when any of the three download flags (main, 3D, dyed hair) equals 1.
        return material.getIsDownloading() == 1 ||
                material.getIs3DDownloading() == 1 ||
                material.getIsDyeHairDownloading() == 1;
    }

    /**
     * Builds entities from the paid record's JSON item list, parsed by Gson with
     * ItemListTypeToken's type. Inside the loop the local material shadows the field, which keeps
     * the sticker for arNumber.
     */
    private void initMaterials(final int groupNumber, final int arNumber) {
        // Reports the group change to analytics before loading anything.
        ArAnalyAgent.onArGroupChanged(groupNumber);
        entities = new ArrayList<>();
        paidInfo = materialManager.getPaidInfo(groupNumber);
        this.arNumber = arNumber;
        material = materialManager.getMaterialByNumber(arNumber);
        isIpMaterial = ArMaterialUtils.isIpMaterial(material);
        // A null paid record or empty item string leaves entities empty.
        if (paidInfo != null && !TextUtils.isEmpty(paidInfo.getItems())) {
            Gson gson = new Gson();
            List<ArAndInApp.Item> items = gson.fromJson(paidInfo.getItems(), new ItemListTypeToken(this).getType());
            if (items != null) {
                for (ArAndInApp.Item item : items) {
                    // Item numbers are parsed with Integer.parseInt, so a non-numeric number
                    // throws NumberFormatException out of the constructor.
                    ArMaterial material = materialManager.getMaterialByNumber(Integer.parseInt(item.getNumber()));
                    // Items whose material is not known locally are skipped, so entities can be
                    // shorter than the JSON list.
                    if (material == null) {
                        continue;
                    }
                    ArMaterialInAppEntity entity = new ArMaterialInAppEntity();
                    entity.setNumber(groupNumber);
                    entity.setGroupNumber(paidInfo.getCategoryNumber());
                    entity.setArNumber(material.getNumber());
                    entity.setBigImgPath(item.getSamplePicture());
                    entity.setSmallImgPath(material.getThumbnail());
                    entities.add(entity);
                }
            }
        }
    }

    /**
     * Stores paid state 2 unless it is already 2, or always when force is set; auto download then
     * runs in either case. For example, state 0 without force is saved as 2, while state 2 without
     * force is not saved again.
     */
    final void onPaidResult(boolean force) {
        if (force || paidInfo.getIsPaid() != 2) {
            paidInfo.setIsPaid(2);
            materialManager.addPaidInfo(paidInfo);
        }
        autoDownloadEntities(entities);
    }

    /**
     * 请求下载
     *
     * @param isPress 是否手动触发
     */
    protected boolean tryDownload(boolean isPress) {
        // Starts a download only when material exists and the call was a manual press or Wi-Fi is
        // connected; an automatic call on mobile data returns false and does nothing. The download
        // flag and the event name both depend on whether the host is a CameraActivity in AR camera
        // mode.
        boolean triggered = false;
        if (material != null &&
                (isPress || com.tormero.easycamera.beaytysnap.beautycam.util.NetworkUtils.isWifiConnected(activity))) {
            materialManager.downloadMaterial(material, TAG, getContext() instanceof CameraActivity
                    && ((CameraActivity) getContext()).isArCameraMode());
            if (getContext() instanceof CameraActivity
                    && ((CameraActivity) getContext()).isArCameraMode()) {
                MtAnalyticsAgent.logEventKeyValue("video_arrequestdownload", "AR素材ID", "AR" + arNumber);
            } else {
                MtAnalyticsAgent.logEventKeyValue(DialogSource.SOURCE_BEAUTY.equals(source) ?
                        "beauty_ar_requestdownload" : "arrequestdownload", "AR素材ID", "AR" + arNumber);
            }
            triggered = true;
        }
        return triggered;
    }

    /**
     * setupBanner matches entities against this value to choose the starting banner item.
     */
    protected int getMaterialId() {
        return arNumber;
    }

    /**
     * 设置关闭监听
     *
     * @param listener CloseListener
     */
    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    private BaseArInAppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The host activity must forward its results here so the billing manager can finish purchase
     * flows it started.
     */
    @SuppressWarnings("WeakerAccess")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingManager != null) {
            billingManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 关闭
     */
    protected void closeDialog() {
        // Dismisses first and then notifies the close listener; the cancel path notifies through
        // the cancel listener set in the constructor.
        dismiss();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * Logs the video button click to both analytics agents with number, type and source.
     */
    protected void onVideoClick(boolean isRequested) {
        FirebaseAnalyticsAgent.logEventPair(activity, "ad_selfie_ar_video_click","ID",String.valueOf(arNumber));
        HashMap<String, String> params = new HashMap<>(4);
        params.put("ID", "AR" + arNumber);
        params.put("类型", ArMaterialUtils.isIpMaterial(material)?"IPAR":"非IP付费AR");
        params.put("来源", source);
        MtAnalyticsAgent.logEventWithParams("ad_selfie_ar_video_click", params);
        //是否是视频点击事件，该分支当前处于关闭状态
        if (isRequested && false) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                downloadRequested = true;
                setLoadingState(false);
            } else {
                Dialogs.showErrorDialog((Context) activity, activity.getString(R.string.failed_to_load),
                        activity.getString(R.string.ok), null);
            }
        }
    }

    /**
     * Lays out a looping horizontal banner over entities, each repeated 1000 times by
     * BannerAdapter, and an optional dot indicator for the real items.
     */
    protected void setupBanner(boolean isIpMaterial) {
        if (bannerRecycler == null) {
            return;
        }
        BannerAdapter adapter = new BannerAdapter(isIpMaterial);
        adapter.setEntities(entities);
        SmoothLayoutManager layoutManager = new SmoothLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        bannerRecycler.setLayoutManager(layoutManager);
        bannerRecycler.setAdapter(adapter);
        bannerRecycler.addOnScrollListener(new BannerScrollListener(this));
        bannerRecycler.setOnPagerChangedListener(current -> {
            if (indicatorAdapter != null) {
                // Banner positions run across the repeated list, so position modulo
                // entities.size() gives the real item: position 1502 with 3 entities selects dot
                // 2.
                indicatorAdapter.setSelected(current % entities.size());
            }
        });

        if (entities.size() > 1 && indicatorRecycler != null) {
            indicatorAdapter = new IndicatorAdapter();
            indicatorAdapter.setCount(entities.size());
            indicatorRecycler.setVisibility(View.VISIBLE);
            indicatorRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            indicatorRecycler.setAdapter(indicatorAdapter);
        }

        if (entities != null) {
            int current = 0;
            // Walks to the entity matching getMaterialId; with no match current ends at
            // entities.size(), whose scroll target below lands on a copy of the first item.
            while (current < entities.size() && entities.get(current).getArNumber() != getMaterialId()) {
                current++;
            }
            if (entities.size() > 1) {
                final int finalCurrent = current;
                // Posted so the scroll runs after the RecyclerView has been laid out.
                bannerRecycler.post(() -> {
                    // Starts in the middle of the repeated list so the user can scroll far both
                    // ways: 3 entities and current 2 give position 1502 out of 3000.
                    bannerRecycler.scrollToPosition(entities.size() * 500 + finalCurrent);
                    // Removing before posting keeps a single pending auto-scroll; the first tick
                    // runs 2 seconds later.
                    handler.removeCallbacks(autoScrollTask);
                    handler.postDelayed(autoScrollTask, 2000L);
                });
            }
            if (entities.size() > 1 && indicatorAdapter != null) {
                indicatorAdapter.setSelected(current);
            }
        }
    }

    /**
     * 登录结果回调
     *
     * @param event 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(AccountLoginActivity.LoginFinishEvent event) {
        // Only events from the login opened by jumpToLogin (origin 6) are handled; the
        // subscription is dropped right after, so one login answers one click.
        if (event.getFrom() != 6) {
            return;
        }
        EventBus.getDefault().unregister(this);
        // A pending buy resumes through purchaseGoods when the event's force-finish flag is set
        // and through direct billing otherwise. A pending restore reconnects billing if available,
        // otherwise restores through BillingHelper with force-finish, and otherwise shows a toast.
        if (purchasePending) {
            if (event.getForceFinish()) {
                purchaseGoods(paidInfo.getGoodsId());
            } else {
                startPurchase();
            }
        } else if (billingAvailable) {
            connectBilling();
        } else if (event.getForceFinish()) {
            restorePurchases();
        } else {
            ToastUtil.showShortTipRes(activity, R.string.google_play_setup_failure);
        }
    }

    /**
     * A single instance, so removeCallbacks with this same reference cancels it in setupBanner and
     * release.
     */
    final Runnable autoScrollTask = new AutoScrollTask(this);

    class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ArMaterialInAppEntity> entities;
        private boolean isIp;
        private RequestOptions bigImageOptions;
        private RequestOptions smallImageOptions;

        /**
         * 构造函数
         *
         * @param isIpMaterial 是否ip素材
         */
        BannerAdapter(boolean isIpMaterial) {
            // IP stickers use a default cover drawable for placeholder, error and fallback,
            // centred inside with 5 dp corners. Other stickers get 10 dp corners at a 600 by 700
            // override and a 126 by 126 thumbnail.
            isIp = isIpMaterial;
            if (isIpMaterial) {
                bigImageOptions = new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ar_ip_purchase_dialog_default_cover_bg)
                        .error(R.drawable.ar_ip_purchase_dialog_default_cover_bg)
                        .fallback(R.drawable.ar_ip_purchase_dialog_default_cover_bg)
                        .transforms(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterInside(),
                                new RoundedCornersTransform(DensityUtil.dpToPx(5.0F))});
            } else {
                bigImageOptions = new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.intuit.sdp.R.dimen._278sdp)
                        .error(com.intuit.sdp.R.dimen._278sdp)
                        .fallback(com.intuit.sdp.R.dimen._278sdp)
                        .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtil.dpToPx(10.0F)))
                        .override(600, 700);
                smallImageOptions = new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(126);
            }
        }

        /**
         * 设置实体类
         *
         * @param entities 实体类列表
         */
        public void setEntities(List<ArMaterialInAppEntity> entities) {
            // With more than one entity the list is copied 1000 times back to back, so 3 entities
            // give 3000 items and room for the centred start used in setupBanner; a single entity
            // is copied once and does not loop. A null argument leaves the list null, and
            // getItemCount returns 0.
            if (entities != null) {
                if (entities.size() > 1) {
                    List<ArMaterialInAppEntity> tmp = new ArrayList<>();
                    for (int i = 0; i < 1000; i++) {
                        tmp.addAll(entities);
                    }
                    this.entities = new ArrayList<>(tmp);
                } else {
                    this.entities = new ArrayList<>(entities);
                }
            }
        }

        @Override
        public int getItemCount() {
            return entities == null ? 0 : entities.size();
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Skips positions beyond the list so a stale bind cannot read past the end.
            if (holder == null || position >= entities.size()) {
                return;
            }
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            ArMaterialInAppEntity entity = entities.get(position);
            // The big image loads through a progress target that gets the holder, whose progress
            // bar can follow the load; the small thumbnail is loaded only for non-IP stickers.
            ImageLoader.getInstance().loadBitmap(activity, entity.getBigImgPath(), bigImageOptions,
                    new ImageLoadProgressTarget(this, bannerViewHolder.bigImage, bannerViewHolder));
            if (!isIp) {
                ImageLoader.getInstance().loadImage(activity, bannerViewHolder.smallImage, entity.getSmallImgPath(), smallImageOptions);
            }
        }

        @SuppressWarnings("SpellCheckingInspection")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item layout is chosen by the IP flag given to the constructor.
            View view = LayoutInflater.from(activity)
                    .inflate(isIp ? R.layout.banner_view_holder_ip
                            : R.layout.banner_view_holder, parent, false);
            return new BannerViewHolder(view);
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView bigImage, smallImage;
            ProgressBar progressBar;

            BannerViewHolder(View itemView) {
                super(itemView);
                bigImage = itemView.findViewById(R.id.iv_big_img);
                smallImage = itemView.findViewById(R.id.iv_small_img);
                progressBar = itemView.findViewById(R.id.pb_loading);
            }
        }
    }

    protected interface StateListener {
        /**
         * 显示状态监听
         *
         * @param state 显示状态
         */
        void onShowStateChanged(boolean state);

        void setLoading(boolean isLoading);

    }

    protected interface ActionListener {
        void onConfirm();

        void onSelect(String option);

        void onCancel3();
    }

    protected interface DownloadCallback {
        void onSuccess();

        void onProgress(int progress);

        void onCancel();

        void onFailure();
    }

    public interface CloseListener {
        /**
         * 关闭事件监听
         */
        void onClose();
    }

    public interface MaterialSelectListener {
        void onMaterialSelected(ArMaterial material, int groupNumber);
    }

    /**
     * Source-retention annotation used only as a holder for source constants; its values are sent
     * as the analytics source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogSource {
        String SOURCE_KEY = "Source";
        String SOURCE_SELF = "自拍";
        String SOURCE_BEAUTY = "人像美颜";
        String SOURCE_OTHER = "其他";
    }

    /**
     * Draws one dot per real entity, showing the white dot for the selected position and the gray
     * dot for all others; setCount must be called before it is attached.
     */
    class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int count;
        private int selected;

        /**
         * Rebinds every dot through notifyDataSetChanged, since both the old and the new selected
         * dot change.
         */
        final void setSelected(int selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null || position >= count) {
                return;
            }
            IndicatorViewHolder indicatorViewHolder = (IndicatorViewHolder) holder;
            if (position == selected) {
                indicatorViewHolder.grayPoint.setVisibility(View.GONE);
                indicatorViewHolder.whitePoint.setVisibility(View.VISIBLE);
            } else {
                indicatorViewHolder.grayPoint.setVisibility(View.VISIBLE);
                indicatorViewHolder.whitePoint.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.indicator_view_holder, parent, false);
            return new IndicatorViewHolder(view);
        }

        public void setCount(int count) {
            this.count = count;
        }

        private class IndicatorViewHolder extends RecyclerView.ViewHolder {
            ImageView whitePoint, grayPoint;

            IndicatorViewHolder(View itemView) {
                super(itemView);
                whitePoint = itemView.findViewById(R.id.iv_white_point);
                grayPoint = itemView.findViewById(R.id.iv_gray_point);
            }
        }
    }

    /**
     * 标记已购买，并将内购素材设为自动下载
     *
     * @param arMaterialInAppEntities 内购素材列表
     */
    void autoDownloadEntities(List<ArMaterialInAppEntity> arMaterialInAppEntities) {
        // Setting downloadFinished first opens download-event forwarding even when the list is
        // empty or null. Each listed sticker that the manager knows is flagged for auto download
        // and saved; unknown numbers are skipped.
        downloadFinished = true;
        if (arMaterialInAppEntities != null && arMaterialInAppEntities.size() > 0) {
            for (ArMaterialInAppEntity inAppEntity : arMaterialInAppEntities) {
                ArMaterial arMaterial = materialManager.getMaterialByNumber(inAppEntity.getArNumber());
                if (arMaterial != null) {
                    arMaterial.setAutoDownload(1);
                    materialManager.updateMaterial(arMaterial);
                }
            }
        }
        onDownloadFinished();
    }

    /**
     * Sets the AB flag, then gives the sticker to the first target present: the parent adapter
     * when it is one of the two sticker adapter types, else a CameraActivity host, else the unlock
     * listener. Hot stickers are reported under group 1 and others under their own group; the
     * dialog always dismisses at the end.
     */
    void applyMaterial(ArMaterial material) {
        CameraConfig2.setAbFlag(true);
        if (parentAdapter != null) {
            if (parentAdapter instanceof ArMaterialAdapter) {
                ((ArMaterialAdapter) parentAdapter).updateSelection(material, -1);
            } else if (parentAdapter instanceof ArGroupMaterialAdapter) {
                ((ArGroupMaterialAdapter) parentAdapter).updateSelection(material, -1);
            }
        } else if (activity instanceof CameraActivity) {
            ((CameraActivity) activity).showArMaterial(material, material.getIsHot() == 1 ?
                    1 : material.getGroupNumber());
        } else if (materialListener != null) {
            materialListener.onMaterialSelected(material, material.getIsHot() == 1 ?
                    1 : material.getGroupNumber());
        }
        dismiss();
    }

    /**
     * 是否需要下载
     *
     * @param material ArMaterial
     * @return 是否需要下载
     */
    private boolean needsDownload(ArMaterial material) {

        // The path is the material directory string with the sticker number appended directly.
        File file = new File(com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.getArMaterialDir(this.getContext()) + material.getNumber());

        boolean hasDownload = false;
        // With flag value 1, the three helper checks decide whether main, background or any other
        // files are missing.
        if (material.getDbgEnable() == 1) {
            if (com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.needsMainDownload(this.getContext(), material) ||
                    com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.needsBgDownload(this.getContext(), material)
                    || com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.needsAnyDownload(this.getContext(), material)) {
                hasDownload = true;
            }
        }
        boolean hasDownload2 = false;
        // With flag value 0, a download is needed when the sticker is not marked downloaded, or
        // when it is marked but its folder is gone; other flag values never need one.
        if (material.getDbgEnable() == 0) {
            if (material.getIsDownload() != 1 ||
                    (material.getIsDownload() == 1 && !file.exists())) {
                hasDownload2 = true;
            }
        }
        return hasDownload || hasDownload2;
    }

    /**
     * 素材下载事件回调
     *
     * @param material ArMaterial
     * @param event    状态
     */
    @Override
    public void onEvent(ArMaterial material, int event) {

    }

    /**
     * 素材下载事件回调
     *
     * @param material ArMaterial
     * @param event    状态
     * @param message  消息
     */
    @Override
    public void onEventWithMessage(ArMaterial material, int event, String message) {
        // Events are dropped after dismiss or release, before auto download is set up, and for any
        // sticker other than arNumber.
        if (dismissed) {
            return;
        }
        if (!downloadFinished) {
            return;
        }
        if (material.getNumber() != arNumber) {
            return;
        }
        // Codes 4, 2, 3 and 1 go to progress, failure, cancel and success; any other code is
        // ignored. Progress is read from the material field, which has the same number as the
        // event's material.
        switch (event) {
            case 4:
                if (downloadCallback != null) {
                    downloadCallback.onProgress(this.material.getDownloadProgress());
                }
                break;

            case 2:
                if (downloadCallback != null) {
                    downloadCallback.onFailure();
                }
                break;
            case 3:
                if (downloadCallback != null) {
                    downloadCallback.onCancel();
                }
                break;

            case 1:
                if (downloadCallback != null) {
                    downloadCallback.onSuccess();
                }
                break;
        }
    }

    /**
     * 取消事件回调
     */
    @Override
    public void onCanceled() {

    }

    public void setOnUnlockListener(MaterialSelectListener listener) {
        this.materialListener = listener;
    }

    /**
     * Unlike dismiss, this also releases the billing manager and destroys the pager, and it
     * removes only autoScrollTask from the handler. billingManager is set in onCreate, so this
     * must be called after the dialog was created.
     */
    public void release() {
        dismissed = true;
        billingManager.release();
        if (viewPager != null) {
            viewPager.destroy();
        }
        if (materialManager != null) {
            materialManager.removeListener(this);
        }
        closeListener = null;
        handler.removeCallbacks(autoScrollTask);
        materialListener = null;
    }

    /**
     * Shows the loading dialog, then has BillingHelper check the product's purchase status with a
     * PayResultCallback wrapping this dialog.
     */
    private void purchaseGoods(String productId) {
        showLoading();
        BillingHelper.checkPurchaseStatus(productId, new PayResultCallback(this));
    }
}

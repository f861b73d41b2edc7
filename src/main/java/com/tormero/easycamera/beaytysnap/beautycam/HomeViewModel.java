/*
 * Lifecycle-driven view model for the home screen. It lazily creates the LiveData the screen
 * observes and starts subscription checks, startup and album tasks, popup loading and material
 * prefetch when created. onResume records the resume time and runs the push update task, and
 * onStop posts how long the page stayed in front. Async results come back through small callback
 * classes that take this instance, and StartupAdvertListener and CountdownRunnable read and write
 * adType, countdownSeconds, handler and adClicked directly. Lifecycle events reach these methods
 * through HomeViewModel_LifecycleAdapter.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.norsato.billing.BillingManager;
import com.norsato.billing.api.SubsService;
import com.norsato.push.bean.PushItem;
import com.norsato.push.bean.UpdateBean;
import com.norsato.util.LocationUtils;
import com.norsato.util.SubscriptionUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.EuroAreaChecker;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.common.net.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCaseExecutor;
import com.tormero.easycamera.beaytysnap.beautycam.popup.PopupManager;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.AlbumStatTask;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.HomepageTask;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.PushUpdateTask;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.StartupTask;
import com.tormero.easycamera.beaytysnap.beautycam.adfilter.AdCapture;

import app.config.AppPrefs;
import app.config.SubscribeStore;
import app.zenraria.ZenraRiaManager;

import java.util.HashMap;
import java.util.Map;

public class HomeViewModel extends BaseVm{
    /**
     * StartupAdvertListener compares this with "interstitial" and "video". trackAdShown gives
     * "native" and "interstitial" their own labels and any other non-empty value a third label.
     */
    String adType;
    /**
     * CountdownRunnable decrements this once per second through handler.
     */
    int countdownSeconds;// 倒计时秒数
    /**
     * Fixed once at construction from EuroAreaChecker.isEuroArea. When true, init shows the
     * banner, and the startup task receives the flag in its parameter.
     */
    private boolean newUser;



    /**
     * Wall-clock time of the latest ON_RESUME, which onStop subtracts from the current time.
     */
    private long lastResumeMillis = 0;
    /**
     * Reset on every resume.
     */
    private AdCapture sessionTracker = new AdCapture();
    private int launchSource = 0;

    /**
     * Each LiveData field starts null and is created on first access through its getter, so
     * observers and posters must use the getter rather than the field.
     */
    private MutableLiveData<Boolean> adFinished;
    private MutableLiveData<Boolean> bannerVisible;
    private MutableLiveData<PushItem> bannerInfo;
    private MutableLiveData<Boolean> splashDismissed;
    private MutableLiveData<Boolean> guideShown;
    private MutableLiveData<Float> pageStayDuration;
    private MutableLiveData<Boolean> bannerLoaded;
    private MutableLiveData<Boolean> upgradePrompt;
    private MutableLiveData<Boolean> exitAdShown;
    private MutableLiveData<Boolean> exitDialogVisible;
    private MutableLiveData<UpdateBean> updateInfo;
    private MutableLiveData<Boolean> updateDialogVisible;
    private MutableLiveData<String> toastMessage;
    private MutableLiveData<Boolean> loadingVisible;
    private MutableLiveData vipBadgeVisible;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view model.
     * CountdownRunnable posts its ticks here.
     */
    Handler handler = new Handler();
    /**
     * When true, StartupAdvertListener.onShowTimeUp does not post the ad-finished signal.
     */
    boolean adClicked = false;

    private UseCaseExecutor executor = UseCaseExecutor.getInstance();

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    public HomeViewModel(@NonNull Application application) {
        super(application);
        // Evaluated once, so a later region change is not seen until a new view model is created.
        newUser = EuroAreaChecker.isEuroArea(application);
    }


    /**
     * Created on the first call and reused afterwards. Every LiveData getter below follows the
     * same pattern.
     */
    public MutableLiveData<Boolean> getAdFinished() {
        if(adFinished==null) {
            adFinished = new MutableLiveData<>();
        }
        return adFinished;
    }

    public MutableLiveData<Boolean> getBannerVisible() {
        if (bannerVisible == null) {
            bannerVisible = new MutableLiveData<>();
        }
        return bannerVisible;
    }

    public MutableLiveData<PushItem> getBannerInfo() {
        if (bannerInfo == null) {
            bannerInfo = new MutableLiveData<>();
        }
        return bannerInfo;
    }

    public MutableLiveData<Boolean> getSplashDismissed() {
        if (splashDismissed == null) {
            splashDismissed = new MutableLiveData<>();
        }
        return splashDismissed;
    }

    public MutableLiveData<Boolean> getGuideShown() {
        if (guideShown == null) {
            guideShown = new MutableLiveData<>();
        }
        return guideShown;
    }

    /**
     * Order of steps: banner flag, VIP badge and login state (both return early without network),
     * order task on the slow executor, startup task, album stat task, popup loader, and finally
     * the fast-executor prefetch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void init() {
        if (newUser) {
            // setValue is synchronous and must run on the main thread, where lifecycle callbacks
            // are delivered.
            getBannerVisible().setValue(true);
        }

        refreshVipBadge();
        checkLoginState();

        // 持久化订单
        TaskExecutor.executeSlow(new PurgeInvalidOrdersTask(this, "SaveOrder2ServerTask"));

        StartupTask.StartupParam param = new StartupTask.StartupParam(newUser);
        // The startup parameter carries newUser, and MembershipFlagCallback receives the task's
        // result.
        executor.execute(new StartupTask(), param, new MembershipFlagCallback(this));

        AlbumStatTask.AlbumStatParam param2 = new AlbumStatTask.AlbumStatParam(getApplication());
        // With a null callback, the album stat result is not delivered back to this view model.
        executor.execute(new AlbumStatTask(), param2, null);

        if (AppPrefs.isAgreeUserProtocol(getApplication())) {
        }

        registerAdCallback();
        preloadArRewardVideo();
    }
    public MutableLiveData<Float> getPageStayDuration() {
        if (pageStayDuration == null) {
            pageStayDuration = new MutableLiveData<>();
        }
        return pageStayDuration;
    }

    public MutableLiveData<Boolean> getBannerLoaded() {
        if (bannerLoaded == null) {
            bannerLoaded = new MutableLiveData<>();
        }
        return bannerLoaded;
    }

    public MutableLiveData<Boolean> getUpgradePrompt() {
        if (upgradePrompt == null) {
            upgradePrompt = new MutableLiveData<>();
        }
        return upgradePrompt;
    }

    public MutableLiveData<Boolean> getExitAdShown() {
        if (exitAdShown == null) {
            exitAdShown = new MutableLiveData<>();
        }
        return exitAdShown;
    }

    public MutableLiveData<Boolean> getExitDialogVisible() {
        if (exitDialogVisible == null) {
            exitDialogVisible = new MutableLiveData<>();
        }
        return exitDialogVisible;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Stored so onStop can compute the time spent in front.
        lastResumeMillis = System.currentTimeMillis();
        sessionTracker.reset();

        // The app-wall slot is checked only when SubscribeStore reports no valid subscription.
        if (!SubscribeStore.isSubscriptionValid()) {
            checkAppWallSlot();
        }

        loadSplashAd();

        // Has an effect only below Lollipop (API 21); see sendDelayedBroadcast.
        sendDelayedBroadcast();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Example: resumed at 10,000 ms and stopped at 12,500 ms gives 2,500 ms, which is posted
        // as 2.5 seconds.
        long stayMillis = System.currentTimeMillis() - lastResumeMillis;
        float seconds = stayMillis / 1000f;
        // postValue hands delivery to the main thread, so this works whichever thread dispatches
        // the stop.
        getPageStayDuration().postValue(seconds);
    }

    private void loadSplashAd() {
        // PushUpdateTask gets no request values, and ResultUrlCallback receives its outcome.
        executor.execute(new PushUpdateTask(), null, new ResultUrlCallback(this));
    }

    private void checkLaunchAdSlot() {
        String adSlotId = getApplication().getString(R.string.ad_slot_launch_ad);
    }

    public MutableLiveData<UpdateBean> getUpdateInfo() {
        if (updateInfo == null) {
            updateInfo = new MutableLiveData<>();
        }
        return updateInfo;
    }

    public MutableLiveData<Boolean> getUpdateDialogVisible() {
        if (updateDialogVisible == null) {
            updateDialogVisible = new MutableLiveData<>();
        }
        return updateDialogVisible;
    }

    public MutableLiveData<String> getToastMessage() {
        if (toastMessage == null) {
            toastMessage = new MutableLiveData<>();
        }
        return toastMessage;
    }

    public void dismissUpdateDialog() {
        // postValue lets this be called from any thread.
        getUpdateDialogVisible().postValue(false);
    }

    public void trackAdShown() {
        Map<String, String> params = new HashMap<>(4);
        // A null or empty adType adds no type entry. The timing entry below is added in every
        // case.
        if (!TextUtils.isEmpty(adType)) {
            boolean isNative = "native".equals(adType);
            String adTypeDisplay;
            if (isNative) {
                adTypeDisplay = "原生广告";
            } else if ("interstitial".equals(adType)) {
                adTypeDisplay = "插屏广告";
            } else {
                adTypeDisplay = "品牌广告";
            }
            params.put("广告类型", adTypeDisplay);
        }
        params.put("展示时机", "首页后");
    }

    public void reloadAds() {
        // Always passes true, so each call goes on to load through ZenraRiaManager.
        initAdSdk(true);
    }

    /**
     * Without network this returns before touching billing. With both a stored product id and
     * purchase token, it verifies them through loginWithToken as a subscription; otherwise it asks
     * the billing manager for active subscriptions. In both cases restorePurchasesWithNetworkCheck
     * runs afterwards.
     */
    public void checkLoginState() {
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            return;
        }

        String productId = SubscribeStore.getProductId();
        String purchaseToken = SubscribeStore.getPurchaseToken();


        BillingManager billingManager = BillingManager.getInstance();
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(purchaseToken)) {
            loginWithToken(productId, purchaseToken, true);
        } else {
            billingManager.queryActiveSubscriptions(new RefreshSubInfoCallback(this));
        }
        billingManager.restorePurchasesWithNetworkCheck(BaseApplication.getApplication());
    }

    public void refreshVipBadge() {
        // Icon URLs are cleared before the early returns, so a user who is offline or not
        // subscribed ends with both URLs empty.
        SubscribeStore.setCircleIconUrl("");
        SubscribeStore.setSquareIconUrl("");
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            return;
        }

        if (!SubscribeStore.isSubscribed()) {
            return;
        }
        Debug.logMessage(SubscriptionUtils.LOG_TAG, "刷新VIP角标");

        // Only a subscribed user with network reaches this request, and VipCornerRefreshCallback
        // handles its reply.
        SubsService.requestManagementData(new VipCornerRefreshCallback(this));
    }

    public void markFirstLaunchDone() {
        // Stores the protocol-agreement flag that init reads through isAgreeUserProtocol.
        AppPrefs.setAgreeUserProtocol(getApplication(), true);
    }

    private void registerAdCallback() {
        // MaterialListCallback receives the popup loader's results.
        PopupManager.getInstance().startLoader(new MaterialListCallback(this));
    }

    private void preloadArRewardVideo() {
        // Runs on the fast executor, unlike the order task that init puts on the slow one.
        TaskExecutor.executeFast(new PrefetchArMaterialsTask(this, "preloadIpArRewardVideo"));
    }

    private void initAdSdk(boolean success) {
        Application application = getApplication();
        // Only a true flag loads; false leaves the SDK untouched.
        if (success) {
            ZenraRiaManager.getInstance().loadZenraRia(application);
        }
    }

    public MutableLiveData<Boolean> getLoadingVisible() {
        if (loadingVisible == null) {
            loadingVisible = new MutableLiveData<>();
        }
        return loadingVisible;
    }

    public MutableLiveData getVipBadgeVisible() {
        if (vipBadgeVisible == null) {
            vipBadgeVisible = new MutableLiveData<>();
        }
        return vipBadgeVisible;
    }

    public void setLaunchSource(int source) {
        String platform = null;
        if (platform == null) return;
        if (!TextUtils.isEmpty(platform) && source != 1) {
            if (source == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "2nd");
                bundle.putString("platform", platform);
            } else if (source == 3) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "no_operation");
                bundle.putString("platform", platform);
            } else if (source == 4) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "carousel2");
                bundle.putString("platform", platform);
            } else if (source == 5) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "carousel3");
                bundle.putString("platform", platform);
            }
        }
        this.launchSource = source;
    }

    public void requestHomeAd(boolean exposure) {
        HomepageTask.LoggedInRequest param = new HomepageTask.LoggedInRequest(exposure);
        // The exposure flag travels inside the request, and ViewStateCallback handles the result.
        executor.execute(new HomepageTask(), param, new ViewStateCallback(this));
    }

    final void loginWithToken(String productId, String purchaseToken, boolean isSubscription) {
        // isSubscription is passed through unchanged; checkLoginState always passes true.
        SubsService.getSubscriptionInfo(productId, purchaseToken, new SubscriptionCallback(this), isSubscription);
    }

    private void checkAppWallSlot() {
        String adSlotId = getApplication().getString(R.string.ad_slot_home_appwall);
        boolean foreign = false;
        if (!foreign && !LocationUtils.isChina(getApplication())) {
            foreign = true;
        }
    }

    private void sendDelayedBroadcast() {
        // Only on pre-Lollipop devices, 1.5 s later, sends a local broadcast. Only receivers
        // registered through LocalBroadcastManager in this process can see it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            new Handler().postDelayed(() -> {
                Intent i = new Intent("com.tormero.easycamera.beaytysnap.beautycam.AnotherBroadcastReceiver");
                LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(i);
            }, 1500);
        }
    }

    public void release() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        release();
    }
}

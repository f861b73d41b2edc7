/*
 * Decides where the app goes after the launch-advert screen and exposes each decision as a
 * LiveData event for the activity to observe. handleIntent reads the invoke and back flags and an
 * optional push payload, then runs the timeout check, starts the ad load through StartAdPresenter,
 * or does both; the result returns through AdLoadCallback. The timeout check, onWaitTimeOut and
 * onAdClosed call goHomeAndFinish, which either finishes the screen or routes through
 * startAdIfNeeded. The lifecycle adapter drives onResume and onDestroy.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.config.AppPrefs;
import app.config.SubscribeStore;

import com.norsato.push.NotificationBarPush;
import com.norsato.util.LocationUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.EuroAreaChecker;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.common.net.NetworkStatus;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.AppInitializer;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCaseExecutor;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.start.ad.StartAdPresenter;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class StartupAdvertViewModel extends BaseVm {


	public static final String IS_INVOKE_EXTRA = "EXTRA_IS_INVOKE";
	public static final String IS_BACK_EXTRA = "extra_is_back";
	private static final String TAG = "StartupAdvertViewModel";
	/**
	 * Set only by initAbTests in the constructor; it stays NONE unless a launch-video test code is
	 * active and LocationUtils.isIndia is true.
	 */
	@LaunchVideoVariant
	private int launchVideoVariant = LaunchVideoVariant.NONE;

	private MutableLiveData<View> adView;
	/**
	 * Several events are exposed under getter names that differ from the field, such as
	 * dismissEvent through getShowBottomSkipEvent, adShowEvent through getShowConfirmDialogEvent,
	 * brandEvent through getOpenCameraEvent and adFallbackEvent through getOpenHomeEvent, so trace
	 * each one by its getter.
	 */
	private MutableLiveData dismissEvent = new MutableLiveData<>();
	/**
	 * Read by reportAdStats; null or empty adds no ad-type entry.
	 */
	String adType;
	private MutableLiveData<Boolean> adShowEvent = new MutableLiveData<>();
	private MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();
	private MutableLiveData<String> adRouteEvent = new MutableLiveData<>();
	private MutableLiveData<String> adTitleEvent = new MutableLiveData<>();
	private MutableLiveData<String> adUrlEvent = new MutableLiveData<>();
	private MutableLiveData<Boolean> adLoadingEvent = new MutableLiveData<>();
	private MutableLiveData<Boolean> adTimeoutEvent = new MutableLiveData<>();
	private MutableLiveData<Boolean> adErrorEvent = new MutableLiveData<>();
	private MutableLiveData<Boolean> adFallbackEvent = new MutableLiveData<>();
	private MutableLiveData<NotificationBarPush> pushEvent = new MutableLiveData<>();
	private MutableLiveData<Boolean> brandEvent = new MutableLiveData<>();
	private MutableLiveData<String> actionEvent = new MutableLiveData<>();
	/**
	 * Posted false in the constructor and posted true when routing starts or on the 8887 start;
	 * postValue delivers on the main thread, so getValue sees each change only after that post
	 * runs.
	 */
	private MutableLiveData<Boolean> adShownFlag = new MutableLiveData<>();
	private MutableLiveData<Boolean> adReadyEvent;
	Handler handler = new Handler();
	/**
	 * Counted down once per second by CountdownRunnable; the ad-ready event fires when it is no
	 * longer positive.
	 */
	int waitSeconds;
	private NotificationBarPush notificationPush;
	private boolean isAdReady = false;
	/**
	 * Set by handleAdAction for event id 1 and never reset in this class, so from then on every
	 * onResume dispatches the route again.
	 */
	boolean forceRefresh = false;
	boolean isInvoke;
	boolean isBack;

	public StartupAdvertViewModel(@NonNull Application application) {
		super(application);
		adShownFlag.postValue(false);
		adReadyEvent = new MutableLiveData<>();
		initAbTests(application);
	}

	private void startAdIfNeeded() {
		if (adShownFlag.getValue()) {
			return;
		}
		adShownFlag.postValue(true);
		dispatchAdRoute();
	}

	@SuppressWarnings("WeakerAccess")
	final void dispatchAdRoute() {
		if (notificationPush != null) {
			getPushEvent().setValue(notificationPush);
		} else if (AppPrefs.isCameraStartup(BaseApplication.getApplication())) {
			getOpenCameraEvent().setValue(true);
		} else {
			getOpenHomeEvent().setValue(true);
		}
	}

	@SuppressWarnings("WeakerAccess")
	final void checkTimeoutAndGoHome() {
		Application application = getApplication();
		application.getString(R.string.ad_slot_launch_ad);
		int waitTime = 0;
		boolean isAdLoaded = false;
		String launchAdType = null;
		boolean waitTimeOut = !(waitTime > 0 && NetworkStatus.isConnected(application));
		//判断是否超时
		Debug.info("StartupAdvertViewModel", "waitTimeOut：" + waitTime + "," + isAdLoaded);
		if (waitTimeOut) {
			Debug.info(TAG, "mayGoHomeAndFinish----------：");
			goHomeAndFinish();
		} else if (launchVideoVariant == LaunchVideoVariant.TEST_A) {
			if ("video".equals(launchAdType)) {
				goHomeAndFinish();
			}
		} else if ((launchVideoVariant == LaunchVideoVariant.TEST_B || launchVideoVariant == LaunchVideoVariant.TEST_C)
				&& !"video".equals(launchAdType)) {
			goHomeAndFinish();
		}
	}

	@SuppressWarnings("WeakerAccess")
	final void goHomeAndFinish() {
		Log.d("dev log", "mayGoHomeAndFinish");
		if (isInvoke || isBack) {
			getFinishEvent().setValue(true);
		} else {
			startAdIfNeeded();
		}
	}

	public MutableLiveData<Boolean> getShowAdShadowEvent() {
		return adErrorEvent;
	}

	public MutableLiveData<Boolean> getShowTopSkipEvent() {
		return adTimeoutEvent;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void onDestroy() {
		MutableLiveData event = dismissEvent;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void onResume() {
		// && binds before ||, so forceRefresh alone is enough to route again; otherwise the screen
		// must not be invoked, isAdReady must be true and adShownFlag false.
		if (!isInvoke && isAdReady && !adShownFlag.getValue() || forceRefresh) {
			dispatchAdRoute();
		}
		TaskExecutor.executeFast(new LogStarPageTask(this, "logStarPageAppr"));
	}

	public MutableLiveData<String> getSkipText() {
		return adUrlEvent;
	}

	public MutableLiveData<String> getOpenBrowserEvent() {
		return adTitleEvent;
	}

	public MutableLiveData<String> getOpenWebPageEvent() {
		return adRouteEvent;
	}

	public MutableLiveData<View> getAdvertEvent() {
		if (adView == null) {
			adView = new MutableLiveData<>();
		}
		return adView;
	}

	public void onWaitTimeOut() {
		boolean waitTimeOut = false;
		if (!waitTimeOut) {
			Debug.d(TAG, "mayGoHomeAndFinish");
			goHomeAndFinish();
		}

		Debug.info(TAG, "waitTime = " + "waitTime = ");
	}

	/**
	 * Routes first and then reports stats; the cold flag is true only when the screen was neither
	 * invoked nor opened as a back return.
	 */
	public void onAdClosed() {
		goHomeAndFinish();
		reportAdStats(!isBack && !isInvoke);
	}

	public MutableLiveData<Boolean> getAdReadyEvent() {
		return adReadyEvent;
	}

	public MutableLiveData<Boolean> getFinishEvent() {
		return finishEvent;
	}

	public MutableLiveData<String> getOpenExternalUrlEvent() {
		return actionEvent;
	}


	public MutableLiveData<Boolean> getOpenCameraEvent() {
		return brandEvent;
	}

	public MutableLiveData<Boolean> getOpenHomeEvent() {
		return adFallbackEvent;
	}

	public MutableLiveData<NotificationBarPush> getPushEvent() {
		return pushEvent;
	}

	public MutableLiveData<Boolean> getAdShownFlag() {
		return adShownFlag;
	}

	public MutableLiveData getShowBottomSkipEvent() {
		return dismissEvent;
	}

	public MutableLiveData<Boolean> getSkipEnabled() {
		return adLoadingEvent;
	}

	/**
	 * Fired by code 1 of the ad load (a non-domestic euro-area start): the screen asks for consent,
	 * and either answer goes on through reportAndLoadAd.
	 */
	public MutableLiveData<Boolean> getShowConfirmDialogEvent() {
		return adShowEvent;
	}

	/**
	 * When several codes are active, A wins over B and B wins over C, and the reference code
	 * changes nothing. Outside India the result is reset, so an active TEST_B there still leaves
	 * NONE.
	 */
	private void initAbTests(Application application) {
		boolean videoTestRefEnabled =
				ABTestUtils.isIntuitiveUi(application, ABTestDataEnum.LAUNCH_VIDEO_TEST_REF.getCode());
		boolean videoTestAEnabled =
				ABTestUtils.isIntuitiveUi(application, ABTestDataEnum.LAUNCH_VIDEO_TEST_A.getCode());
		boolean videoTestBEnabled =
				ABTestUtils.isIntuitiveUi(application, ABTestDataEnum.LAUNCH_VIDEO_TEST_B.getCode());
		boolean videoTestCEnabled =
				ABTestUtils.isIntuitiveUi(application, ABTestDataEnum.LAUNCH_VIDEO_TEST_C.getCode());
		if (videoTestAEnabled) {
			launchVideoVariant = LaunchVideoVariant.TEST_A;
		} else if (videoTestBEnabled) {
			launchVideoVariant = LaunchVideoVariant.TEST_B;
		} else if (videoTestCEnabled) {
			launchVideoVariant = LaunchVideoVariant.TEST_C;
		}
		boolean sInIndia = LocationUtils.isIndia(application);
		if (!sInIndia) {
			launchVideoVariant = LaunchVideoVariant.NONE;
		}
	}

	/**
	 * Without a valid subscription, an invoked start only runs the timeout check, and a back start
	 * runs the check and still loads the ad. Every other case, including a valid subscription,
	 * just loads the ad.
	 */
	public void handleIntent(Intent intent, WeakReference<Activity> activity) {
		isInvoke = intent.getBooleanExtra(IS_INVOKE_EXTRA, false);
		isBack = intent.getBooleanExtra(IS_BACK_EXTRA, false);
		notificationPush = (NotificationBarPush) intent.getSerializableExtra("EXTRA_SCHEME");
		boolean disableAd = !SubscribeStore.isSubscriptionValid();
		if (isInvoke && disableAd) {
			checkTimeoutAndGoHome();
		} else if (isBack && disableAd) {
			checkTimeoutAndGoHome();
			loadAd(activity, false);
		} else {
			loadAd(activity, false);
		}

		// Outside the non-domestic euro area, start_main_process 8887 marks the ad as shown and
		// opens home directly, even though the load above has already begun.
		if (!EuroAreaChecker.isEuroAreaNonDomestic(BaseApplication.getApplication())) {
			if (intent.getIntExtra("start_main_process", 0) == 8887) {
				adShownFlag.postValue(true);
				getOpenHomeEvent().setValue(true);
			}
		}
	}

	/**
	 * Each call builds a new presenter and a new AdLoadCallback that share the same weak activity
	 * reference.
	 */
	private void loadAd(WeakReference<Activity> activity, boolean forceShow) {
		StartAdPresenter.StartAdRequest request =
				new StartAdPresenter.StartAdRequest(activity, notificationPush, forceShow, isBack);
		UseCaseExecutor.getInstance()
				.execute(new StartAdPresenter(), request, new AdLoadCallback(this, activity));
	}

	/**
	 * Initialises privacy with the euro-area result, then loads with forceShow true, whereas
	 * handleIntent passes false.
	 */
	public void reportAndLoadAd(WeakReference<Activity> activity) {
		AppInitializer.initPrivacy(getApplication(), EuroAreaChecker.isEuroArea(BaseApplication.getApplication()));
		loadAd(activity, true);
	}

	private void handleAdAction(String clickUrl, String customEventId, String bizTag, String adId) {
		if (TextUtils.isEmpty(clickUrl)) {
			return;
		}
		if ("mt".equals(bizTag)) {
			BaseApplication.getApplication();
			String adIdText = "" + adId;
		}
		int customEventIdParse;
		try {
			if (!TextUtils.isEmpty(customEventId)) {
				customEventIdParse = Integer.parseInt(customEventId);
			} else {
				customEventIdParse = 2;
			}
		} catch (Exception e) {
			customEventIdParse = 2;
		}
		switch (customEventIdParse) {
			case 2:
				getOpenBrowserEvent().setValue(clickUrl);
				break;
			case 1:
				if (!TextUtils.isEmpty(clickUrl) && clickUrl.startsWith("norsato://thirdview")) {

					getOpenExternalUrlEvent().setValue(clickUrl);
					forceRefresh = true;
					return;
				}
				forceRefresh = true;
				getOpenWebPageEvent().setValue(clickUrl);
				break;
			default:
				Debug.log("action =" + customEventIdParse);
				break;
		}
	}

	/**
	 * The map gets an ad-type label, where brand and template share one label and unknown types
	 * take the native label, plus a cold-start or background-wake label.
	 */
	private void reportAdStats(boolean cold) {
		Map<String, String> map = new HashMap<>(4);
		if (!TextUtils.isEmpty(adType)) {
			String adTypeStr;
			switch (adType) {
				case "brand":
				case "template":
					adTypeStr = "品牌广告";
					break;
				case "interstitial":
					adTypeStr = "插屏广告";
					break;
				default:
					adTypeStr = "原生广告";
			}
			map.put("广告类型", adTypeStr);
		}
		map.put("类型", cold ? "冷启动" : "后台唤醒");
	}

	@IntDef({
			LaunchVideoVariant.NONE,
			LaunchVideoVariant.TEST_A,
			LaunchVideoVariant.TEST_B,
			LaunchVideoVariant.TEST_C,
	})
	public @interface LaunchVideoVariant {
		int NONE = 0;
		int TEST_A = 1;
		int TEST_B = 2;
		int TEST_C = 3;
	}
}

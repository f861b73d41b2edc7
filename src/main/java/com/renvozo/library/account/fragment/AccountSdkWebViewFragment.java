/*
 * Hosts the account web page and listens for its native commands. onCreateView chooses the top bar
 * style, attaches the web view and starts InitJsDataTask, which builds header values off the main
 * thread and then sets them and loads the configured URL. handleUrl sends command URLs from the
 * page to a processor, which calls back into this fragment to open pickers, start platform logins
 * or change the top bar. Picker and login results return through onActivityResult and reach the
 * page as buildJsCall bridge calls. Back presses and top bar clicks go through handleBackPressed
 * and dispatchBackEvent, which decide between handing the press to the page and closing the
 * activity.
 */
package com.renvozo.library.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.AccountSdkExtra;
import com.renvozo.library.account.agreement.AccountSdkAgreementStore;
import com.renvozo.library.account.bean.AccountSdkAgreementBean;
import com.renvozo.library.account.bean.AccountSdkCityBean;
import com.renvozo.library.account.bean.AccountSdkContryBean;
import com.renvozo.library.account.bean.AccountSdkMTAppClientInfo;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.city.activity.AccountSdkChooseCityActivity;
import com.renvozo.library.account.city.activity.AccountSdkMobilePhoneCodeActivity;
import com.renvozo.library.account.city.util.AccountSdkMobileCodeBean;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.event.AccountSdkCloseEvent;
import com.renvozo.library.account.event.AccountSdkRefreshEvent;
import com.renvozo.library.account.open.AccountSdkConfig;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.open.AccountSdkPlatformHandler;
import com.renvozo.library.account.photocrop.AccountSdkCropExtra;
import com.renvozo.library.account.photocrop.AccountSdkPhotoCropActivity;
import com.renvozo.library.account.photocrop.manager.AccountSdkCropManager;
import com.renvozo.library.account.protocol.AccountSdkCommandProtocol;
import com.renvozo.library.account.protocol.AccountSdkJsFun;
import com.renvozo.library.account.protocol.AccountSdkJsFunAccountSwitch;
import com.renvozo.library.account.protocol.AccountSdkJsFunSelectCountryCodes;
import com.renvozo.library.account.protocol.AccountSdkJsFunSelectRegion;
import com.renvozo.library.account.sso.AccountSSOBean;
import com.renvozo.library.account.sso.AccountSSOQuery;
import com.renvozo.library.account.sso.AccountTokenBean;
import com.renvozo.library.account.sso.store.AccountSdkSsoManager;
import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.account.util.AccountSdkAgreementUtil;
import com.renvozo.library.account.util.AccountSdkCryptoUtil;
import com.renvozo.library.account.util.AccountSdkDeviceUtil;
import com.renvozo.library.account.util.AccountSdkDisplayUtil;
import com.renvozo.library.account.util.AccountSdkFileUtil;
import com.renvozo.library.account.util.AccountSdkHistoryUtil;
import com.renvozo.library.account.util.AccountSdkJsonUtil;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AccountSdkWeakFragmentTask;
import com.renvozo.library.account.widget.AccountSdkLoadingView;
import com.renvozo.library.account.widget.AccountSdkMDTopBarView;
import com.renvozo.library.account.widget.AccountSdkTopBar;
import com.renvozo.library.account.widget.AccountSdkWebView;
import com.renvozo.library.account.widget.dialog.AccountSdkDatePickerDialog;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.tools.display.DensityUtil;
import com.renvozo.library.tools.io.FileUtil;
import com.renvozo.library.tools.res.ResourceUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountSdkWebViewFragment extends AbstractAccountSdkWebViewFragment
		implements AccountSdkJsFun.AccountSdkJsFunListener, View.OnClickListener {

	public final static String CLASS_NAME = AccountSdkWebViewFragment.class.getName();
	/**
	 * onActivityResult passes this result to the platform handler, together with the code saved by
	 * shareToGoogle.
	 */
	public static final int REQUEST_CODE_GOOGLE_SIGN_IN = 9001;

	private InitJsDataTask initTask;

	private AccountSdkTopBar topBar;
	private AccountSdkMDTopBarView mdTopBar;

	private AccountSdkLoadingView loadingView;

	/**
	 * Holds the result code given to each share method, keyed by the platform's enum ordinal; only
	 * the Google entry is read back, with 0 as the default when none was stored.
	 */
	private SparseIntArray platformResultCodes = new SparseIntArray();

	private String currentUrl = null;
	/**
	 * onLoadFinished sets this and this class never clears it; until then handleBackPressed
	 * returns false, so a back press closes the flow instead of reaching the page.
	 */
	private boolean loadFinished = false;
	/** Set by the page: the next back press closes the account flow. */
	private boolean closeOnBack = false;
	/** Set when the page asks for a new login. */
	private boolean isReLogin = false;

	/**
	 * True only while a URL is known, the web view exists and loading has not finished.
	 */
	private boolean isLoadPending() {
		return (currentUrl != null && webView != null && !loadFinished);
	}

	@Override
	public void requestCloseOnBack() {
		closeOnBack = true;
	}

	@Override
	public void onReLoginRequested() {
		isReLogin = true;
		if (webView != null) {
			currentUrl = null;
			if (currentUrl != null && currentUrl.contains("refer")) {
				isReLogin = false;
			}
		}
		AccountSdkLog.debug("mIsReLogin true");
	}

	@Override
	public void finishActivity() {
		Activity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * Closes the flow only when the web view cannot take the back press; otherwise does nothing.
	 */
	@Override
	public void handleBackPress() {
		if (getActivity() == null) {
			return;
		}
		if (!isWebViewAvailable()) {
			dispatchBackEvent();
		}
	}

	/**
	 * From here on, back presses may be handed to the page, and the spinner is stopped and hidden.
	 */
	@Override
	public void onLoadFinished() {
		loadFinished = true;
		if (webView != null) {
		}
		if (loadingView != null) {
			loadingView.stopLoading();
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadUrl2(String url) {
		// A null or empty URL, or a missing web view, is ignored, so a bridge call made before the
		// view exists has no effect.
		if (webView != null && !TextUtils.isEmpty(url)) {
			AccountSdkLog.debug(url);
			webView.loadUrl(url);
		}
	}

	@Override
	public void setTopBarInfo(String level, String text, String title) {
		if (title != null) {
			topBar.setTitle(title);
		}
		// updateRightTitle may fail to parse level; the error is logged and the Material bar is
		// still updated with the same values.
		try {
			topBar.updateRightTitle(level, text, null);
		} catch (NumberFormatException e) {
			AccountSdkLog.debug("bad top bar level " + level);
		}
		mdTopBar.setTopBarInfo(level, text, title);
	}

	/**
	 * Returns true when the press is consumed here. Example: a second tap 200 ms after the first
	 * is swallowed, and before the page loads the result is false, so onClick falls through to
	 * dispatchBackEvent.
	 */
	@Override
	public boolean handleBackPressed() {
		// a repeated back press within 300 ms is consumed
		if (AccountSdkBaseFragment.isFastClick(300L)) {
			return true;
		}
		if (!loadFinished) {
			return false;
		}
		// loadFinished is true at this point, so isLoadPending() is false and the parent class
		// decides the result.
		return !isLoadPending() && super.handleBackPressed();
	}

	@Override
	public void openMobileCodePage(String redirectUrl) {
		// The chosen code comes back in onActivityResult under request code 17.
		startActivityForResult(new Intent(getActivity(), AccountSdkMobilePhoneCodeActivity.class), 17);
	}

	@Override
	protected void onWebViewReady() {
		if (loadingView != null) {
			loadingView.stopLoading();
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each share method stores its result code under its platform, then asks the handler from
	 * AccountSdkFacade to log in; with no handler, only the code is stored.
	 */
	@Override
	public void shareToWechat(int resultCode) {
		platformResultCodes.put(AccountSdkPlatform.WECHAT.ordinal(), resultCode);
		AccountSdkPlatformHandler platformHandler = AccountSdkFacade.getUserBean();
		if (platformHandler != null) {
			platformHandler.login(getActivity(), webView, AccountSdkPlatform.WECHAT, resultCode);
		}
	}

	/**
	 * If the page asked to close on back, the flag is cleared and a close event with code "5002"
	 * is posted instead of finishing, so each request acts once. Otherwise the activity finishes,
	 * a refresh event follows when the extra asks for one, and crop state is cleared.
	 */
	public void dispatchBackEvent() {
		if (closeOnBack) {
			closeOnBack = false;
			EventBus.getDefault().post(new AccountSdkCloseEvent(getActivity(), "5002", ""));
			return;
		}
		getActivity().finish();
		if (extra != null && extra.refreshOnClose) {
			EventBus.getDefault().post(new AccountSdkRefreshEvent());
		}
		AccountSdkCropManager.clear();
	}

	@Override
	public void shareToFacebook(int resultCode) {
		platformResultCodes.put(AccountSdkPlatform.FACEBOOK.ordinal(), resultCode);
		AccountSdkPlatformHandler platformHandler = AccountSdkFacade.getUserBean();
		if (platformHandler != null) {
			platformHandler.login(getActivity(), webView, AccountSdkPlatform.FACEBOOK, resultCode);
		}
	}

	/**
	 * Takes a URL only when its host maps to a command protocol that has a processor; false tells
	 * the caller the URL was not handled.
	 */
	@Override
	public boolean handleUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// Trimming keeps surrounding spaces from changing the parsed host.
		Uri uri = Uri.parse(url.trim());
		AccountSdkCommandProtocol protocol = AccountSdkCommandProtocol.setHost(uri.getHost());
		if (protocol == null) {
			return false;
		}
		AccountSdkJsFun schemeProcessor = protocol.getSchemeProcessor();
		if (schemeProcessor == null) {
			return false;
		}
		// The listener is set before the three steps, which run in this order; the processor
		// reports back through this fragment's listener methods.
		schemeProcessor.setListener(this);
		schemeProcessor.beforeExecute(uri);
		schemeProcessor.execute(uri, getActivity(), webView);
		schemeProcessor.afterExecute(uri);
		return true;
	}

	@Override
	public void shareToSina(int resultCode) {
		platformResultCodes.put(AccountSdkPlatform.SINA.ordinal(), resultCode);
		AccountSdkPlatformHandler platformHandler = AccountSdkFacade.getUserBean();
		if (platformHandler != null) {
			platformHandler.login(getActivity(), webView, AccountSdkPlatform.SINA, resultCode);
		}
	}

	@Override
	public void shareToGoogle(int resultCode) {
		platformResultCodes.put(AccountSdkPlatform.GOOGLE.ordinal(), resultCode);
		AccountSdkPlatformHandler platformHandler = AccountSdkFacade.getUserBean();
		if (platformHandler != null) {
			platformHandler.login(getActivity(), webView, AccountSdkPlatform.GOOGLE, resultCode);
		}
	}

	/**
	 * Dispatches on request code. 680 and 681 send a camera or gallery image to the crop screen
	 * under code 352; 352 and 368 tell AccountSdkCropManager that a crop or capture succeeded; 16
	 * and 17 turn picker results into bridge calls; 369 and 370 open the crop screen with fixed
	 * frame settings; 9001 hands the Google result to the platform handler.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 680) {
			// The camera branch reads the image path from cameraImagePath rather than from data;
			// an empty path skips cropping.
			if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(cameraImagePath)) {
				openPhotoCrop(cameraImagePath, 352);
			}
		} else if (requestCode == 681) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String path = AccountSdkFileUtil.getPathFromUri(getActivity(), data.getData());
				openPhotoCrop(path, 352);
			}
		} else if ((requestCode == 352)) {
			if (resultCode == Activity.RESULT_OK) {
				AccountSdkCropManager.notifyCropResult();
			}
		} else if (requestCode == 16) {
			// Every part of the place is optional. Each part that is present copies its numeric id
			// as a string, plus its name. Example: a country with id 86 sets country "86" and its
			// name, while a null province leaves those fields unset.
			if (resultCode == Activity.RESULT_OK && data != null) {
				AccountSdkPlace place = (AccountSdkPlace) data.getSerializableExtra(AccountSdkChooseCityActivity.KEY_PLACE);
				if (place != null) {
					AccountSdkCityBean city = new AccountSdkCityBean();
					if (place.country != null) {
						city.setCountry(place.country.id + "");
						city.setCountry_str(place.country.name);
					}
					if (place.province != null) {
						city.setProvince(place.province.id + "");
						city.setProvince_str(place.province.name);
					}
					if (place.city != null) {
						city.setCity(place.city.id + "");
						city.setCity_str(place.city.name);
					}
					String jsCall = buildJsCall(AccountSdkJsFunSelectRegion.callbackHandler, AccountSdkJsonUtil.toJson(city));
					loadUrl2(jsCall);
				}
			}
		} else if (requestCode == 17) {
			// A code that is not a whole number throws in parseInt; the exception is logged and
			// nothing is sent to the page.
			if (resultCode == Activity.RESULT_OK && data != null) {
				AccountSdkMobileCodeBean codeBean = (AccountSdkMobileCodeBean) data
						.getSerializableExtra("MOBILE_CODE_BEAN");
				if (codeBean != null) {
					AccountSdkContryBean countryBean = new AccountSdkContryBean();
					try {
						countryBean.setCountry(Integer.parseInt(codeBean.getCode()));
						String jsCall = buildJsCall(AccountSdkJsFunSelectCountryCodes.callbackHandler, AccountSdkJsonUtil.toJson(countryBean));
						AccountSdkLog.debug(jsCall);
						loadUrl2(jsCall);
					} catch (Exception e) {
						AccountSdkLog.debug(e.toString());
					}
				}
			}
		} else if (requestCode == 368) {
			if (resultCode == android.app.Activity.RESULT_OK) {
				AccountSdkCropManager.notifyCaptureResult();
			}
		} else if (requestCode == 369) {
			if (resultCode == android.app.Activity.RESULT_OK) {
				String path = AccountSdkFileUtil.getPathFromUri(getActivity(), data.getData());
				AccountSdkCropExtra cropExtra = new AccountSdkCropExtra();
				// Frame sizes are converted from dp to pixels; both this branch and 370 return
				// through request code 352.
				cropExtra.cornerRadius = DensityUtil.dpToPx(18.0F);
				cropExtra.clipMargin = (int) DensityUtil.dpToPx(15.0F);
				cropExtra.aspectRatio = 1.5858823529411764f;
				cropExtra.borderWidth = DensityUtil.dpToPxInt(1.5f);
				AccountSdkPhotoCropActivity.start(getActivity(), path, cropExtra, 352);
			}
		} else if (requestCode == 370) {
			if (resultCode == android.app.Activity.RESULT_OK) {
				String path = AccountSdkFileUtil.getPathFromUri(getActivity(), data.getData());
				AccountSdkCropExtra cropExtra = new AccountSdkCropExtra();
				cropExtra.cornerRadius = DensityUtil.dpToPx(0.0F);
				cropExtra.clipMargin = (int) DensityUtil.dpToPx(48.0F);
				cropExtra.aspectRatio = 0.8368263473053892f;
				cropExtra.borderWidth = DensityUtil.dpToPxInt(1.5f);
				AccountSdkPhotoCropActivity.start(getActivity(), path, cropExtra, 352);
			}
		} else if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
			AccountSdkPlatformHandler platformHandler = AccountSdkFacade.getUserBean();
			if (platformHandler != null) {
				// Uses the code stored by shareToGoogle, or 0 if that was never called.
				int resultCode2 = platformResultCodes.get(AccountSdkPlatform.GOOGLE.ordinal(), 0);
				platformHandler.handleActivityResult(getActivity(), webView, AccountSdkPlatform.GOOGLE, resultCode2, data);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (getActivity() == null) {
			return;
		}
		int id = view.getId();
		// The left buttons of either bar first offer the press to handleBackPressed and close only
		// if it was not consumed.
		if (id == AccountSdkMDTopBarView.LEFT_ID || id == AccountSdkTopBar.LEFT_MENU_LAYOUT_ID) {
			if (!handleBackPressed()) {
				dispatchBackEvent();
			}
		} else if (id == AccountSdkMDTopBarView.RIGHT_ID || id == AccountSdkTopBar.LEFT_MENU_SUB_ID) {
			// Close buttons skip the page and close at once.
			dispatchBackEvent();
		} else if ((id == AccountSdkMDTopBarView.RIGHT_TITLE_ID || id == AccountSdkTopBar.RIGHT_TITLE_ID) && (AccountSdkMDTopBarView.rightTitleUpdating || AccountSdkTopBar.rightTitleUpdating)) {
			// Right title taps reach the page only while either bar's static rightTitleUpdating
			// flag is set; the page then gets an account-switch message with an empty object.
			loadUrl2(buildJsCall(AccountSdkJsFunAccountSwitch.callbackHandler, "{}"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.accountsdk_webview_fragment, container, false);
		loadingView = view.findViewById(R.id.accountsdk_loading);

		AccountSdkWebView scrollWebView = view.findViewById(R.id.accountsdk_scroll_webview);

		// 加入关闭硬件加速
		if (!AccountSdkDisplayUtil.isHardwareAccelerationEnabled()) {
			// A failure to switch to software layers is printed and ignored, so the view still
			// loads.
			try {
				scrollWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (extra.showLoading) {
			loadingView.setVisibility(View.VISIBLE);
			if (AccountSdkDisplayUtil.getBackgroundColorRes() > 0) {
				View viewById = view.findViewById(R.id.accountsdk_web_root_rl);
				viewById.setBackgroundColor(ResourceUtil.getColor(AccountSdkDisplayUtil.getBackgroundColorRes()));
			}
		}
		//如果传入的id为null，使用默认id
		if (TextUtils.isEmpty(extra.clientId)) {
			extra.clientId = AccountSdkFacade.getClientId();
		}

		//设置当前绑定的appid是否为默认的appid
		if (!extra.clientId.equals(AccountSdkFacade.getModuleClientId())) {
			// Runs after the default id is filled in above, so the comparison uses the resolved
			// clientId.
			AccountSdkFacade.setCurrentClient(AccountSdkFacade.getClientId(), AccountSdkFacade.getClientSecret());
		}

		scrollWebView.setUseCompatibleMode(true);
		// The web view is attached here, before the init task starts at the end of this method.
		setWebView(scrollWebView);

		topBar = view.findViewById(R.id.accountsdk_topbar);
		mdTopBar = view.findViewById(R.id.accountsdk_topbar_md);
		// The Material bar's listeners are set even when that bar is hidden; onClick tells the
		// bars apart by view id.
		mdTopBar.setOnLeftClickListener(this);
		mdTopBar.setOnRightClickListener(this);
		mdTopBar.setOnRightTitleClickListener(this);
		if (AccountSdkDisplayUtil.isMaterialDesignEnabled()) {
			topBar.setVisibility(View.GONE);
			mdTopBar.setVisibility(View.VISIBLE);
			// In Material mode the web view's existing RelativeLayout params are edited to place
			// it below the Material bar.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollWebView.getLayoutParams();
			lp.addRule(RelativeLayout.BELOW, mdTopBar.getId());
			scrollWebView.setLayoutParams(lp);
			AccountSdkConfig config = AccountSdkFacade.getAccountConfig();
			if (config != null) {
				config.customizeTopBar(getActivity(), mdTopBar);
			}
		} else {
			mdTopBar.setVisibility(View.GONE);
			topBar.setVisibility(View.VISIBLE);
		}
		if (!AccountSdkDisplayUtil.isCustomTopBarEnabled()) {
			// Without custom top bars, both bars get the default look, and the classic bar a white
			// background.
			mdTopBar.applyDefaultStyle();
			topBar.setBackgroundColor(0xffffffff);
		}
		topBar.setOnClickListener(this);
		topBar.setOnClickLeftSubListener(this);
		topBar.setOnClickRighTitleListener(this);
		if (extra.hideOnCreate) {
			// INVISIBLE keeps the view's layout space while hiding it.
			view.setVisibility(View.INVISIBLE);
		}

		// Started last, so the task reads the final extra.clientId; onDestroy cancels it.
		initTask = new InitJsDataTask(this, extra);
		initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return view;
	}

	@Override
	public void onDestroy() {
		if (initTask != null) {
			// Cancelling first keeps the task's onPostExecute from running, so nothing loads into
			// a fragment being destroyed.
			initTask.cancel(true);
			initTask = null;
		}
		if (loadingView != null) {
			loadingView.stopLoading();
		}
		if (topBar != null) {
			topBar.releaseCallbacks();
		}
		// Protocol callbacks and the platform handler are released before the parent's onDestroy.
		AccountSdkCommandProtocol.clearCallBack();
		AccountSdkPlatformHandler platformHandler = AccountSdkFacade.getUserBean();
		if (platformHandler != null) {
			platformHandler.release(getActivity());
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the spinner animation only while the loading view is still showing, for example
		// after returning from a picker before the page has loaded.
		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			loadingView.startLoading();
		}
	}

	/**
	 * Needs a live activity and an existing file; otherwise the crop screen is not opened.
	 */
	private void openPhotoCrop(String path, int reqCode) {
		if (getActivity() == null) {
			return;
		}
		if (FileUtil.exists(path)) {
			AccountSdkPhotoCropActivity.start(this.getActivity(), path, reqCode);
		}
	}

	public static AccountSdkWebViewFragment newInstance(AccountSdkExtra extra) {
		AccountSdkWebViewFragment fragment = new AccountSdkWebViewFragment();
		Bundle args = new Bundle();
		// The extra is stored under the simple class name of AccountSdkExtra as its key.
		args.putParcelable(AccountSdkExtra.class.getSimpleName(), extra);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void saveUserInfo(String access_token, String screen_name, String avatar) {
		AccountSdkHistoryUtil.saveHistory(access_token, screen_name, avatar);
	}

	@Override
	public void setTitle(String title) {
		topBar.setTitle(title);
		mdTopBar.setTitle(title);
	}

	/**
	 * currentDate is read by position as "yyyy-MM-dd". Example: "1990-05-17" gives year 1990,
	 * month 4 (Calendar months start at 0) and day 17.
	 */
	@Override
	public void showDatePicker(String currentDate) {
		Calendar calendar = Calendar.getInstance();
		int yearOfNow = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		try {
			if ((currentDate != null) && (!currentDate.equalsIgnoreCase(""))) {
				yearOfNow = Integer.parseInt(currentDate.substring(0, 4));
				monthOfYear = Integer.parseInt(currentDate.substring(5, 7)) - 1;
				dayOfMonth = Integer.parseInt(currentDate.substring(8));
			}
		} catch (Exception e) {
			// The day is parsed last, so any failure leaves it at today's value, and year and
			// month are reset here, which gives today's date. Example: "1990-5-1" fails on "5-"
			// and falls back to today.
			yearOfNow = calendar.get(Calendar.YEAR);
			monthOfYear = calendar.get(Calendar.MONTH);
		}
		// The same calendar, still holding the current date, goes to the handler, which rejects
		// picks after it.
		AccountSdkDatePickerDialog.show(getActivity(),
				yearOfNow,
				monthOfYear,
				dayOfMonth, new AccountSdkDateSetHandler(this, calendar));
	}

	@Override
	public void openCityPicker(String type, String currentId, String currentName) {
		// The picked place comes back under request code 16.
		startActivityForResult(new Intent(getActivity(), AccountSdkChooseCityActivity.class), 16);
	}

	@Override
	public void shareToQq(int resultCode) {
		platformResultCodes.put(AccountSdkPlatform.QQ.ordinal(), resultCode);
		AccountSdkPlatformHandler platformHandler = AccountSdkFacade.getUserBean();
		if (platformHandler != null) {
			platformHandler.login(getActivity(), webView, AccountSdkPlatform.QQ, resultCode);
		}
	}

	/**
	 * Builds a javascript: URL for loadUrl2, with funcName inserted unquoted. Example: "cb" with
	 * "{}" gives "javascript:WebviewJsBridge.postMessage({handler: cb,data: {}});".
	 */
	String buildJsCall(String funcName, String param) {
		return "javascript:WebviewJsBridge.postMessage({handler: " + funcName + ",data: " + param + "});";
	}

	/**
	 * Builds the header values on the thread pool, then on the main thread hands them to the
	 * fragment and loads the start URL; it works on the Fragment its base class passes to
	 * onPostExecute.
	 */
	private static class InitJsDataTask extends AccountSdkWeakFragmentTask<Fragment, Void, Void, Boolean> {

		private AccountSdkExtra extra;
		private HashMap<String, String> jsParams;

		private InitJsDataTask(Fragment fragment, AccountSdkExtra extra) {
			super(fragment);
			this.extra = extra;
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			// With no extra, no params are built and onPostExecute does nothing, so no URL is
			// loaded.
			if (extra != null) {
				long start = System.currentTimeMillis();
				jsParams = buildJsParams(extra.clientId);
				AccountSdkLog.debug("init js data time " + (System.currentTimeMillis() - start));
			}
			return true;
		}

		@Override
		protected void onPostExecute(@NonNull Fragment fragment, Boolean aBoolean) {
			if (fragment instanceof AccountSdkWebViewFragment) {
				if (extra != null) {
					AccountSdkWebViewFragment webFragment = (AccountSdkWebViewFragment) fragment;
					webFragment.setHeaders(jsParams);
					webFragment.loadUrl(extra.url);
				}
			}
		}

		/**
		 * Collects client, token, device and setting values into a map of strings, with structured
		 * values serialized as JSON.
		 */
		private HashMap<String, String> buildJsParams(String appId) {
			HashMap<String, String> params = new HashMap<>();

			AccountSdkMTAppClientInfo client = new AccountSdkMTAppClientInfo();
			client.setClient_id(AccountSdkFacade.getClientId());
			client.setClient_secret(AccountSdkFacade.getClientSecret());
			client.setAccess_token(AccountSdkFacade.getAccessToken());
			// Host and module credentials are added only when the page's appId differs from the
			// host client id.
			if (!AccountSdkFacade.getClientId().equals(appId)) {
				client.setHost_client_id(AccountSdkFacade.getClientId());
				client.setModule_client_id(AccountSdkFacade.getModuleClientId());
				client.setModule_client_secret(AccountSdkFacade.getModuleClientSecret());
			}
			client.setClient_channel_id(AccountSdkFacade.getChannelId());
			client.setClient_language(AccountLanauageUtil.a());
			// A single decision, taken from the module settings or the host settings, controls
			// both the device fields below and the allowCollection entry.
			boolean collectDeviceInfo;
			if (AccountSdkFacade.useModuleConfig()) {
				collectDeviceInfo = AccountSdkFacade.isModuleCollectionAllowed();
			} else {
				collectDeviceInfo = AccountSdkFacade.isCollectionAllowed();
			}
			// Device details are included when privacy restriction is off, or when collection is
			// allowed even under restriction.
			if (!AccountSdkDeviceUtil.isPrivacyRestricted() || collectDeviceInfo) {
				client.setClient_network(AccountSdkDeviceUtil.getNetworkType(BaseApplication.getApplication()));
				client.setClient_operator(AccountSdkDeviceUtil.getOperator(BaseApplication.getApplication()));
				client.setImei(AccountSdkDeviceUtil.getImei(BaseApplication.getApplication(),""));
				client.setAndroid_id(AccountSdkDeviceUtil.getAndroidId(BaseApplication.getApplication()));
				client.setClient_model(AccountSdkDeviceUtil.getModel());
				client.setDevice_name(AccountSdkDeviceUtil.getDeviceName());
				client.setClient_os(AccountSdkDeviceUtil.getOsVersion());
				client.setMac(AccountSdkDeviceUtil.getMac(BaseApplication.getApplication()));
				client.setIccid(AccountSdkDeviceUtil.getIccid(BaseApplication.getApplication(),""));
			}
			client.setVersion(AccountSdkDeviceUtil.getAppVersion());
			client.setSdk_version(AccountSdkFacade.getSdkVersion());
			client.setOs_type("android");
			client.setExpires_at(AccountSdkFacade.getExpiresAt() + "");
			client.setRefresh_token(AccountSdkFacade.getRefreshToken());
			client.setRefresh_expires_at(AccountSdkFacade.getRefreshExpiresAt() + "");
			client.setGid(AccountSdkDeviceUtil.getGid());

			AccountSdkSsoManager sdkSsoManager = new AccountSdkSsoManager();
			// Each stored SSO entry's token and client id are decrypted and mapped from client id
			// to token, and a repeated client id keeps the last token read. The list is set only
			// when at least one entry was added.
			List<AccountSSOQuery> ssoQueries = sdkSsoManager.queryAll();
			if (ssoQueries != null && ssoQueries.size() > 0) {
				Map<String, String> access_token_map = new HashMap<>();
				for (AccountSSOQuery ac_query : ssoQueries) {
					AccountSSOBean ssoBean = sdkSsoManager.query(ac_query);
					if (ssoBean != null) {
						AccountTokenBean accountTokenBean = new AccountTokenBean();
						accountTokenBean.setAccess_token(AccountSdkCryptoUtil.decrypt(ssoBean.getAccess_token(), false));
						accountTokenBean.setClient_id(AccountSdkCryptoUtil.decrypt(ssoBean.getClient_id(), false));
						access_token_map.put(accountTokenBean.getClient_id(), accountTokenBean.getAccess_token());
					}
				}
				if (!access_token_map.isEmpty()) {
					client.setAccess_token_list(AccountSdkJsonUtil.toJson(access_token_map));
				}
			}

			params.put("MTAppClientInfo", AccountSdkJsonUtil.toJson(client));

			// user history info
			String history = AccountSdkHistoryUtil.getAccountList();
			AccountSdkLog.debug("accountList: " + history);
			params.put("accountList", history);

			//账户体系全局Theme
			params.put("account_theme", "'" + AccountSdkFacade.getAccountTheme() + "'");

			// Like account_theme above, the test mode is wrapped in single quotes; the other flags
			// are bare strings.
			params.put("istest", "'" + AccountSdkFacade.getTestMode() + "'");

			String loginHistory = AccountSdkHistoryUtil.getLoginHistory();
			AccountSdkLog.debug("user history info " + loginHistory);
			// loginHistory is added only when non-empty, while accountList above is always put,
			// whatever its value.
			if (!TextUtils.isEmpty(loginHistory)) {
				params.put("loginHistory", loginHistory);
			}

			params.put("", AccountSdkDeviceUtil.isPrivacyRestricted() + "");

			//是否属于境外模式
			boolean isAbroad = AccountSdkFacade.isAbroad();
			AccountSdkLog.debug("isAbroad " + isAbroad);
			params.put("isAbroad", isAbroad + "");

			//是否开启多机房部署
			boolean enableMultiIDC = AccountSdkFacade.isMultiIdcEnabled();
			AccountSdkLog.debug("enableMultiIDC " + enableMultiIDC);
			params.put("enableMultiIDC", enableMultiIDC + "");

			//是否已同意
			params.put("agreementAgreed", String.valueOf(AccountSdkAgreementStore.isAgreed()));

			//是否开启Android MD页面UI
			params.put("enableAndroidMaterialDesign", AccountSdkDisplayUtil.isMaterialDesignEnabled() + "");

			//服务协议对象
			AccountSdkAgreementBean clientAgreement = new AccountSdkAgreementBean();
			clientAgreement.setText(AccountSdkAgreementUtil.getAgreementText(BaseApplication.getApplication()));
			clientAgreement.setUrl(AccountSdkAgreementUtil.getAgreementUrl());
			clientAgreement.setDelimiter(AccountSdkAgreementUtil.getDelimiter());
			params.put("clientAgreement", AccountSdkJsonUtil.toJson(clientAgreement));

			AccountSdkLog.debug(client.toString());

			//是否开启注册即允许关联
			params.put("enableBindingPhoneAllowAssoc", "" + AccountSdkFacade.isBindingPhoneAllowAssoc());

			//是否允许采集设备数据
			params.put("allowCollection", "" + collectDeviceInfo);

			//client支持的平台
			params.put("clientSupports", AccountSdkFacade.getClientSupports());
			return params;
		}
	}


	@Override
	public String getInitialUrl() {
		return "mtcommand";
	}
}

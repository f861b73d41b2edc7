/*
 * Splash activity that shows a startup ad and routes the user onward, driven entirely by
 * StartupAdvertViewModel events. initData subscribes one handler per event for skip text and
 * position, the consent dialog, web or browser opening, home, camera or push navigation and
 * finishing. It then passes the launching intent to the view model. The activity only updates
 * views and starts activities, and skip clicks and dialog answers go back to the view model.
 * openedWebPage links openWebPage, onResume and openHomeScreen so an open-home event arriving
 * while an in-app ad page is in front is turned into an ad-flag reset instead of navigation.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.push.NotificationBarPush;
import com.norsato.util.LocationUtils;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.CameraActivity;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.ProtocolConfirmDialog;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVMActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

import app.config.AppPrefs;

import java.lang.ref.WeakReference;

/**
 * Splash/startup advertisement activity shown before the main application UI.
 * Displays ad content and manages the transition to HomeActivity.
 */
public class StartUpAdvertActivity extends BaseVMActivity<StartupAdvertViewModel> implements View.OnClickListener {

    /**
     * Top and bottom skip controls always show the same text; only one layout is visible at a
     * time.
     */
    private TextView skipTopText;
    private TextView skipBottomText;
    private RelativeLayout skipTopLayout;
    private RelativeLayout skipBottomLayout;
    /**
     * onDestroy unregisters the receiver only when both of these are non-null.
     */
    LocalBroadcastManager localBroadcastManager;
    FinishReceiver finishReceiver;

    /**
     * True from opening an in-app web page until this activity resumes again.
     */
    private boolean openedWebPage;

    /**
     * SINGLE_TOP with CLEAR_TOP reuses a camera activity already in the task instead of stacking a
     * new one, and the splash then finishes.
     */
    private void openCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * While the ad web page is in front, the open-home event only clears the flag and posts false
     * to the ad-shown flag, so no home activity is started behind it.
     */
    private void openHomeScreen() {
        if (openedWebPage) {
            openedWebPage = false;
            viewModel.getAdShownFlag().postValue(false);
        } else {
            Intent intent = new Intent(StartUpAdvertActivity.this, HomeActivity.class);
            startHomeActivity(intent);
        }
    }

    /**
     * Registration is handed to the fast task executor together with this activity.
     */
    private void registerLocalReceiver() {
        TaskExecutor.executeFast(new RegisterReceiverTask(this, "registerLocalReceiver"));
    }

    private void showAdShadowView() {
        View adShadowView = findViewById(R.id.iv_hwbusiness_ad_shadow_bg);
        View adSplashView = findViewById(R.id.iv_hwbusiness_ad_background);
        if (adShadowView != null) {
            adShadowView.setVisibility(View.VISIBLE);
        }
        if (adSplashView != null) {
            adSplashView.setVisibility(View.GONE);
        }
    }

    private void showBottomSkipButton() {
        skipTopLayout.setVisibility(View.GONE);
        skipBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Agree and disagree both lead to the same call, so the user's choice is not passed on here;
     * the weak reference stops the dialog callbacks from keeping the activity alive.
     */
    private void showConfirmDialog() {
        WeakReference<Activity> weakActivity = new WeakReference<>(this);
        new ProtocolConfirmDialog(this)
                .setOnAgreeListener(() -> {
                    viewModel.reportAndLoadAd(weakActivity);
                })
                .setOnDisagreeListener(() -> {
                    viewModel.reportAndLoadAd(weakActivity);
                })
                .show();
    }

    private void showTopSkipButton() {
        skipTopLayout.setVisibility(View.VISIBLE);
        skipBottomLayout.setVisibility(View.GONE);
    }

    private void openExternalUrl(String url) {
        WebLinkHandler.openUri(this, Uri.parse(url));
    }

    /**
     * Without an agreed user protocol the ad is closed instead of opening the page.
     */
    private void openWebPage(String url) {
        if (AppPrefs.isUserProtocolNotAgreed(this)) {
            viewModel.onAdClosed();
            return;
        }
        this.openedWebPage = true;
        Intent webIntent = new Intent(this, WebActivity.class);
        webIntent.putExtra("url", url);
        this.startActivity(webIntent);
    }

    private void setSkipText(String text) {
        skipTopText.setText(text);
        skipBottomText.setText(text);
    }

    /**
     * Only the top skip layout's enabled state changes.
     */
    private void setSkipEnabled(boolean enabled) {
        skipTopLayout.setEnabled(enabled);
    }

    @Override
    protected void initData() {
        // Every observer is registered before handleIntent, so events the view model posts while
        // handling the intent reach a handler.
        viewModel.getAdvertEvent().observe(this, new AdvertActivityObserver(this));
        viewModel.getShowConfirmDialogEvent().observe(this, aVoid -> showConfirmDialog());
        viewModel.getFinishEvent().observe(this, event -> finish());
        viewModel.getOpenBrowserEvent().observe(this, this::openSystemBrowser);
        viewModel.getOpenWebPageEvent().observe(this, this::openWebPage);
        viewModel.getSkipText().observe(this, this::setSkipText);
        viewModel.getShowAdShadowEvent().observe(this, aVoid -> showAdShadowView());
        viewModel.getShowBottomSkipEvent().observe(this, aVoid -> showBottomSkipButton());
        viewModel.getShowTopSkipEvent().observe(this, aVoid -> showTopSkipButton());
        viewModel.getOpenHomeEvent().observe(this, aVoid -> openHomeScreen());
        viewModel.getPushEvent().observe(this, this::handlePush);
        viewModel.getOpenCameraEvent().observe(this, aVoid -> openCamera());
        viewModel.getOpenExternalUrlEvent().observe(this, this::openExternalUrl);
        viewModel.getSkipEnabled().observe(this, this::setSkipEnabled);
        viewModel.handleIntent(getIntent(), new WeakReference<>(this));
    }

    @Override
    protected void initViews() {
        adEnabled = false;
        skipTopText = findViewById(R.id.tv_start_ad_skip_in_top);
        skipBottomText = findViewById(R.id.tv_start_ad_skip_in_bottom);
        skipTopLayout = findViewById(R.id.rl_start_ad_skip_in_top);
        skipTopLayout.setOnClickListener(this);
        skipBottomLayout = findViewById(R.id.rl_start_ad_skip_in_bottom);
        skipBottomLayout.setOnClickListener(this);
        findViewById(R.id.nativeAdView);
    }

    /**
     * Every finish path, including the receiver and the view-model event, gets the fade-out
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    /**
     * Both skip buttons close the ad the same way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start_ad_skip_in_top:
                viewModel.onAdClosed();
                break;
            case R.id.rl_start_ad_skip_in_bottom:
                viewModel.onAdClosed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system only brought an existing task to the front, this splash instance closes
        // rather than staying over it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(finishReceiver);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning here from the web page clears the flag so a later open-home event navigates
        // normally.
        this.openedWebPage = false;
    }

    /**
     * Supplies the splash layout resource id to the base activity.
     */
    @Override
    protected int markActivityCalled() {
        return R.layout.activity_splash;
    }

    /**
     * Failures such as no app handling the URL are logged instead of crashing the splash.
     */
    private void openSystemBrowser(String url) {
        try {
            Intent browser = new Intent(Intent.ACTION_VIEW);
            browser.setData(Uri.parse(url));
            startActivity(browser);
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * On API 21 and above the splash finishes right after starting home. Below 21 it registers the
     * local finish receiver, forwards start_main_process only when it equals 8887, and stays alive
     * until that receiver finishes it.
     */
    private void startHomeActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isChina", LocationUtils.isChina(BaseApplication.getApplication()));
        BaseApplication.getApplication();
        intent.putExtra("isIapSaleOffSwitch", false);
        overridePendingTransition(0, R.anim.alpha_out);
        int android_version = Build.VERSION.SDK_INT;
        if (android_version < 21) {
            int intExtra = getIntent().getIntExtra("start_main_process", 0);
            if (intExtra == 8887) {
                intent.putExtra("start_main_process", 8887);
            }
            this.registerLocalReceiver();
            this.startActivity(intent);
        } else {
            this.startActivity(intent);
            this.finish();
        }
    }

    /**
     * The push is attached as the EXTRA_SCHEME extra and goes through the same home-start path as
     * normal navigation.
     */
    private void handlePush(NotificationBarPush push) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("EXTRA_SCHEME", push);
        startHomeActivity(intent);
    }

    /**
     * Any broadcast delivered to this receiver finishes the outer splash activity.
     */
    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            StartUpAdvertActivity.this.finish();
        }
    }
}

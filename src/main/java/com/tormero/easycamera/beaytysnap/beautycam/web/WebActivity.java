/*
 * Shows a web page whose address comes from the launching intent's "url" extra, and sets up the
 * top bar and layout from the other launch extras. The activity builds a WebPresenter and attaches
 * two of its inner classes to the web view as script and page listeners. It then acts as the
 * navigator the presenter calls back into: showing and hiding the loading dialog, closing the
 * page, opening URIs, intents and other screens, and sending shared text or images to other apps.
 * The share methods, dialogs and lifecycle callbacks share the progressDialog, the share popups
 * and the shareTarget and sharePackage fields.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.ActivityHelper;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.Dialogs;
import com.norsato.util.GooglePlayUtils;
import com.norsato.util.LanguageHelper;
import com.norsato.util.LocationUtils;
import com.norsato.util.RequestSigner;
import com.norsato.util.ResourceUtils;
import com.norsato.util.ShareUtil;
import com.norsato.util.SocialAppUtils;
import com.norsato.util.common.ShareUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.CommonProgressDialog;
import com.norsato.widget.SharePlatformDialog;
import com.google.gson.JsonArray;
import com.renvozo.countrylocation.a.Md5Helper;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountModel;
import app.config.AppPrefs;
import app.config.CameraConfig2;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebActivity extends BaseActivity implements
        WebContract.WebNavigator, View.OnClickListener {
    /**
     * Request code used when asking for storage permission; onRequestPermissionsResult only
     * handles results carrying this code and passes it again when it shows the permission dialog.
     */
    public static final int REQUEST_PERMISSION_CODE = 0x3;
    /**
     * Presenter created in initFromIntent; the activity calls into it when a share image is saved
     * or an activity result arrives.
     */
    WebContract.ShareImageView actionHandler;
    public static final int REQUEST_CODE_SAVE_IMAGE = 306;
    public static final int REQUEST_CODE_ALBUM = 825;
    public static final String EXTRA_SAVE_URI = "saveUri";
    /**
     * Null until initFromIntent runs with a non-empty url, so the lifecycle methods and loaders
     * check it before use.
     */
    private NorsaToWebView webView;
    private TextView titleView;
    private String pageTitle;
    private String url;
    private String fromSource;
    private View netErrorLayout;
    private View netErrorView;
    private Button restoreButton;

    private static final String RESTORE_FEEDBACK_URL = "http://feedback-beta.example/cym/restore-feedback/";
    private static final String RESTORE_FEEDBACK_BACKUP_URL =
            "http://feedback.example/cym/restore-feedback/";
    private String lastUrl;
    /**
     * Created lazily by showLoadingDialog and reused; markActivityCalled dismisses it.
     */
    protected CommonProgressDialog progressDialog = null;
    private WebShareMenu sharePopup = null;
    private WebShareDialog bottomPopup = null;
    /**
     * Read by the share methods: sharePackage is the package an image or text share is sent to,
     * and shareTarget picks the branch in shareContent and names the app in the not-installed tip.
     */
    String sharePackage = null;
    String shareTarget = null;
    /**
     * Dialog created once in onResume3 and reused; onKeyDown closes it on Back before the activity
     * handles the key.
     */
    private Dialog shareDialog = null;

    /**
     * A non-empty data string means the activity was opened from a URI, so HomeActivity is started
     * with CLEAR_TOP and SINGLE_TOP before this screen closes. This reuses an existing home
     * instance and clears the activities above it, so Back does not lead out of the app.
     */
    private void goHomeAndFinish() {
        if (!TextUtils.isEmpty(getIntent().getDataString())) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Loads the fan page in this web view only when the Facebook app is not installed; when it is
     * installed the call does nothing.
     */
    private void openFacebookFansPage() {
        if (!SocialAppUtils.isFacebookInstalled(this)) {
            loadUrl(getString(R.string.join_facebook_fans_url));
        }
    }

    private void openTwitterFollowPage() {
        if (!SocialAppUtils.isTwitterInstalled(this)) {
            loadUrl(getString(R.string.twitter_attention_url));
        }
    }

    /**
     * Reads the launch extras and configures the screen; onCreate and onNewIntent both call it,
     * and it must run after setContentView because every findViewById here depends on the inflated
     * layout.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // With no url there is nothing to show, so the activity closes before any view is looked
        // up; webView then stays null, which the later null checks allow for.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        netErrorLayout = findViewById(R.id.fl_net_error);
        netErrorView = findViewById(R.id.ll_net_error);
        webView =  findViewById(R.id.advert_web);
        findViewById(R.id.ibtn_go_home).setOnClickListener(this);
        if (getIntent().getBooleanExtra("PARAMETER_FROM_AR_H5", false)) {
            ((ImageButton) findViewById(R.id.ibtn_go_home)).setImageResource(R.drawable.icon_close);
        }
        fromSource = intent.getStringExtra("from");
        // For the "home_ad4" source, a url under the referral base is replaced by a formatted
        // referral address built from the language code, the country code and "banner"; any other
        // url shows the follow-us link instead. Every other source shows the finishWeb close
        // button.
        if (!TextUtils.isEmpty(fromSource) && fromSource.equals("home_ad4")) {
            // The legacy-feature flag chooses between the beta and the regular resource strings,
            // both for the prefix test here and for the format on the next branch.
            if (url.startsWith(ResourceUtils.getString( AppCommonUtils.isLegacyFeatureDisabled() ? R.string.referral_base_beta : R.string.referral_base))) {
                getIntent().putExtra("", "referral");
                url = String.format(ResourceUtils.getString( AppCommonUtils.isLegacyFeatureDisabled() ? R.string.referral_beta : R.string.referral),
                        new Object[]{LanguageHelper.getLanguageCode(this),
                                LocationUtils.getCountryCode(this), "banner", null});
            } else {
                findViewById(R.id.tv_follow_us_on_facebook).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_follow_us_on_facebook).setOnClickListener(this);
            }
        } else {
            findViewById(R.id.finishWeb).setVisibility(View.VISIBLE);
            findViewById(R.id.finishWeb).setOnClickListener(this);
        }
        final String feedback = getIntent().getStringExtra("");
        // "help_feedback" puts a white top bar above the content by anchoring both the web view
        // and the error layout below it.
        if ("help_feedback".equals(feedback)) {
            ((ImageButton) findViewById(R.id.ibtn_go_home)).setImageResource(R.drawable.icon_back);
            findViewById(R.id.advert_web_top).setBackgroundColor(0xFFFFFFFF);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) ((FrameLayout) webView).getLayoutParams();
            rl.addRule(RelativeLayout.BELOW, R.id.advert_web_top);
            ((FrameLayout) webView).setLayoutParams(rl);
            RelativeLayout.LayoutParams rl_ = (RelativeLayout.LayoutParams) netErrorLayout.getLayoutParams();
            rl_.addRule(RelativeLayout.BELOW, R.id.advert_web_top);
            netErrorLayout.setLayoutParams(rl_);
        } else if ("referral".equals(feedback)) {
            findViewById(R.id.finishWeb).setVisibility(View.GONE);
            findViewById(R.id.advert_web_top).setBackgroundColor(Color.TRANSPARENT);
            ((ImageButton) findViewById(R.id.ibtn_go_home)).setImageResource(R.drawable.icon_back_white);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) ((FrameLayout) webView).getLayoutParams();
            rl.addRule(RelativeLayout.BELOW, -1);
            ((FrameLayout) webView).setLayoutParams(rl);
            RelativeLayout.LayoutParams rl_ = (RelativeLayout.LayoutParams) netErrorLayout.getLayoutParams();
            rl_.addRule(RelativeLayout.BELOW, -1);
            netErrorLayout.setLayoutParams(rl_);
        }

        // The title starts blank; the help-feedback title wins over a "title" extra, and with
        // neither the bar stays empty.
        pageTitle = intent.getStringExtra("title");
        titleView = findViewById(R.id.advert_title);
        titleView.setText("");
        if (!TextUtils.isEmpty(feedback) && feedback.equals("help_feedback")) {
            titleView.setText(R.string.help_feedback);
        } else if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }
        int gotoCamera = intent.getIntExtra("", 0);
        // The presenter gets this activity as both context and navigator, plus the launch source;
        // the web view listeners are inner instances bound to that same presenter.
        actionHandler = new WebPresenter(this, this, gotoCamera, fromSource);
        webView.setMTCommandScriptListener(((WebPresenter) actionHandler).new JsBridge());
        webView.setCommonWebViewListener(((WebPresenter) actionHandler).new UrlInterceptor(0));
        new JsBridge();
        restoreButton = findViewById(R.id.btn_restore_feedback);
        restoreButton.setOnClickListener(this);
        // Lets the user save an image from the page with a long press.
        webView.setIsCanSaveImageOnLongPress(true);
        loadUrl(url);
    }

    private void openIapFeedback() {
        loadUrl(getString(R.string.iap_feedback));
    }

    /**
     * Sends shared content to the app named by shareTarget. Facebook uses the SNS share path;
     * every other target gets the quote and text joined with a newline, so quote "Hi" and text
     * "link" become "Hi\nlink".
     */
    final void shareContent(String shareText, String shareTitle,
                            String quote, String imagePath) {
        if ("Facebook".equals(shareTarget)) {
            shareToFacebook(shareText, shareTitle, quote, imagePath);
        } else {
            if (!TextUtils.isEmpty(quote)) {
                quote = quote + "\n";
            }
            if ("".equals(shareTarget)) {
                if (TextUtils.isEmpty(imagePath)) {
                    ShareUtils.shareKakaoScrap(this, shareText);
                } else {
                    ShareUtils.shareLinkToKakao(this, shareText, shareTitle, quote, imagePath);
                }
            } else if ("WhatsApp".equals(shareTarget)) {
                if (com.renvozo.library.h.d.FilePathHelper.exists(imagePath)) {
                    shareImageToPackage(imagePath, quote + shareText);
                } else {
                    ShareUtil.shareToApp(this, quote + shareText, sharePackage, shareTarget);
                }
            } else if ("Line".equals(shareTarget)) {
                ShareUtil.shareToApp(this, quote + shareText, sharePackage, shareTarget);
            } else {
                if (com.renvozo.library.h.d.FilePathHelper.exists(imagePath)) {
                    shareImageToPackage(imagePath, quote + shareText);
                } else {
                    ShareUtil.shareToApp(this, quote + shareText, sharePackage, shareTarget);
                }
            }
        }
    }

    /**
     * Every plain load goes through replaceClientVersion, and empty urls and a missing web view
     * are ignored without error.
     */
    private void loadUrl(final String url) {
        if (!TextUtils.isEmpty(url) && webView != null) {
            webView.loadUrl(replaceClientVersion(url));
        }
    }

    /**
     * Loads with the signed headers from RequestSigner and shows the loading dialog, which stays
     * up until a callback reaches markActivityCalled.
     */
    private void loadUrlWithDialog(String url) {
        loadUrlWithHeaders(url, RequestSigner.buildHeaders(this));
        showLoadingDialog();
    }

    private void loadUrlWithHeaders(String url, Map<String,String> headers) {
        if (!TextUtils.isEmpty(url) && webView != null) {
            webView.loadUrl(replaceClientVersion(url),headers);
        }
    }

    /**
     * Replaces every "{{clientVersion}}" token with the app's version name; for example
     * "a{{clientVersion}}b" with version name "V" becomes "aVb". If the version name is empty, the
     * url is returned unchanged with the token still in it.
     */
    private String replaceClientVersion(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("{{clientVersion}}")) {
            String clientVersion = com.renvozo.library.h.a.AppVersionHelper.getVersionName();
            if (!TextUtils.isEmpty(clientVersion)) {
                url = url.replace("{{clientVersion}}", clientVersion);
            }
        }
        return url;
    }

    /**
     * Shows the network error layout with a top margin of zero. A tap reloads retryUrl, or the
     * activity's url when retryUrl is empty, then hides the error view and sets the margin to 2dp
     * converted to pixels.
     */
    private void showNetErrorRetry(final String retryUrl) {
        ((ImageButton) findViewById(R.id.ibtn_go_home)).setImageResource(R.drawable.icon_back);
        netErrorLayout.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.VISIBLE);
        final ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) netErrorLayout.getLayoutParams();
        lp.topMargin = 0;
        netErrorLayout.setLayoutParams(lp);
        netErrorLayout.setOnClickListener(v -> {
            loadUrl(TextUtils.isEmpty(retryUrl) ? url : retryUrl);
            netErrorView.setVisibility(View.GONE);
            lp.topMargin = com.renvozo.library.h.c.ScreenDensityHelper.dip2px(2.0F);
            netErrorLayout.setLayoutParams(lp);
        });
    }

    /**
     * Dismisses the loading dialog, if it is showing, on the UI thread, so it can be called from
     * any thread, including the web view's script thread.
     */
    public void markActivityCalled() {
        runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the dialog once, cancelable with Back but not by touching outside, and shows it again
     * on later calls.
     */
    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new CommonProgressDialog.Builder(this).setStyle(R.style.waitingDialog).setCancelable(true).setCanceledOnTouchOutside(false).create();
        }
        progressDialog.show();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        markActivityCalled();
    }

    @Override
    public void setLoadingVisible(boolean isShow) {
        // true shows the loading dialog; false dismisses it.
        if (isShow) {
            showLoadingDialog();
        } else {
            markActivityCalled();
        }
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish(), where the platform applies it to this
        // closing transition. Pages opened from the AR entry slide down, and all others slide out
        // to the right.
        super.finish();
        Intent intent = getIntent();
        if (intent.getBooleanExtra("PARAMETER_FROM_AR_H5", false)) {
            ActivityHelper.slidePushDownIn(this);
        } else {
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }

    /**
     * Maps a result code to feedback: -1008 shows a request-canceled tip, -1005 a network-error
     * tip, and 0 dismisses the loading dialog. Every other code, -1001 and -1006 included, does
     * nothing.
     */
    final void handleErrorCode(int errorCode) {
        if (errorCode != -1008) {
            if (errorCode != -1001) {
                if (errorCode != 0) {
                    if (errorCode != -1006 && errorCode == -1005) {
                        ToastUtil.showShortTip(this,
                                getString(R.string.com_facebook_network_error));
                    }
                } else {
                    markActivityCalled();
                }
            }
        } else {
            ToastUtil.showShortTip(this,
                    getString(R.string.com_facebook_request_canceled));
        }
    }

    class DefaultWebViewListener extends com.renvozo.webview.core.BaseWebViewListener {
        final WebActivity activity = WebActivity.this;
    }

    private final class JsBridge {
        @JavascriptInterface
        public void back() {
            // Lets the page close the screen: onPageFinished dismisses the dialog and finishes.
            onPageFinished();
        }

        @JavascriptInterface
        public void logEvent(String eventName, String paramKey, String paramValue) {
            // An empty parameter key logs the event name alone; otherwise one key/value pair is
            // attached.
            if (TextUtils.isEmpty(paramKey)) {
                MtAnalyticsAgent.logEvent(eventName);
            } else {
                MtAnalyticsAgent.logEventKeyValue(eventName, paramKey, paramValue);
            }
        }

        /**
         * Returns a JSON string holding "meta" (the user id, access token, app id, signature and
         * timestamp) and "body" (the page's JSON parsed again without the added fields). Any parse
         * or JSON error is logged and null is returned.
         */
        @JavascriptInterface
        public String sigEncode(String body, String salt) {
            String timestampKey = "sig_timestamp";

            JSONObject result = new JSONObject();

            String encoded = null;

            try {
                // The timestamp is in whole seconds, and the same string is used in the signed
                // values and in meta.
                final int sig_timestamp = (int) (System.currentTimeMillis() / 1000);
                JSONObject signParams = new JSONObject(body);
                List<String> values = new ArrayList<>();
                String timestamp = String.valueOf(sig_timestamp);
                String uidKey = "uid";
                String uid = AccountModel.getInstance().getUserId();
                String accessTokenKey = "access_token";
                String access_token = com.renvozo.library.account.open.AccountSdkOpenApi.getAccessToken(com.renvozo.library.account.open.AccountSdkOpenApi.getCurrentLoginJson());
                String appIdKey = "app_id";
                String app_id = "YOUR_APP_ID";
                // The added fields join the page's own fields before signing, so the signature
                // covers both. A body key with the same name is overwritten here, but bodyJson
                // below is parsed from the original text and keeps the page's value.
                signParams.put(uidKey, uid);
                signParams.put(accessTokenKey, access_token);
                signParams.put(appIdKey, app_id);

                signParams.put(timestampKey, timestamp);
                // Only the values are collected, as strings, and then sorted, so key names and
                // field order do not affect the signature: values "b" and "a" become the array
                // ["a","b"].
                Iterator keys = signParams.keys();
                while (keys.hasNext()) {
                    values.add(signParams.get(keys.next().toString()).toString());
                }
                Collections.sort(values);
                JsonArray jsonArray = new JsonArray();
                for (int i = 0; i < values.size(); i++) {
                    jsonArray.add(values.get(i));
                }
                // The sorted array's JSON text is hashed with MD5, the salt is put in front of
                // that hash, and the result is hashed again.
                String hash = Md5Helper.md5(salt + Md5Helper.md5(jsonArray.toString()) + (AppCommonUtils.isLegacyFeatureDisabled() ? "" : ""));
                // The final hex digest is reversed character by character, so "abc1" would become
                // "1cba".
                String signature = new StringBuilder(hash).reverse().toString();
                JSONObject meta = new JSONObject();
                meta.put(uidKey, uid);
                meta.put(accessTokenKey, access_token);
                meta.put(appIdKey, app_id);

                meta.put("", signature);
                meta.put(timestampKey, timestamp);
                JSONObject bodyJson = new JSONObject(body);
                result.put("meta", meta);
                result.put("body", bodyJson);
                encoded = result.toString();
            } catch (Exception e) {
                Debug.c(e);
            }
            return encoded;
        }
    }

    @Override
    public void onPageLoaded() {
        String url = null;
        if (!TextUtils.isEmpty(url)
                && url.startsWith(ResourceUtils.getString(AppCommonUtils.isLegacyFeatureDisabled() ? R.string.referral_base_beta :R.string.referral_base))) {
            ((ImageButton) findViewById(R.id.ibtn_go_home)).setImageResource(R.drawable.icon_back_white);
            findViewById(R.id.finishWeb).setVisibility(View.GONE);
            findViewById(R.id.advert_web_top).setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) ((FrameLayout) webView).getLayoutParams();
            rl.addRule(RelativeLayout.BELOW, -1);
            ((FrameLayout) webView).setLayoutParams(rl);
            RelativeLayout.LayoutParams rl_ = (RelativeLayout.LayoutParams) netErrorLayout.getLayoutParams();
            rl_.addRule(RelativeLayout.BELOW, -1);
            netErrorLayout.setLayoutParams(rl_);
            titleView.setText("");
        }
        netErrorLayout.setVisibility(View.GONE);
        markActivityCalled();
    }

    @Override
    public void onUriIntercepted(Uri uri) {
        loadUrl(uri.toString());
    }

    /**
     * Continues the share only when errCode is 0; any other code ends it here.
     */
    final void continueFacebookShare(com.renvozo.libmtsns.framwork.i.BaseSnsPlatform shareHandler, int errCode,
                                      com.renvozo.libmtsns.framwork.i.BaseSnsPlatform.c_2 shareListener) {
        if (errCode != -1006 && errCode == 0) {
            shareHandler.a(shareListener);
        }
    }

    private void shareToFacebook(String shareText, String shareTitle,
                                 String quote, String imagePath) {
        // The link params carry the text and quote, and imageUrl is set directly to the given
        // image path. FacebookShareListener is attached before the params are passed on.
        PlatformFacebookSSOShare shareFacebook = (PlatformFacebookSSOShare) com.renvozo.libmtsns.a.SnsManagerFacade.getPlatform(
                this, PlatformFacebookSSOShare.class);
        PlatformFacebookSSOShare.LinkParams shareParams = new PlatformFacebookSSOShare.LinkParams.LinkBuilder(shareText)
                .setQuote2(quote)
                .build();
        shareParams.imageUrl = imagePath;
        shareFacebook.a(new FacebookShareListener(this, shareFacebook, shareParams));
        shareFacebook.a(shareParams);
    }

    @Override
    public void shareWithoutApp(String shareText, String shareTitle,
                                String quote, String imagePath) {
        // The bottom popup is created once and reused, and shown anchored to the bottom of the
        // root layout.
        if (bottomPopup == null) {
            bottomPopup = new WebShareDialog(this, new WebUrlListener(this));
        }
        bottomPopup.showAtLocation((View) findViewById(R.id.rl_advert_web), Gravity.BOTTOM,
                0, 0);
    }

    /**
     * Sends the image as a JPEG stream only to sharePackage, with read permission granted on the
     * share URI. resolveActivity is checked first, so a missing target app gives a tip naming
     * shareTarget and no ActivityNotFoundException is thrown.
     */
    final void shareImageToPackage(String imagePath, String content) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage(sharePackage);
        shareIntent.putExtra(Intent.EXTRA_STREAM, ShareUtils.getShareUri(this, imagePath));
        shareIntent.setType("image/jpeg");
        if (!TextUtils.isEmpty(content)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        }
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PackageManager pm = getPackageManager();
        if (pm.resolveActivity(shareIntent, 0) != null) {
            startActivity(shareIntent);
        } else {
            ToastUtil.showBottomTextTip(this,
                    String.format(getString(R.string.share_app_not_installed), shareTarget));
        }
    }

    @Override
    public void showShareDialog(String shareText, String shareTitle,
                                final String quote, final String imagePath) {
        // Created once and reused on later calls, then shown at the bottom of the root layout.
        if (sharePopup == null) {
            sharePopup = new WebShareMenu(this, new WebActivityTitleListener(this));
        }
        sharePopup.showAtLocation((View) findViewById(R.id.rl_advert_web), Gravity.BOTTOM,
                0, 0);
    }

    @Override
    public void showShareDialogWithMode(String shareText, String shareTitle,
                                        final String quote, final String imagePath, int share_mode) {
        // The dialog is built and shown through runOnUiThread, so it runs on the UI thread even
        // when this is called from the script thread.
        runOnUiThread(new DialogRunnable(this, share_mode, imagePath, quote, shareText, shareTitle));
    }

    @Override
    public void shareToApp(String packageName, Uri uri, String backUrl) {
        // Opens the uri only in the given package; if starting fails for any reason, backUrl is
        // loaded in the web view instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        try {
            startActivity(intent);
        } catch (Exception e) {
            openExternalUrl(backUrl);
        }
    }

    @Override
    public void openUri(Uri uri) {
        // Lets the system pick any handler; a failure, such as no app for the scheme, shows an
        // open-failed tip.
        try {
            Intent open = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(open);
        } catch (Exception e) {
            ToastUtil.showBottomTip(this, R.string.open_failed);
        }
    }

    @Override
    public void openExternalUrl(String url) {
        loadUrl(url);
    }

    @Override
    public void openPage(int type, Uri uri, WebEntity advert) {
        // Links that need a newer app show the unavailable dialog and open nothing.
        if (WebLinkHandler.needsUpdate(uri.toString())) {
            Dialogs.showUnavailableDialog(this);
            return;
        }
        WebLinkHandler.openByType(this, type, uri, advert);
        // Type 5 keeps this page open beneath the new screen; every other type closes it.
        if (type != 5) {
            finish();
        }
    }

    @Override
    public void openIntentUri(Uri uri) {
        try {
            // Parses an intent: URI from the page. It then adds the BROWSABLE category, clears the
            // component and selector, and removes the URI-grant flags, so the page cannot name a
            // specific component or pass on access to the app's content URIs.
            Intent intent = Intent.parseUri(uri.toString(), 0);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            startActivity(intent);
        } catch (URISyntaxException e) {
            Debug.c(e);
        } catch (ActivityNotFoundException e) {
            // An intent that no app can handle only gives a tip when the uri mentions Instagram;
            // other missing apps fail without any message.
            if (uri.toString().contains("Instagram") || uri.toString().contains("instagram")) {
                ToastUtil.showBottomTextTip(this,
                        String.format(getString(R.string.share_app_not_installed), "Instagram"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_go_home:
                goHomeAndFinish();
                break;
            case R.id.tv_follow_us_on_facebook:
                // Japanese locales go to the Twitter follow page and all others to the Facebook
                // fan page.
                if (LanguageHelper.isJapanese(this)) {
                    openTwitterFollowPage();
                } else {
                    openFacebookFansPage();
                }
                break;
            case R.id.btn_restore_feedback:
                openIapFeedback();
                break;
            case R.id.finishWeb:
                goHomeAndFinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initFromIntent looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_web);
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        // The web view is removed from its parent and emptied before destroy(), because it should
        // be detached before it is destroyed. The fixed camera id is reset to the front camera
        // only when a web view was created.
        if (webView != null) {
            RelativeLayout layWeb = findViewById(R.id.rl_advert_web);
            layWeb.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            CameraConfig2.setFixedCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        AppPrefs.setCachedFlagNa(false);
        // Dismisses a still-visible loading dialog before the window goes away.
        markActivityCalled();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible share dialog and consumes the key; otherwise normal handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, so initFromIntent, which reads getIntent(), sees
        // the new extras.
        setIntent(intent);
        final String newUrl = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(lastUrl) && lastUrl.equals(newUrl)) {
            return;
        }
        initFromIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the web view together with the activity.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first result decides success; when it is granted, the presenter saves the
            // image for the current shareTarget.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                actionHandler.saveShareImage(shareTarget);
            } else {
                // Without Google Play services, or below Android 6.0 where runtime permissions do
                // not exist, a redirect dialog is shown.
                if (!GooglePlayUtils.isGooglePlayServicesAvailable(this) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AppCommonUtils.showHomeRedirectDialog(this);
                } else {
                    // A denied permission whose rationale is no longer offered has been
                    // permanently refused, so for storage the user is sent to the settings dialog.
                    // Every other entry in the loop shows the storage permission dialog, which
                    // asks again with the same request code.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED && !ActivityCompat
                                .shouldShowRequestPermissionRationale(this, permissions[i])) {
                            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                    AppCommonUtils.showGoSettingsDialog(this);
                                }
                            }
                            continue;
                        }
                        AppCommonUtils.showStoragePermissionDialog(this, REQUEST_PERMISSION_CODE, null);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPageFinished() {
        // Dismisses the loading dialog before finishing, so the dialog does not outlive the
        // window.
        markActivityCalled();
        finish();
    }

    @Override
    public void onResume3() {
        // The share-platform dialog is created on first use and then shown again on every later
        // call.
        if (shareDialog == null) {
            shareDialog = new SharePlatformDialog(this);
            shareDialog.show();
        } else {
            shareDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web view receives every result, including canceled ones, before the RESULT_OK check
        // below.
        if (webView != null) {
            webView.a(requestCode, resultCode, data);
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // For a saved image, the presenter's getCurrentHost is called when no cached flag is set,
        // or when it is set but the result carries no save uri.
        if (requestCode == REQUEST_CODE_SAVE_IMAGE) {
            boolean isCached = AppPrefs.isAnyCachedFlag();
            if (isCached) {
                if (data.getExtras() != null &&
                        data.getExtras().getString(EXTRA_SAVE_URI) != null) {
                    String filePath = data.getExtras().getString(EXTRA_SAVE_URI);
                } else {
                    actionHandler.getCurrentHost();
                }
            } else {
                actionHandler.getCurrentHost();
            }
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            // An album result carrying a save uri clears the cached flag.
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().getString(EXTRA_SAVE_URI) != null) {
                    String filePath = data.getExtras().getString(EXTRA_SAVE_URI);
                    AppPrefs.setCachedFlagNa(false);
                }
            }
        }
    }
}

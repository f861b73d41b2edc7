/*
 * Hosts a CommonWebView for account pages and connects it to native features. Subclasses pass
 * their view to setWebView, which registers the page listener and the script callback, and then
 * load pages through loadUrl. Script commands from the page reach WebViewCallback, which holds the
 * fragment only weakly. It sends camera and album requests to openCamera and openFileChooser, and
 * sends HTTP and download requests to the static helpers, which use the shared AccountRequestUtils
 * client. Lifecycle methods forward pause and resume to the web view, and onDestroy detaches and
 * destroys it; back presses are turned into JavaScript events on the page.
 */
package com.renvozo.library.account.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.LoggerManager;
import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.AccountSdkExtra;
import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.camera.activity.AccountSdkCameraActivity;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.provider.AccountSdkFileAuthority;
import com.renvozo.library.account.util.AccountRequestUtils;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.StorageState;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.listener.CommonWebViewListener;
import com.renvozo.webview.listener.MTCommandScriptListener;
import com.renvozo.webview.mtscript.RequestLogParams;
import com.renvozo.webview.mtscript.ScriptCommand;
import com.renvozo.webview.utils.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAccountSdkWebViewFragment extends AccountSdkBaseFragment {

    /**
     * Request codes for activity results. openCamera and openFileChooser start their activities
     * from getActivity(), not from the fragment, so the host activity's onActivityResult receives
     * REQUEST_CAMERA and the two pick codes.
     */
    protected static final int REQUEST_CODE_WEB_PAGE = 16;
    protected static final int REQUEST_CODE_WEB_PAGE_RESULT = 17;
    protected static final int REQUEST_CODE_IMAGE = 352;
    protected static final int REQUEST_CAMERA = 368;
    protected static final int REQUEST_PICK_IMAGE = 369;
    protected static final int REQUEST_PICK_IMAGE_HANDHELD = 370;

    /**
     * Null until setWebView runs, and null again after onDestroy destroys it without error.
     * dispatchBackEvent and requestUrl use it without a null check, so setWebView must come before
     * loadUrl.
     */
    protected CommonWebView webView;
    protected String cameraImagePath = null; // 被拍照后image的路径
    /**
     * Never null once onCreate has run. requestUrl reads its isLocalUrl and useHeaders flags on
     * every load.
     */
    protected AccountSdkExtra extra;
    protected boolean pendingReload = false;
    protected boolean loadFailed = false;

    /**
     * Created in onCreate, so setWebView must run after onCreate or a null script listener gets
     * registered.
     */
    private WebViewCallback callback;

    /**
     * Sent with a request only when extra.useHeaders is true; stays null until setHeaders is
     * called.
     */
    private HashMap headers;

    CommonWebViewListener webViewListener = new AccountWebViewListener(this);

    public abstract String getInitialUrl();

    public abstract boolean handleUrl(String rawUrl);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects non-null fragment arguments with the extra stored under the class's simple name.
        // If that entry is missing, a fresh extra bound to the current session uid takes its
        // place.
        extra = getArguments().getParcelable(AccountSdkExtra.class.getSimpleName());
        if (extra == null) {
            extra = new AccountSdkExtra(AccountSdkFacade.getSessionUid());
        }
        // The callback reaches the fragment through a WeakReference, so a web view that outlives
        // the fragment does not keep it in memory.
        callback = new WebViewCallback(this);
    }

    @Override
    public void onDestroy() {
        AccountSdkLog.d("onDestroy start");
        if (webView != null) {
            // Listeners are cleared first so no page or script callbacks reach the fragment while
            // the view is being torn down.
            webView.setCommonWebViewListener((CommonWebViewListener) null);
            webView.setMTCommandScriptListener((MTCommandScriptListener) null);
            if (callback != null) {
                callback = null;
            }
            // The view is detached from its parent before destroy; a destroyed view left in the
            // hierarchy could still be drawn or touched.
            ViewParent viewParent = webView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.removeAllViews();
            // Any Throwable from destroy is swallowed; in that case webView keeps its reference.
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable e) {
            }
        }
        super.onDestroy();
        AccountSdkLog.d("onDestroy end");
    }

    @Override
    public void onPause() {
        super.onPause();
        AccountSdkLog.d("onPause start");
        if (webView != null) {
            // The pause is forwarded so the page stops its work while the fragment is not in the
            // foreground; onResume undoes it.
            webView.onPause();
        }
        AccountSdkLog.d("onPause end");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        AccountSdkLog.d("onStop");
        super.onStop();
    }

    /**
     * Requires a non-null webView; its only caller, handleBackPressed, checks that. Local pages
     * get the back event through the WebviewJsBridge dispatch. For remote pages the script only
     * tests whether window.APP exists, and JsBackCallback receives the boolean result.
     */
    private void dispatchBackEvent() {
        if (extra != null && extra.isLocalUrl) {
            // The log line is built only when debug logging is enabled.
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                AccountSdkLog.d("back " + "javascript:WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');");
            }
            webView.loadUrl("javascript:WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');");
        } else {
            // checks whether the page defines window.APP
            webView.evaluateJavascript("(typeof window.APP != \"undefined\")", new JsBackCallback(this));
        }
    }

    /**
     * Sends the logout event to the page through the JS bridge; does nothing when no web view is
     * attached.
     */
    public void dispatchLogout() {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:WebviewJsBridge.dispatchEvent('_account_logout_dispatch_');");
    }

    public boolean isWebViewAvailable() {
        return webView != null && 0 != 0;
    }

    /**
     * Returns true whenever a web view exists, so the back press is consumed and the page decides
     * what happens; returns false to let the host handle it.
     */
    public boolean handleBackPressed() {
        if (webView != null) {
            dispatchBackEvent();
            return true;
        } else {
            return false;
        }
    }

    protected void setWebView(CommonWebView webView) {
        // Passing the view that is already attached returns early, so listeners are not registered
        // twice.
        if (webView == this.webView) {
            return;
        }
        this.webView = webView;
        new WebViewClientAdapter(this);
        new WebChromeClientAdapter(this);
        this.webView.setCommonWebViewListener(webViewListener);
        this.webView.setMTCommandScriptListener(callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AccountSdkFacade.isLoggedIn()) {
        }
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void onWebViewReady() {

    }

    protected void loadUrl(String url) {
        requestUrl(url);
    }

    protected void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    private void requestUrl(String url) {
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.d("requestURL url=" + url);
        }
        if (extra.isLocalUrl) {
            if (!URLUtil.isFileUrl(url)
                    && !TextUtils.isEmpty(url)
                    && !URLUtil.isContentUrl(url)) {
                url = "file://" + url;
            }
            HashMap headers = this.extra.useHeaders ? this.headers : null;
            // Local pages load by their file:// url; the offline package (webZipPath) is not unpacked.
            webView.request(url, headers);
        } else {
            HashMap headers = this.extra.useHeaders ? this.headers : null;
            webView.request(url, headers);
        }
    }

    /**
     * Checked against the application context, so the result does not depend on the fragment being
     * attached.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Three guards run in order. If storage is unavailable, it logs a warning and returns without
     * telling the user; if write permission is missing, it shows a toast; if the fragment is
     * detached, it returns silently.
     */
    private void openFileChooser(String callbackInfoStr) {
        if (!StorageState.isSdCardMounted() || !StorageState.isSdCardWritable()) {
            AccountSdkLog.w("无法读写存储卡, 不能启动相机");
            return;
        }

        if (!hasStoragePermission()) {
            showToast(R.string.accountsdk_tip_permission_sd);
            return;
        }
        Activity gActivity = getActivity();
        if (gActivity == null) {
            return;
        }

        String type = null;
        int requestCode = 0;
        // The "type" field comes from the callback JSON. Malformed JSON only prints a stack trace,
        // leaving type null and requestCode 0.
        if (!TextUtils.isEmpty(callbackInfoStr)) {
            try {
                type = new JSONObject(callbackInfoStr).optString("type");

                if (!TextUtils.isEmpty(type) && (type.equals("idcard-front") || type.equals("idcard-back"))) {
                    requestCode = 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The request code is chosen from the type. "idcard-handheld" and "passport-handheld" give
        // REQUEST_PICK_IMAGE_HANDHELD (370); "idcard-front" and "idcard-back" set requestCode to 1
        // and give REQUEST_PICK_IMAGE (369); any other type, or none, gives 681. So
        // {"type":"passport"} starts the chooser with 681.
        try {
            Intent electiveIntent = new Intent(Intent.ACTION_GET_CONTENT);
            electiveIntent.addCategory(Intent.CATEGORY_OPENABLE);
            electiveIntent.setType("image/*");
            String choseFileTitle = gActivity.getString(R.string.accountsdk_choose_file);
            if (!TextUtils.isEmpty(type) && "idcard-handheld".equals(type)) {
                gActivity.startActivityForResult(Intent.createChooser(electiveIntent, choseFileTitle), REQUEST_PICK_IMAGE_HANDHELD);
            } else if (!TextUtils.isEmpty(type) && "passport-handheld".equals(type)) {
                gActivity.startActivityForResult(Intent.createChooser(electiveIntent, choseFileTitle), REQUEST_PICK_IMAGE_HANDHELD);
            } else {
                gActivity.startActivityForResult(Intent.createChooser(electiveIntent, choseFileTitle), requestCode != 0 ? REQUEST_PICK_IMAGE : 681);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    //from js
    private void openCamera(String callbackInfoStr) {
        // Set to true for any non-empty type, even one not matched below. So {"type":"selfie"}
        // starts neither the SDK camera nor the system camera.
        boolean startCameraActivity = false;
        // The guards here run in a different order from openFileChooser: it checks for a detached
        // fragment first, then storage, then write permission.
        Activity gActivity = getActivity();
        if (gActivity == null) {
            return;
        }
        if (!StorageState.isSdCardMounted() || !StorageState.isSdCardWritable()) {
            AccountSdkLog.w("无法读写存储卡, 不能启动相机");
            return;
        }
        if (!hasStoragePermission()) {
            showToast(R.string.accountsdk_tip_permission_sd);
            return;
        }
        if (!TextUtils.isEmpty(callbackInfoStr)) {
            try {
                String type = new JSONObject(callbackInfoStr).optString("type");
                if (!TextUtils.isEmpty(type)) {
                    startCameraActivity = true;
                    // Each recognised type starts AccountSdkCameraActivity with its own mode
                    // number; the handheld ID-card and handheld passport types share mode 4. All
                    // of them report back under REQUEST_CAMERA.
                    if (type.equals("idcard-front")) {
                        AccountSdkCameraActivity.start(gActivity, 1, REQUEST_CAMERA);
                    } else if (type.equals("idcard-back")) {
                        AccountSdkCameraActivity.start(gActivity, 2, REQUEST_CAMERA);
                    } else if (type.equals("idcard-handheld")) {
                        AccountSdkCameraActivity.start(gActivity, 4, REQUEST_CAMERA);
                    } else if (type.equals("passport")) {
                        AccountSdkCameraActivity.start(gActivity, 3, REQUEST_CAMERA);
                    } else if (type.equals("passport-handheld")) {
                        AccountSdkCameraActivity.start(gActivity, 4, REQUEST_CAMERA);
                    } else if (type.equals("face")) {
                        AccountSdkCameraActivity.start(gActivity, 5, REQUEST_CAMERA);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This system-camera fallback runs when the JSON has no type, is empty or cannot be
        // parsed. The output path goes into cameraImagePath so the result handler can find the
        // photo.
        if (!startCameraActivity) {
            try {
                cameraImagePath = FileUtil.getTempImagePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(gActivity, AccountSdkFileAuthority.getAuthority(getActivity()), new File(cameraImagePath));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(new File(cameraImagePath));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // startActivityIfNeeded returns false when no activity was started. The camera
                    // toast appears only if, in addition, the CAMERA permission is not granted.
                    boolean activitySuccess = gActivity.startActivityIfNeeded(intent, 680);
                    boolean cameraPermission = ContextCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    if (!activitySuccess && !cameraPermission) {
                        showToast(R.string.accountsdk_tip_permission_camera);
                    }
                } else {
                    gActivity.startActivityForResult(intent, 680);
                }
            } catch (Exception ignore) {
                // When starting the camera throws, the camera permission toast is shown only if
                // that permission is missing; otherwise the failure is just printed.
                ignore.printStackTrace();
                boolean cameraPermission = ContextCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (!cameraPermission) {
                    showToast(R.string.accountsdk_tip_permission_camera);
                }
            }
        }
    }

    /**
     * Receives script commands from the web view. Once the fragment has been collected, camera and
     * album requests are dropped, yet both methods still return true.
     */
    private static class WebViewCallback implements MTCommandScriptListener {
        private WeakReference<AbstractAccountSdkWebViewFragment> fragmentRef;

        public WebViewCallback(AbstractAccountSdkWebViewFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onOpenWebViewActivity(Context context, boolean newActivity, String rawUrl, String method, ScriptCommand js) {
            AccountSdkExtra extra = new AccountSdkExtra(AccountSdkFacade.getSessionUid());
            if (newActivity) {
                extra.url = AccountSdkWebViewActivity.buildLocalUrl(rawUrl);
                extra.isLocalUrl = true;
                extra.webUiName = AccountSdkFacade.getWebUiName();
                extra.useHeaders = true;
                extra.webZipPath = AccountSdkFacade.getWebZipPath();
            } else {
                extra.url = rawUrl;
                extra.isLocalUrl = false;
            }
            extra.showTitleBar = false;
            AccountSdkWebViewActivity.start((Activity) context, extra, -1);
        }

        @Override
        public boolean onOpenCamera(Context context, String callbackInfoStr) {
            AbstractAccountSdkWebViewFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment != null) {
                fragment.openCamera(callbackInfoStr);
            }
            return true;
        }

        @Override
        public boolean onOpenAlbum(Context context, String callbackInfoStr) {
            AbstractAccountSdkWebViewFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment != null) {
                fragment.openFileChooser(callbackInfoStr);
            }
            return true;
        }

        /**
         * These script commands are accepted and ignored.
         */
        @Override
        public void onWebViewCloseStateChanged(Context context, boolean finish) {}

        @Override
        public void onWebViewRequest(Context context, String url, String method, int type, MTCommandScriptListener.ResultCallback callback) {}

        @Override
        public void onWebViewUpload(Context context, String method, String urlPath, String base64Data, String dataType, MTCommandScriptListener.ResultCallback callback) {}

        @Override
        public void onWebViewEvent(Context context, String s, HashMap<String, String> hashMap) {
        }

        @Override
        public String onDoHttpGetSyncRequest(Context context, String url, HashMap<String, String> header, RequestLogParams log) {
            return AbstractAccountSdkWebViewFragment.sendRequest(url, null, header, log, true);
        }

        @Override
        public String onDoHttpPostSyncRequest(Context context, String url, HashMap<String, String> params, HashMap<String, String> header, RequestLogParams log) {
            return AbstractAccountSdkWebViewFragment.sendRequest(url, params, header, log, false);
        }

        @Override
        public void onDownloadFile(Context context, String url, String downloadDir, MTCommandScriptListener.DownloadListener callback) {
            AbstractAccountSdkWebViewFragment.downloadFile(url, downloadDir, callback);
        }

        @Override
        public void onWebViewBackStateChanged(Context context, boolean finish) {
        }
    }

    /**
     * A non-null log installs a LoggerManager tagged log.logTag on the shared HTTP client, so the
     * tag also applies to later requests that use that client. The method changes the caller's
     * params map in place, replacing null values with "". It returns null when the request fails
     * or the body is empty.
     */
    private static String sendRequest(String url, HashMap<String, String> params, HashMap<String, String> header, RequestLogParams log, boolean isGet) {
        if (log != null) {
            LoggerManager loggerManager = new LoggerManager();
            loggerManager.setTag(log.logTag);
            AccountRequestUtils.getHttpClient().setLoggerManager(loggerManager);
        }
        HttpRequest request = new HttpRequest();
        // Starting from "" makes a failed request end up as null at the return.
        String ret = "";
        if (params != null && !params.isEmpty()) {
            // Replacing null values with "" means addForm below never receives a null value.
            for (HashMap.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null) {
                    e.setValue("");
                }
            }
        }
        String accessToken = null;
        if (header != null && !header.isEmpty()) {
            // Every header is copied onto the request. The value stored under exactly
            // "Access-Token" is also kept and passed to the parameter helpers below.
            for (HashMap.Entry<String, String> e : header.entrySet()) {
                String key = e.getKey();
                String value = e.getValue();
                if ("Access-Token".equals(key)) {
                    accessToken = value;
                }
                request.addHeader(key, value);
            }
        }
        if (isGet) {
            // For GET, the URL is rebuilt with the token and, when a log is given, its
            // extraParams.
            url = AccountRequestUtils.appendGetParams(url, accessToken, log != null ? log.extraParams : null);
        } else {
            AccountRequestUtils.appendPostParams(url, accessToken, params);
        }
        request.url(url);
        // Form fields are added after the URL is set, using the already cleaned values.
        if (params != null && !params.isEmpty()) {
            for (HashMap.Entry<String, String> e : params.entrySet()) {
                request.addForm(e.getKey(), e.getValue());
            }
        }

        try {
            // Any exception, network errors included, is logged with its message and leaves ret as
            // "".
            ret = AccountRequestUtils.getHttpClient().execute(request).bodyString();
        } catch (Exception e) {
            AccountSdkLog.e(e.getMessage());
        }

        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.d(ret);
        }

        // For example, a 204-style empty body or a failed call both return null, and a non-empty
        // JSON body is returned as it is.
        return TextUtils.isEmpty(ret) ? null : ret;
    }

    /**
     * downloadDir is treated as the target file path. Its parent directories are created when the
     * file does not yet exist. The download is queued on the shared client and runs
     * asynchronously, and DownloadCallback receives the path, the listener, the File and the URL.
     */
    private static void downloadFile(String url, String downloadDir, MTCommandScriptListener.DownloadListener callback) {
        HttpRequest request = new HttpRequest();
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        AccountSdkLog.d(url);
        AccountSdkLog.d(downloadDir);
        request.url(url);
        AccountRequestUtils.getHttpClient().enqueue(request, new DownloadCallback(downloadDir, callback, file, url));
    }
}

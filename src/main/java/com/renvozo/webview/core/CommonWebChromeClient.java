/*
 * Chrome client for the X5 WebView that handles three jobs for its CommonWebView. It shows
 * fullscreen video by swapping the web view for a custom view in the same parent, consumes
 * JavaScript prompts that carry bridge commands, and serves file uploads. For an upload it stores
 * the page's callback in a field and launches a chooser that merges a content picker with camera
 * apps. The upload completes when the host activity forwards its result to handleActivityResult,
 * which also routes camera and album script results by request code. setWebView must be called
 * before any fullscreen or file-chooser callback, since those paths cast and dereference the web
 * view.
 */
package com.renvozo.webview.core;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvozo.webview.R;
import com.renvozo.webview.mtscript.MTCommandOpenAlbumScript;
import com.renvozo.webview.mtscript.MTCommandOpenCameraScript;
import com.renvozo.webview.mtscript.MTCommandSaveToClientScript;
import com.renvozo.webview.mtscript.MTCommandSharePhotoScript;
import com.renvozo.webview.utils.FileUtil;
import com.renvozo.webview.utils.LogUtil;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CommonWebChromeClient extends WebChromeClient {
    private static final String TAG = "CommonWebChromeClient";

    /**
     * Request code for the single-Uri callback set by openFileChooser, openImageChooser and
     * openFileChooserWithAcceptType; handleActivityResult answers it through uploadMessage.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 693;
    /**
     * Request code for the array callback from onShowFileChooser, answered through
     * uploadMessageArray.
     */
    private static final int FILE_CHOOSER_ARRAY_REQUEST_CODE = 694;

    /**
     * Set through setWebView and cast below to both FrameLayout and the SDK WebView, so the object
     * must be both.
     */
    private CommonWebView webView;
    /**
     * Pending upload callbacks; each is cleared after one answer, so a later result cannot be
     * delivered to it twice.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Output file given to camera apps; used as the result when a RESULT_OK comes back without a
     * data Uri.
     */
    private String cameraImagePath;
    private com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null exactly while a fullscreen view is shown, which is how a second show request is
     * refused.
     */
    private View customView;

    public CommonWebChromeClient() {

    }

    public void setWebView(CommonWebView webView) {
        this.webView = webView;
    }

    /**
     * 全屏播放时退出全屏时调用
     */
    public void onHideCustomView() {
            // Returns early when not in fullscreen, so a repeated hide call does nothing.
            if (customView == null)// 不是全屏播放状态
                return;
            // Hide the custom view.
            customView.setVisibility(View.GONE);
            notifyFullScreenChanged(false);
            // Remove the custom view from its container.
            ViewGroup parent = (ViewGroup) ((FrameLayout) webView).getParent();
            parent.removeView(customView);
            customView = null;
            // The callback is told once and then dropped, so the player is not notified twice.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            // Show the content view.
            ((WebView) webView).setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {

        // Bridge-command prompts are consumed: the prompt is cancelled and true returned, so no
        // dialog appears, and defaultValue carries the command payload.
        if (JsPromptHandler.canHandle(message)) {
            // Without a web view or handler the prompt is still cancelled and consumed, just with
            // no effect.
            if (webView != null && webView.jsPromptHandler != null) {
                JsPromptHandler jsPromptHandler = webView.jsPromptHandler;
                jsPromptHandler.handle(message, defaultValue);
            }
            result.cancel();
            return true;
        } else if ("MTJs:saveToClient".equals(message)) {
            MTCommandSaveToClientScript.saveToClient(defaultValue);
            result.cancel();
            return true;
        } else if ("MTJs:saveShareImage".equals(message)) {
            MTCommandSharePhotoScript.saveShareImage(defaultValue);
            result.cancel();
            return true;
        }
        // Any other prompt gets the default prompt handling.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }


    public void onShowCustomView(View view, com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback callback) {

        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one custom view at a time: a second request is dismissed at once through its
            // own callback.
            callback.onCustomViewHidden();
            return;
        }

        ((WebView) webView).setVisibility(View.GONE);

        // SYSTEM_UI_FLAG_FULLSCREEN exists from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        notifyFullScreenChanged(true);
        // Add the custom view to its container.
        ViewGroup parent = (ViewGroup) ((FrameLayout) webView).getParent();
        // The custom view joins the web view's parent, where it takes the place of the now hidden
        // web view.
        parent.addView(view);
        // Store the view and its callback for later (to kill it properly)
        customView = view;
        customViewCallback = callback;
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        String acceptType = "image/*";

        if (fileChooserParams != null) {
            if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                acceptType = fileChooserParams.getAcceptTypes()[0];
            }
        }
        uploadMessageArray = filePathCallback;
        startFileChooserActivity(FILE_CHOOSER_ARRAY_REQUEST_CODE, acceptType);
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType, String capture) {
        this.uploadMessage = uploadMsg;
        startFileChooserActivity(FILE_CHOOSER_REQUEST_CODE, acceptType);
    }

    public CommonWebView getWebView() {
        return webView;
    }

    public void handleActivityResult(int requestCode, int resultCode,
            Intent data) {
        //文件选择回调
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (uploadMessage != null) {
                if (resultCode == android.app.Activity.RESULT_OK) {
                    Uri result = data == null ? null : data.getData();
                    // A camera app given EXTRA_OUTPUT may return no data Uri; the file it wrote at
                    // cameraImagePath then becomes the result.
                    if (result == null && cameraImagePath != null) {
                        File file = new File(cameraImagePath);
                        if (file.exists()) {
                            result = Uri.fromFile(file);
                            LogUtil.e(cameraImagePath);
                        }
                    }
                    // Exceptions from the callback are logged, not thrown, so the fields below are
                    // still reset.
                    try {
                        // 调用返回值
                        uploadMessage.onReceiveValue(result);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "mUploadMessage.onReceiveValue failure");
                        e.printStackTrace();
                    }
                } else {
                    try {
                        uploadMessage.onReceiveValue(null);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "mUploadMessage.onReceiveValue failure");
                        e.printStackTrace();
                    }
                }

                // Clearing the path here keeps an old camera file from being used as the fallback
                // for a later, unrelated pick.
                uploadMessage = null;
                cameraImagePath = null;
            }
        } else if (requestCode == FILE_CHOOSER_ARRAY_REQUEST_CODE) {
            if (uploadMessageArray != null) {
                if (resultCode == android.app.Activity.RESULT_OK) {
                    Uri result = data == null ? null : data.getData();
                    if (result == null && cameraImagePath != null) {
                        File file = new File(cameraImagePath);
                        if (file.exists()) {
                            result = Uri.fromFile(file);
                            LogUtil.e(cameraImagePath);
                        }
                    }
                    try {
                        // 调用返回值, 只返回一个值，不是数组，不能支持多选
                        if (result != null) {
                            uploadMessageArray.onReceiveValue(new Uri[]{result});
                        } else {
                            uploadMessageArray.onReceiveValue(new Uri[]{});
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "mUploadMessage.onReceiveValue failure");
                        e.printStackTrace();
                    }
                } else {
                    try {
                        uploadMessageArray.onReceiveValue(new Uri[]{});
                    } catch (Exception e) {
                        LogUtil.e(TAG, "mUploadMessage.onReceiveValue failure");
                        e.printStackTrace();
                    }
                }
                uploadMessageArray = null;
                cameraImagePath = null;
            }
        } else if (requestCode == 680) {
            // 打开相机脚本的回调
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK reaches the camera script, which is passed a null Uri.
                Uri result = null;
                MTCommandOpenCameraScript.openCamera(getWebView(),result);
            }
        } else if (requestCode == 681) {
            // 打开相册脚本的回调
            if (resultCode == Activity.RESULT_OK) {
                // The album script runs only when the result carries an intent, and it receives
                // that intent's data Uri.
                if (data != null) {
                    MTCommandOpenAlbumScript.openAlbum(getWebView(),data.getData());
                }
            }
        }
    }
    
    public void openImageChooser(ValueCallback<Uri> uploadMsg) {
        this.uploadMessage = uploadMsg;
        startFileChooserActivity(FILE_CHOOSER_REQUEST_CODE, "image/*");
    }

    public void openFileChooserWithAcceptType(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.uploadMessage = uploadMsg;
        startFileChooserActivity(FILE_CHOOSER_REQUEST_CODE, acceptType);
    }

    protected void startFileChooserActivity(int requestCode, String acceptType) {
        if (TextUtils.isEmpty(acceptType)) {
            acceptType = "image/*";
        }
        String cameraAction = MediaStore.ACTION_IMAGE_CAPTURE;
        // Any type starting with video, e.g. video/mp4, switches to video capture and a video
        // output path.
        if (acceptType.startsWith("video")) {
            cameraAction = MediaStore.ACTION_VIDEO_CAPTURE;
        }
        List<Intent> cameraIntents = null;
        Activity activity = null;
        //android 6.0添加权限，所有拍摄都要先确认权限存在
        Context context = ((FrameLayout) webView).getContext();
        // Unwraps ContextWrapper layers until an Activity appears or the chain ends, since
        // startActivityForResult needs an Activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null) {
            if (isCameraPermissionGranted(activity)) {
                cameraIntents = new ArrayList<Intent>();
                // Determine Uri of camera image to save.
                Intent captureIntent = new Intent(cameraAction);
                List<ResolveInfo> listCam = activity.getPackageManager()
                            .queryIntentActivities(captureIntent, 0);
                // A new output path is chosen only when some camera app exists; otherwise
                // cameraImagePath keeps its previous value.
                if (listCam != null && listCam.size() > 0) {
                    if (acceptType.startsWith("video")) {
                        cameraImagePath = FileUtil.getVideoFilePath();
                    } else {
                        cameraImagePath = FileUtil.getImageFilePath();
                    }
                    // Locate all the capture specific intents.for camera
                    for (ResolveInfo res : listCam) {
                            String packageName = res.activityInfo.packageName;
                            // create capture  intent
                            Intent intent = new Intent(captureIntent);
                            // Every camera intent writes to the same file through FileUtil's Uri,
                            // with read and write grants so the camera app may use it.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(webView, new File(cameraImagePath)));
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The explicit component targets that one camera activity, so each
                            // entry in the chooser maps to one app.
                            intent.setComponent(new ComponentName(res.activityInfo.packageName,res.activityInfo.name));
                            intent.setPackage(packageName);
                            cameraIntents.add(intent);
                    }
                }
            }
            //选择器
            Intent filesIntent = new Intent(Intent.ACTION_GET_CONTENT);
            filesIntent.addCategory(Intent.CATEGORY_OPENABLE);
            filesIntent.setType(acceptType);
            // The chooser wraps the content picker; EXTRA_INITIAL_INTENTS lists the camera entries
            // beside it.
            Intent chooser = Intent.createChooser(filesIntent, context.getString(R.string.meitu_webview_choose_file));
            if (cameraIntents != null && cameraIntents.size() > 0) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        cameraIntents.toArray(new Parcelable[] {}));
            }
            // The request code comes back in handleActivityResult, which uses it to pick the
            // callback to answer.
            activity.startActivityForResult(chooser, requestCode);
        } else {
            handleActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * Check whether camera permission is granted.
     *
     * @return True to proceed, false otherwise.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isCameraPermissionGranted(Context context) {

        // Before API 23 permissions are granted at install time, so the camera is allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = pi.requestedPermissions;
            boolean cameraPermissionOK = false;
            if (permissions != null) {
                for (String permission : permissions) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        cameraPermissionOK = true;
                        break;
                    }
                }
            }

            // If the app does not declare CAMERA, camera entries are offered without a check. Only
            // a declared but ungranted permission is refused, since such an app cannot launch
            // capture intents.
            if (!cameraPermissionOK) {
                return true;
            }

            return (context.checkPermission(
                    Manifest.permission.CAMERA, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED);
        } catch (Throwable e) {
            // Any failure in the lookup ends at false, so camera entries are left out.
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Called from onShowCustomView and onHideCustomView; by default it only logs, and subclasses
     * can override it to react to fullscreen changes.
     */
    protected void notifyFullScreenChanged(boolean isFullScreen) {
        LogUtil.i(TAG, "onWebViewRequestFullScreen " + isFullScreen);
    }
}

/*
 * Applies updated account data that a page sends as JSON. handle rejects calls without an
 * activity, then gets the JSON either from the data query parameter or through the callback.
 * handleRefreshToken maps that JSON to a login bean, attaches module clients parsed from the same
 * JSON, uploads the bean for the current session user, and posts it on the default EventBus.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.event.ToastUtil;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.util.AccountSdkJsonUtil;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.BitmapChain;
import com.renvozo.library.account.util.UploadAccountInfoTask;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import org.json.JSONObject;

/**
 * 更新用户信息的接口
 */

public class AccountSdkJsFunRefreshToken extends AccountSdkJsFun {

    private static final String dataKey = "data";

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        // Returning false reports the URI as unhandled, and no request is built.
        if (activity == null) {
            return false;
        }
        boolean blocking;
        AccountSdkJsRequest request = new AccountSdkJsRequest(activity, webView, uri);
        boolean isNeedCallback = request.isCallbackRequired();
        if (isNeedCallback) {
            request.execute(new AccountSdkJsFunRefreshTokenCallback(this, request, Model.class));
            blocking = true;
        } else {
            handleRefreshToken(getQueryParam(uri, dataKey));
            blocking = true;
        }
        return blocking;
    }

    void handleRefreshToken(String json) {
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.i("-->>> dealWithJsAction");
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }

        if (!TextUtils.isEmpty(json)) {
            AccountSdkLoginConnectBean bean = null;
            JSONObject jsonObject = null;
            // Both parses share one try block. If the first one throws, neither object is set and
            // nothing is uploaded; if only the second throws, the bean is used without module
            // clients.
            try {
                bean = AccountSdkJsonUtil.fromJson(json, AccountSdkLoginConnectBean.class);
                jsonObject = new JSONObject(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bean != null) {
                if (jsonObject != null) {
                    bean.setModuleClients(BitmapChain.parseModuleClients(jsonObject));
                }
                UploadAccountInfoTask.upload(bean, AccountSdkFacade.getSessionUid());
                org.greenrobot.eventbus.EventBus.getDefault().post(new ToastUtil(bean));
            }
        }
    }

    @Override
    public void onRelease(Uri uri) {
    }

    /**
     * Empty because the callback reads the JSON text directly.
     */
    public static class Model implements UnProguard {
    }
}

/*
 * Drives phone binding for the half-screen verify screen through chained server calls.
 * checkPhoneRegistered asks whether the phone is registered; its callback then calls either
 * requestPhoneVerify or showRegisteredUser, and requestAssocPhone is triggered from the
 * registered-user view. handleAssocPhoneResponse parses the binding reply, refreshes login
 * history, posts a LoginStateEvent and, for code 40801, shows a dialog whose click resends the
 * request with allow_update. UI work is posted to the activity's UI thread as task objects, which
 * share the dialog fields.
 */
package com.renvozo.library.account.activity.halfscreen.verify;

import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import com.google.gson.JsonSyntaxException;
import com.renvozo.grace.http.HttpClient;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.bean.AccountSdkAssocPhoneBean;
import com.renvozo.library.account.bean.AccountSdkIsRegisteredBean;
import com.renvozo.library.account.bean.AccountSdkLoginSuccessBean;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.event.LoginStateEvent;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.ui.loading.AccountSdkLoadingHelper;
import com.renvozo.library.account.util.AccountRequestUtils;
import com.renvozo.library.account.util.AccountSdkHistoryUtil;
import com.renvozo.library.account.util.AccountSdkJsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 验证码控制
 */

class VerifyCodeController {
    /**
     * Closed by dismissDialog when it is showing; nothing in this class assigns it.
     */
    com.renvozo.library.account.widget.AccountTipDialog dialog;
    /**
     * Must be non-null when AllowUpdateClickListener fires, since that listener dismisses it
     * without a null check.
     */
    com.renvozo.library.account.widget.AccountTipDialog pendingDialog;

    /**
     * Lets the caller of checkPhoneRegistered observe non-zero server meta codes.
     */
    public interface ResultCodeListener {
        void onErrorCode(int errorCode);
    }

    /**
     * 验证手机号码
     */
    void checkPhoneRegistered(final BaseAccountSdkActivity activity, final String countryCode,
                              final String phone, final String verifyCode,
                              final BindUIMode bindUiMode, VerifyCodeController.ResultCodeListener listener) {
        // CheckPhoneRegisteredCallback dismisses this loading indicator on every response or
        // exception.
        AccountSdkLoadingHelper.show(activity);

        // The same cached token goes into the common params and into the Access-Token header.
        String accessToken = AccountSdkFacade.getAccessTokenCached();

        HttpRequest request = new HttpRequest();
        request.setUrl(AccountSdkFacade.getLanguage() + AccountRequestUtils.isRegisteredPath);
        HashMap<String, String> paramsMap = AccountRequestUtils.getCommonParams();
        paramsMap.put("phone_cc", countryCode);
        paramsMap.put("phone", phone);
        paramsMap.put("verify_code", verifyCode);
        com.renvozo.library.account.util.AccountRequestUtils.addCommonParams(request, false, accessToken, paramsMap);
        request.addHeader("Access-Token", accessToken);

        HttpClient.getInstance().enqueue(
                request,
                new CheckPhoneRegisteredCallback(this, activity, countryCode, phone, verifyCode, bindUiMode, listener));
    }

    /**
     * This check covers callers that pass a server message without first testing isFinishing, such
     * as the non-zero meta branches. Worker-thread callers like handleAssocPhoneResponse can use
     * this method because the display runs through runOnUiThread.
     */
    final void showMessage(BaseAccountSdkActivity activity, String tip) {
        if (activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new ShowMessageTask(this, activity, tip));
    }

    void showRegisteredUser(final BaseAccountSdkActivity activity, AccountSdkIsRegisteredBean.UserData user, final String countryCode, final String phone, final String verifyCode, final BindUIMode bindUiMode) {
        // Called from the HTTP callback, so the view update is posted to the UI thread.
        activity.runOnUiThread(new ShowRegisteredUserTask(this, activity, user, bindUiMode, countryCode, phone, verifyCode));
    }

    /**
     * 隐藏dialog
     */
    @MainThread
    final void dismissDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 验证手机号码
     */
    void requestPhoneVerify(final BaseAccountSdkActivity activity, final String countryCode, final String phone, String verifyCode) {
        // PhoneVerifyCallback receives only the controller and the activity, so the phone inputs
        // are not carried past this request.
        AccountSdkLoadingHelper.show(activity);
        String accessToken = AccountSdkFacade.getAccessTokenCached();
        String url = AccountSdkFacade.getLanguage() + AccountRequestUtils.phoneVerifyPath;
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        HashMap<String, String> paramsMap = AccountRequestUtils.getCommonParams();
        paramsMap.put("phone_cc", countryCode);
        paramsMap.put("phone", phone);
        paramsMap.put("verify_code", verifyCode);
        com.renvozo.library.account.util.AccountRequestUtils.addCommonParams(request, false, accessToken, paramsMap);
        request.addHeader("Access-Token", accessToken);

        HttpClient.getInstance().enqueue(request, new PhoneVerifyCallback(this, activity));

    }

    final void dismissLoading(BaseAccountSdkActivity activity) {
        activity.runOnUiThread(new DismissLoadingTask(this, activity));
    }

    void requestAssocPhone(final BaseAccountSdkActivity activity, final String countryCode, final String phone, final String verifyCode, boolean allowUpdate, final BindUIMode bindUiMode) {

        AccountSdkLoadingHelper.show(activity);

        String url = AccountSdkFacade.getLanguage() + AccountRequestUtils.assocPhonePath;

        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        HashMap<String, String> paramsMap = AccountRequestUtils.getCommonParams();
        paramsMap.put("phone_cc", countryCode);
        paramsMap.put("phone", phone);
        paramsMap.put("verify_code", verifyCode);
        // With allowUpdate false the allow_update key is left out rather than sent as 0. A 40801
        // reply then shows the dialog, whose click retries with allow_update set.
        if (allowUpdate) {
            paramsMap.put("allow_update", "1");
        }

        com.renvozo.library.account.util.AccountRequestUtils.addCommonParams(request, false, AccountSdkFacade.getAccessTokenCached(), paramsMap);
        request.addHeader("Access-Token", AccountSdkFacade.getAccessTokenCached());

        HttpClient.getInstance().enqueue(request,
                new AssocPhoneRequestCallback(this, activity, countryCode, phone, verifyCode, bindUiMode));
    }

    @WorkerThread
    void handleAssocPhoneResponse(final BaseAccountSdkActivity activity, String countryCode,
                                  String phone, String verifyCode, String response, BindUIMode bindUiMode) {
        // Starts null so the finally block can tell a built success event from the default failure
        // event.
        LoginStateEvent loginStateEvent = null;
        // Set only for code 40801; the login state stays open while the dialog is up, so finally
        // posts nothing.
        boolean changePhoneNum = false;
        try {
            AccountSdkAssocPhoneBean accountSdkAssocPhoneBean = AccountSdkJsonUtil.fromJson(response, AccountSdkAssocPhoneBean.class);
            if (accountSdkAssocPhoneBean != null && accountSdkAssocPhoneBean.getMeta() != null) {
                if (accountSdkAssocPhoneBean.getMeta().getCode() == 0) {
                    // On success, the first entry of the stored login history, if there is one, is
                    // saved again under the "update" action.
                    List<AccountSdkLoginSuccessBean> users = AccountSdkJsonUtil.fromJsonList(AccountSdkHistoryUtil.getLoginHistoryJson(), AccountSdkLoginSuccessBean.class);
                    if (users != null && !users.isEmpty()) {
                        AccountSdkHistoryUtil
                                .saveLoginHistory("update", "0", AccountSdkJsonUtil.toJson(users.get(0)));
                    }

                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(new AssocPhoneSuccessTask(this));
                    }

                    // Assigned before the parsing below, so finally posts this success event even
                    // if those parses throw.
                    loginStateEvent = new LoginStateEvent(1, true);

                    // assoc_phone_cc and assoc_uid arrive as strings and are parsed to int and
                    // long; for example "81" becomes 81.
                    int assocPhoneCc = Integer.parseInt(accountSdkAssocPhoneBean.getResponse().getAssoc_phone_cc());
                    String assocPhone = accountSdkAssocPhoneBean.getResponse().getAssoc_phone();
                    long assocUid = Long.parseLong(accountSdkAssocPhoneBean.getResponse().getAssoc_uid());
                    onAssocPhoneBound(activity, assocPhoneCc, assocPhone, assocUid);

                } else if (accountSdkAssocPhoneBean.getMeta().getCode() == 40801) {
                    // 弹窗期间不发送登录状态事件
                    changePhoneNum = true;
                    showAssocPhoneDialog(activity, countryCode, phone, verifyCode, bindUiMode);

                } else {
                    // Any other meta code shows the server's message. A null bean or null meta
                    // skips every branch, and finally posts a failed event.
                    showMessage(activity, accountSdkAssocPhoneBean.getMeta().getMsg());
                }

            }

        } catch (JsonSyntaxException e) {
            // The parse failure still falls through to finally, which posts a failed
            // LoginStateEvent.
            e.printStackTrace();
            if (!activity.isFinishing()) {
                showMessage(activity, activity.getResources().getString(R.string.accountsdk_login_request_error));
            }
        } finally {
            // Every exit except the 40801 dialog case posts one LoginStateEvent: the success event
            // if it was built, otherwise a failure.
            if (!changePhoneNum) {
                if (loginStateEvent == null) {
                    loginStateEvent = new LoginStateEvent(1, false);
                }
                EventBus.getDefault().post(loginStateEvent);
            }
        }

    }

    private void onAssocPhoneBound(final BaseAccountSdkActivity activity, int assocPhoneCc, String assocPhone, long assocUid) {
        activity.runOnUiThread(new AssocPhoneBoundTask(this, activity));
    }

    /**
     * 显示绑定手机号弹窗
     */
    private void showAssocPhoneDialog(final BaseAccountSdkActivity activity, final String
            countryCode, final String phone, final String verifyCode, final BindUIMode bindUiMode) {
        // The dialog task keeps all the inputs so that the allow-update click can resend the same
        // request.
        activity.runOnUiThread(new ShowAssocPhoneDialogTask(this, activity, bindUiMode, countryCode, phone, verifyCode));
    }

}

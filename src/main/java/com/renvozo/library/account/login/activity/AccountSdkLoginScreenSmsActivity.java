/*
 * Full-screen SMS login: the user enters a mainland phone number, accepts the agreement and
 * requests a code, and login is sent on its own once a six-digit code is typed. onCreate builds
 * the views and wires the clicks, text watchers and agreement checkbox. The verify button calls
 * requestVerifyCode, and LoginSmsTextWatcher calls requestLogin; both send through the shared HTTP
 * client with a callback that holds this activity. The show* methods wrap their work in
 * runOnUiThread, so they can be called from any thread. The isRequesting flag decides whether
 * leaving the screen asks for confirmation first.
 */
package com.renvozo.library.account.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.account.event.CancelLoginEvent;
import com.renvozo.library.account.analytics.AccountSdkAnalytics;
import com.renvozo.library.account.config.AccountSdkAgreementPrefs;
import com.renvozo.library.account.helper.login.AccountSdkAgreementHelper;
import com.renvozo.library.account.helper.login.AccountSdkAgreementStore;
import com.renvozo.library.account.helper.login.AccountSdkLoadingHelper;
import com.renvozo.library.account.login.widget.AccountSdkDialog;
import com.renvozo.library.account.login.widget.MaxLengthInputFilter;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.util.AccountRequestUtils;
import com.renvozo.library.account.util.MontageSeekConfig;
import com.renvozo.library.account.widget.AccountSdkClearEditText;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 全屏登录页面
 */
public class AccountSdkLoginScreenSmsActivity extends BaseAccountSdkActivity implements View.OnClickListener {
    private View mRootView;
    private LinearLayout llTop;
    private ImageView ivClose;
    private TextView tvOtherLogin;
    AccountSdkClearEditText etPhone;
    AccountSdkClearEditText etVerifyCode;

    ImageView ivPhone;
    Button btnVerify;
    CheckBox cbAgreement;
    private TextView tvAgreement;

    AccountSdkDialog phoneDialog;
    AccountSdkDialog tipDialog;
    AccountSdkDialog verifyDialog;

    /**
     * Kept so cancelCountDown can stop the running timer; it stays null until startCountDown has
     * run once.
     */
    private CountDownTimer countDownTimer;
    /**
     * While true, closing, tapping the top area or pressing back shows the confirm dialog instead
     * of finishing.
     */
    boolean isRequesting = false;
    long networkError = 60;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context such as an
     * application context.
     */
    public static void start2(Context context) {
        Intent intent = new Intent(context, AccountSdkLoginScreenSmsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = View.inflate(this, R.layout.accountsdk_login_screen_sms_activity, null);
        setContentView(mRootView);
        // The window is stretched to full size and anchored to the bottom, so the inflated layout
        // fills the screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // Runs after setContentView, because findViewById only resolves once the content is
        // attached.
        initViews();
    }

    public void initViews() {
        llTop = findViewById(R.id.ll_top);
        ivClose = findViewById(R.id.iv_login_close);
        tvOtherLogin = findViewById(R.id.tv_login_other);
        etPhone = findViewById(R.id.et_login_phone);
        etVerifyCode = findViewById(R.id.et_login_verify);
        ivPhone = findViewById(R.id.iv_login_phone);
        btnVerify = findViewById(R.id.btn_login_verify);
        cbAgreement = findViewById(R.id.rb_login_agreement_confirm);
        tvAgreement = findViewById(R.id.tv_login_agreement);

        tvOtherLogin.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);
        llTop.setOnClickListener(this);
        tvOtherLogin.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        btnVerify.setOnClickListener(this);

        // The watchers are attached before the stored phone is filled in below, so that prefill
        // also reaches PhoneTextWatcher.
        addInputWatchers();

        // The caps of 11 and 6 characters match the length checks in onClick and
        // LoginSmsTextWatcher, so a full field is exactly a valid-length value.
        etPhone.setFilters(new InputFilter[] {new MaxLengthInputFilter(this, 11, "")});
        etVerifyCode.setFilters(new InputFilter[] {new MaxLengthInputFilter(this, 6, "")});
        // Prefills the last used phone number if one is stored; with no history or an empty number
        // the field stays blank.
        AccountSdkUserHistoryBean userHistoryBean = AccountSdkAgreementStore.userHistory;
        if (null != userHistoryBean) {
            String phone = userHistoryBean.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                etPhone.setText(phone);
            }
        }
        // Puts the cursor after any prefilled text; on an empty field this is position 0.
        etPhone.setSelection(etPhone.getText().toString().length());
        AccountSdkAgreementHelper.setAgreementLink(this, tvAgreement);
        // The checkbox starts from the saved preference, and the listener is attached afterwards,
        // so this initial set does not reach AgreementCheckedListener.
        cbAgreement.setChecked(AccountSdkAgreementPrefs.isAgreementChecked());

        cbAgreement.setOnCheckedChangeListener(new AgreementCheckedListener(this));
        AccountSdkAnalytics.logEvent("", "", "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon and the top area both go through handleExit, the same path as the back
        // button.
        if (id == R.id.iv_login_close) {
            handleExit();

        } else if (id == R.id.ll_top) {
            handleExit();

        } else if (id == R.id.tv_login_other) {
            AccountSdkAnalytics.logEvent("", "", "");
            String phoneNum = etPhone.getText().toString().trim();
            boolean hasPhone = !TextUtils.isEmpty(phoneNum);
            // The phone is passed on only when one was typed, e.g. "&phone=" followed by the
            // trimmed number, otherwise as an empty string.
            String extraParams = hasPhone ? "&phone=" + etPhone.getText().toString().trim() : "";
            AccountSdkFacade.openHomeWithToken(this, extraParams);
            // Finishes directly, without finishWithCancel, so no CancelLoginEvent is posted on
            // this path.
            finish();

        } else if (id == R.id.iv_login_phone) {
            // 点击提示
            showPhoneDialog();

        } else if (id == R.id.btn_login_verify) {
            // 获取验证码
            boolean netAvailable = MontageSeekConfig.isNetworkAvailable(this);
            // The checks run in order: network, then agreement, then phone format, and the first
            // one that fails stops the request.
            if (!netAvailable) {
                showToast(R.string.accountsdk_error_network);
                return;
            }
            boolean agreement = cbAgreement.isChecked();
            if (agreement) {
                String phone = etPhone.getText().toString();
                // A number is accepted only if it starts with "1" and has 11 characters, e.g. "1"
                // followed by ten digits; "0" followed by ten digits is rejected.
                if (!TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() == 11) {
                    // 获取验证码
                    AccountSdkAnalytics.logEvent("", "", "");
                    requestVerifyCode(phone);
                    // 锁定手机号
                    etPhone.setFocusable(false);
                    etPhone.setFocusableInTouchMode(false);
                    // 自动聚焦验证码
                    etVerifyCode.setFocusable(true);
                    etVerifyCode.setFocusableInTouchMode(true);
                } else {
                    showToast(R.string.accountsdk_login_phone_error);
                }
            } else {
                AccountSdkAgreementHelper.showAgreementTip(this, 1);
            }
        }
    }

    /**
     * 请求验证码
     *
     * @param phone 手机号
     */
    private void requestVerifyCode(String phone) {
        AccountSdkLoadingHelper.showLoading(AccountSdkLoginScreenSmsActivity.this);
        HttpRequest request = new HttpRequest();
        // The endpoint is the language-dependent prefix followed by the verify-code path; the
        // country code is fixed at 86.
        request.setUrl(AccountSdkFacade.getLanguage() + AccountRequestUtils.VERIFY_CODE_PATH);
        HashMap<String, String> params = AccountRequestUtils.newParams();
        params.put("phone_cc", "86");
        params.put("phone", phone);
        params.put("login_scene_type", "");
        AccountRequestUtils.applyParams(request, false, "", params);
        request.addHeader("Access-Token", "");
        // SendCodeCallback receives both this activity and the phone that was sent.
        AccountRequestUtils.getHttpClient().execute(request, new SendCodeCallback(this, phone));
    }

    /**
     * 退出页面
     */
    public void handleExit() {
        // If a code request is in progress, the user must confirm in the dialog before leaving.
        if (isRequesting) {
            showVerifyDialog();
        } else {
            finishWithCancel();
        }
    }

    public void finishWithCancel() {
        finish();
        // The event is posted on the default EventBus after finish() so that subscribers learn the
        // login was abandoned.
        EventBus.getDefault().post(new CancelLoginEvent());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly and always goes through
        // handleExit.
        handleExit();
    }

    /***
     * 验证码请求成功
     */
    public void showVerifyCodeSent() {
        runOnUiThread(new VerifyCodeSentRunnable(this));
    }

    /**
     * Called by LoginSmsTextWatcher once the code reaches six characters; it uses the same country
     * code and client setup as requestVerifyCode, with the login grant type and a client secret
     * from AccountSdkFacade.
     */
    void requestLogin(String phone, String verifyCode) {
        AccountSdkLoadingHelper.showLoading(AccountSdkLoginScreenSmsActivity.this);
        HttpRequest request = new HttpRequest();
        request.setUrl(AccountSdkFacade.getLanguage() + AccountRequestUtils.LOGIN_PATH);
        HashMap<String, String> params = AccountRequestUtils.newParams();
        params.put("client_secret", AccountSdkFacade.getLoginRecord());
        params.put("grant_type", "phone_login_by_login_verify_code");
        params.put("phone_cc", "86");
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        params.put("login_scene_type", "");
        AccountRequestUtils.applyParams(request, false, "", params);
        request.addHeader("Access-Token", "");
        AccountRequestUtils.getHttpClient().execute(request, new LoginCallback(this, phone));
    }

    public void startCountDown(long second) {
        // Seconds are converted to milliseconds and the timer ticks once per second, e.g. 60 gives
        // 60000 ms and 60 ticks.
        countDownTimer = new VerifyCountDownTimer(this, second * 1000, 1000).start();
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDown() {
        // isRequesting is cleared only when a timer exists; before any countdown has started, the
        // flag is left unchanged.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            isRequesting = false;
        }
    }

    /**
     * 取消验证码确认框
     */
    public void showVerifyDialog() {
        // Built on first use and reused afterwards, since its text never changes.
        if (verifyDialog == null) {
            verifyDialog = new AccountSdkDialog.Builder(this)
                    .setContent(getString(R.string.accountsdk_login_verify_dialog_content))
                    .setCancelText(getString(R.string.accountsdk_back))
                    .setSureText(getString(R.string.accountsdk_login_verify_dialog_cancel))
                    .setCancelListener(new VerifyDialogBackListener(this))
                    .setSureListener(new VerifyDialogCancelListener(this))
                    .create();
        }

        verifyDialog.show();
    }

    /**
     * The title is shown as the dialog text, while content goes only to the OK listener. The
     * dialog cannot be dismissed by back or by an outside touch, so the user must choose one of
     * the buttons.
     */
    public void showConfirmDialog(String title, String content) {
        // Built for each message: the title and the confirm's content belong to this message.
        tipDialog = new AccountSdkDialog.Builder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setContent(title)
                .setCancelText(getString(R.string.accountsdk_cancel))
                .setSureText(getString(R.string.accountsdk_sure))
                .setCancelListener(new ConfirmDialogCancelListener(this))
                .setSureListener(new ConfirmDialogOkListener(this, content))
                .create();
        tipDialog.show();
    }

    public void showMessage(String title, final String content) {
        runOnUiThread(new ShowMessageRunnable(this, title, content));
    }

    /**
     * 登录失败弹窗
     */
    public void showLoginFailed() {
        runOnUiThread(new LoginFailedRunnable(this));
    }

    /**
     * 提示对话框
     */
    public void showPhoneDialog() {
        // Built lazily once and reused, like the verify dialog.
        if (null == phoneDialog) {
            phoneDialog = new AccountSdkDialog.Builder(this)
                    .setContent(getString(R.string.accountsdk_login_phone_dialog_content))
                    .setCancelText(getString(R.string.accountsdk_cancel))
                    .setSureText(getString(R.string.accountsdk_login_phone_dialog_confirm))
                    .setCancelListener(new PhoneDialogCancelListener(this))
                    .setSureListener(new PhoneDialogConfirmListener(this))
                    .create();
        }
        phoneDialog.show();
    }

    public void addInputWatchers() {
        etPhone.addTextChangedListener(new PhoneTextWatcher(this));

        etVerifyCode.addTextChangedListener(new LoginSmsTextWatcher(this));
    }

    /***
     * 重置为可输入状态
     */
    public void resetVerifyButton() {
        // Restores the button and phone field to their pre-request state and clears isRequesting,
        // so leaving no longer asks for confirmation.
        btnVerify.setText(getResources().getString(R.string.accountsdk_login_request_again));
        btnVerify.setEnabled(true);
        btnVerify.setBackgroundResource(R.drawable.accountsdk_common_button_enable_true);

        etPhone.setEnabled(true);
        etPhone.setFocusable(true);
        etPhone.setFocusableInTouchMode(true);
        isRequesting = false;
    }

    /**
     * 请求成功
     */
    public void showRequestSuccess() {
        runOnUiThread(new RequestSuccessRunnable(this));
    }

    /**
     * 请求失败
     */
    public void showRequestFailed() {
        runOnUiThread(new RequestFailedRunnable(this));
    }
}

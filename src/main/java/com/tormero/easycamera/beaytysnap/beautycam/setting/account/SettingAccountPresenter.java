/*
 * Loads account info for an AccountInfoView, checking login state first. A logged-out user gets
 * showNotLoggedIn at once, while a logged-in user sees the loading state and then the refreshed
 * info from the callback.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;

public class SettingAccountPresenter implements AccountContract.AccountLoader {
    private AccountContract.AccountInfoView view;

    public SettingAccountPresenter(AccountContract.AccountInfoView view) {
        this.view = view;
    }

    @Override
    public void loadAccountInfo() {
        // 检查登录状态
        if (AccountModel.getInstance().isLoggedIn()) {
            // Loading is shown before the refresh starts, so the view is already in its loading
            // state when the callback arrives.
            view.showLoading();

            AccountModel.getInstance().refreshAccountInfo((code, accountInfo) -> {
                Debug.log("AccountInfo", "loadAccountInfo:" + code);
                if (accountInfo != null) {
                    view.showAccountInfo(accountInfo);
                }
            },false);
        } else {
            view.showNotLoggedIn();
        }
    }

}

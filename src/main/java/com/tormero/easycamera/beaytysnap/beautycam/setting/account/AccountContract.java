/*
 * Collects the interfaces that split the account screens into views, a model and a loader. A view
 * interface only receives display calls. AccountModel does the fetching, updating and refreshing
 * and reports back through its nested callbacks. AccountLoader is the entry point a presenter
 * exposes, and SettingAccountPresenter implements it to drive an AccountInfoView.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.content.Context;

import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;

public class AccountContract {
    public interface AccountSettingsView {
        void showErrorMessage(String message);

        void showUpdatedAccount(AccountInfo accountInfo);

        void showLoginPage();

        void onLogoutSuccess();

        void showSaveSuccess();

        void showLoadingDialog();

        void onNetworkError();
        void onDataCleared();
    }

    /**
     * View for editing account fields. The setters push single values into the page,
     * getAccountInfo reads the edited info back, and isVisible and isEditing report the page state
     * before a caller updates it.
     */
    public interface AccountView {
        void showMessage(String message);

        void setNickname(String nickname);

        AccountInfo getAccountInfo();

        void setCountry( @AccountInfo.GenderType int country );

        void setRace(@AccountInfo.RaceType int race);
        void setAccountState(@AccountInfo.SkinToneType int skinType);
        void setBirthDate(int year, int month, int day);

        boolean isVisible();

        void refreshView();

        void setLocation(AccountSdkPlace location);
        void finishPage();
        boolean isEditing();

    }


    /**
     * Implemented by the screen that SettingAccountPresenter drives. A logged-in user gets
     * showLoading first and then showAccountInfo, but only if the refresh returns non-null info; a
     * logged-out user gets showNotLoggedIn.
     */
    public interface AccountInfoView {
        void showNotLoggedIn();

        void showAccountInfo(AccountInfo accountInfo);

        void showLoading();
    }

    // 定义获取账号信息的接口
    public interface AccountModel {
        /**
         * updateAccountInfo and fetchAccountData take a Context and report through their own
         * callbacks, each with a separate onError carrying a code and a message.
         * refreshAccountInfo instead reports through a single method whose info may be null.
         */
        void updateAccountInfo(Context context, AccountInfo accountInfo, AccountInfoCallback callback);
        void fetchAccountData(Context context, AccountDataCallback callback);

        /**
         * SettingAccountPresenter passes false for checkChange when it only loads info.
         */
        void refreshAccountInfo(AccountUpdateCallback cb, boolean checkChange);

        boolean isLoggedIn();

        /**
         * Returns the account as the Serializable User bean of this package.
         */
        User getCurrentUser();

        interface AccountUpdateCallback {
            /**
             * SettingAccountPresenter logs type as the result code. accountInfo may be null, and
             * that caller then leaves the view untouched.
             */
            void onAccountInfoUpdated(int type, AccountInfo accountInfo);
        }

        interface AccountDataCallback {
            void onAccountDataLoaded(AccountData accountData);
            void onError(int errorCode, String message);
        }

        interface AccountInfoCallback {
            void onAccountInfoLoaded(AccountInfo accountInfo);
            void onError(int errorCode, String message);
        }

    }

    /**
     * SettingAccountPresenter implements this; loadAccountInfo chooses between the logged-in and
     * logged-out view paths.
     */
    public interface AccountLoader {
        void loadAccountInfo();
    }
}

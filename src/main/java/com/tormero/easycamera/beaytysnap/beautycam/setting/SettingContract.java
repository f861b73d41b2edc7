/*
 * Declares the view and presenter interfaces for the settings screen. SettingPresenterImpl
 * implements the presenter, and billing results reach the view through SettingBillingManager and
 * BillingCallback.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting;

import app.nativelib.BasePresenter;
import app.nativelib.BaseView;
import com.norsato.push.bean.UpdateBean;
import com.renvozo.countrylocation.LocationBean;

public class SettingContract {
  interface SettingView extends BaseView {

    void onUpdateAvailable(UpdateBean updateBean);

    void onStateChanged(int state);

    /**
     * Called by BillingCallback when a purchase query fails.
     */
    void onBillingReady();

    void showLatestVersionDialog();

    /**
     * 查询已购商品失败
     */
    void onPurchaseFailed();

    /**
     * onPurchaseNotOwned, onPurchaseOwned and onPurchasesEmpty report restore codes 4, 1 and 0
     * from BillingCallback.
     */
    void onPurchaseNotOwned();

    void onPurchaseOwned();

    void onPurchasesEmpty();

    /**
     * 已购商品消耗完成
     */
    void onPurchasesConsumed();

    void onLocationResolved(LocationBean location);
  }

  interface SettingPresenter extends BasePresenter {
    void prepareArData();

    void connectBilling();

    void onDestroy();

    void requestLocation();

    void openCountryPicker();

    void refreshPurchases();
  }
}

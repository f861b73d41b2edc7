/*
 * Presenter for the settings screen. It hands billing to a SettingBillingManager built in the
 * constructor, refreshes AR settings, looks up the device location and opens the country picker.
 * Building that manager installs its callback on the billing singleton, so creating this presenter
 * sends later billing results to this view.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.norsato.util.LocationUtils;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.renvozo.countrylocation.LocationBean;
import com.tormero.easycamera.beaytysnap.beautycam.setting.country.ChooseCountryActivity;

public class SettingPresenterImpl implements SettingContract.SettingPresenter {

  private SettingContract.SettingView view;
  private SettingBillingManager billingManager;
  private Context context;

  public SettingPresenterImpl(Context context, @NonNull SettingContract.SettingView view) {
    this.context = context;
    this.view = view;
    this.billingManager = new SettingBillingManager(this.context, this.view);
  }


  @Override
  public void prepareArData() {

    ArAnalyAgent.refreshArSettings();

  }

  @Override
  public void connectBilling() {
    billingManager.connect();
  }

  @Override
  public void onDestroy() {
    // Pairs with connectBilling and releases the shared billing singleton.
    billingManager.disconnect();
  }

  @Override
  public void requestLocation() {
    // The lookup runs on the calling thread, and its result goes to the view without any check.
    LocationBean location = LocationUtils.getLocation(context);

    if (view != null) {
      view.onLocationResolved(location);
    }
  }

  @Override
  public void openCountryPicker() {
    Intent i = new Intent(context, ChooseCountryActivity.class);

    this.context.startActivity(i);
  }

  @Override
  public void refreshPurchases() {
    billingManager.refreshPurchases();
  }
}

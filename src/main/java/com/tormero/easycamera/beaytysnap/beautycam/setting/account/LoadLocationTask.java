/*
 * Task that fills the presenter's working profile with location data and then posts a view refresh
 * to the main thread. A profile that already has a country id gets its place names from findPlace.
 * Otherwise the stored device location is matched to a country through the account SDK.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import com.norsato.util.ThreadUtils;
import com.norsato.util.LocationUtils;
import com.norsato.util.task.NamedTask;
import com.renvozo.countrylocation.LocationBean;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.open.AccountSdkOpenApi;
import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.application.BaseApplication;

class LoadLocationTask extends NamedTask {
    final AccountInfoPresenter owner;

    LoadLocationTask(AccountInfoPresenter ownerPresenter, String name) {
        super(name);
        this.owner = ownerPresenter;
    }

    @Override
    public void run() {
        // Country id 0 means no country is set yet.
        if (owner.accountInfo.getCountry() != 0) {
            // Fills ids and names from the country tree. If no match is found, nothing changes and
            // the view is not refreshed.
            AccountSdkPlace place = owner.findPlace(owner.accountInfo);
            if (place != null) {
                owner.setLocation(place);
                ThreadUtils.runOnMainThread(() -> owner.view.showUpdatedAccount(owner.accountInfo));
            }
        } else if (LocationUtils.hasStoredLocation(BaseApplication.getApplication())) {
            LocationBean location = LocationUtils.getLocation(BaseApplication.getApplication());
            if (location != null) {
                String countryEn = location.getCountry_en();
                // When the stored country code is empty, the lookup uses "United States" instead
                // of the stored English name.
                if ("".equalsIgnoreCase(location.getCountry_code())) {
                    countryEn = "United States";
                }
                // A lookup miss leaves the country unset, but the view is still refreshed below.
                AccountSdkPlace countryPlace = AccountSdkOpenApi.findPlace(BaseApplication.getApplication(), countryEn, 1);
                if (countryPlace != null) {
                    owner.accountInfo.setCountry(countryPlace.country.id);
                    String language = AccountLanauageUtil.a();
                    // The description is chosen by the value from AccountLanauageUtil.a(). An
                    // empty value uses the stored English country name, a match with
                    // AccountLanauageUtil.b uses the stored localized name, and any other value
                    // uses the name found by findPlace.
                    if ("".equalsIgnoreCase(language)) {
                        owner.accountInfo.setDescription(location.getCountry_en());
                    } else if (AccountLanauageUtil.b.equalsIgnoreCase(language)) {
                        owner.accountInfo.setDescription(location.getCountry());
                    } else {
                        AccountSdkPlace place = owner.findPlace(owner.accountInfo);
                        if (place != null && place.country != null) {
                            owner.accountInfo.setDescription(place.country.name);
                        }
                    }
                }
                // Refreshes whether or not the country lookup matched, because the view may only
                // be touched on the main thread.
                ThreadUtils.runOnMainThread(() -> owner.view.showUpdatedAccount(owner.accountInfo));
            }
        }
    }
}

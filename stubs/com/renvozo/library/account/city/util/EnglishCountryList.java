// Stand-in for the maker's account SDK class com.renvozo.library.account.city.util.EnglishCountryList (the place list):
// getCountries = the countries (English names).
package com.renvozo.library.account.city.util;

import android.content.Context;

import java.util.List;

public class EnglishCountryList {
    public static List<AccountSdkPlace.Country> getCountries(Context context) {
        return AccountSdkPlaceUtil.getCountries(context, 1);
    }
}

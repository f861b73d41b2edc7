// Stand-in for the maker's account SDK class com.renvozo.library.account.city.util.AccountSdkPlaceUtil: the place
// list. The countries come from the platform's ISO 3166 country list (id = the position in that list, from
// 1; names in English for the overseas list (isOverseaEnv 1), otherwise in the device's language); the
// list has no provinces or cities.
package com.renvozo.library.account.city.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AccountSdkPlaceUtil {
    public static List<AccountSdkPlace.Country> getCountries(Context context, int isOverseaEnv) {
        Locale display = isOverseaEnv == 1 ? Locale.ENGLISH : Locale.getDefault();
        List<AccountSdkPlace.Country> list = new ArrayList<>();
        String[] codes = Locale.getISOCountries();
        for (int i = 0; i < codes.length; i++) {
            list.add(new AccountSdkPlace.Country(i + 1, new Locale("", codes[i]).getDisplayCountry(display), codes[i]));
        }
        return list;
    }

    public static AccountSdkPlace.Country findCountry(Context context, int countryId) {
        for (AccountSdkPlace.Country c : getCountries(context, 1)) if (c.id == countryId) return c;
        return null;
    }

    /** The name without spaces and in lower case, for comparing. */
    public static String formatName(String name) {
        return name == null ? null : name.replace(" ", "").toLowerCase(Locale.US);
    }
}

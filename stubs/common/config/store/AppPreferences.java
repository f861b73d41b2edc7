// Stand-in for the outside helper common.config.store.AppPreferences: app-wide flags in the default
// SharedPreferences; "domestic" means the SIM (or, without one, the locale) is from mainland China.
package common.config.store;

import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class AppPreferences {
    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static boolean isDomestic(Context context) {
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) country = tm.getSimCountryIso();
        if (country == null || country.isEmpty()) country = Locale.getDefault().getCountry();
        return "CN".equalsIgnoreCase(country);
    }
}

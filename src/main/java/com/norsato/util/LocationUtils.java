/*
 * Answers region questions from one current location. getLocation returns an in-memory copy if one
 * is set; otherwise it parses JSON kept in AppPrefs (the override JSON when that switch is on);
 * otherwise it builds a default United States entry. The save methods write JSON to prefs and
 * clear the in-memory copy so the next read reloads it. Most checks compare getLocation's country
 * code. The EU check prefers the SIM country and keeps its answer in a static field.
 */
package com.norsato.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.countrylocation.Localizer;
import com.renvozo.countrylocation.LocationBean;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import app.config.AppPrefs;

import java.util.Arrays;
import java.util.List;

/**
 * 地理位置判断工具类
 */

public class LocationUtils {

    /**
     * US, CA and MX feed isNorthAmerica; the codes are compared exactly and case-sensitively.
     */
    public static final String countryCodeUs = "US";
    public static final String countryCodeCa = "CA";
    public static final String countryCodeGb = "GB";
    public static final String countryCodeAu = "AU";
    public static final String countryCodeMx = "MX";
    public static final String countryCodeId = "ID";
    public static final String countryCodeJp = "JP";
    /**
     * Continent code that isFirstContinent compares against.
     */
    private static final int firstContinentCode = 1;

    /**
     * Stored names that getLocalizerType maps back to Localizer.Type values; any other stored
     * string yields null.
     */
    private static final String simTypeName = "SIM";
    private static final String gpsTypeName = "GPS";
    private static final String ipTypeName = "IP";
    private static final String timezoneTypeName = "TYPE_TIMEZONE";

    /**
     * Last location parsed from prefs, set by getLocation and cleared by both save methods so
     * later reads pick up new JSON; the default location is never stored here.
     */
    private static LocationBean cachedLocation;

    /**
     * Filled on the first call of countryLetterMapJson and kept from then on.
     */
    private static String countryLetterMap;

    /**
     * SIM country code fetched once; an empty string here means none was available, and the
     * telephony service is not asked again until clearSimCountryCache.
     */
    private static String simCountryCache;
    /**
     * Null until isEuCountry checks a non-empty code; once set, isInEu returns it without any
     * further checks.
     */
    private static Boolean euCheckCache;

    public static void saveLocationCache(Context context, LocationBean location) {
        if (context == null) {
            return;
        }
        if (location == null) {
            return;
        }
        // Clears the in-memory copy so the next getLocation re-reads prefs; while the override
        // switch is on, getLocation still parses the override JSON, not this one.
        cachedLocation = null;
        AppPrefs.putLocationCache(context, new Gson().toJson(location));
    }

    /**
     * 返回location信息，没有已保存的位置时返回默认位置（不缓存）
     *
     * @return location信息
     */
    public static LocationBean getLocation(Context context) {
        LocationBean location = cachedLocation;
        if (location != null) {
            return location;
        }
        // A parsed location is cached, so later calls skip prefs and Gson until a save clears it.
        location = loadLocation(context);
        if (location != null) {
            cachedLocation = location;
            return location;
        }
        // Fallback is continent code 3, United States. It is rebuilt on each call and never
        // cached, so a location saved later is picked up at once. Because of this branch,
        // getLocation never returns null.
        location = new LocationBean(3, "North America", "北美洲", "US", "United States of America", "美国", null);
        return location;
    }

    /**
     * @param context 上下文
     * @return 返回位置信息
     */
    public static LocationBean loadLocation(Context context) {
        if (context == null) {
            return null;
        }
        String jsonStr;
        // The override switch decides which prefs entry is parsed; when it is on, the override
        // JSON fully replaces the normal one.
        if (AppPrefs.useOverrideLocation(context)) {
            jsonStr = AppPrefs.getOverrideLocationJson(context);
        } else {
            jsonStr = AppPrefs.getLocationJson(context);
        }
        // Empty JSON and JSON that Gson fails to parse both end in null, which makes getLocation
        // fall back to its default.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                return new Gson().fromJson(jsonStr, LocationBean.class);
            } catch (Exception e) {
                Debug.logException(e);
            }
        }
        return null;
    }

    public static boolean isUnitedStates(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        // With nothing stored, the default location is US, so this returns true.
        return "US".equals(locationBean.getCountry_code());
    }

    public static boolean isNorthAmerica(Context context) {
        if (context == null) {
            return false;
        }
        String code = getLocation(context).getCountry_code();
        // Example: a stored code of "CA" gives true; "GB" gives false.
        return countryCodeUs.equals(code) || countryCodeCa.equals(code) || countryCodeMx.equals(code);
    }

    public static boolean isEastAsiaSoutheast(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        // Exact, case-sensitive match, so a lowercase "jp" would not match.
        List<String> countryList = Arrays.asList("MO", "TW", "JP", "KR", "HK", "SG", "MY");
        return countryList.contains(locationBean.getCountry_code());
    }

    /**
     * @param context 上下文
     * @return 返回定位SDK类型
     */
    public static Localizer.Type getLocalizerType(Context context) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        String simType = AppPrefs.getLocalizerType(context);
        Localizer.Type type = null;
        // Exact string match; an absent or unknown stored value leaves type null, which
        // getSimOrGpsLocation treats as neither SIM nor GPS.
        if (simTypeName.equals(simType)) {
            type = Localizer.Type.SIM;
        } else if (gpsTypeName.equals(simType)) {
            type = Localizer.Type.GPS;
        } else if (ipTypeName.equals(simType)) {
            type = Localizer.Type.IP;
        } else if (timezoneTypeName.equals(simType)) {
            type = Localizer.Type.TIMEZONE;
        }
        return type;
    }

    /**
     * @param context 上下文
     * @return 返回SIM卡所属国家
     */
    public static String getSimCountryCode(Context context) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        // Only the first call, or the first after clearSimCountryCache, queries TelephonyManager.
        if (simCountryCache == null) {
            final TelephonyManager manager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);

            if (manager != null) {
                simCountryCache = manager.getSimCountryIso();
            }

            // A null code is stored as empty so the check above counts it as already fetched.
            if (simCountryCache == null) {
                simCountryCache = "";
            }
        }
        return simCountryCache;
    }

    /**
     * @param context 上下文
     * @return 如果定位信息使用SIM卡或者使用GPS定位，则返回location信息，否则返回null
     */
    public static LocationBean getSimOrGpsLocation(Context context) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        // Since getLocation never returns null, this yields the current or default location
        // whenever the stored type is SIM or GPS, and null otherwise.
        if (getLocalizerType(context) == Localizer.Type.SIM || getLocalizerType(context) == Localizer.Type.GPS) {
            LocationBean location = getLocation(context);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    /**
     * 保持返回信息
     *
     * @param context  上下文
     * @param location 区域地理位置信息
     */
    public static void saveLocationBackup(Context context, LocationBean location) {
        if (context == null) {
            return;
        }
        if (location == null) {
            return;
        }
        // Clears the in-memory copy so the next getLocation reloads from prefs.
        cachedLocation = null;
        AppPrefs.putLocationBackup(context, new Gson().toJson(location));
    }


    private static String countryLetterMapJson() {
        if (countryLetterMap == null) {
            // A JSON object mapping two-letter country codes to one letter each, from A to D; the
            // string is built once per process.
            countryLetterMap = "{\"KH\":\"D\",\"PF\":\"A\",\"MV\":\"C\",\"GT\":\"A\",\"SE\":\"A\",\"GB\":\"A\","
                    + "\"MF\":\"A\",\"SR\":\"A\",\"NL\":\"A\",\"GL\":\"A\",\"AD\":\"A\",\"NE\":\"C\",\"DJ\":\"C\","
                    + "\"IO\":\"C\",\"ZA\":\"A\",\"VA\":\"A\",\"LU\":\"A\",\"IE\":\"A\",\"FM\":\"A\",\"KM\":\"C\","
                    + "\"GN\":\"C\",\"HT\":\"A\",\"CR\":\"A\",\"MU\":\"C\",\"MO\":\"B\",\"MM\":\"C\",\"BY\":\"A\","
                    + "\"SY\":\"C\",\"GS\":\"A\",\"VI\":\"A\",\"GP\":\"A\",\"IR\":\"C\",\"AS\":\"A\",\"EG\":\"C\","
                    + "\"AL\":\"A\",\"PE\":\"A\",\"AW\":\"A\",\"ZM\":\"C\",\"TH\":\"C\",\"ES\":\"A\",\"GU\":\"C\","
                    + "\"BS\":\"A\",\"AR\":\"A\",\"AG\":\"A\",\"MC\":\"A\",\"SG\":\"D\",\"LC\":\"A\",\"FI\":\"A\","
                    + "\"FJ\":\"A\",\"KN\":\"A\",\"BG\":\"A\",\"MW\":\"C\",\"BA\":\"A\",\"TD\":\"C\",\"MS\":\"A\","
                    + "\"CA\":\"A\",\"MD\":\"A\",\"US\":\"A\",\"AX\":\"A\",\"SB\":\"C\",\"CI\":\"C\",\"RW\":\"C\","
                    + "\"NU\":\"A\",\"AE\":\"C\",\"CO\":\"A\",\"YE\":\"C\",\"CY\":\"C\",\"AT\":\"A\",\"EH\":\"C\","
                    + "\"NP\":\"C\",\"KW\":\"C\",\"CN\":\"D\",\"NF\":\"A\",\"JE\":\"A\",\"CX\":\"A\",\"GD\":\"A\","
                    + "\"SH\":\"C\",\"HN\":\"A\",\"SS\":\"C\",\"CV\":\"C\",\"CF\":\"C\",\"LS\":\"C\",\"BN\":\"D\","
                    + "\"ML\":\"C\",\"BW\":\"C\",\"MK\":\"A\",\"BE\":\"A\",\"CL\":\"A\",\"SZ\":\"C\",\"CG\":\"C\","
                    + "\"SI\":\"A\",\"FK\":\"A\",\"BV\":\"C\",\"GG\":\"A\",\"VU\":\"A\",\"IT\":\"A\",\"MP\":\"C\","
                    + "\"ZW\":\"C\",\"TM\":\"C\",\"CK\":\"A\",\"IL\":\"C\",\"TW\":\"B\",\"DK\":\"A\",\"TO\":\"A\","
                    + "\"YT\":\"C\",\"RS\":\"A\",\"TJ\":\"C\",\"TL\":\"C\",\"PK\":\"C\",\"AU\":\"A\",\"TN\":\"C\","
                    + "\"HU\":\"A\",\"SC\":\"C\",\"TT\":\"A\",\"GE\":\"C\",\"TZ\":\"C\",\"BH\":\"C\",\"AM\":\"C\","
                    + "\"BL\":\"A\",\"LR\":\"C\",\"RE\":\"C\",\"KE\":\"C\",\"AF\":\"C\",\"AI\":\"A\",\"QA\":\"C\","
                    + "\"PT\":\"A\",\"PW\":\"A\",\"ER\":\"C\",\"FO\":\"A\",\"CC\":\"A\",\"TF\":\"C\",\"GH\":\"C\","
                    + "\"LV\":\"A\",\"AO\":\"C\",\"KP\":\"C\",\"NR\":\"A\",\"VG\":\"A\","
                    + "\"SJ\":\"A\",\"PS\":\"C\",\"PA\":\"A\",\"IS\":\"A\",\"ST\":\"C\",\"NO\":\"A\",\"GF\":\"A\","
                    + "\"MT\":\"A\",\"RU\":\"A\",\"TC\":\"A\",\"JP\":\"B\",\"GI\":\"A\",\"IQ\":\"C\",\"SV\":\"A\","
                    + "\"GM\":\"C\",\"KI\":\"A\",\"BR\":\"A\",\"MZ\":\"C\",\"LI\":\"A\",\"ID\":\"C\",\"VE\":\"A\","
                    + "\"HR\":\"A\",\"GR\":\"A\",\"BI\":\"C\",\"SA\":\"A\",\"CH\":\"A\",\"UM\":\"A\",\"SO\":\"C\","
                    + "\"SN\":\"C\",\"WS\":\"A\",\"BB\":\"A\",\"UZ\":\"C\",\"ET\":\"C\",\"TV\":\"A\",\"BZ\":\"A\","
                    + "\"NG\":\"C\",\"SD\":\"C\",\"MR\":\"C\",\"MH\":\"A\",\"ME\":\"A\",\"PH\":\"C\",\"TK\":\"A\","
                    + "\"SL\":\"C\",\"VC\":\"A\",\"LY\":\"C\",\"MX\":\"A\",\"WF\":\"A\",\"BD\":\"C\",\"AQ\":\"C\","
                    + "\"BM\":\"A\",\"IM\":\"A\",\"CZ\":\"A\",\"MN\":\"D\",\"CD\":\"C\",\"MA\":\"C\",\"SX\":\"A\","
                    + "\"HM\":\"C\",\"IN\":\"D\",\"JO\":\"C\",\"NI\":\"A\",\"PL\":\"A\",\"NZ\":\"A\",\"CW\":\"A\","
                    + "\"BQ\":\"A\",\"PG\":\"A\",\"TG\":\"C\",\"AZ\":\"C\",\"DM\":\"A\",\"BO\":\"A\",\"BF\":\"C\","
                    + "\"MY\":\"D\",\"BJ\":\"C\",\"DZ\":\"C\",\"NA\":\"C\",\"SM\":\"A\",\"LT\":\"A\",\"NC\":\"A\","
                    + "\"JM\":\"A\",\"EC\":\"A\",\"GQ\":\"C\",\"EE\":\"A\",\"UA\":\"A\",\"LB\":\"C\",\"CU\":\"A\","
                    + "\"KZ\":\"C\",\"VN\":\"C\",\"PR\":\"A\",\"LA\":\"C\",\"KG\":\"C\",\"BT\":\"C\",\"KY\":\"A\","
                    + "\"GY\":\"A\",\"SK\":\"A\",\"DO\":\"A\",\"UG\":\"C\",\"OM\":\"C\",\"FR\":\"A\",\"DE\":\"A\","
                    + "\"UY\":\"A\",\"MG\":\"C\",\"RO\":\"A\",\"KR\":\"B\",\"GA\":\"C\",\"PY\":\"A\","
                    + "\"HK\":\"B\",\"LK\":\"C\",\"TR\":\"C\",\"MQ\":\"A\",\"GW\":\"C\",\"CM\":\"C\",\"PN\":\"A\","
                    + "\"PM\":\"A\"}";
        }
        return countryLetterMap;
    }

    public static void saveLocalizerType(Context context, Localizer.Type type) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        // Stores type.toString(), and getLocalizerType reads it back only when that text equals
        // one of the four type-name constants; a null type throws NullPointerException here.
        AppPrefs.putLocalizerType(context, type.toString());
    }

    public static boolean hasStoredLocation(Context context) {
        // Looks only at the normal location JSON, not the override one, so this can be false while
        // getLocation is returning an override location.
        return context != null && !TextUtils.isEmpty(AppPrefs.getLocationJson(context));
    }

    public static void clearSimCountryCache() {
        simCountryCache = null;
    }

    public static boolean isChina(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        return "CN".equals(locationBean.getCountry_code());
    }

    public static boolean isKorea(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        return "KR".equals(locationBean.getCountry_code());
    }

    public static boolean isJapan(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        return "JP".equals(locationBean.getCountry_code());
    }

    public static boolean isRussia(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        return "RU".equals(locationBean.getCountry_code());
    }

    public static boolean isVietnam(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        return "VN".equals(locationBean.getCountry_code());
    }

    public static boolean isThailand(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        return "TH".equals(locationBean.getCountry_code());
    }

    public static boolean isBrazil(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        return "BR".equals(locationBean.getCountry_code());
    }

    public static boolean isIndia(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        return "IN".equals(locationBean.getCountry_code());
    }

    public static boolean isFirstContinent(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        if (locationBean == null) {
            return false;
        }
        // The default location has continent code 3, so with nothing stored this is false.
        return firstContinentCode == locationBean.getContinent_code();
    }

    public static boolean isIndonesia(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        return "ID".equals(locationBean.getCountry_code());
    }

    public static boolean isPhilippines(Context context) {
        if (context == null) {
            return false;
        }
        LocationBean locationBean = getLocation(context);
        return "PH".equals(locationBean.getCountry_code());
    }

    public static boolean isNigeria() {
        // Reads the location through the application object from BaseApplication rather than a
        // passed context.
        LocationBean locationBean = getLocation(BaseApplication.getApplication());
        return "NG".equals(locationBean.getCountry_code());
    }

    public static boolean isInEu(Context context) {
        // Once a non-empty code has been checked, that answer is returned on every later call,
        // even if the SIM or the stored location changes.
        if (euCheckCache != null) {
            return euCheckCache;
        }
        if (context == null) {
            return false;
        }
        // The SIM country comes first, then a stored location; with neither, the result is true
        // and is not cached. Example: a SIM code "de" is upper-cased to "DE", found in the list,
        // and true is cached.
        String simCountry = getSimCountryCode(context);
        if (!TextUtils.isEmpty(simCountry)) {
            return isEuCountry(simCountry);
        }
        if (hasStoredLocation(context)) {
            // Reached only when normal location JSON exists, though getLocation may still return
            // the override location.
            LocationBean bean = getLocation(context);
            return bean != null && isEuCountry(bean.getCountry_code());
        }
        return true;
    }

    private static boolean isEuCountry(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // contains runs on the comma-joined string, so this is a substring test on the upper-cased
        // code.
        euCheckCache = euCountryCodes.contains(value.toUpperCase());
        return euCheckCache;
    }

    /**
     * Comma-joined codes searched by isEuCountry; GB is included.
     */
    private static final String euCountryCodes = "AT,BE,BG,CY,HR,CZ,DK,EE,FI,FR,DE,GR,HU,IE,IT,LV,LT,LU,MT,NL,PL,PT,RO,SK,SI,ES,SE,GB";

    public static String getCountryCode(Context context) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        LocationBean location = getLocation(context);
        String countryCode = location.getCountry_code();
        // Gives an empty string rather than null when the location has no country code.
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        return countryCode;
    }

    public static LocationBean getLocationInfo(Context context) {
        return getLocation(context);
    }

    public static boolean isOutsideNorthAmerica(Context context) {
        // True for any code but US, CA or MX, including the default US case turned false.
        return !isNorthAmerica(context);
    }

    // The feature pages name the region checks of their regional features these ways.

    /** The fantasy pens 1085/1086 are for Thailand. */
    public static boolean isSupportedRegion(Context context) {
        // Each alias delegates directly, so changing the wrapped check changes every caller of the
        // alias.
        return isThailand(context);
    }

    /** The beauty tab list has its China layout. */
    public static boolean matchesRegion(Context context) {
        return isChina(context);
    }

    /** The version check range: the first continent, then East and Southeast Asia. */
    public static boolean isInFirstRegion(Context context) {
        return isFirstContinent(context);
    }

    /**
     * Second region of the version check range, the East and Southeast Asia list.
     */
    public static boolean isInSecondRegion(Context context) {
        return isEastAsiaSoutheast(context);
    }
}

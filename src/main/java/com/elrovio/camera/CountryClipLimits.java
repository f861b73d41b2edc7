/*
 * Picks recording limits for clip count, duration and size from the country code that
 * LocationUtils reports for the context. The limits live in static fields that each getter
 * refreshes by calling loadCountryLimits first, so the values follow the current location. The
 * field initializers only matter before the first load. Any code not listed falls into the final
 * catch-all branch.
 */
package com.elrovio.camera;

import android.content.Context;

import com.norsato.util.LocationUtils;

public class CountryClipLimits {
    /**
     * Returned by getDefaultLimit, whatever the context or country.
     */
    private static final int DEFAULT_LIMIT = 70;
    public static final int LIMIT_MAX = 100;
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_INVALID = -2;

    /**
     * These initial values are replaced on the first load; the catch-all branch sets duration 25
     * and size 50, not these.
     */
    private static int durationLimit = 50;
    private static int sizeLimit = 25;
    private static int clipLimit = 6;

    /**
     * Compares against a freshly loaded clip limit. For a PH location clipLimit is 5, so passing 6
     * returns false there, while every other branch yields 6.
     */
    public static boolean matchesClipLimit(Context context, int clipLimit) {
        return getClipLimit(context) == clipLimit;
    }

    public static int getDurationLimit(Context context) {
        loadCountryLimits(context);
        return durationLimit;
    }

    public static int getSizeLimit(Context context) {
        loadCountryLimits(context);
        return sizeLimit;
    }

    public static int getClipLimit(Context context) {
        loadCountryLimits(context);
        return clipLimit;
    }

    public static void loadCountryLimits(Context context) {
        String countryCode = LocationUtils.getLocation(context).getCountry_code();
        // Codes match regardless of case, so "in" also selects this branch. A null code fails
        // every equalsIgnoreCase check and reaches the final else.
        if ("IN".equalsIgnoreCase(countryCode)) {
            // INDIA
            clipLimit = 6;
            durationLimit = 75;
            sizeLimit = 50;
        } else if ("TH".equalsIgnoreCase(countryCode)) {
            // THAILAND
            clipLimit = 6;
            durationLimit = 25;
            sizeLimit = 30;
        } else if ("VN".equalsIgnoreCase(countryCode)) {
            // VietNam
            clipLimit = 6;
            durationLimit = 50;
            sizeLimit = 30;
        } else if ("MY".equalsIgnoreCase(countryCode)) {
            // Malay
            clipLimit = 6;
            durationLimit = 50;
            sizeLimit = 50;
        } else if ("ID".equalsIgnoreCase(countryCode)) {
            // Indonesia
            clipLimit = 6;
            durationLimit = 50;
            sizeLimit = 50;
        } else if ("PH".equalsIgnoreCase(countryCode)) {
            // PH
            clipLimit = 5;
            durationLimit = 10;
            sizeLimit = 50;
        } else if ("KR".equalsIgnoreCase(countryCode)) {
            // KR
            clipLimit = 6;
            durationLimit = 25;
            sizeLimit = 50;
        } else if ("JP".equalsIgnoreCase(countryCode)) {
            // Japan
            clipLimit = 6;
            durationLimit = 50;
            sizeLimit = 30;
        } else if ("US".equalsIgnoreCase(countryCode)) {
            // US
            clipLimit = 6;
            durationLimit = 25;
            sizeLimit = 50;
        } else if ("BR".equalsIgnoreCase(countryCode)) {
            // Brazil
            clipLimit = 6;
            durationLimit = 10;
            sizeLimit = 50;
        } else if ("BD".equalsIgnoreCase(countryCode)) {
            // BD
            clipLimit = 6;
            durationLimit = 75;
            sizeLimit = 50;
        } else if ("TR".equalsIgnoreCase(countryCode)) {
            // TR
            clipLimit = 6;
            durationLimit = 50;
            sizeLimit = 50;
        } else if ("PK".equalsIgnoreCase(countryCode)) {
            // PK
            clipLimit = 6;
            durationLimit = 75;
            sizeLimit = 50;
        } else if ("NG".equalsIgnoreCase(countryCode)) {
            // NG
            clipLimit = 6;
            durationLimit = 25;
            sizeLimit = 50;
        } else {
            // other
            clipLimit = 6;
            durationLimit = 25;
            sizeLimit = 50;
        }
    }

    /**
     * The context parameter is not read; the value is fixed and does not depend on the country.
     */
    public static int getDefaultLimit(Context context) {
        return DEFAULT_LIMIT;
    }
}

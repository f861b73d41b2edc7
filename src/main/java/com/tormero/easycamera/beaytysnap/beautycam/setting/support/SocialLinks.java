/*
 * Picks social-media page addresses from the country code that LocationUtils reports for the
 * device. Each getter compares that code against a fixed list of two-letter countries and falls
 * back to a global page when none matches. Facebook web addresses are constants here, while
 * Facebook app addresses come from string resources. Instagram has plain web links and "_u/"
 * profile links, kept in parallel for the same countries. Twitter has one fixed address for every
 * country.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.support;

import android.content.Context;

import com.norsato.util.LocationUtils;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import java.util.Locale;

public class SocialLinks {
    /**
     * Fallback that getFacebookUrl returns for any country it does not list.
     */
    public static final String FACEBOOK_NORSATO_URL = "https://www.facebook.com/GlowCam";

    public static final String FACEBOOK_JAPAN_URL = "https://www.facebook.com/GlowCamJapan";

    public static final String FACEBOOK_SOUTH_KOREA_URL = "https://www.facebook.com/GlowCamSouthKorea";

    public static final String FACEBOOK_THAILAND_URL = "https://www.facebook.com/GlowCamThailand";

    public static final String FACEBOOK_INDONESIA_URL = "https://www.facebook.com/GlowCamIndonesia";

    public static final String FACEBOOK_PHILIPPINES_URL = "https://www.facebook.com/GlowCamPhilippines";

    public static final String FACEBOOK_INDIA_URL = "https://www.facebook.com/GlowCamIndia";

    public static final String FACEBOOK_VIETNAM_URL = "https://www.facebook.com/GlowCamAppVietnam";

    /**
     * Instagram web links per country. getInstagramUrl returns one of these by country code and
     * falls back to INSTAGRAM_APP_URL.
     */
    public static final String INSTAGRAM_JAPAN_URL = "https://www.instagram.com/glowcam_jp/";

    public static final String INSTAGRAM_KOREA_URL = "https://www.instagram.com/glowcam_kr/";

    public static final String INSTAGRAM_THAILAND_URL = "https://www.instagram.com/glowcam_th/";

    public static final String INSTAGRAM_INDONESIA_URL = "https://www.instagram.com/glowcam_id/";

    public static final String INSTAGRAM_INDIA_URL = "https://www.instagram.com/glowcam_in/";

    public static final String INSTAGRAM_PHILIPPINES_URL = "https://www.instagram.com/glowcam_ph/";

    public static final String INSTAGRAM_MALAYSIA_URL = "https://www.instagram.com/glowcam_my/";

    public static final String INSTAGRAM_VIETNAM_URL = "https://www.instagram.com/glowcam_vn/";

    public static final String INSTAGRAM_BRAZIL_URL = "https://www.instagram.com/glowcam_br/";

    public static final String INSTAGRAM_APP_URL = "https://www.instagram.com/glowcamapp/";

    /**
     * The same handles with an added "_u/" segment, returned by getInstagramProfileUrl.
     */
    public static final String INSTAGRAM_PROFILE_JAPAN_URL = "https://www.instagram.com/_u/glowcam_jp/";

    public static final String INSTAGRAM_PROFILE_KOREA_URL = "https://www.instagram.com/_u/glowcam_kr/";

    public static final String INSTAGRAM_PROFILE_THAILAND_URL = "https://www.instagram.com/_u/glowcam_th/";

    public static final String INSTAGRAM_PROFILE_INDONESIA_URL = "https://www.instagram.com/_u/glowcam_id/";

    public static final String INSTAGRAM_PROFILE_INDIA_URL = "https://www.instagram.com/_u/glowcam_in/";

    public static final String INSTAGRAM_PROFILE_PHILIPPINES_URL = "https://www.instagram.com/_u/glowcam_ph/";

    public static final String INSTAGRAM_PROFILE_MALAYSIA_URL = "https://www.instagram.com/_u/glowcam_my/";

    public static final String INSTAGRAM_PROFILE_VIETNAM_URL = "https://www.instagram.com/_u/glowcam_vn/";

    public static final String INSTAGRAM_PROFILE_BRAZIL_URL = "https://www.instagram.com/_u/glowcam_br/";

    public static final String INSTAGRAM_PROFILE_APP_URL = "https://instagram.com/_u/glowcamapp";

    /**
     * Holds the same address as FACEBOOK_NORSATO_URL, but changing one does not change the
     * other.
     */
    public static final String FACEBOOK_URL = "https://www.facebook.com/GlowCam";

    /**
     * A single address with no per-country variant and no lookup.
     */
    public static final String TWITTER_URL = "https://twitter.com/glowcamcom/";

    /**
     * Platform keys for Twitter, Facebook and Instagram. Nothing in this class reads or compares
     * them.
     */
    public static final String PLATFORM_TWITTER = "twitter";

    public static final String PLATFORM_FACEBOOK = "facebook";

    public static final String PLATFORM_INSTAGRAM = "instagram";

    /**
     * Only all-lowercase or all-uppercase codes match, so "jp" and "JP" select Japan but "Jp" gets
     * the global page. There is no Facebook page here for Malaysia or Brazil, so "MY" returns
     * FACEBOOK_NORSATO_URL.
     */
    public static String getFacebookUrl(Context context) {
        String currentCountry = getCountryCode(context);
        if (currentCountry.equals("jp") || currentCountry.equals("JP")) {
            return FACEBOOK_JAPAN_URL;
        } else if (currentCountry.equals("KR") || currentCountry.equals("kr")) {
            return FACEBOOK_SOUTH_KOREA_URL;
        } else if (currentCountry.equals("IN") || currentCountry.equals("in")) {
            return FACEBOOK_INDIA_URL;
        } else if (currentCountry.equals("ID") || currentCountry.equals("id")) {
            return FACEBOOK_INDONESIA_URL;
        } else if (currentCountry.equals("PH") || currentCountry.equals("ph")) {
            return FACEBOOK_PHILIPPINES_URL;
        } else if (currentCountry.equals("VN") || currentCountry.equals("vn")) {
            return FACEBOOK_VIETNAM_URL;
        } else if (currentCountry.equals("th") || currentCountry.equals("TH")) {
            return FACEBOOK_THAILAND_URL;
        }
        return FACEBOOK_NORSATO_URL;
    }

    /**
     * Checks the same seven codes, in the same order and with the same case rule, as
     * getFacebookUrl. The results are string resources rather than constants, so they can change
     * without editing this class. For example, "kr" gives facebook_app_keroea_url, and any
     * unlisted code gives facebook_app_attention_url.
     */
    public static String getFacebookAppUrl(Context context) {
        String currentCountry = getCountryCode(context);
        if (currentCountry.equals("jp") || currentCountry.equals("JP")) {
            return context.getString(R.string.facebook_app_japan_url);
        } else if (currentCountry.equals("KR") || currentCountry.equals("kr")) {
            return context.getString(R.string.facebook_app_keroea_url);
        } else if (currentCountry.equals("IN") || currentCountry.equals("in")) {
            return context.getString(R.string.facebook_app_meIndia_url);
        } else if (currentCountry.equals("ID") || currentCountry.equals("id")) {
            return context.getString(R.string.facebook_app_indonesia_url);
        } else if (currentCountry.equals("PH") || currentCountry.equals("ph")) {
            return context.getString(R.string.facebook_app_indonesia_url);
        } else if (currentCountry.equals("VN") || currentCountry.equals("vn")) {
            return context.getString(R.string.facebook_app_vietnam_url);
        } else if (currentCountry.equals("th") || currentCountry.equals("TH")) {
            return context.getString(R.string.facebook_app_thailand_url);
        }
        return context.getString(R.string.facebook_app_attention_url);
    }

    /**
     * Covers nine countries, adding Malaysia and Brazil to the Facebook list. Only all-lowercase
     * or all-uppercase codes match: "BR" or "br" returns the Brazil link, while "Br" or "US"
     * returns INSTAGRAM_APP_URL.
     */
    public static String getInstagramUrl(Context context) {
        String currentCountry = getCountryCode(context);
        if (currentCountry.equals("jp") || currentCountry.equals("JP")) {
            return INSTAGRAM_JAPAN_URL;
        } else if (currentCountry.equals("KR") || currentCountry.equals("kr")) {
            return INSTAGRAM_KOREA_URL;
        } else if (currentCountry.equals("ID") || currentCountry.equals("id")) {
            return INSTAGRAM_INDONESIA_URL;
        } else if (currentCountry.equals("my") || currentCountry.equals("MY")) {
            return INSTAGRAM_MALAYSIA_URL;
        } else if (currentCountry.equals("PH") || currentCountry.equals("ph")) {
            return INSTAGRAM_PHILIPPINES_URL;
        } else if (currentCountry.equals("VN") || currentCountry.equals("vn")) {
            return INSTAGRAM_VIETNAM_URL;
        } else if (currentCountry.equals("th") || currentCountry.equals("TH")) {
            return INSTAGRAM_THAILAND_URL;
        } else if (currentCountry.equals("IN") || currentCountry.equals("in")) {
            return INSTAGRAM_INDIA_URL;
        } else if (currentCountry.equals("BR") || currentCountry.equals("br")) {
            return INSTAGRAM_BRAZIL_URL;
        }
        return INSTAGRAM_APP_URL;
    }

    /**
     * Uses the same nine codes in the same order as getInstagramUrl but returns the "_u/"
     * variants. Adding a country means updating both methods and both constant groups so they stay
     * in step.
     */
    public static String getInstagramProfileUrl(Context context) {
        String currentCountry = getCountryCode(context);
        if (currentCountry.equals("jp") || currentCountry.equals("JP")) {
            return INSTAGRAM_PROFILE_JAPAN_URL;
        } else if (currentCountry.equals("KR") || currentCountry.equals("kr")) {
            return INSTAGRAM_PROFILE_KOREA_URL;
        } else if (currentCountry.equals("ID") || currentCountry.equals("id")) {
            return INSTAGRAM_PROFILE_INDONESIA_URL;
        } else if (currentCountry.equals("my") || currentCountry.equals("MY")) {
            return INSTAGRAM_PROFILE_MALAYSIA_URL;
        } else if (currentCountry.equals("PH") || currentCountry.equals("ph")) {
            return INSTAGRAM_PROFILE_PHILIPPINES_URL;
        } else if (currentCountry.equals("VN") || currentCountry.equals("vn")) {
            return INSTAGRAM_PROFILE_VIETNAM_URL;
        } else if (currentCountry.equals("th") || currentCountry.equals("TH")) {
            return INSTAGRAM_PROFILE_THAILAND_URL;
        } else if (currentCountry.equals("IN") || currentCountry.equals("in")) {
            return INSTAGRAM_PROFILE_INDIA_URL;
        } else if (currentCountry.equals("BR") || currentCountry.equals("br")) {
            return INSTAGRAM_PROFILE_BRAZIL_URL;
        }
        return INSTAGRAM_PROFILE_APP_URL;
    }

    /**
     * Returns the language code of the context's resource configuration. It does not use the
     * country code that the address getters rely on.
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /**
     * Every getter calls this on each use, and the result must not be null. A null location or
     * country code makes the first equals call throw, and no getter catches that.
     */
    private static final String getCountryCode(Context context) {
        return LocationUtils.getLocation(context).getCountry_code();
    }

}

/*
 * Shared string and int constants for the web module: URI hosts, query-parameter names and their
 * values, in-app command URLs, and numeric codes. Every field is a public static final constant
 * built from literals, so the values are compiled into each caller. Callers must be rebuilt when a
 * value changes.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

public class WebConstants {
    /**
     * Host names to compare against a parsed URI's host; WebEntity stores that host through
     * Uri.getHost.
     */
    public static final String HOST_AR = "ar";
    public static final String HOST_INSTAGRAM = "instagram";
    public static final String HOST_VIDEO = "video";
    public static final String HOST_DATOUTIE = "datoutie";
    public static final String HOST_MOVIE = "movie";
    public static final String HOST_FILTER = "filter";
    public static final String HOST_ONELINK = "onelink";
    public static final String HOST_ZIPAI = "zipai";

    /**
     * Profile prefixes for the social services. The http and https forms are kept separately, so a
     * check that should cover both schemes needs both constants.
     */
    public static final String TYPE_HTML = "html";
    public static final String TWITTER_HTTP_URL = "http://twitter.com/";
    public static final String TWITTER_URL = "https://twitter.com/";
    /**
     * These prefixes end exactly where a user name goes, so the name is appended directly with no
     * separator.
     */
    public static final String TWITTER_USER_PREFIX = "twitter://user?screen_name=";
    public static final String FACEBOOK_HTTP_URL = "http://www.facebook.com/";
    public static final String FACEBOOK_URL = "https://www.facebook.com/";
    public static final String INSTAGRAM_HTTP_URL = "http://www.instagram.com/";
    public static final String INSTAGRAM_URL = "https://www.instagram.com/";
    public static final String INSTAGRAM_USER_PREFIX = "https://instagram.com/_u/";
    public static final String KEY_WEB_ENTITY = "KEY_WEB_ENTITY";
    /**
     * KEY_TITLE_PARAM and KEY_TITLE hold the same text, so both match the same query parameter.
     */
    public static final String KEY_TITLE_PARAM = "title";
    /**
     * Query-parameter names. WebEntity.generateWebEntity reads platform, image, item, text, title,
     * description, link, mode, theme, facula, filter, function, category and keyword from an
     * incoming URI.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TO = "to";
    public static final String KEY_FROM = "from";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_FAILURE_FROM = "failure_from";
    public static final String KEY_MODE = "mode";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_ITEM = "item";
    public static final String KEY_TEXT = "text";
    public static final String KEY_TITLE = "title";
    public static final String KEY_THEME = "theme";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_FACULA = "facula";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_FILTER = "filter";
    public static final String KEY_FUNCTION = "function";
    public static final String KEY_LINK = "link";
    public static final String KEY_ID = "id";
    public static final String KEY_KEYWORD = "keyword";
    /**
     * Values of the platform parameter. WebEntity matches them exactly and case-sensitively, and
     * only these three map to an app package.
     */
    public static final String PLATFORM_FACEBOOK = "facebook";
    public static final String PLATFORM_TWITTER = "twitter";
    public static final String PLATFORM_INSTAGRAM = "instagram";
    /**
     * Values of the mode parameter. MODE_REMODEL starts with a capital R while the others are
     * lower case or camel case, and Java string comparison is case-sensitive.
     */
    public static final String MODE_AR = "ar";
    public static final String MODE_AI_BEAUTY = "ai_beauty";
    public static final String MODE_MAKEUP = "makeup";
    public static final String MODE_REMOVER = "remover";
    public static final String MODE_BOKEN_LENS = "boken_lens";
    public static final String MODE_REMODEL = "Remodel";
    public static final String MODE_DISPERSE = "disperse";
    public static final String MODE_FRAME = "frame";
    public static final String MODE_MOSAIC = "mosaic";
    public static final String MODE_MOVIE = "movie";

    public static final String MODE_AR_DIY = "arDIY";
    public static final String MODE_AR_GIPHY = "argiphy";
    public static final String MODE_AR_SEARCH = "arsearch";
    public static final String FROM_FEEDBACK = "feedback";
    public static final String FROM_HELP_FEEDBACK = "help_feedback";
    public static final String FROM_RESTORE_FAILURE = "restore_failure";
    public static final String FROM_OUT_PUSH = "out_push";
    public static final String FROM_REFERRAL = "referral";

    public static final String APP_NAME_INSTAGRAM = "Instagram";

    /**
     * Scheme prefixes. Each ends in :// so that a host or path can be appended directly, as the
     * URL_ constants below do with PREFIX_NORSATO.
     */
    public static final String SCHEME_MZXJ = "mzxj://";
    public static final String PREFIX_MARKET = "market://";
    public static final String PREFIX_INTENT = "intent://";
    public static final String PREFIX_NORSATO = "norsato://";
    /**
     * Each of these URL_ constants is PREFIX_NORSATO followed by a host or path; for example,
     * URL_LOGIN is the prefix plus goto/login. Because every part is a literal or a constant, the
     * joined strings are compile-time constants too.
     */
    public static final String URL_VIDEO = WebConstants.PREFIX_NORSATO + WebConstants.HOST_VIDEO;
    public static final String URL_ZIPAI = WebConstants.PREFIX_NORSATO + WebConstants.HOST_ZIPAI;
    public static final String URL_WEBVIEW = WebConstants.PREFIX_NORSATO + "webview";
    public static final String URL_MEIYAN = WebConstants.PREFIX_NORSATO + "meiyan";
    public static final String URL_MAGIC = WebConstants.PREFIX_NORSATO + "magic";
    public static final String URL_PICTURELINK = WebConstants.PREFIX_NORSATO + "picturelink";
    public static final String URL_PROTOCOL = WebConstants.PREFIX_NORSATO + "protocol";
    public static final String URL_FILTER_CENTER = WebConstants.PREFIX_NORSATO + "filterCenter";
    public static final String URL_FEEDBACK = WebConstants.PREFIX_NORSATO + "feedback";
    public static final String URL_LOGIN = WebConstants.PREFIX_NORSATO + "goto/login";
    public static final String URL_THIRD_VIEW = WebConstants.PREFIX_NORSATO + "thirdview";
    public static final String URL_DATOUTIE = WebConstants.PREFIX_NORSATO + WebConstants.HOST_DATOUTIE;
    public static final String URL_DATOUTIE_MUBAN = WebConstants.PREFIX_NORSATO + "datoutiemuban";
    public static final String URL_MOVIE = WebConstants.PREFIX_NORSATO + WebConstants.HOST_MOVIE;
    /**
     * This constant and URL_GET_UP_ORIGIN_VERSION use the mtcommand scheme instead of
     * PREFIX_NORSATO.
     */
    public static final String URL_SHARE_CONTENT = "mtcommand://shareContent";
    public static final String URL_GET_LANGUAGE = WebConstants.PREFIX_NORSATO + "getLanguage";
    public static final String URL_GET_CLIENT_SIGN = WebConstants.PREFIX_NORSATO + "getClientSign";
    public static final String URL_HOME = WebConstants.PREFIX_NORSATO + "home";
    public static final String URL_PROFILE = WebConstants.PREFIX_NORSATO + "goto/profile";
    /**
     * Built from URL_MEIYAN, a question mark, KEY_MODE, an equals sign and a mode value, giving
     * the meiyan URL with mode set to remover. The next four constants follow the same pattern
     * with other modes.
     */
    public static final String URL_REMOVER = WebConstants.URL_MEIYAN + "?" + WebConstants.KEY_MODE + "=" + WebConstants.MODE_REMOVER;
    public static final String URL_BOKEN_LENS = URL_MEIYAN + "?" + KEY_MODE + "=" + MODE_BOKEN_LENS;
    public static final String URL_REMODEL = URL_MEIYAN + "?" + KEY_MODE + "=" + MODE_REMODEL;
    public static final String URL_AI_BEAUTY = URL_MEIYAN + "?" + KEY_MODE + "=" + MODE_AI_BEAUTY;
    public static final String URL_DISPERSE = URL_MEIYAN + "?" + KEY_MODE + "=" + MODE_DISPERSE;
    public static final String URL_SUBSCRIBE = WebConstants.PREFIX_NORSATO + "subscribe";
    public static final String URL_GET_UP_ORIGIN_VERSION = "mtcommand://getUpOriginVersion";
    public static final String URL_BUSINESS_SALE_OFF = WebConstants.PREFIX_NORSATO + "businessSaleOffActivity";
    public static final String URL_SETTINGS = WebConstants.PREFIX_NORSATO + "goto/settings";
    public static final String AD_HOME_4 = "home_ad4";
    public static final String AD_SHARE = "share_ad";
    public static final String PARAM_FROM_SHAKE = "PARAMETER_FROM_SHAKE";
    public static final String PARAM_FROM_AR_H5 = "PARAMETER_FROM_AR_H5";

    /**
     * Per-region app identifier strings, kept as exact literals.
     */
    public static final String APP_ID_INDIA = "DemoCamMeIndia";
    public static final String APP_ID_JAPAN = "DemoCamJapan";
    public static final String APP_ID_INDONESIA = "DemoCamIndonesia";
    public static final String APP_ID_THAILAND = "DemoCamThailand";
    public static final String APP_ID_VIETNAM = "DemoCamAppVietnam";
    public static final String APP_ID_PHILIPPINES = "DemoCamPhilippines";
    public static final String APP_ID_SOUTH_KOREA = "DemoCamSouthKorea";

    /**
     * CODE_1 and CODE_ONE both equal 1, so a single switch cannot list both as separate case
     * labels.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_104 = 104;

    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_EIGHT = 8;
    public static final int CODE_NINE = 9;
    public static final int CODE_TEN = 10;
    public static final int CODE_FOURTEEN = 14;
    public static final int CODE_FIFTEEN = 15;
    public static final int CODE_SIXTEEN = 16;
}

/*
 * Holds tracking key strings as implicitly public static final interface constants. They cover
 * screen impressions and clicks, selfie and video capture steps, ad placements, new-user and login
 * flows, push handling, and keys for device properties such as CPU count, RAM size, screen size
 * and supported ABIs. The entries are interleaved rather than grouped, and a few values repeat
 * under different names. A constant's value, not its position or name, tells which key it is.
 */
package com.norsato.statistics.events;

public interface TrackingKeys {
    /**
     * Families alternate line by line, with new_user_*, ad_*, selfie_* and take_* mixed together.
     * Interface constants carry no order dependence, so a new key can go anywhere.
     */
    String NEW_USER_HOMEPAGE_SELFIE = "new_user_homepage_selfie";
    String AD_HOME_MORE_CARD2_SAVE = "ad_home_more_card2_save";
    String LOGIN_PAGE_REGISTERCLK = "login_page_registerclk";
    String NEW_USER_HOMEPAGE_IMPRESSION = "new_user_homepage_impression";
    /**
     * The And_ keys start with a capital letter, unlike most keys here; the case is part of the
     * value.
     */
    String AND_MOSAICYES = "And_mosaicyes";
    String FIR_ABCODE = "fir_abcode";
    String NEW_USER_HOMEPAGE_EDITOR = "new_user_homepage_editor";
    String AND_FRAMESYES = "And_framesyes";
    String SELFIE_PAGE_IMPRESSION = "selfie_page_impression";
    String AND_STICKERSYES = "And_stickersyes";
    String SELFIE_REALTIME_RESHAPE = "selfie_realtime_reshape";
    String AND_TEXTYES = "And_textyes";
    String SELFIE_TO_ALBUM_QUICKBEAUTIFY = "selfie_to_album_quickbeautify";
    String MESSAGE = "message";
    String SELFIE_TO_ALBUM = "selfie_to_album";
    String HOME_MASSAGE_CLK = "home_massage_clk";
    String SELFIE_RESHAPE_TAKEN = "selfie_reshape_taken";
    String HOME_CLK_DISCOVER = "home_clk_discover";
    String SELFIE_RESHAPE_SAVE = "selfie_reshape_save";
    String AD_BEAUTIFYSVCLK = "ad_beautifysvclk";
    String SELFIE_NO_RESHAPE_TAKEN = "selfie_no_reshape_taken";
    String AD_BEAUTIFY_SAVE_INTERSTITIAL_SHOW = "ad_beautify_save_interstitial_show";
    String SELFIE_NO_RESHAPE_SAVE = "selfie_no_reshape_save";
    String AD_BEAUTIFY_SAVE_INTERSTITIAL_CLICK = "ad_beautify_save_interstitial_click";
    String SELFIECHECK_REALTIME_RESHAPE = "selfiecheck_realtime_reshape";
    String AD_SELFIE_AR_BUY_CLICK = "ad_selfie_ar_buy_click";
    String TAKE_SELFIE = "take_selfie";
    String AD_SELFIE_AR_BUY_USE = "ad_selfie_ar_buy_use";
    String TAKE_SELFIE_CHECK = "take_selfie_check";
    String AD_SELFIE_AR_BUY_SAVE = "ad_selfie_ar_buy_save";
    String TAKE_SELFIE_SHAREPAGE = "take_selfie_sharepage";
    String AD_SELFIE_AR_BUY_SHOOT = "ad_selfie_ar_buy_shoot";
    String TAKE_VIDEO = "take_video";
    String AD_SELFIE_AR_VIDEO_CLICK = "ad_selfie_ar_video_click";
    String TAKE_VIDEO_CHECK = "take_video_check";
    String AD_SELFIE_AR_VIDEO_USE = "ad_selfie_ar_video_use";
    String TAKE_VIDEO_SHAREPAGE = "take_video_sharepage";
    String AD_SELFIE_AR_VIDEO_SAVE = "ad_selfie_ar_video_save";
    String TAKE_VIDEO_SHARE = "take_video_share";
    String AD_SELFIE_AR_VIDEO_SHOOT = "ad_selfie_ar_video_shoot";
    String HOME_IMPRESSION = "home_impression";


    /**
     * Device-property keys run from here down: device_info, cpu_count, ram_size, density, the
     * screen sizes, sdk_int, hardware, platform, the ABI lists, cpu_abi, cpu_abi2 and
     * gles_version. They are interleaved with event names.
     */
    String DEVICE_INFO = "device_info";
    String HOME_TO_SELFIE = "home_to_selfie";
    String CPU_COUNT = "cpu_count";
    String ARTAKEPICTURE = "artakepicture";
    String RAM_SIZE = "ram_size";
    String ARSAVEPICTURE = "arsavepicture";
    String DENSITY = "density";
    String ARTAKEVIDEO = "artakevideo";
    String SCREEN_HEIGHT = "screen_height";
    String ARSAVEVIDEO = "arsavevideo";
    String SCREEN_WIDTH = "screen_width";
    /**
     * ARCONFIRMSHOW and ARCONFIRMCLICK are all upper case in both name and value.
     */
    String ARCONFIRMSHOW = "ARCONFIRMSHOW";
    String SDK_INT = "sdk_int";
    String HARDWARE = "hardware";
    String PLATFORM = "platform";
    String ARCONFIRMCLICK = "ARCONFIRMCLICK";
    String SUPPORTED_ABIS = "supported_abis";
    /**
     * ID_SECONDARY further down holds this same "ID" string.
     */
    String ID = "ID";
    String QUICKBEAUTIFY_SHARE = "quickbeautify_share";
    String SUPPORTED_32_BIT_ABIS = "supported_32_bit_abis";
    /**
     * SOURCE_ALT holds this same "Source" value, so the two constants are interchangeable.
     */
    String SOURCE = "Source";
    String TAKE_SELFIE_SHARE = "take_selfie_share";
    String SUPPORTED_64_BIT_ABIS = "supported_64_bit_abis";
    /**
     * The value is non-ASCII text, so this source file has to be compiled with an encoding that
     * preserves it, such as UTF-8.
     */
    String SOURCE_LOCALIZED = "来源";
    String QUICKBEAUTIFY_CHECK = "quickbeautify_check";
    String CPU_ABI = "cpu_abi";
    String AD_SELFIE_SAVE_NEW_BANNERCLICK = "ad_selfie_save_new_bannerclick";
    String QUICKBEAUTIFY_SHAREPAGE = "quickbeautify_sharepage";
    String CPU_ABI2 = "cpu_abi2";
    String AD_SELFIE_SAVE_ICON_SHOW = "ad_selfie_save_icon_show";
    String OUTPUSHARRIVAL = "outpusharrival";
    String GLES_VERSION = "gles_version";
    String AD_SELFIE_SAVE_ICON_CLICK = "ad_selfie_save_icon_click";
    String FILTER_EMPTY_EVENT = "filter_empty_event";
    String SOURCE_ALT = "Source";
    String AD_HOME_TOP_BRAND_CLICK = "ad_home_top_brand_click";
    String OUTPUSHAPPR = "outpushappr";
    String MORE = "More";
    String AD_HOME_TOP_BRAND_SHOW = "ad_home_top_brand_show";
    String OUTPUSHENTER = "outpushenter";
    String SELFIE = "Selfie";
    String AD_HOME_3RD_INTERSTITIAL_SHOW = "ad_home_3rd_interstitial_show";
    String WEBVIEWTRANS = "webviewtrans";
    String BEAUTY = "Beauty";
    String AD_HOME_3RD_INTERSTITIAL_CLICK = "ad_home_3rd_interstitial_click";
    /**
     * Mixes non-ASCII characters with ASCII words and spaces, so the same encoding care applies.
     */
    String PUSH_WEBVIEW_JUMP = "机外push webview跳转";
    String SERVER_ID = "server_id";
    String AD_START_PAGE_SHOW = "ad_start_page_show";
    String AD_SAVE_BEAUTIFY_BACK = "ad_save_beautify_back";
    /**
     * Differs only in case from FeatureEventNames.ARID ("ARID"), and String.equals treats the two
     * as different.
     */
    String ARID_LOWER = "arId";
    String AD_AWAKE_PAGE_SHOW = "ad_awake_page_show";
    String AD_SAVE_BEAUTIFY_PV = "ad_save_beautify_pv";
    String ID_SECONDARY = "ID";
    String AD_SAVE_PAGE_SHOW = "ad_save_page_show";
    String AD_SAVE_BEAUTIFY_CONTINUE = "ad_save_beautify_continue";
    String NAME = "Name";
    String AD_HOME_PAGE_SHOW = "ad_home_page_show";
    String AD_SAVE_BEAUTIFY_HOME = "ad_save_beautify_home";
    String MOVIE = "movie";
    String AD_ALBUM_PAGE_SHOW = "ad_album_page_show";
    String AD_SAVE_BEAUTIFY_SHARE = "ad_save_beautify_share";
    String RESHAPE = "reshape";
    /**
     * Bare prefix value; the new_user_* keys around it extend it with page or action suffixes.
     */
    String NEW_USER = "new_user";
    String AD_HOME_MORE_ADSHOW = "ad_home_more_adshow";
    String FIRM = "Firm";
    String NEW_USER_SELFIE_PAGE_IMPRESSION = "new_user_selfie_page_impression";
    String AD_HOME_MORE_ADCLICK = "ad_home_more_adclick";
    String AD_HOME_TOPBANNER_APPWALL_SHOW = "ad_home_topbanner_appwall_show";
    /**
     * These keys embed upper-case AR inside otherwise lowercase values, as in
     * new_user_take_ARselfie_check.
     */
    String NEW_USER_TAKE_ARSELFIE_CHECK = "new_user_take_ARselfie_check";
    String AD_HOME_MORE_BANNER_SHOW = "ad_home_more_banner_show";
    String AD_AR_DETAIL_SHOW = "ad_ar_detail_show";
    String NEW_USER_TAKE_NOARSELFIE_CHECK = "new_user_take_noARselfie_check";
    String AD_HOME_MORE_BANNER_CLICK = "ad_home_more_banner_click";
    String IAP_FAIL_SOLVE_CLICK = "iap_fail_solve_click";
    String NEW_USER_TAKE_SELFIE_CHECK = "new_user_take_selfie_check";
    String AD_HOME_MORE_BANNER_SAVE = "ad_home_more_banner_save";
    String IAP_FAIL_FAQ_FEEDBACK = "iap_fail_faq_feedback";
    String NEW_USER_TAKE_VIDEO_SAVE = "new_user_take_video_save";
    String AD_HOME_MORE_CARD1_SHOW = "ad_home_more_card1_show";
    /**
     * The login_page_* keys, plus the bare login and register values, form one family.
     * LOGIN_PAGE_REGISTERCLK near the top also belongs to it.
     */
    String LOGIN_PAGE_IMPRESSION = "login_page_impression";
    String NEW_USER_TAKE_ARSELFIE = "new_user_take_ARselfie";
    String AD_HOME_MORE_CARD1_CLICK = "ad_home_more_card1_click";
    String LOGIN = "login";
    String NEW_USER_TAKE_NOARSELFIE = "new_user_take_noARselfie";
    String AD_HOME_MORE_CARD1_SAVE = "ad_home_more_card1_save";
    String REGISTER = "register";
    String NEW_USER_TAKE_SELFIE = "new_user_take_selfie";
    String AD_HOME_MORE_CARD2_SHOW = "ad_home_more_card2_show";
    String LOGIN_PAGE_BACK = "login_page_back";
    String NEW_USER_TAKE_VIDEO = "new_user_take_video";
    String AD_HOME_MORE_CARD2_CLICK = "ad_home_more_card2_click";
    String LOGIN_PAGE_LOGINCLK = "login_page_loginclk";
}

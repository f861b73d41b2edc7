/*
 * Defines event-name string constants for capture, purchase, incentive-video, sharing, loyalty,
 * rating and ad activity. As interface fields they are implicitly public static final and need no
 * instance.
 */
package com.norsato.statistics.events;

public interface FeatureEventNames {
    String VIDEO_TAKEN = "video_taken";
    String PHOTO_TAKEN = "photo_taken";
    /**
     * Values keep their exact spacing and case, such as the spaces here and the capital in
     * Loyal_user_achieved, so editing a value changes the string that every user of the constant
     * receives.
     */
    String ACTIVE_3_TIMES_7DAYS = "active 3 times_7days";
    String PHOTO_SAVE_3_TIMES_7DAYS = "photo save 3 times_7days";
    String PHOTO_SAVE_3_TIMES_1DAY = "photo save 3 times_1day";
    /**
     * Purchase and incentive-video names come as one pair per theme, sharing the _purchase and
     * _IncentiveVideo suffixes.
     */
    String SANRIO_PURCHASE = "sanrio_purchase";
    String ASTROBOY_PURCHASE = "astroboy_purchase";
    String SANRIO_INCENTIVE_VIDEO = "sanrio_IncentiveVideo";
    String ASTROBOY_INCENTIVE_VIDEO = "astroboy_IncentiveVideo";
    String ARID = "ARID";
    String SAVE_AND_SHARE = "save_and_share";
    String SAVE_AND_SHARE_LOYAL_1DAY = "save_and_share_loyal_1day";
    String LOYAL_USER_ACHIEVED = "Loyal_user_achieved";
    String LOYAL_USER_ONE_DAY = "loyal_user_one_day";
    String SELF_PORTRAIT = "self_protrait";
    String SKIN = "skin";
    String IMAGE_SHARE_LINE = "image_share_line";
    String IMAGE_SHARE_INSTAGRAM = "image_share_instagram";
    String IMAGE_SHARE_FACEBOOK = "image_share_facebook";
    String IMAGE_SHARE_TWITTER = "image_share_twitter";
    String VIDEO_SHARE_LINE = "video_share_line";
    String VIDEO_SHARE_INSTAGRAM = "video_share_instagram";
    String VIDEO_SHARE_FACEBOOK = "video_share_facebook";
    String VIDEO_SHARE_C_CHANNEL = "video_share_c_channel";
    String SAVE_AND_BACK = "save_and_back";
    String THREE_LOYAL_ACHIEVED = "3_loyal_achieved";
    String SELFIE_PHOTO_TAKEN = "Selfie Photo Taken";
    String BEAUTIFY_SAVED = "Beautify Saved";
    String BEAUTIFY_AUTORETOUCH_CONFIRM = "Beautify Autoretouch Confirm";
    String ADS_CLICK = "Ads Click";
    /**
     * Holds the same string as UiEventNames.RATING_POPUP_CLICK, so either constant yields an
     * identical value.
     */
    String RATING_POPUP_CLICK = "Rating Popup Click";
    String AD_CLICK = "ad_click";

    String PHOTO_SAVE = "photo_save";
    String VIDEO_SHARE = "video_share";
    String PHOTO_SHARE = "photo_share";
    String VIDEO_SAVE = "video_save";
}

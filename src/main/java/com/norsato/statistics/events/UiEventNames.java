/*
 * Defines UI event names as interface constants whose values use three styles: Title Case phrases,
 * lower-case phrases with spaces, and underscore names.
 */
package com.norsato.statistics.events;

public interface UiEventNames {
    String HOME_SETTING_CLICK = "Home Setting Click";
    String SHARED_TO_FACEBOOK = "Shared To Facebook";
    String SEND_FEEDBACK = "Send Feedback";
    String RATING_POPUP_CLICK = "Rating Popup Click";

    String CAMERA_LAUNCH = "camera launch";
    String CAMERA_CLICK_AR = "camera click ar";
    String CAMERA_CLICK_FILTER = "camera click filter";
    String CAMERA_CLICK_ANIME = "camera click anime";
    String CAMERA_CLICK_VIDEO = "camera click video";
    String EDITOR_LAUNCH = "editor launch";
    String CAMERA_SAVE = "camera save";
    String EDITOR_SAVE = "editor save";
    String SAVE_AND_SHARE_CLICK_CAMERA = "save and share click camera";
    String SAVE_AND_SHARE_CLICK_EDITOR = "save and share click editor";
    String SHARE = "share";
    String PROJECT_SAVE = "project save";
    String PROJECT_REPEAT = "project repeat";

    /**
     * The fb_ keys and EVENT_NAME_PURCHASED use underscores instead of spaces, and any rename must
     * keep those exact characters.
     */
    String FB_APP_OPEN = "fb_app_open";
    String FB_PHOTO_TAKEN = "fb_photo_taken";
    String FB_PHOTO_SAVE = "fb_photo_save";
    String EVENT_NAME_PURCHASED = "EVENT_NAME_PURCHASED";

}

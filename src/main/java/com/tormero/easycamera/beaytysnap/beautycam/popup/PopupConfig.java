/*
 * Describes one popup for PopupEntry and the dialog tasks: getters for dialog text and media, an
 * id that serves as the AB code and the active-entry key, visibility checks, and preference keys
 * under which PopupEntry keeps its counters and flags.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup;

import android.content.Context;

public interface PopupConfig {
    int getMaxCount();
    String getTitle(Context context);
    String getMessage(Context context);
    int getId();
    String getSecondaryKey();
    int getPriority();
    boolean isScoreEnabled(Context context);
    String getSubtitle();
    String getExtra();
    String getPositiveLabel(Context context);
    String getCountTitle(Context context);
    String getEnterHomeKey();
    boolean shouldShow(Context context);
    boolean canShowNow(Context context);
    String getShowCountKey();
    /**
     * PopupEntry appends _BEAUTY to this key to get the forceShow variant of the counter.
     */
    String getCountKey();
    String getScoreKey();
    String getRecordKey();

    String SHOW_SCORE_KEY = "TAG_SHOW_SSCORE_TAG";
    String SAVE_TIME_KEY = "TAG_SAVE_TIME_TAG";
    String ENTER_HOME_KEY = "TAG_ENTER_HOME_TAG";
    String SCORE_SHOW_KEY = "TAG_DSCORE_SHOW";
    int MAX_SHOW_COUNT = 5;
    int MIN_COUNT = 1;
}

/*
 * Reward tracking whose saved reward-video ids are read and written through the filter-theme
 * entries of AppPrefs. It adds no id mapping to the base class. refresh and release simply empty
 * the rewarded list, and the four group queries all answer from that list.
 */
package com.norsato.materialmanager;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;

import app.config.AppPrefs;

public class ModelRewardManager extends BaseRewardManager {

    private static volatile ModelRewardManager sManager;

    public static ModelRewardManager getDefault() {
        return getInstance(false);
    }

    /**
     * Only the first call creates the instance, and a skipGetData value passed later is ignored.
     */
    public static ModelRewardManager getInstance(boolean skipGetData) {
        if (sManager == null) {
            synchronized (ModelRewardManager.class) {
                if (sManager == null) {
                    sManager = new ModelRewardManager(skipGetData);
                }
            }
        }
        return sManager;
    }

    private ModelRewardManager() {
        super();
    }

    private ModelRewardManager(boolean skipGetData) {
        super(skipGetData);
    }

    @Override
    protected String readSavedIds() {
        return AppPrefs.getRewardedVideoFilterThemes(BaseApplication.getApplication());
    }

    @Override
    protected void persistRvIds(Context context, String string) {
        AppPrefs.setRewardedVideoFilterThemes(context, string);
    }

    @Override
    public synchronized void refresh(Context context) {
        if (rewardedIds != null && !rewardedIds.isEmpty()) {
            rewardedIds.clear();
        }
    }

    private  int pendingValue;

    public int getPendingValue() {
        return pendingValue;
    }

    public void setPendingValue(int value) {
        this.pendingValue = value;
    }

    // Filter screens ask about reward-video unlocks of a group under these names.

    public boolean isUnlocked(int groupNumber) {
        // All four queries return the same result: true from the time the group number is added
        // with addRewardedId until the next refresh.
        return isRewarded(groupNumber);
    }

    public boolean isGroupPending(int groupNumber) {
        return isRewarded(groupNumber);
    }

    public boolean isPurchased(int groupNumber) {
        return isRewarded(groupNumber);
    }

    public boolean hasRewardedAd(int groupNumber) {
        return isRewarded(groupNumber);
    }

    /** Leaving the editor forgets the rewards of this session. */
    public void release(Context context) {
        refresh(context);
    }
}

/*
 * Holds two lists of string ids. rvIds is read from a comma-separated saved string and replaced by
 * updateRvIds. rewardedIds is an in-memory list of unlocked ids that starts empty. Subclasses
 * choose where the saved string lives and how refresh resets state. The int overloads convert to
 * strings, so 12 and "12" name the same id.
 */
package com.norsato.materialmanager;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseRewardManager {

    protected List<String> rewardedIds;
    protected List<String> rvIds;

    protected BaseRewardManager() {
        this(false);
    }

    /**
     * readSavedIds runs inside this constructor, before subclass fields are initialized, so
     * implementations must not depend on them. With skipGetData true, rvIds stays null and isRvId
     * returns false until updateRvIds runs.
     */
    protected BaseRewardManager(boolean skipGetData) {
        if (!skipGetData) {
            if (rvIds == null) {
                rvIds = new ArrayList<>();
                String string = readSavedIds();
                if (!TextUtils.isEmpty(string)) {
                    // String.split drops trailing empty strings: "12,34," gives ["12","34"], but
                    // ",12" gives ["","12"].
                    String[] split = string.split(",");
                    rvIds.addAll(Arrays.asList(split));
                }

                String log = "从缓存中读取的奖励材料号：" + string;
            }
        }

        rewardedIds = new ArrayList<>();
    }

    protected abstract String readSavedIds();

    protected abstract void persistRvIds(Context context, String string);

    public abstract void refresh(Context context);

    public void addRewardedId(int modelId) {
        addRewardedId(String.valueOf(modelId));
    }

    public void addRewardedId(String modelId) {
        String log = "缓存材料号：" + modelId;
        if (rewardedIds == null) {
            rewardedIds = new ArrayList<>();
        }
        // Skipping duplicates keeps one entry per id, so a single removeRewardedId call is enough
        // to forget it.
        if (!rewardedIds.contains(modelId)) {
            rewardedIds.add(modelId);
        }
        String idsLog = "mRewardedIds = " + rewardedIds;
    }

    public boolean isRewarded(int rewardId) {
        return isRewarded(String.valueOf(rewardId));
    }

    public boolean isRewarded(String rewardId) {
        String log = "判断是否已奖励：" + rewardId;
        String idsLog = "mRewardedIds = " + rewardedIds;
        // A null list is replaced with an empty one, and the answer is false.
        if (rewardedIds == null) {
            rewardedIds = new ArrayList<>();
            return false;
        }
        return rewardedIds.contains(rewardId);
    }

    public boolean isRvId(int rewardId) {
        return isRvId(String.valueOf(rewardId));
    }

    public boolean isRvId(String rewardId) {
        String log = "mRVIds = " + rvIds;
        return rvIds != null && !rvIds.isEmpty() && rvIds.contains(rewardId);
    }

    public void removeRewardedId(int modelId) {
        removeRewardedId(String.valueOf(modelId));
    }

    public void removeRewardedId(String rewardId) {
        if (rewardedIds == null) {
            rewardedIds = new ArrayList<>();
        } else {
            rewardedIds.remove(rewardId);
        }
    }

    /**
     * The saved string is written unchanged, even when empty. An empty or null rv leaves the list
     * empty.
     */
    public synchronized void updateRvIds(Context context, String rv) {
        String log = "更新奖励材料号：" + rv;
        if (rvIds == null) {
            rvIds = new ArrayList<>();
        }
        rvIds.clear();
        if (!TextUtils.isEmpty(rv)) {
            String[] split = rv.split(",");
            rvIds.addAll(Arrays.asList(split));
        }
        persistRvIds(context, rv);
    }

}

/*
 * Tracks which AR props are unlocked by keeping a map from prop id to reward id on top of the base
 * class's list of rewarded ids. Some users have a subscription that is both valid and active. For
 * them, the map is read from ArMaterialConfig on first use and written back after every put. Other
 * users get an in-memory map. refresh rebuilds the rewarded list from that map's values. Saved
 * reward-video ids are read and written through the AR entries of AppPrefs.
 */
package com.norsato.materialmanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.elrovio.camera.beauty.ArAnalyAgent;
import com.renvozo.library.application.BaseApplication;

import app.config.AppPrefs;
import app.config.ArMaterialConfig;
import app.config.SubscribeStore;

/**
 * 道具 - 奖励道具管理
 */
public class ArRewardManager extends BaseRewardManager {

    private static volatile ArRewardManager sManager;

    public static ArRewardManager getDefault() {
        return getInstance(false);
    }

    /**
     * Only the first call builds the instance, so skipGetData matters only then. For example, if
     * getInstance(true) runs first, later getDefault calls get an instance that never loaded the
     * saved ids.
     */
    public static ArRewardManager getInstance(boolean skipGetData) {
        if (sManager == null) {
            synchronized (ArRewardManager.class) {
                if (sManager == null) {
                    sManager = new ArRewardManager(skipGetData);
                }
            }
        }
        return sManager;
    }

    /**
     * 订阅道具对应的id桥梁
     * key:id
     * value：rewardId
     */
    private SparseArray<String> rewardIdMap;

    private ArRewardManager() {
        super();
    }

    private ArRewardManager(boolean skipGetData) {
        super(skipGetData);
    }

    /**
     * @param rewardId 用来记录是否解锁
     */
    public void putRewardId(int rewardId, int id) {
        // Subscription state is read on every call, but where the map comes from is fixed by the
        // state at the call that first creates it. After the put, the reward id also goes into the
        // base rewarded list.
        String strId = String.valueOf(rewardId);
        boolean isSubscriptionValid = SubscribeStore.isSubscriptionValid();
        boolean isSubscribeUser = SubscribeStore.isSubscribed();
        boolean isLegitUser = isSubscriptionValid && isSubscribeUser;
        //0.初始化
        if (rewardIdMap == null) {
            if (isLegitUser) {
                rewardIdMap = ArMaterialConfig.getUnlockSpecialArs();
            } else {
                rewardIdMap = new SparseArray<>();
            }
        }

        //1.添加id以及rewardId到map中
        rewardIdMap.put(id, strId);

        //2.持久化缓存记录
        if (isLegitUser) {
            ArMaterialConfig.setUnlockSpecialArs(rewardIdMap);
        }

        //3.添加rewardId到通用奖励manager中
        super.addRewardedId(strId);
    }

    @Override
    public boolean isRewarded(String rewardId) {
        // For subscribers, the first check loads the saved map and registers every reward id in
        // it, so unlocks from earlier sessions count. Later calls skip this step because the map
        // is no longer null.
        boolean isLegitUser = SubscribeStore.isSubscriptionValid() && SubscribeStore.isSubscribed();
        //0.获取订阅用户存有的记录数据
        if (isLegitUser && rewardIdMap == null) {
            rewardIdMap = ArMaterialConfig.getUnlockSpecialArs();
            if (rewardIdMap != null && rewardIdMap.size() > 0) {
                for (int i = 0; i < rewardIdMap.size(); i++) {
                    //1.添加rewardId到通用奖励manager中
                    super.addRewardedId(rewardIdMap.valueAt(i));
                }
            }
        }
        return super.isRewarded(rewardId);
    }

    /**
     * For non-subscribers, the reward id stored for this prop id is dropped from the map and from
     * the rewarded list. For subscribers, the saved unlocks stay. Sent AR usage is cleared in both
     * cases.
     */
    public void removeRewardById(int id) {
        boolean isLegitUser = SubscribeStore.isSubscriptionValid() && SubscribeStore.isSubscribed();
        //0.获取缓存数据
        if (!isLegitUser) {
            if (rewardIdMap != null && rewardIdMap.size() != 0) {
                //1.通过id获取rewardId
                String rewardId = rewardIdMap.get(id, null);
                if (!TextUtils.isEmpty(rewardId)) {
                    //2.移除缓存记录
                    while (rewardIdMap.indexOfValue(rewardId) >= 0) {
                        int index = rewardIdMap.indexOfValue(rewardId);
                        rewardIdMap.removeAt(index);
                    }
                    //3.更新通用记录
                    super.removeRewardedId(String.valueOf(rewardId));
                }
            }
        }

        //4.清除准备发送数据
        ArAnalyAgent.clearSentArUsage();
    }

    @Override
    protected String readSavedIds() {
        // No context is passed because the base constructor calls this during construction, so the
        // application context is used instead.
        return AppPrefs.getRewardedVideoArs(BaseApplication.getApplication());
    }

    @Override
    protected void persistRvIds(Context context, String string) {
        AppPrefs.setRewardedVideoArs(context, string);
    }

    @Override
    public void refresh(Context context) {
        // When the list is already empty, nothing is rebuilt. Otherwise it is refilled from the
        // map's values only. For example, rewarded ["3","9"] with map {12:"9"} becomes ["9"].
        if (!rewardedIds.isEmpty()) {
            rewardedIds.clear();
            if (rewardIdMap != null && rewardIdMap.size() != 0) {
                for (int i = 0; i < rewardIdMap.size(); i++) {
                    rewardedIds.add(rewardIdMap.valueAt(i));
                }
            }
        }

        ArAnalyAgent.clearSentArUsage();
    }

    public void addRewardedById(int rewardId) {
        addRewardedId(rewardId);
    }

    /**
     * Goes through the override above, so a subscriber's saved map is loaded before the lookup.
     */
    public boolean isRewardedById(int rewardId) {
        return isRewarded(String.valueOf(rewardId));
    }
}

/*
 * A PersistentList of integer ad ids, stored as a JSON array in shared preferences, that is wiped
 * once 24 minutes (24 * 60 * 1000 = 1,440,000 ms) have passed since the last wipe. The expiry time
 * is kept in the same preference file under TIME_OUT_KEY.
 */
package com.tormero.easycamera.beaytysnap.beautycam.adfilter;

import android.content.Context;

import com.norsato.util.common.SpManager;
import com.google.gson.Gson;
import com.renvozo.webview.utils.GsonUtils;

import java.util.List;

public class AdIdFilter extends PersistentList<Integer> {

    //记录上一次刷新的时间
    public static final String TIME_OUT_KEY = "KEY_TIME_OUT_TIME";

    //广告刷新的时间,目前定的是24分钟
    public static final long EXPIRE_MS = 24 * 60 * 1000;

    public AdIdFilter(String prefFile, String prefKey) {
        super(prefFile, prefKey);

    }

    @Override
    String serialize(List<Integer> items) {
        return new Gson().toJson(items, new AdIdListType(this).getType());
    }

    @Override
    public void init(Context context) {
        // The expiry check comes before loading, so ids from an expired window are removed from
        // prefs before super.init reads them into memory.
        clearIfExpired(context);
        super.init(context);
    }

    /**
     * 校验过期情况，过期则清理缓存
     */
    public void clearIfExpired(Context context) {
        //存储上一次的产生的时间
        long pre = SpManager.getLong(context, prefFile, TIME_OUT_KEY, 0L);
        long current = System.currentTimeMillis();
        // With no stored time, pre is 0, so the first call clears and starts a window; e.g. pre =
        // 1,000,000 and current = 2,500,000 gives 1,500,000 > 1,440,000, so the list is cleared
        // and the time reset.
        if ((current - pre) > EXPIRE_MS) {
            clear(context);
            //然后缓存当前的刷新时间
            SpManager.putLong(context, prefFile, TIME_OUT_KEY, System.currentTimeMillis());
        }

    }

    @Override
    List<Integer> deserialize(String string) {
        List<Integer> adIds = (List) GsonUtils.fromJson(string, new AdIdListReadType(this).getType());
        return adIds;
    }
}

/*
 * Keeps one process-wide instance with two one-way flags: one records that the home slots were
 * prepared, the other that the top-right slot was. Each preload method reads its slot ids from
 * string resources into a parameter map and then sets its flag, so later calls return at once.
 * showTopRightAd needs preloadTopRightAd to have run first. Until then it returns false and does
 * nothing; after that, each call passes the top-right slot id to loadAdSlot.
 */
package com.norsato.util;

import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告管理类，负责管理app的广告位
 */
public class AdManager {
    /**
     * Volatile so that the unlocked first null check in getInstance on another thread cannot see a
     * reference to a half-built object.
     */
    private static volatile AdManager instance = null;
    
    // 首页广告是否已预加载
    private boolean homeAdsPreloaded = false;
    
    // 右上角广告是否已预加载
    private boolean topRightAdPreloaded = false;
    
    private AdManager() {
    }
    
    /**
     * The lock is taken only while the instance is still null. The second check stops two threads
     * that both passed the first check from each creating an instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 预加载首页广告位
     */
    public void preloadHomeAds() {
        if (homeAdsPreloaded) {
            return;
        }
        
        try {
            // 首页第三方广告位参数
            Map<String, Object> p = new HashMap<>(4);
            p.put("layout_type", 3);
            p.put("unit_id", BaseApplication.getApplication().getString(R.string.mobvista_slot_id_home_third));
            
            // Banner广告位参数
            Map<String, Object> bannerParams = new HashMap<>(4);
            bannerParams.put("layout_type", 3);
            bannerParams.put("unit_id", BaseApplication.getApplication().getString(R.string.mobvista_slot_id_home_banner));
        } catch (Exception e) {
            Debug.c(e);
        }
        // Set after the catch, so a failed resource lookup still marks the home slots as done, and
        // no later call tries again.
        homeAdsPreloaded = true;
    }
    
    /**
     * 预加载右上角广告位
     */
    public void preloadTopRightAd() {
        if (topRightAdPreloaded) {
            return;
        }
        
        try {
            // 右上角广告位参数
            Map<String, Object> topRightParams = new HashMap<>(4);
            topRightParams.put("layout_type", 3);
            topRightParams.put("unit_id", BaseApplication.getApplication().getString(R.string.mobvista_slot_id_home_top_right));
        } catch (Exception e) {
            Debug.c(e);
        }
        topRightAdPreloaded = true;
    }
    
    /**
     * 显示预加载的右上角广告
     * @return true如果广告可以显示，否则false
     */
    public boolean showTopRightAd() {
        // 检查广告是否已预加载
        if (topRightAdPreloaded) {
            // Nothing here clears the flag, so once set, every call reaches this line and the
            // method keeps returning true for the life of the process.
            loadAdSlot(BaseApplication.getApplication().getString(R.string.mobvista_slot_id_home_top_right));
            return true;
        }
        return false;
    }
    
    /** True once an ad slot has been prepared (preloadHomeAds or preloadTopRightAd ran). */
    public boolean isAdLoaded() {
        return homeAdsPreloaded || topRightAdPreloaded;
    }

    /**
     * 为指定广告位设置广告墙的样式参数
     */
    private void loadAdSlot(String slotId) {
        // A null or empty slot id returns before any map is built.
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        
        try {
            Map<String, Object> p = new HashMap<>(4);
            p.put("wall_title_background_color", com.intuit.sdp.R.dimen._27sdp);
            p.put("wall_tab_line_background_id", com.intuit.sdp.R.dimen._27sdp);
        } catch (Exception e) {
            Debug.c(e);
        }
    }
}

/*
 * Keeps advert state in a store named AdConfig. This covers the launch ad's show flag, md5 and
 * last duration time, plus the spread, top banner and filter center banner adverts as JSON
 * strings, and a JSON list of video download URLs. All static methods share one instance that the
 * synchronized requirePrefs creates on first call. The banner methods without a context read
 * through the application from BaseApplication, parse the stored JSON with SharedGson and then
 * unwrap the list. Empty text at any step yields null rather than a parsed object.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.backend.bean.FilterCenterAd;
import com.norsato.backend.bean.FilterCenterCollection;
import com.norsato.backend.bean.TopBannerAd;
import com.norsato.backend.bean.TopBannerCollection;
import com.norsato.util.common.SpManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.SharedGson;

import java.util.ArrayList;
import java.util.List;

public class AdConfig extends SpManager {

    private static final String prefName = "AdConfig";

    private static AdConfig sAdConfig;
    public static final String SPREAD_ADVERT_KEY = "spread_advert";
    /**
     * 顶部横幅广告
     */
    public static final String TOP_BANNER_ADVERT_KEY = "top_banner_advert";
    /**
     * Stored apart from the top banner entry. Unlike the spread and top banner entries,
     * clearSpreadAndTopBanner does not reset it.
     */
    public static final String FILTER_CENTER_BANNER_ADVERT_KEY = "filter_center_banner_advert";
    public AdConfig(Context context, String prefName) {
        super(context, prefName);
    }

    //是否显示广告
    private static final String KEY_NEED_SHOW_LAUNCH_AD = "NEED_SHOW_LAUNCH_AD";

    //启动页md5
    private static final String KEY_LAUNCH_AD_UPDATE_MD5 = "KEY_LAUNCH_AD_UPDATE_MD5";

    //上次显示广告的时间
    private static final String KEY_DURATION_LASTTIME_AD = "KEY_DURATION_LASTTIME_AD";

    //视频下载
    private static final String KEY_VIDEO_DOWN = "KEY_VIDEO_DOWN";


    public static void setNeedShowLaunchAd(Context context, boolean needShow) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);

        prefs.putBoolean2(KEY_NEED_SHOW_LAUNCH_AD, needShow);
    }

    public static void setFilterCenterBannerAd(Context context, String ad) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);

        prefs.putString2(FILTER_CENTER_BANNER_ADVERT_KEY, ad);

    }

    public static void setLaunchAdMd5(Context context, String md5) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);

        prefs.putString2(KEY_LAUNCH_AD_UPDATE_MD5, md5);
    }


    public static void setSpreadAd(Context context, String ad) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);

        prefs.putString2(SPREAD_ADVERT_KEY, ad);

    }


    public static String getLaunchAdMd5(Context context) {
        if (null == context) {
            return "";
        }
        SpManager prefs = requirePrefs(context);

        return prefs.getString3(KEY_LAUNCH_AD_UPDATE_MD5, "");
    }

    public static String getSpreadAd(Context context) {
        if (null == context) {
            return "";
        }
        SpManager prefs = requirePrefs(context);

        return prefs.getString3(SPREAD_ADVERT_KEY,"");
    }

    public static String getTopBannerAd(Context context) {
        if (null == context) {
            return "";
        }
        SpManager prefs = requirePrefs(context);

        return prefs.getString3(TOP_BANNER_ADVERT_KEY,"");
    }



    /**
     * A null context gives false, the opposite of the stored default.
     */
    public static boolean isNeedShowLaunchAd(Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);

        //默认值为true
        return prefs.getBoolean2(KEY_NEED_SHOW_LAUNCH_AD, true);
    }

    private static synchronized SpManager requirePrefs(Context context) {
        if (null == sAdConfig) {
            sAdConfig = new AdConfig(context, prefName);
        }
        return sAdConfig;
    }

    /**
     * Clears by writing empty strings rather than removing keys. Afterwards both string getters
     * return an empty string, and getTopBannerCollection and getTopBannerAds return null.
     */
    public static void clearSpreadAndTopBanner(Context context) {
        setSpreadAd(context, "");
        setTopBannerAd(context, "");
    }

    /**
     * 特效中心banner
     */
    public static FilterCenterCollection getFilterCenterCollection() {
        // Takes its context from BaseApplication.getApplication rather than from a caller.
        String ad = getFilterCenterBannerAd(BaseApplication.getApplication());
        FilterCenterCollection filterCenterCollection = null;
        // Empty stored text, whether never set or cleared to an empty string, skips parsing and
        // leaves the result null.
        if (!TextUtils.isEmpty(ad)) {
            filterCenterCollection = SharedGson.fromJson(ad, FilterCenterCollection.class);
        }
        return filterCenterCollection;
    }

    /**
     * Returns null, not an empty list, when nothing is stored, so callers have to test for null.
     */
    public static List<FilterCenterAd> getFilterCenterAds() {
        FilterCenterCollection filterCenterCollection = getFilterCenterCollection();
        if(filterCenterCollection!=null) {
            return filterCenterCollection.getList();
        }else {
            return null;
        }
    }

    public static TopBannerCollection getTopBannerCollection() {
        String ad = getTopBannerAd(BaseApplication.getApplication());
        TopBannerCollection topBannerCollection = null;
        if (!TextUtils.isEmpty(ad)) {
            topBannerCollection = SharedGson.fromJson(ad, TopBannerCollection.class);
        }
        return topBannerCollection;
    }

    public static void setTopBannerAd(Context context,String ad){
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putString2(TOP_BANNER_ADVERT_KEY, ad);
    }

    /**
     * Follows the same null-when-empty rule as getFilterCenterAds, applied to the top banner
     * entry.
     */
    public static List<TopBannerAd> getTopBannerAds() {
        TopBannerCollection topBannerCollection = getTopBannerCollection();
        if(topBannerCollection!=null) {
            return topBannerCollection.getList();
        }else {
            return null;
        }
    }

    public static void setDurationLastTimeAd(Context context, long durationLastTimeAd) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);

        prefs.putLong2(KEY_DURATION_LASTTIME_AD, durationLastTimeAd);
    }

    /**
     * Reads the URL list with null as the default. Null or empty text gives a new empty ArrayList;
     * otherwise SharedGson parses the text using the Type from FaceDataConverter.
     */
    public static List<String> getVideoDownList(Context context) {
        SpManager prefs = requirePrefs(context);

        String json = prefs.getString3(KEY_VIDEO_DOWN, null);

        if (!TextUtils.isEmpty(json)) {
            return SharedGson.fromJson(json, new FaceDataConverter().getType());
        }
        return new ArrayList<>();
    }

    /**
     * Read-modify-write: loads the whole list, appends url and stores the list back as JSON.
     * Duplicates are kept, so adding "a" to ["a"] stores ["a","a"].
     */
    public static void addVideoDown(Context context, String url) {
        List<String> list = getVideoDownList(context);
        list.add(url);


        SpManager prefs = requirePrefs(context);
        prefs.putString2(KEY_VIDEO_DOWN, SharedGson.gson().toJson(list));
    }

    /**
     * Returns 0 both for a null context and for a key that was never written.
     */
    public static long getDurationLastTimeAd(Context context) {
        if (null == context) {
            return 0;
        }
        SpManager prefs = requirePrefs(context);

        return prefs.getLong3(KEY_DURATION_LASTTIME_AD, 0L);
    }


    public static String getFilterCenterBannerAd(Context context) {
        if (null == context) {
            return "";
        }
        SpManager prefs = requirePrefs(context);

        return prefs.getString3(FILTER_CENTER_BANNER_ADVERT_KEY,"");
    }
}

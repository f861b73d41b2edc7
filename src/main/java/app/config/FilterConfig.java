/*
 * Keeps filter state in one SpManager store. It holds server and local ordering strings, flags for
 * whether ordering was processed and whether filters came from the network, machine-recommendation
 * ids and sequences, purchase-unzip state, the current sort and the movie-filter list as JSON.
 * getPrefs builds a plain SpManager on first use, and every accessor shares it. Most setters
 * return the result of the SpManager put call, and false for a null context; getters return a
 * fixed fallback instead. getMovieFilters and saveMovieFilters convert the list with Gson. The
 * last methods are aliases under caller names.
 */
package app.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvozo.template.bean.Filter;
import com.norsato.util.common.SpManager;

import java.util.List;

/**
 * 滤镜配置
 */
public class FilterConfig {

    public static final String SP_NAME = "FilterConfig";
    /**
     * A plain SpManager rather than a subclass instance; null until the first getPrefs call.
     */
    private static SpManager prefs;

    /**
     * 拉取过的请求数据的版本号
     */
    private static final String KEY_HTTP_DATA_UPDATE_TAG = "KEY_HTTP_DATA_UPDATE_TAG";
    /**
     * 服务端返回的推荐数据的滤镜的顺序
     */
    private static final String KEY_FILTER_RECOMMEND_SEQUENCE = "KEY_FILTER_RECOMMEND_SEQUENCE";
    /**
     * 标记滤镜是否已经按照最有服务端推荐顺序排序
     */
    private static final String KEY_IS_PROCESS_FILTER_INTERNAL_SEQUENCE = "KEY_IS_PROCESS_FILTER_INTERNAL_SEQUENCE";
    /**
     * 标记滤镜本地排序是否为最新
     */
    private static final String KEY_IS_NEW_LIST_FILTER_INTERNAL_SEQUENCE = "KEY_IS_NEW_LIST_FILTER_INTERNAL_SEQUENCE";
    /**
     * 标记最新的滤镜排序顺序
     */
    private static final String KEY_FILTER_SORT_SEQUENCE = "KEY_FILTER_SORT_SEQUENCE";
    /**
     * 是否能拉取到数据
     */
    private static final String KEY_PULL_FILTER = "KEY_PULL_FILTER";
    /**
     * 标记滤镜是否已经从网络中下载过
     */
    private static final String KEY_IS_LOADED_FILTER_FORM_NET = "KEY_IS_LOADED_FILTER_FORM_NET";

    private static final String KEY_FILTER_MACHINE_RECOMMEND_SEQUENCE = "KEY_FILTER_MACHINE_RECOMMEND_SEQUENCE";
    private static final String KEY_FILTER_MACHINE_HOT_SEQUENCE = "KEY_FILTER_MACHINE_HOT_SEQUENCE";
    private static final String KEY_MACHINE_RECOMMEND_FILTER_ID = "KEY_MACHINE_RECOMMEND_FILTER_ID";
    private static final String KEY_MACHINE_RECOMMEND_COLLECT_FILTER_ID = "KEY_MACHINE_RECOMMEND_COLLECT_FILTER_ID";
    private static final String KEY_COLLECT_FILTER_COUNT = "KEY_COLLECT_FILTER_COUNT";

    private static final String KEY_UNZIP_FILTER_INTERNAL_PURCHASE = "KEY_UNZIP_FILTER_INTERNAL_PURCHASE";
    private static final String KEY_UNZIP_FILTER_INTERNAL_PURCHASE_ID = "KEY_UNZIP_FILTER_INTERNAL_PURCHASE_ID";
    /**
     * 保存动态滤镜列表的json
     */
    public static final String KEY_MOVIE_FILTER_JSON = "KEY_MOVIE_FILTER_JSON";
    /**
     * Holds the selected sort index, which the aliases also expose as the filter category.
     */
    private static final String KEY_CURRENT_SORT = "KEY_CURRENT_SORT";
    private static final String KEY_FILTER_RECOMMEND_VALUE = "KEY_FILTER_RECOMMEND_VALUE";

    public static boolean setNewListInternalSequence(@NonNull Context context, @NonNull boolean isNewList) {
        if (context == null) return false;
        return getPrefs(context).putBoolean(KEY_IS_NEW_LIST_FILTER_INTERNAL_SEQUENCE, isNewList);
    }

    public static boolean setLoadedFromNet(@NonNull Context context, @NonNull boolean loadedSuccess) {
        if (context == null) return false;
        return getPrefs(context).putBoolean(KEY_IS_LOADED_FILTER_FORM_NET, loadedSuccess);
    }

    public static boolean setRecommendSequence(@NonNull Context context, @NonNull String filterRecommendSequence) {
        if (context == null) return false;
        return getPrefs(context).putString(KEY_FILTER_RECOMMEND_SEQUENCE, filterRecommendSequence);
    }

    public static boolean setPullFilter(@NonNull Context context, @NonNull boolean pullFilter) {
        if (context == null) return false;
        return getPrefs(context).putBoolean(KEY_PULL_FILTER, pullFilter);
    }


    public static boolean setHttpDataUpdateTag(@NonNull Context context, @NonNull String filterRecommendSequence) {
        if (context == null) return false;
        return getPrefs(context).putString(KEY_HTTP_DATA_UPDATE_TAG, filterRecommendSequence);
    }

    public static String getSortSequence(@NonNull Context context) {
        if (context == null) return null;
        // null, not an empty string, is the fallback here and in getRecommendSequence, so callers
        // of these two must null-check the result.
        return getPrefs(context).getString(KEY_FILTER_SORT_SEQUENCE, null);
    }

    public static String getHttpDataUpdateTag(@NonNull Context context) {
        // Empty string fallback, unlike the sort and recommend sequences.
        if (context == null) return "";
        return getPrefs(context).getString(KEY_HTTP_DATA_UPDATE_TAG, "");
    }

    public static boolean isNewListInternalSequence(@NonNull Context context) {
        if (context == null) return false;
        return getPrefs(context).getBoolean(KEY_IS_NEW_LIST_FILTER_INTERNAL_SEQUENCE, false);
    }

    public static boolean isLoadedFromNet(@NonNull Context context) {
        if (context == null) return false;
        return getPrefs(context).getBoolean(KEY_IS_LOADED_FILTER_FORM_NET, false);
    }

    public static boolean isProcessInternalSequence(@NonNull Context context) {
        if (context == null) return false;
        return getPrefs(context).getBoolean(KEY_IS_PROCESS_FILTER_INTERNAL_SEQUENCE, false);
    }

    public static boolean isPullFilter(@NonNull Context context) {
        if (context == null) return false;
        return getPrefs(context).getBoolean(KEY_PULL_FILTER, false);
    }

    public static int getMachineRecommendFilterId(@NonNull Context context) {
        // 0 stands for both a null context and an id never stored.
        if (context == null) return 0;
        return getPrefs(context).getInt(KEY_MACHINE_RECOMMEND_FILTER_ID, 0);
    }

    public static List<Filter> getMovieFilters(Context context) {
        if (context == null) return null;
        // Reads the JSON written by saveMovieFilters.
        String movie = getPrefs(context).getString(KEY_MOVIE_FILTER_JSON, "");
        // Returns null for a null context, an empty stored string, or a list saved as null; only
        // non-empty text reaches Gson, which throws if the text is malformed.
        if (TextUtils.isEmpty(movie)) {
            return null;
        }
        // The anonymous TypeToken subclass carries the generic List<Filter> type so Gson builds
        // Filter elements instead of maps.
        return new Gson().fromJson(movie, new TypeToken<List<Filter>>() {
        }.getType());
    }


    /**
     * 获取特效滤镜推荐
     */
    public static int getRecommendValue(Context context) {
        if (context == null) return 0;
        // 0 is returned for a null context and for a value never stored.
        return getPrefs(context).getInt(KEY_FILTER_RECOMMEND_VALUE, 0);
    }

    public static String getMachineRecommendCollectFilterId(@NonNull Context context) {
        if (context == null) return "";
        // Empty string stands for no stored collect filter id.
        return getPrefs(context).getString(KEY_MACHINE_RECOMMEND_COLLECT_FILTER_ID, "");
    }

    public static int getInternalPurchaseId(@NonNull Context context) {
        if (context == null) return 0;
        // The purchase id and unzip flag fall back to 0 and false when nothing was stored.
        return getPrefs(context).getInt(KEY_UNZIP_FILTER_INTERNAL_PURCHASE_ID, 0);
    }

    public static boolean isInternalPurchaseUnzipped(@NonNull Context context) {
        if (context == null) return false;
        return getPrefs(context).getBoolean(KEY_UNZIP_FILTER_INTERNAL_PURCHASE, false);
    }


    private static synchronized SpManager getPrefs(@NonNull Context context) {
        // Synchronized lazy creation, so concurrent first calls still share one store.
        if (prefs == null) {
            prefs = new SpManager(context, SP_NAME);
        }
        return prefs;
    }

    public static boolean setMachineHotSequence(@NonNull Context context, @NonNull String filterRecommendSequence) {
        if (context == null) return false;
        return getPrefs(context).putString(KEY_FILTER_MACHINE_HOT_SEQUENCE, filterRecommendSequence);
    }

    public static boolean setMachineRecommendSequence(@NonNull Context context, @NonNull String filterRecommendSequence) {
        if (context == null) return false;
        return getPrefs(context).putString(KEY_FILTER_MACHINE_RECOMMEND_SEQUENCE, filterRecommendSequence);
    }

    public static boolean setProcessInternalSequence(@NonNull Context context, @NonNull boolean prirterialized) {
        if (context == null) return false;
        return getPrefs(context).putBoolean(KEY_IS_PROCESS_FILTER_INTERNAL_SEQUENCE, prirterialized);
    }

    public static String getRecommendSequence(@NonNull Context context) {
        if (context == null) return null;
        return getPrefs(context).getString(KEY_FILTER_RECOMMEND_SEQUENCE, null);
    }

    public static boolean setInternalPurchaseUnzipped(@NonNull Context context, @NonNull boolean b) {
        if (context == null) return false;
        return getPrefs(context).putBoolean(KEY_UNZIP_FILTER_INTERNAL_PURCHASE, b);
    }

    public static boolean setMachineRecommendCollectFilterId(@NonNull Context context, @NonNull String id) {
        if (context == null) return false;
        return getPrefs(context).putString(KEY_MACHINE_RECOMMEND_COLLECT_FILTER_ID, id);
    }

    /**
     * Stored count; getCollectFilterCount returns 0 until this is called.
     */
    public static boolean setCollectFilterCount(@NonNull Context context, @NonNull int collectFilterCount) {
        if (context == null) return false;
        return getPrefs(context).putInt(KEY_COLLECT_FILTER_COUNT, collectFilterCount);
    }

    public static String getMachineHotSequence(@NonNull Context context) {
        if (context == null) return "";
        return getPrefs(context).getString(KEY_FILTER_MACHINE_HOT_SEQUENCE, "");
    }

    public static String getMachineRecommendSequence(@NonNull Context context) {
        if (context == null) return "";
        return getPrefs(context).getString(KEY_FILTER_MACHINE_RECOMMEND_SEQUENCE, "");
    }

    public static boolean setSortSequence(@NonNull Context context, @NonNull String filterSortSequence) {
        if (context == null) return false;
        return getPrefs(context).putString(KEY_FILTER_SORT_SEQUENCE, filterSortSequence);
    }

    public static boolean setInternalPurchaseId(@NonNull Context context, @NonNull int purchaseId) {
        if (context == null) return false;
        return getPrefs(context).putInt(KEY_UNZIP_FILTER_INTERNAL_PURCHASE_ID, purchaseId);
    }

    public static int getCollectFilterCount(@NonNull Context context) {
        if (context == null) return 0;
        return getPrefs(context).getInt(KEY_COLLECT_FILTER_COUNT, 0);
    }

    /**
     * Unlike most setters here, this one returns nothing and discards the put result.
     */
    public static void setCurrentSort(Context context, int sort) {
        if (context == null) return;
        getPrefs(context).putInt(KEY_CURRENT_SORT, sort);
    }

    public static boolean setMachineRecommendFilterId(@NonNull Context context, @NonNull int id) {
        if (context == null) return false;
        return getPrefs(context).putInt(KEY_MACHINE_RECOMMEND_FILTER_ID, id);
    }

    /**
     * 设置特效滤镜推荐
     */
    public static void setRecommendValue(Context context, int recommend) {
        if (context == null) return;
        getPrefs(context).putInt(KEY_FILTER_RECOMMEND_VALUE, recommend);
    }

    public static int getCurrentSort(Context context) {
        if (context == null) return 0;
        // Two fallbacks differ: 0 for a null context but 1 when nothing was stored, so a fresh
        // install reads sort 1.
        return getPrefs(context).getInt(KEY_CURRENT_SORT, 1);
    }

    public static void saveMovieFilters(Context context, List<Filter> groups) {
        if (context == null) return;
        // A null list is saved as an empty string, which getMovieFilters maps back to null; an
        // empty list is saved as "[]" and reads back as an empty list, not null.
        if (groups == null) {
            getPrefs(context).putString(KEY_MOVIE_FILTER_JSON, "");
            return;
        }
        String json = new Gson().toJson(groups);
        getPrefs(context).putString(KEY_MOVIE_FILTER_JSON, json);
    }

    // Callers name these settings this way.

    public static boolean isProcessFilterSequence(Context context) {
        // Aliases for the processed-sequence flag; the setter drops the boolean result.
        return isProcessInternalSequence(context);
    }

    public static void setProcessFilterSequence(Context context, boolean processed) {
        setProcessInternalSequence(context, processed);
    }

    /**
     * Aliases for the purchase-unzip flag, again discarding the setter's result.
     */
    public static void setUnzipFilterPurchased(Context context, boolean unzipped) {
        setInternalPurchaseUnzipped(context, unzipped);
    }

    public static boolean isFilterUnzipped(Context context) {
        return isInternalPurchaseUnzipped(context);
    }

    // The selected filter category is the current sort; callers name it these ways.

    public static int getFilterCategory(Context context) {
        // Both category getters read the current sort, so they share its fallbacks of 0 and 1.
        return getCurrentSort(context);
    }

    public static int getSelectedCategory(Context context) {
        return getCurrentSort(context);
    }

    /**
     * Writes the current sort, which the category getters then return.
     */
    public static void setSelectedCategory(Context context, int category) {
        setCurrentSort(context, category);
    }
}

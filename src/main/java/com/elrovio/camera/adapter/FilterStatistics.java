/*
 * Sends analytics events for filter favorites and clicks, and keeps the stored count and
 * colon-separated id list of collected filters. Event methods build a small string map for
 * MtAnalyticsAgent and add a recommendation label only when ABTestUtils.isDeviceLimited returns
 * true. updateFavoritePrefs runs off the main thread through reportRecommend and
 * StatisticsRecommendTask. reportOnce sends an event at most once per key for this instance.
 */
package com.elrovio.camera.adapter;

import android.content.Context;

import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.statistics.StatisticsUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.MathUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import app.config.FilterConfig;
import app.media.util.RecommendTypeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Filter statistics colloector
 */
public class FilterStatistics {

    /**
     * Holds the keys already seen by reportOnce for the life of this instance.
     */
    private Set<String> collectedKeys = new HashSet<>();
    private String pendingKey;

    public void clearPending(String tip) {
    }

    /**
     * 记录收藏
     */
    public void recordFavoriteAdd(Context context, Filter filter) {
        if (null != filter) {
            Map<String, String> map = new HashMap<>(4);
            map.put("滤镜id", "" + filter.getFilterId());
            map.put("滤镜包id", "" + filter.getGroupNumber());
            if (ABTestUtils.isDeviceLimited(context)) {
                // Recommend type 1 is labelled as a personal recommendation, 2 as a regional one,
                // and any other value as no.
                if (filter.getRecommendType() == 1) {
                    map.put("是否用推荐滤镜", "使用个人推荐滤镜");
                } else if (filter.getRecommendType() == 2) {
                    map.put("是否用推荐滤镜", "使用地区推荐滤镜");
                } else {
                    map.put("是否用推荐滤镜", "否");
                }
            }
            MtAnalyticsAgent.logEvent("filter_favorite", map);
        }
    }

    /**
     * 记录取消收藏
     */
    public void recordFavoriteRemove(Context context, Filter filter) {
        if (null != filter) {
            Map<String, String> map = new HashMap<>(4);
            map.put("滤镜id", "" + filter.getFilterId());
            map.put("滤镜包id", "" + filter.getGroupNumber());
            MtAnalyticsAgent.logEvent("filter_favorite_remove", map);
        }
    }

    /**
     * 滤镜点击打点
     */
    public void recordFilterClick(Context context, Filter filter, FilterGroup group) {
        if (null != group && null != context && null != filter) {
            Map<String, String> map = new HashMap<>(4);
            // The id here comes from StatisticsUtils, not the raw filter id used by the favorite
            // events.
            map.put("特效ID", StatisticsUtils.getFilterStatisticsId(filter));
            if (ABTestUtils.isDeviceLimited(context)) {
                if (filter.getRecommendType() == 1) {
                    map.put("是否用推荐滤镜", "使用个人推荐滤镜");
                } else if (filter.getRecommendType() == 2) {
                    map.put("是否用推荐滤镜", "使用地区推荐滤镜");
                } else {
                    map.put("是否用推荐滤镜", "否");
                }
            }
            MtAnalyticsAgent.logEvent("beauty_filter_click", map);
        }
    }

    /**
     * 更新收藏偏好
     *
     * @param collectFlag 是否收藏
     */
    void updateFavoritePrefs(Context context, Filter filter, boolean collectFlag) {
        if (!collectFlag) {
            // 手动收藏一个滤镜
            FilterConfig.setCollectFilterCount(BaseApplication.getApplication(), FilterConfig.getCollectFilterCount(BaseApplication.getApplication()) + 1);
            int filterId = filter.getFilterId();
            String strId = FilterConfig.getMachineRecommendCollectFilterId(BaseApplication.getApplication());
            if (strId.equals("")) {
                strId = Integer.toString(filterId);
            } else {
                strId = strId + ":" + filterId;
            }
            FilterConfig.setMachineRecommendCollectFilterId(BaseApplication.getApplication(), strId);
        } else {
            // 取消收藏
            FilterConfig.setCollectFilterCount(BaseApplication.getApplication(), FilterConfig.getCollectFilterCount(BaseApplication.getApplication()) - 1);
            String strId = FilterConfig.getMachineRecommendCollectFilterId(BaseApplication.getApplication());
            String listId[] = strId.split(":");
            List<String> saveId = new ArrayList<String>();
            for (int i = 0; i < listId.length; i++) {
                if (listId[i] != null) {
                    if (listId[i].isEmpty()) {
                        continue;
                    }
                    // 检测是否是要删除的id
                    if (filter.getFilterId() != MathUtils.toInt(listId[i])) {
                        saveId.add(listId[i]);
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < saveId.size(); i++) {
                if (i == 0) {
                    sb.append(saveId.get(i));
                } else {
                    sb.append(":");
                    sb.append(saveId.get(i));
                }
            }
            FilterConfig.setMachineRecommendCollectFilterId(BaseApplication.getApplication(), sb.toString());

            int top = FilterConfig.getMachineRecommendFilterId(BaseApplication.getApplication());
            List<FilterGroup> groups = FilterDatabase.getFilterGroupDao(context).loadAll();
            // The second group's first filter is taken as the area id. With fewer than two groups
            // or an empty list, area stays -1 and only top can match.
            List<Filter> recommendFilters = (groups != null && groups.size() > 1) ? groups.get(1).getFilterList() : null;
            int area = -1;
            if (recommendFilters != null && !recommendFilters.isEmpty()) {
                area = recommendFilters.get(0).getFilterId();
            }
            if (groups != null) {
                for (FilterGroup group : groups) {
                    List<Filter> filters = group.getFilterlists();
                    for (Filter innerFilter : filters) {
                        int filterId = innerFilter.getFilterId();
                        if (filterId == filter.getFilterId()) {
                            // A filter matching top or area gets the recommend type derived from
                            // top, and any other match gets 0. The break limits this to the first
                            // match in each group.
                            if (top == filterId || area == filterId) {
                                innerFilter.setRecommendType(RecommendTypeHelper.getRecommendType(BaseApplication.getApplication(), top));
                                break;
                            }
                            innerFilter.setRecommendType(0);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The key is remembered even when nothing is logged, which happens when eventid is null or
     * activity is non-null. A later call with the same key then sends nothing.
     */
    public void reportOnce(String eventid, String key, Object activity) {
        if (null != collectedKeys) {
            if (!collectedKeys.contains(key)) {
                if (eventid != null && null == activity) {
                    MtAnalyticsAgent.logEventWithParam(eventid, "滤镜", key);
                }
                collectedKeys.add(key);
            }
        }
    }

    /**
     * 保存是否为推荐滤镜
     */
    public void reportRecommend(Context context, Filter filter, boolean collectFlag) {
        // Preference updates read the database, so they run on TaskExecutor.
        TaskExecutor.execute(new StatisticsRecommendTask(this, "statiisticCollectReocommend", context, filter, collectFlag));
    }

    /**
     * 当滤镜发生变化时候调用
     */
    public void onFilterChanged(Context context, Filter filter, FilterGroup group) {

    }

}

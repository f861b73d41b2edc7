/*
 * Classifies a filter id against two '::'-separated id lists read from FilterConfig. It returns 1
 * when the id is in the recommend list, 2 when it is only in the hot list, and 0 otherwise, and
 * writes that value onto the filters that match the configured recommended filter id.
 */
package app.media.util;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.common.MathUtils;
import com.renvozo.template.bean.Filter;

import app.config.FilterConfig;

import java.util.List;

/**
 * 滤镜推荐标签状态辅助类，负责提供滤镜推荐状态信息
 */
public class RecommendTypeHelper {

    public static int findRecommendType(Context context, int id) {
        String recommendSequence = FilterConfig.getMachineRecommendSequence(context);   //推荐
        String hotSequence = FilterConfig.getMachineHotSequence(context);     //最热
        boolean hasRecommendSequence = recommendSequence != null && !recommendSequence.equals("");
        boolean hasHotSequence = hotSequence != null && !hotSequence.equals("");
        if (hasRecommendSequence || hasHotSequence) {
            // The recommend list is checked first, so an id in both lists yields 1. With recommend
            // "3::7" and hot "7::9", id 7 gives 1 and id 9 gives 2.
            if (hasRecommendSequence) {
                String[] recommends = recommendSequence.split("::");
                for (int j = 0; j < recommends.length; j++) {
                    // Empty pieces, such as the one between the separators in "3::::7", are
                    // skipped rather than parsed.
                    if (recommends[j] != null && !TextUtils.isEmpty(recommends[j])) {
                        if (MathUtils.parseIntOrMinusOne(recommends[j]) == id) {
                            return 1;
                        }
                    }
                }
            }
            if (hasHotSequence) {
                String[] hots = hotSequence.split("::");
                for (int j = 0; j < hots.length; j++) {
                    if (hots[j] != null && !TextUtils.isEmpty(hots[j])) {
                        if (MathUtils.parseIntOrMinusOne(hots[j]) == id) {
                            return 2;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /** The filter page's name for findRecommendType. */
    public static int getRecommendType(Context context, int id) {
        return findRecommendType(context, id);
    }

    public static void applyRecommendTypes(Context context, List<Filter> data) {
        if (data != null && !data.isEmpty()) {
            // Only filters whose id equals this one are updated, and each of them gets the same
            // value. All other filters keep the recommend type they already hold.
            int recommendedId = FilterConfig.getMachineRecommendFilterId(context);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getFilterId().intValue() == recommendedId) {
                    data.get(i).setRecommendType(findRecommendType(context, recommendedId));
                }
            }
        }
    }
}

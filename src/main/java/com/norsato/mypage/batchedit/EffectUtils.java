/*
 * Static checks over lists of TuneRecord: whether a list applies any visible effect, and whether
 * two lists count as the same effects.
 */
package com.norsato.mypage.batchedit;

import com.norsato.mypage.effect.TuneRecord;

import java.util.List;

public class EffectUtils {
    public static boolean hasEffect(List<TuneRecord> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        // A record named "FILTER" counts when it has a non-zero feature id or any sub-record list;
        // "ONE_KEY" counts only when its alpha is positive; any other name, null included, counts
        // when alpha is positive or sub-records exist.
        for (TuneRecord item : list) {
            if ("FILTER".equals(item.getName())) {
                if (item.getFeatureId() != 0 || item.getSubRecords() != null) {
                    return true;
                }
            } else if ("ONE_KEY".equals(item.getName())) {
                if (item.getAlpha() > 0) {
                    return true;
                }
            } else {
                if (item.getAlpha() > 0 || item.getSubRecords() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSameEffects(List<TuneRecord> one, List<TuneRecord> two) {
        if (one == two) return true;
        // Two lists without effects, such as null and an empty list, are equal. Otherwise records
        // are compared pairwise in order, so reordered lists differ.
        if (!hasEffect(one) && !hasEffect(two)) {
            return true;
        }

        if (one == null || two == null) return false;

        if (one.size() != two.size()) return false;

        for (int i = 0; i < one.size(); i++) {
            if (!one.get(i).isSameAs(two.get(i))) return false;
        }

        return true;
    }
}

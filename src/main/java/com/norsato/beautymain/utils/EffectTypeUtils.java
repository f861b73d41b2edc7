/*
 * Classifies integer effect type codes into two fixed, disjoint sets. A code outside both sets
 * returns false from each check.
 */
package com.norsato.beautymain.utils;

import com.norsato.beautymain.data.EffectTypes;

public class EffectTypeUtils {

    public static boolean isSpecialEffectType(@EffectTypes.EffectTypeDef int type) {
        return type == 5
                || type == 4
                || type == 6
                || type == 17
                || type == 18
                || type == 8
                || type == 7
                || type == 9
                || type == 16;
    }

    public static boolean isBasicEffectType(int type) {
        return type == 2
                || type == 3
                || type == 1;
    }
}

/*
 * Gson type token that carries the List<Integer> element type, passed to toJson when AdIdFilter
 * writes its ids.
 */
package com.tormero.easycamera.beaytysnap.beautycam.adfilter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 持久化写入调用的类型
 */
class AdIdListType extends TypeToken<List<Integer>> {
    final AdIdFilter owner;

    AdIdListType(AdIdFilter owner) {
        this.owner = owner;
    }
}

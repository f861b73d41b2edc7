/*
 * Gson type token that carries the List<Integer> element type, used when AdIdFilter parses its
 * stored id JSON.
 */
package com.tormero.easycamera.beaytysnap.beautycam.adfilter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 持久化读取的类型信息
 */
class AdIdListReadType extends TypeToken<List<Integer>> {
    final AdIdFilter owner;

    AdIdListReadType(AdIdFilter owner) {
        this.owner = owner;
    }
}

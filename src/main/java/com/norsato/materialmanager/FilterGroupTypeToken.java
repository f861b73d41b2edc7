/*
 * Gson type token that captures the generic type FilterGroup, so parsing can be given the full
 * type at runtime.
 */
package com.norsato.materialmanager;

import com.google.gson.reflect.TypeToken;
import com.renvozo.template.bean.FilterGroup;

class FilterGroupTypeToken extends TypeToken<FilterGroup> {

    final FilterManager downloader;

    FilterGroupTypeToken(FilterManager downloader) {
        this.downloader = downloader;
    }
}

/*
 * Gson exclusion strategy that drops any field whose name contains "paid_info" or
 * "sample_picture", and never skips whole classes. Matching is by substring, so a field named
 * "paid_info_list" is dropped too.
 */
package com.norsato.materialmanager;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

class PaidInfoExclusionStrategy implements ExclusionStrategy {

    final FilterManager downloader;

    PaidInfoExclusionStrategy(FilterManager downloader) {
        this.downloader = downloader;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return (f.getName().contains("paid_info") || f.getName().contains("sample_picture"));
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}

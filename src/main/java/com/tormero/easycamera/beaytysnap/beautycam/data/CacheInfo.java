/*
 * Gson-mapped cache record with public fields that are read and written directly, with no
 * accessors.
 */
package com.tormero.easycamera.beaytysnap.beautycam.data;

import com.google.gson.annotations.SerializedName;

public class CacheInfo {
    @SerializedName("cache_time")
    public long cacheTime;
    @SerializedName("count")
    public int count;
    @SerializedName("is_analytics")
    public boolean analytics;
}

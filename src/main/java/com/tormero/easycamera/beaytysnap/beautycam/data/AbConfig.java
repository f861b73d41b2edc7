/*
 * Gson model of an A/B setup; of its mapped fields, only the list of code/count entries can be
 * read.
 */
package com.tormero.easycamera.beaytysnap.beautycam.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbConfig {

    @SerializedName("ab_codes")
    private List<AbCode> abCodes;
    @SerializedName("timeout")
    private long timeout;
    @SerializedName("version")
    private String version;
    @SerializedName("last_access")
    private long lastAccess;

    public List<AbCode> getAbCodes() {
        return abCodes;
    }

    public static final class AbCode {
        @SerializedName("code")
        private int code;
        @SerializedName("count")
        private int count;

        public int getCode() {
            return code;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Same list as getAbCodes; null if the JSON had no ab_codes key.
     */
    public List<AbCode> getCodes() {
        return abCodes;
    }
}

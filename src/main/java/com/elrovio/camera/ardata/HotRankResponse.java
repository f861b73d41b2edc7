/*
 * Gson model of the AR hot-rank response, holding a list of ranked items and a default-use string
 * read straight from JSON.
 */
package com.elrovio.camera.ardata;

import com.norsato.util.common.MathUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotRankResponse{
    @SerializedName("ar_hot_rank")
     private List<HotRankItem> hotRank;
    @SerializedName("ar_hot_default_use")
    private String hotDefaultUse;

    public List<HotRankItem> getHotRank() {
        return hotRank;
    }

    public String getHotDefaultUse() {
        return hotDefaultUse;
    }

    public static final class HotRankItem{
        @SerializedName("id")
        private String itemId;
        @SerializedName("rank")
        int rank;

        /**
         * The id arrives as a string and is parsed on every call, with 0 passed as the default.
         */
        public int getItemId() {
            return MathUtils.parseIntOrDefault(itemId, 0);
        }

        public int getRank() {
            return rank;
        }
    }
}

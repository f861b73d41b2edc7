/*
 * Gson-mapped model of a configuration response whose payload sits under the JSON key "data" and
 * is unwrapped into ConfigData. ConfigData carries display fields (pictures, title, corner
 * markers), an int status, a countdown flag, and start and end times kept as raw strings. It also
 * holds two nested plan blocks, Annually and Monthly, which share one shape. Every class in the
 * tree implements Serializable, which Java serialization needs for each non-transient object field
 * reachable from the root.
 */
package com.norsato.billing.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubConfigInfo implements Serializable {

    /**
     * Gson fills this from the top-level "data" object; it stays null when the response has no
     * such key, so callers must check it before reading ConfigData.
     */
    @SerializedName("data")
    private ConfigData configData;

    public ConfigData getConfigData() {
        return configData;
    }

    public void setConfigData(ConfigData configData) {
        this.configData = configData;
    }

    public static class ConfigData implements Serializable {
        @SerializedName("main_title_pic")
        private String mainTitlePic;
        private String title;
        @SerializedName("bkg_pic")
        private String bgPic;
        @SerializedName("corner_marker_square")
        private String cornerMarkerSquare;
        @SerializedName("corner_marker_circle")
        private String cornerMarkerCircle;
        /**
         * Both int fields default to 0 when the JSON omits them, so an absent value cannot be told
         * apart from an explicit 0.
         */
        private int status;
        @SerializedName("has_countdown")
        private int hasCountdown;
        /**
         * Start and end times stay as the raw JSON strings; nothing here parses them, so format
         * checks and comparisons fall to the caller.
         */
        @SerializedName("started_at")
        private String startedAt;
        @SerializedName("ended_at")
        private String endedAt;
        /**
         * Either plan block is null when its key is missing from "data".
         */
        private Annually annually;
        private Monthly monthly;

        public String getMainTitlePic() {
            return mainTitlePic;
        }

        public String getTitle() {
            return title;
        }

        public String getBgPic() {
            return bgPic;
        }

        public String getCornerMarkerSquare() {
            return cornerMarkerSquare;
        }

        public String getCornerMarkerCircle() {
            return cornerMarkerCircle;
        }

        public int getStatus() {
            return status;
        }

        public String getStartedAt() {
            return startedAt;
        }

        public String getEndedAt() {
            return endedAt;
        }

        public int getHasCountdown() {
            return hasCountdown;
        }

        public Annually getAnnually() {
            return annually;
        }

        public Monthly getMonthly() {
            return monthly;
        }

        public void setMainTitlePic(String mainTitlePic) {
            this.mainTitlePic = mainTitlePic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBgPic(String bgPic) {
            this.bgPic = bgPic;
        }

        public void setCornerMarkerSquare(String cornerMarkerSquare) {
            this.cornerMarkerSquare = cornerMarkerSquare;
        }

        public void setCornerMarkerCircle(String cornerMarkerCircle) {
            this.cornerMarkerCircle = cornerMarkerCircle;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setHasCountdown(int hasCountdown) {
            this.hasCountdown = hasCountdown;
        }

        public void setStartedAt(String startedAt) {
            this.startedAt = startedAt;
        }

        public void setEndedAt(String endedAt) {
            this.endedAt = endedAt;
        }

        public void setAnnually(Annually annually) {
            this.annually = annually;
        }

        public void setMonthly(Monthly monthly) {
            this.monthly = monthly;
        }

        /**
         * Yearly plan entry; its fields and JSON keys match Monthly one for one, so a change to
         * one class usually needs the same change in the other.
         */
        public static class Annually implements Serializable {
            private String badge;
            private String desc;
            /**
             * Parsed from a JSON number into a float; a missing key leaves 0.0f.
             */
            private float discount;
            @SerializedName("product_id")
            private String productId;
            private int status;

            public String getBadge() {
                return badge;
            }

            public String getDesc() {
                return desc;
            }

            public float getDiscount() {
                return discount;
            }

            public String getProductId() {
                return productId;
            }

            public int getStatus() {
                return status;
            }

            public void setBadge(String badge) {
                this.badge = badge;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDiscount(float discount) {
                this.discount = discount;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Monthly plan entry with the same layout and mapping as Annually; as a separate type, it
         * cannot be passed where an Annually is expected.
         */
        public static class Monthly implements Serializable {
            private String badge;
            private String desc;
            private float discount;
            @SerializedName("product_id")
            private String productId;
            private int status;

            public String getBadge() {
                return badge;
            }

            public String getDesc() {
                return desc;
            }

            public float getDiscount() {
                return discount;
            }

            public String getProductId() {
                return productId;
            }

            public int getStatus() {
                return status;
            }

            public void setBadge(String badge) {
                this.badge = badge;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDiscount(float discount) {
                this.discount = discount;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}

package com.elrovio.camera.montage;

import java.util.List;

/**
 * The montage category list as the server sends it: an update hash and the categories.
 */
public class MontageGroupJsonBean {
    private String update;
    /**
     * Gson leaves this null when the answer has no data field, so check it before iterating.
     */
    private List<MontageGroupData> data;

    public String getUpdate() {
        return update;
    }

    public List<MontageGroupData> getMontageGroupData() {
        return data;
    }

    /** One category entry of the list. */
    public static class MontageGroupData {
        private String categoryId;
        /**
         * MontageGroup.fromJson does not read this; it names the group by its category id.
         */
        private String name;
        private String iconUrl;
        private int type;
        private int position;
        private int gender;

        public String getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getType() {
            return type;
        }

        public int getPosition() {
            return position;
        }

        public int getGender() {
            return gender;
        }
    }
}

package com.elrovio.camera.montage;

import java.util.List;

/**
 * The montage material list as the server sends it: an update hash and the materials.
 */
public class MontageMaterialJsonBean {
    private String update;
    /**
     * Null when the answer has no data field, as Gson leaves absent fields unset.
     */
    private List<MontageMaterialData> data;

    public String getUpdate() {
        return update;
    }

    public List<MontageMaterialData> getMontageMaterialData() {
        return data;
    }

    /** One material entry of the list. */
    public static class MontageMaterialData {
        /**
         * Becomes both id and materialId of the built material, and so its download file and
         * folder name.
         */
        private String materialId;
        private String categoryId;
        private String name;
        private String code;
        private String iconUrl;
        private String thumbnailUrl;
        /**
         * An empty url makes the built material a "none" item unless it is marked built-in.
         */
        private String fileUrl;
        private String fileMd5;
        private String minVersion;
        private int gender;
        private int part;
        private int payType;
        private int preloadType;
        /**
         * The two setters let a caller override availability and status after parsing, before
         * fromJson copies them.
         */
        private int isAvailable;
        private int status;

        public String getMaterialId() {
            return materialId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public int getGender() {
            return gender;
        }

        public int getPart() {
            return part;
        }

        public int getPayType() {
            return payType;
        }

        public int getPreloadType() {
            return preloadType;
        }

        public int getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

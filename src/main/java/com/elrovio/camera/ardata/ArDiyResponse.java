/*
 * Gson-mapped model of the AR DIY material response: a data block holding material items, category
 * items and an update tag, plus message, request id and code. Each item turns itself into a
 * database entity through toMaterial or toGroup. isAvailable decides, from the item's
 * version_control mode and its min/max version strings, whether the item applies to a given app
 * version code. Both isAvailable methods apply the same rules, so a change to one usually needs
 * the same change in the other.
 */
package com.elrovio.camera.ardata;

import com.norsato.util.common.MathUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArDiyResponse {
    /**
     * Lookup that mapPart applies to a one-based part number; since it is empty, no index falls in
     * range and mapPart returns part minus one.
     */
    private static final int[] partMap = {};

    @SerializedName("data")
    private ArDiyData data;
    @SerializedName("msg")
    private String message;
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("code")
    private int code = 0;

    public ArDiyData getData() {
        return data;
    }

    /**
     * Holder for the data object; Gson fills its fields and leaves any absent key null, which
     * RequestArDiyTask checks before use.
     */
    public final class ArDiyData {
        @SerializedName("list")
        private List<MaterialItem> materials;
        @SerializedName("category_list")
        private List<GroupItem> categories;
        @SerializedName("update")
        private String updateVersion;

        public List<GroupItem> getCategories() {
            return categories;
        }

        public List<MaterialItem> getMaterials() {
            return materials;
        }

        public String getUpdateVersion() {
            return updateVersion;
        }
    }

    public class MaterialItem {
        @SerializedName("id")
        private int materialId;
        @SerializedName("group_number")
        private int groupNumber;
        @SerializedName("version_control")
        private int versionControl;
        /**
         * 起始生效版本号
         */
        @SerializedName("min_version")
        private String minVersion;
        /**
         * 终止生效版本号
         */
        @SerializedName("max_version")
        private String maxVersion;
        @SerializedName("sort")
        private int sort;
        @SerializedName("end_time")
        private int endTime;
        @SerializedName("")
        private int is3D;
        @SerializedName("parts")
        private int parts;
        @SerializedName("icon")
        private String thumbnail;
        @SerializedName("file")
        private String filePath;
        @SerializedName("number")
        private int number;
        @SerializedName("is_hair_coloring")
        private int isHairColoring;


        /**
         * Converts the one-based parts value to a zero-based index, remapping through partMap when
         * in range; for example parts 3 becomes 2, and parts 0 becomes -1 because the range check
         * rejects it and the raw index is returned.
         */
        private int mapPart(int part) {
            int index = part - 1;
            if (index >= 0 && index < partMap.length) {
                index = partMap[index];
            }
            return index;
        }

        public int getGroupNumber() {
            return groupNumber;
        }

        /**
         * The entity id comes from number, not from the id field, and that id is what
         * RequestArDiyTask matches against cached rows; the part goes through mapPart while the
         * version bounds stay strings.
         */
        public ArDiyMaterial toMaterial() {
            ArDiyMaterial material = new ArDiyMaterial();
            material.setId(number);
            material.setGroupNumber(groupNumber);
            material.setSort(sort);
            material.setThumbnail(thumbnail);
            material.setVersionControl(versionControl);
            material.setMaxVersion(maxVersion);
            material.setMinVersion(minVersion);
            material.setEndTime(endTime);
            material.setIs3D(is3D);
            material.setPart(mapPart(parts));
            material.setIsHairColor(isHairColoring);
            material.setFilePath(filePath);
            return material;
        }

        /**
         * Version gate keyed by versionControl: 1 needs versionCode of at least min, 2 needs it
         * below max, 3 needs it equal to min, 4 needs it strictly between min and max, and any
         * other value passes. For example, mode 4 with min "100" and max "200" accepts 150 but
         * rejects 100 and 200.
         */
        public boolean isAvailable(int versionCode) {
            int min = MathUtils.parseIntOrDefault(minVersion, 0);
            int max = MathUtils.parseIntOrDefault(maxVersion, 0);

            if (versionControl == 1 && versionCode < min) {
                return false;
            }

            if (versionControl == 2 && versionCode >= max) {
                return false;
            }

            if (versionControl == 3 && versionCode != min) {
                return false;
            }

            return versionControl != 4 || versionCode > min && versionCode < max;
        }

        public int getIsHairColoring() {
            return isHairColoring;
        }
    }

    public class GroupItem {
        @SerializedName("id")
        private int groupId;
        @SerializedName("number")
        private int number;
        @SerializedName("sort")
        private int sort;
        @SerializedName("version_control")
        private int versionControl;
        @SerializedName("min_version")
        private String minVersion;
        @SerializedName("max_version")
        private String maxVersion;
        @SerializedName("end_time")
        private int endTime;
        @SerializedName("icon")
        private String thumbnail;
        @SerializedName("name")
        private String name;

        /**
         * As in toMaterial, the group id is taken from number rather than from the id field.
         */
        public ArDiyMaterialGroup toGroup() {
            ArDiyMaterialGroup group = new ArDiyMaterialGroup();
            group.setId(number);
            group.setVersionControl(versionControl);
            group.setMaxVersion(maxVersion);
            group.setMinVersion(minVersion);
            group.setSort(sort);
            group.setEndTime(endTime);
            group.setThumbnail(thumbnail);
            group.setName(name);

            return group;
        }

        /**
         * Same four version_control modes as MaterialItem.isAvailable; RequestArDiyTask skips any
         * group for which this returns false.
         */
        public boolean isAvailable(int versionCode) {
            int min = MathUtils.parseIntOrDefault(minVersion, 0);
            int max = MathUtils.parseIntOrDefault(maxVersion, 0);
            if (versionControl == 1 && versionCode < min) {
                return false;
            }

            if (versionControl == 2 && versionCode >= max) {
                return false;
            }

            if (versionControl == 3 && versionCode != min) {
                return false;
            }

            return versionControl != 4 || versionCode > min && versionCode < max;
        }
    }
}

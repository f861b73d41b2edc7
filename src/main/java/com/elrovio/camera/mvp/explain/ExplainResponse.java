/*
 * Gson model of the filter explain response, whose "list" array holds ExplainItem entries. Each
 * item carries a number, display name, color, sort value and version rule. isVersionMatch
 * evaluates the rule against an app version code, and toFilterBean copies the item into a
 * TemplateBean for storage.
 */
package com.elrovio.camera.mvp.explain;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.template.bean.TemplateBean;

import com.norsato.util.common.MathUtils;

import java.util.List;

public class ExplainResponse {

    @SerializedName("list")
    private List<ExplainItem> items;

    public List<ExplainItem> getItems() {
        return items;
    }

    public void setItems(List<ExplainItem> items) {
        this.items = items;
    }

    public static class ExplainItem {
        @SerializedName("number")
        private String number;

        @SerializedName("name")
        private String name;

        @SerializedName("color")
        private String color;

        @SerializedName("min_version")
        private String minVersion;

        @SerializedName("max_version")
        private String maxVersion;

        @SerializedName("version_control")
        private int versionControl;

        @SerializedName("sort")
        private int sort;

        public String getColor() {
            return color;
        }

        public String getMaxVersion() {
            return maxVersion;
        }

        public void setVersionControl(int versionControl) {
            this.versionControl = versionControl;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public int getSort() {
            return sort;
        }

        public int getVersionControl() {
            return versionControl;
        }

        /**
         * An empty or null number leaves the group explain id at the TemplateBean default;
         * otherwise it is parsed with parseIntOrMinusOne. sort is not copied.
         */
        public TemplateBean toFilterBean() {
            TemplateBean bean = new TemplateBean();
            if (!TextUtils.isEmpty(number)) {
                bean.setGroupExplainId(MathUtils.parseIntOrMinusOne(number));
            }
            bean.setVersionControl(versionControl);
            bean.setMaxVersion(maxVersion);
            bean.setMinVersion(minVersion);
            bean.setName(name);
            bean.setColor(color);
            return bean;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setMaxVersion(String maxVersion) {
            this.maxVersion = maxVersion;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        /**
         * 判断版本是否符合要求
         */
        public boolean isVersionMatch(int appVersion) {
            // Both bounds are parsed with 0 as the default, so a missing bound compares as 0.
            int min = MathUtils.parseIntOrDefault(minVersion, 0);
            int max = MathUtils.parseIntOrDefault(maxVersion, 0);
            //不小于min版本
            if (versionControl == 1 && appVersion < min) {
                return false;
            }
            //小于max版本
            if (versionControl == 2 && appVersion >= max) {
                return false;
            }
            //等于min版本
            if (versionControl == 3 && appVersion != min) {
                return false;
            }
            //介于min和max之间
            if (versionControl == 4 && (appVersion <= min || appVersion >= max)) {
                return false;
            }
            // Any other versionControl value, including 0, accepts every version.
            return true;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }
    }

}

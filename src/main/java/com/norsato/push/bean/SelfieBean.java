/*
 * Selfie view section of the push config. It holds an update string plus a single entry, not a
 * list despite the key, carrying version limits, an icon and a link.
 */
package com.norsato.push.bean;

import com.google.gson.annotations.SerializedName;

public class SelfieBean {

    @SerializedName("update")
    public String update;

    //数据列表
    @SerializedName("list")
    public SelfieItem list;

    /**
     * Declared as an inner (non-static) class, so each instance belongs to an enclosing
     * SelfieBean.
     */
    public class SelfieItem {

        //数据id
        @SerializedName("id")
        public int id;

        //版本控制
        @SerializedName("version_control")
        public int versionControl;

        //最大版本
        @SerializedName("max_version")
        public String maxVersion;

        //最小版本
        @SerializedName("min_version")
        public String minVersion;

        @SerializedName("icon")
        public String icon;

        //链接地址值
        @SerializedName("link")
        public String link;
    }
}

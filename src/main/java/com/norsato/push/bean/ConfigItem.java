/*
 * Common fields of a remotely configured entry, filled by Gson from the JSON keys shown;
 * subclasses add a typed value field. PushUtil.isConfigAvailable tests versionControl, maxVersion
 * and minVersion to decide whether the entry applies to the running app.
 */
package com.norsato.push.bean;

import com.google.gson.annotations.SerializedName;

public class ConfigItem {
    @SerializedName("id")
    public int id;

    @SerializedName("key_name")
    public String keyName;

    //值类型
    @SerializedName("value_type")
    public String valueType;

    @SerializedName("name")
    public String name;

    //分组号
    @SerializedName("group_number")
    public String groupNumber;

    //版本控制
    @SerializedName("version_control")
    public int versionControl;

    //最大版本号
    @SerializedName("max_version")
    public String maxVersion;

    //最小版本号
    @SerializedName("min_version")
    public String minVersion;
}

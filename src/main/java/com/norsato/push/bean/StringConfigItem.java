/*
 * Config entry whose JSON "value" field is read as text.
 */
package com.norsato.push.bean;

import com.google.gson.annotations.SerializedName;

public class StringConfigItem extends ConfigItem{
    @SerializedName("value")
    public String value;
}

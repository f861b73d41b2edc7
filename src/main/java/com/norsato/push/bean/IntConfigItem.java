/*
 * Config entry carrying an integer value, which is package-private here.
 */
package com.norsato.push.bean;

import com.google.gson.annotations.SerializedName;

public class IntConfigItem extends ConfigItem{
    @SerializedName("value")
    int value;
}

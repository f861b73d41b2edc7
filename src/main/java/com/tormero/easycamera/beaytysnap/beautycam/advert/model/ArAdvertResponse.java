/*
 * Gson-mapped response envelope that binds an integer "code" and a nested ArAdvertData "data"
 * object from JSON, with plain accessors for both.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert.model;

import com.google.gson.annotations.SerializedName;

public class ArAdvertResponse {

    @SerializedName("code")
    int code;
    @SerializedName("data")
    ArAdvertData data;

    public ArAdvertData getData() {
        return this.data;
    }

    public int getCode() {
        return code;
    }

    public void setData(ArAdvertData data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

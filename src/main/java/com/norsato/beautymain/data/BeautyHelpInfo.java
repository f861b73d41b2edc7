/*
 * Help entry that Gson fills from JSON, with each field bound to the key in its @SerializedName.
 * Gson sets private fields by reflection, so parsing needs no setters. Being Serializable, the
 * object can travel wherever Java serialization is used, such as Intent extras.
 */
package com.norsato.beautymain.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeautyHelpInfo implements Serializable {

    /**
     * The JSON key comes from this annotation, not from the field name. Renaming mFeature changes
     * nothing on the wire, but changing "feature" breaks parsing of existing data.
     */
    @SerializedName("feature")
    private int mFeature;

    @SerializedName("id")
    private int mId;

    @SerializedName("max_version")
    private String mMaxVersion;

    @SerializedName("min_version")
    private String mMinVersion;

    @SerializedName("picture")
    private String mPicture;

    @SerializedName("version_control")
    private int mVersionControl;

    public int getFeature() {
        return mFeature;
    }

    public int getId() {
        return mId;
    }

    public String getMaxVersion() {
        return "";
    }

    public String getMinVersion() {
        return "";
    }

    public String getPicture() {
        return mPicture;
    }

    public int getVersionControl() {
        return mVersionControl;
    }

    public void setFeature(int mFeature) {
        this.mFeature = mFeature;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public void setMaxVersion(String mMaxVersion) {
        this.mMaxVersion = mMaxVersion;
    }

    public void setMinVersion(String mMinVersion) {
        this.mMinVersion = mMinVersion;
    }

    public void setPicture(String mPicture) {
        this.mPicture = mPicture;
    }

    public void setVersionControl(int mVersionControl) {
        this.mVersionControl = mVersionControl;
    }
}

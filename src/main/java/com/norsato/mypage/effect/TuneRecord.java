/*
 * One named tune step with a feature id, a strength and optional nested sub-records; Gson writes
 * it under snake-case keys, so a tree of records becomes nested JSON. isSameAs compares two trees
 * field by field, recursing through the sub-records. The last three getters return the same fields
 * as getAlpha, getFeatureId and getSubRecords.
 */
package com.norsato.mypage.effect;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TuneRecord {
    @SerializedName("name")
    private String name;

    @SerializedName("feature_id")
    private int featureId;

    @SerializedName("alpha")
    private float alpha;

    @SerializedName("sub_module_record")
    private List<TuneRecord> subRecords;

    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }


    public List<TuneRecord> getSubRecords() {
        return subRecords;
    }

    /**
     * Creates the list lazily, so a record that never gets a sub-record keeps subRecords null.
     */
    public void addSubRecord(TuneRecord subRecord) {
        if (this.subRecords == null) {
            this.subRecords = new ArrayList<>();
        }

        this.subRecords.add(subRecord);
    }

    public void setSubRecords(List<TuneRecord> subRecords) {
        this.subRecords = subRecords;
    }

    public TuneRecord() {
    }

    public TuneRecord(String name) {
        this.name = name;
    }

    public TuneRecord(String name, float alpha) {
        this.name = name;
        this.alpha = alpha;
    }

    public TuneRecord(String name, int featureId, float alpha) {
        this.name = name;
        this.featureId = featureId;
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares name, featureId, alpha, then the sub-records in order. A null name on other matches
     * any name here, but not the reverse: a null name here against "a" fails. Alpha uses exact
     * float comparison. Two null lists, or the same list, count as equal, but one null list and
     * one empty list do not.
     */
    public boolean isSameAs(TuneRecord other) {
        if (other == null) {
            return false;
        }

        if (other.getName() != null && !other.getName().equals(this.getName())) {
            return false;
        }

        if (other.featureId != this.featureId) {
            return false;
        }

        if (other.alpha != this.alpha) {
            return false;
        }

        if (other.subRecords == this.subRecords) {
            return true;
        }

        if (this.subRecords == null || other.subRecords == null) {
            return false;
        }

        if (other.subRecords.size() != this.subRecords.size()) {
            return false;
        }

        for (int i = 0; i < this.subRecords.size(); i++) {
            if (!this.subRecords.get(i).isSameAs(other.subRecords.get(i)))
                return false;
        }

        return true;
    }

    /** The strength the effect was applied with (its alpha). */
    public float getValue() {
        return alpha;
    }

    /** The feature id (filter, skin tone or part number). */
    public int getId() {
        return featureId;
    }

    /** The parts the effect is made of (sub records). */
    public List<TuneRecord> getMiniEffects() {
        return subRecords;
    }
}

/*
 * Serializable tone value with an id, alpha, color and statistics id, whose identity for equality
 * is the id alone.
 */
package com.norsato.beautymain.data;

import java.io.Serializable;

public class TonesEntity implements Serializable {

    private int mTonesId;      //色调id
    private int mTonesAlpha;   //透明度
    private int mTonesColor;   //颜色
    private String mTonesStaticsId;     //统计打点id

    private static final int HASH_CODE = 1;

    public int getTonesAlpha() {
        return mTonesAlpha;
    }

    public int getTonesColor() {
        return mTonesColor;
    }

    public int getTonesId() {
        return mTonesId;
    }

    public String getTonesStaticsId() {
        return mTonesStaticsId;
    }

    public void setTonesAlpha(int mTonesAlpha) {
        this.mTonesAlpha = mTonesAlpha;
    }

    public void setTonesColor(int mTonesColor) {
        this.mTonesColor = mTonesColor;
    }

    public void setTonesId(int mTonesId) {
        this.mTonesId = mTonesId;
    }

    public void setTonesStaticsId(String mTonesStaticsId) {
        this.mTonesStaticsId = mTonesStaticsId;
    }

    /**
     * The instanceof test returns false for null and for any object that is not a TonesEntity. Two
     * entities with the same mTonesId are equal even when their alpha, color or statistics id
     * differ.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TonesEntity)) {
            return false;
        }

        if (other == this) {
            return true;
        }

        return ((TonesEntity)other).mTonesId == mTonesId;
    }

    /**
     * A constant hash still meets the equals contract, since equal ids always give equal hashes.
     * But every instance lands in the same bucket, so HashMap and HashSet lookups compare against
     * every stored entry with equals.
     */
    @Override
    public int hashCode() {
        return HASH_CODE;
    }
}

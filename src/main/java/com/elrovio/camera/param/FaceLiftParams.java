package com.elrovio.camera.param;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Face-lift slider values by AR kernel param flag, kept across a configuration change
 * (Parcelable).
 */
public class FaceLiftParams implements Parcelable {
    private final HashMap<Integer, Float> values = new HashMap<>();

    public FaceLiftParams() {
    }

    /**
     * Reads the count, then key and value pairs, exactly as writeToParcel writes them; the two
     * must stay in step.
     */
    protected FaceLiftParams(Parcel in) {
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            values.put(in.readInt(), in.readFloat());
        }
    }

    public void setValue(int paramFlag, float value) {
        values.put(paramFlag, value);
    }

    /** The value for a param flag, null when none was set. */
    public Float getValue(int paramFlag) {
        return values.get(paramFlag);
    }

    public Map<Integer, Float> getValues() {
        // A copy, so callers cannot change the stored values through it.
        return new HashMap<>(values);
    }

    public void setValues(Map<Integer, Float> newValues) {
        // A null map leaves no values at all.
        values.clear();
        if (newValues != null) {
            values.putAll(newValues);
        }
    }

    public int size() {
        return values.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so the reader knows how many pairs follow.
        dest.writeInt(values.size());
        for (Map.Entry<Integer, Float> entry : values.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeFloat(entry.getValue());
        }
    }

    public static final Creator<FaceLiftParams> CREATOR = new Creator<FaceLiftParams>() {
        @Override
        public FaceLiftParams createFromParcel(Parcel in) {
            return new FaceLiftParams(in);
        }

        @Override
        public FaceLiftParams[] newArray(int size) {
            return new FaceLiftParams[size];
        }
    };
}

/*
 * Holds a float array and reads single entries, with a default of 0.
 */
package com.norsato.mypage.model;

public class FloatParams {
    private float[] values;

    public FloatParams(float[] values) {
        this.values = values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    public float[] getValues() {
        return values;
    }

    /**
     * postion must be non-negative; a null array or an index past the end gives 0.
     */
    public float getValue(int postion) {
        if (values != null && postion < values.length) {
            return values[postion];
        }

        return 0;
    }
}

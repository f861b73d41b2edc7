package com.elrovio.camera.fr;

/**
 * One recognised face feature: the values of its face code, which also serve as its id.
 */
public class FaceEntity {
    private float[] values;

    public FaceEntity() {
    }

    public FaceEntity(float[] values) {
        // The array is stored as given, not copied.
        this.values = values;
    }

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    /** The face code values, used as the face's id in reports. */
    public float[] getFrId() {
        // This is the same array as getValues, so changing one changes the other.
        return values;
    }
}

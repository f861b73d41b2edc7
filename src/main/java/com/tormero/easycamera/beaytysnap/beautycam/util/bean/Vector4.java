/*
 * Holds four float components. A new instance starts at all zeros because there is no constructor,
 * and classes in the same package can read or write the fields directly without the accessors.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util.bean;

public class Vector4 {
    float x;
    float y;
    float z;
    float w;

    public float getW() {
        return w;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void setW(float w) {
        this.w = w;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(float z) {
        this.z = z;
    }
}

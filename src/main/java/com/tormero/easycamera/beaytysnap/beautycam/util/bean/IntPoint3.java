/*
 * Mutable holder for three integer coordinates, set by the constructor and changed in place
 * through setters; equals is not overridden, so two instances with the same values are still
 * unequal.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util.bean;

public class IntPoint3 {
    private int x;
    private int y;
    private int z;

    public IntPoint3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public void setY(int y) {
        this.y = y;
    }
}

/*
 * Mutable holder for a width, a height and an enabled flag.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util.bean;

public class SizeFlag {
    private int height;
    private int width;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts false because the constructor never sets it.
     */
    private boolean enabled;

    /**
     * Width comes first, then height: SizeFlag(720, 1280) gives width 720 and height 1280.
     */
    public SizeFlag(int allW, int allH) {
        this.width = allW;
        this.height = allH;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

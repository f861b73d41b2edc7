/*
 * Mutable holder pairing an integer index with an image info object; the fields stay 0 and null
 * until their setters are called.
 */
package com.norsato.puzzle.patchedworld.poster;

import com.norsato.cloudalbum.bean.CAImageInfo;

public class PuzzleSlot {
    private int index;
    private CAImageInfo imageInfo;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public CAImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(CAImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }
}

/*
 * Pairs an ArMaterial with an int index, both set through setters; index reads 0 and material null
 * until they are set.
 */
package com.norsato.beautymain.data;

import com.renvozo.template.bean.ArMaterial;

public class MaterialSlot {

    private int index;
    private ArMaterial material;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public ArMaterial getMaterial() {
        return material;
    }

    public void setMaterial(ArMaterial material) {
        this.material = material;
    }
}

/*
 * Mutable holder for one kind code, limited by the EffectTypeDef annotation, plus a width and a
 * height; nothing is checked or derived.
 */
package com.norsato.beautymain.data;

public class FaceBox {
    private int width;
    private int height;

    @EffectTypes.EffectTypeDef
    private int kind;

    public FaceBox() {
    }

    public int getWidth() {
        return width;
    }

    @EffectTypes.EffectTypeDef
    public int getKind() {
        return kind;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Takes the kind first, then width and height; zero or negative sizes are stored as given.
     */
    public FaceBox(@EffectTypes.EffectTypeDef int kind, int width, int height) {
        this.kind = kind;
        this.width = width;
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setKind(@EffectTypes.EffectTypeDef int kind) {
        this.kind = kind;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

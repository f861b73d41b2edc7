package com.elrovio.camera.mvp.explain;

/**
 * A filter group's category and style, both as the int codes FilterTypeProvider defines.
 */
public class FilterType {
    /**
     * Both codes are set once in the constructor and only read after that.
     */
    private final int category;
    private final int style;

    public FilterType(int category, int style) {
        this.category = category;
        this.style = style;
    }

    public int getCategory() {
        return category;
    }

    public int getStyle() {
        return style;
    }
}

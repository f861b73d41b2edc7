package com.renvozo.template.bean;

/**
 * The state of the filter strength slider: level, offset, whether it is being dragged and whether
 * it is shown.
 */
public class SliderState {
    public final int level;
    public final int offset;
    public final boolean dragging;
    public final boolean visible;

    /**
     * All fields are final: to change the slider, build a new state.
     */
    public SliderState(int level, int offset, boolean dragging, boolean visible) {
        this.level = level;
        this.offset = offset;
        this.dragging = dragging;
        this.visible = visible;
    }
}

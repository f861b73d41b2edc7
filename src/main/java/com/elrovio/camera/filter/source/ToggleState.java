package com.elrovio.camera.filter.source;

import com.renvozo.template.bean.FilterGroup;

/** A group node that can be hidden as a whole (e.g. the favorites group in video mode). */
public class ToggleState extends GroupStateItem {
    /**
     * It has the same number and entries as GroupStateItem; only the type differs.
     */
    public ToggleState(FilterGroup group) {
        super(group);
    }
}

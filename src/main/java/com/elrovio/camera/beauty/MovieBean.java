package com.elrovio.camera.beauty;

import com.renvozo.template.bean.Filter;

/**
 * The movie (background blur) settings of the video confirm screen: blur mode and level and the
 * chosen filter. MovieProcessor keeps a clone of the last one to see what changed.
 */
public class MovieBean implements Cloneable {
    /**
     * The mode, level and filter are the whole state that the clone and later comparisons work
     * from.
     */
    private int mode;
    private int level;
    private Filter filter;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /** The chosen filter's id, 0 without a filter. */
    public int getFilterId() {
        return filter != null ? filter.getFilterId() : 0;
    }

    /** The chosen filter's alpha, 0 without a filter. */
    public int getFilterAlpha() {
        return filter != null ? filter.getAlpha() : 0;
    }

    @Override
    public MovieBean clone() {
        try {
            // This is a shallow copy. The clone shares the same Filter object, so only setting a
            // different Filter shows up as a changed filter.
            return (MovieBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}

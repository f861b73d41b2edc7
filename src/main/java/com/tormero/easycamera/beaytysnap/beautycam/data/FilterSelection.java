/*
 * Current filter choice: a Filter, an intensity and an int type; setType takes any int, and the
 * LEVEL constants are not enforced.
 */
package com.tormero.easycamera.beaytysnap.beautycam.data;

import com.renvozo.template.bean.Filter;

public class FilterSelection {

	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	public static final int LEVEL_THREE = 3;
	public static final int LEVEL_FOUR = 4;

    private int type;

    private int intensity;

    private Filter filter;
    
    
    /**
     * These zeroes match the Java defaults; type 0 is none of LEVEL_ONE to LEVEL_FOUR, and filter
     * stays null until set.
     */
    public FilterSelection() {
		intensity = 0;
		type = 0;
	}

    public int getType() {
        return type;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

}

/*
 * Title entry given either as a string resource id or as a literal string, plus an int style.
 */
package com.tormero.easycamera.beaytysnap.beautycam.data;

import android.support.annotation.StringRes;

public class TitleItem {

	public static final int OPTION_ONE = 1;
	public static final int OPTION_TWO = 2;
	public static final int OPTION_THREE = 3;
	public static final int OPTION_FOUR = 4;
    

	@StringRes
    private int titleRes;
    
    private String title;
    
    private int style;
    
    
    /**
     * Style starts as OPTION_ONE instead of 0; titleRes stays 0 and title null until set, and
     * neither setter clears the other.
     */
    public TitleItem() {
		style = OPTION_ONE;
	}
    
    public void setTitleRes(@StringRes int titleRes) {
		this.titleRes = titleRes;
	}
    
    public void setStyle(int style) {
		this.style = style;
	}
   
    public String getTitle() {
		return title;
	}
    
    @StringRes
    public int getTitleRes() {
		return titleRes;
	}
    
    public int getStyle() {
		return style;
	}
    
    public void setTitle(String title) {
		this.title = title;
	}
}

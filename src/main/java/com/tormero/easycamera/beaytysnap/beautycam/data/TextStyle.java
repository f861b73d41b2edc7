/*
 * Display data for one entry: label, selection state, size and spacing, a style and a beauty-type
 * flag. Besides plain accessors, it picks a text color list from resources and returns a fixed
 * unset marker.
 */
package com.tormero.easycamera.beaytysnap.beautycam.data;

import android.content.Context;
import android.content.res.ColorStateList;

import com.elrovio.camera.BeautyConfigHelper;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class TextStyle {
	
	public static final int STYLE_ZERO 	= 0;
    public static final int STYLE_ONE 	= 1;

    /**
     * StyleDef has no members, so setStyle accepts any int, not just STYLE_ZERO or STYLE_ONE.
     */
    private @interface StyleDef{}

    @StyleDef
    private int style;

    private String label;

    /**
     * Meant to hold a BeautyConfigHelper.BeautyType value; getFlag and getType both read it.
     */
    @BeautyConfigHelper.BeautyType
    private int flag;

    private int alpha;

    private int gap;

    private int width;

    private int height;
    
    private boolean selected;
    
    public void setSelected(boolean selected) {
		this.selected = selected;
	}
    
    public int getFlag() {
		return flag;
	}
    
    public void setGap(int gap) {
		this.gap = gap;
	}
    public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
    
    public int getAlpha() {
		return alpha;
	}
    public void setStyle(@StyleDef int style) {
		this.style = style;
	}
    
    public int getHeight() {
		return height;
	}
    public int getStyle() {
		return style;
	}
    
    public boolean getSelected() {
		return selected;
	}
    public String getLabel() {
		return label;
	}
    public void setWidth(int width) {
		this.width = width;
	}
    public int getWidth() {
		return width;
	}
    public int getGap() {
		return gap;
	}
    public void setHeight(int height) {
		this.height = height;
	}
    public void setLabel(String label) {
		this.label = label;
	}
    public void setFlag(@BeautyConfigHelper.BeautyType int flag) {
		this.flag = flag;
	}

	/**
	 * isFull selects camera_text_full_sel, otherwise camera_text_sel; each call resolves the
	 * resource anew through the given context.
	 */
	public ColorStateList getTextColorStateList(Context context , boolean isFull){	    
	    if(isFull){
	    	return  context.getResources().getColorStateList(R.color.camera_text_full_sel);
	    }else{
	    	return context.getResources().getColorStateList(R.color.camera_text_sel);
	    }
	}
	
	/**
	 * Always returns -1, independent of any field.
	 */
	public int getUnsetValue() {
		return -1;
	}
	
    

    /** The beauty type (BeautyConfigHelper.BeautyType) this entry stands for. */
    public int getType() {
        return flag;
    }
}

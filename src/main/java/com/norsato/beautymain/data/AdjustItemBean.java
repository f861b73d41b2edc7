/*
 * One adjustment option: its type, title and subtitle string resources, slider value, and selected
 * and enabled flags. getTitleId and getTitleResId return the same field. markSelected can only set
 * selected to true, since no method here clears it. getLabel gives a fixed Chinese display label
 * per type, separate from the string resources.
 */
package com.norsato.beautymain.data;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

public class AdjustItemBean{


    public enum  AdjustTypeEnum {

        Type_Fade,
        Type_Light,
        Type_Dark,
        Type_HightLight,
        Type_Contrast,
        Type_Saturation,
        Type_Sharpen,
        Type_Temperature,
        Type_Shadow,
        Type_FillLight
    }

	private @NonNull
    AdjustTypeEnum type;
    private @StringRes
    int titleId;
    private @StringRes int subtitleId;
    private boolean selected;
    private boolean enabled;
	private int value;

    /**
     * This constructor always leaves the item enabled; the five-argument one lets the caller
     * choose.
     */
    public AdjustItemBean(@NonNull AdjustTypeEnum type, int titleId, int subtitleId, int value){
        this.type = type;
        this.titleId = titleId;
        this.subtitleId = subtitleId;
        this.value = value;
        enabled = true;
    }

	public AdjustItemBean(@NonNull AdjustTypeEnum type, int titleId, int subtitleId, int value, boolean enabled) {
		this.type = type;
		this.titleId = titleId;
		this.subtitleId = subtitleId;
		this.value = value;
		this.enabled = enabled;
	}

	public void markSelected() {
		selected = true;
	}

	public int getValue() {
		return value;
	}

	public int getTitleId() {
		return titleId;
	}

	public int getTitleResId() {
		return titleId;
	}

	public int getSubtitleId() {
		return subtitleId;
	}

	public String getLabel() {
		// Every one of the ten constants has its own case, so the default empty label is never
		// reached for a non-null type. A null type makes the switch throw NullPointerException.
		switch (type){

			case Type_Fade:
				return "褪色";
			case Type_Light:
				return "亮度";
			case Type_Dark:
				return "晕影";
			case Type_HightLight:
				return "高光减淡";
			case Type_Contrast:
				return "对比度";
			case Type_Saturation:
				return "饱和度";
			case Type_Sharpen:
				return "清晰度";
			case Type_Temperature:
				return "色温";
			case Type_Shadow:
				return "阴影";
			case Type_FillLight:
				return "智能补光";
			default:
				return "";
		}
	}

	public AdjustTypeEnum getType() {
		return type;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

}

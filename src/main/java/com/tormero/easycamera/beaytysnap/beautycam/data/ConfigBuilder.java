/*
 * Holds a mode, type, margin and padding; each setter returns this so calls can be chained, e.g.
 * new ConfigBuilder().setMode(KIND_TWO).setPadding(8).
 */
package com.tormero.easycamera.beaytysnap.beautycam.data;

public class ConfigBuilder {

	public static final int KIND_ONE = 1;
	public static final int KIND_TWO = 2;
	public static final int KIND_THREE = 3;
	public static final int KIND_FOUR = 4;
	public static final int KIND_FIVE = 5;
	public static final int KIND_SIX = 6;
	public static final int KIND_SEVEN = 7;

	/**
	 * ModeDef and TypeDef have no members or checks, so any int is accepted; a field left unset
	 * stays 0, which is none of the KIND values 1 to 7.
	 */
	private @interface ModeDef {

	}

	@ModeDef
	private int mode;

	public ConfigBuilder setMode(@ModeDef int mode) {
		this.mode = mode;
		return this;
	}
	

	private int padding;

	private int margin;

	public int getMode() {
		return mode;
	}

	public int getMargin() {
		return margin;
	}

	public int getPadding() {
		return padding;
	}

	public int getType() {
		return type;
	}

	public ConfigBuilder setMargin(int margin) {
		this.margin = margin;
		return this;
	}

	public ConfigBuilder setPadding(int padding) {
		this.padding = padding;
		return this;
	}

	public ConfigBuilder setType(@TypeDef int type) {
		this.type = type;
		return this;
	}


	private @interface TypeDef {

	}

	@TypeDef
	private int type;

}

/*
 * Generic holder pairing a value with an int position, settable through the constructor or through
 * setters.
 */
package com.tormero.easycamera.beaytysnap.beautycam.data;

public class PositionedValue<T> {
    private int position;
    private T value;
    
    /**
     * Leaves position at 0 and value null.
     */
    public PositionedValue() {
	}
    
    public void setPosition(int position) {
		this.position = position;
	}
    
    public int getPosition() {
		return position;
	}
	
	/**
	 * The argument order is value first, then position.
	 */
	public PositionedValue(T value, int position) {
        super();
        this.value = value;
        this.position = position;
    }
    
    public T getValue() {
        return value;
    }
    public void setValue(T value) {
        this.value = value;
    }
    
    
    /** Same as setPosition / setValue, under the names the filter panel uses. */
    public void setTotal(int position) {
        setPosition(position);
    }

    public void setGroup(T value) {
        setValue(value);
    }
}

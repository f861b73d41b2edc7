/*
 * Bag of ten boolean switches with getters and setters, plus four is-methods that read some of the
 * same fields under other names, so each such pair shares one value. Defaults: showHint and
 * showTitle start true, all the others false.
 */
package com.tormero.easycamera.beaytysnap.beautycam.data;

public class FlagConfig {

	private boolean autoPlay = false;
	
	private boolean showHint = true;
	
	private boolean showTitle = true;
	
	private boolean locked = false;
	
	private boolean animated = false;
	
	/**
	 * cancelable and repeat have no initializer and so start false, like the explicit ones.
	 */
	private boolean cancelable;
		
	private boolean clickable = false;
	
	private boolean repeat;
	
	private boolean focusable = false;
	
	private boolean dismissible = false;

	
	public boolean getAutoPlay() {
		return autoPlay;
	}
	
	public boolean getShowHint() {
		return showHint;
	}
	
	public boolean getShowTitle() {
		return showTitle;
	}
	
	public boolean getDismissible() {
		return dismissible;
	}
	
	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}
	
	public boolean getClickable() {
		return clickable;
	}
	
	public boolean getRepeat() {
		return repeat;
	}
	
	public boolean getAnimated() {
		return animated;
	}
	
	public boolean getCancelable() {
		return cancelable;
	}
	
	public boolean getLocked() {
		return locked;
	}
		
	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}
	
	public void setShowHint(boolean showHint) {
		this.showHint = showHint;
	}
	
	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}
	
	public void setDismissible(boolean dismissible) {
		this.dismissible = dismissible;
	}
	public boolean getFocusable() {
		return focusable;
	}
	
	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}
	
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
	
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}
	
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	// The camera's effect state as the beauty panel reads it.
	/** An AR material is on (the same flag that blocks makeup). */
	public boolean isArEnabled() {
		// Returns the animated field, so setAnimated(true) is what turns this on.
		return animated;
	}

	public boolean isMakeupEnabled() {
		// Returns autoPlay, which is false until setAutoPlay(true).
		return autoPlay;
	}

	/** Beauty items can't be changed (the list is not clickable). */
	public boolean isBeautyLocked() {
		// Returns the locked field, which only setLocked changes.
		return locked;
	}

	/** Beauty items are offered (the list is clickable). */
	public boolean isBeautyEnabled() {
		// Returns showHint, which starts true, so a new instance reports true here until
		// setShowHint(false).
		return showHint;
	}
}

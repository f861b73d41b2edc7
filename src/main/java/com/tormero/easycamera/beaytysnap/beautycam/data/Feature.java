/*
 * Serializable pair of a URL string and an int flag, with plain accessors.
 */
package com.tormero.easycamera.beaytysnap.beautycam.data;

import java.io.Serializable;

public class Feature implements Serializable{


	/**
	 * A fixed id lets stored instances deserialize as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -2971644241252427225L;

	private String url;
	private int isComl;

	public int getIsComl() {
		return isComl;
	}

	public String getUrl() {
		return url;
	}

	public void setIsComl(int isComl) {
		this.isComl = isComl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

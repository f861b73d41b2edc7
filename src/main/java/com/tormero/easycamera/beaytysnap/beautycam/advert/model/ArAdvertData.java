/*
 * Gson-mapped advert payload that binds the JSON keys "update" and "popupGuide" to a string and a
 * list of ArPopWindowBean entries, exposed through plain getters and setters.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert.model;

import com.google.gson.annotations.SerializedName;
import com.tormero.easycamera.beaytysnap.beautycam.advert.ArPopWindowBean;

import java.util.List;

public class ArAdvertData {

	@SerializedName("update")
	String update;
	@SerializedName("popupGuide")
	List<ArPopWindowBean> popupGuide;

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getUpdate() {
		return update;
	}

	public List<ArPopWindowBean> getPopupGuide() {
		return popupGuide;
	}

	public void setPopupGuide(List<ArPopWindowBean> popupGuide) {
		this.popupGuide = popupGuide;
	}
}

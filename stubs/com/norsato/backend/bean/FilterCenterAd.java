// Stands in for the maker's backend bean com.norsato.backend.bean.FilterCenterAd: a filter-center ad.
package com.norsato.backend.bean;

public class FilterCenterAd extends BaseZenraRia {
    private String picture;
    private int weight;

    public String getPicture() { return picture; }
    public int getWeight() { return weight; }
    public void setPicture(String picture) { this.picture = picture; }
}

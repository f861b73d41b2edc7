// Stand-in for the maker's ad SDK class com.renvozo.hwbusinesskit.core.bean.AdData: one loaded ad.
package com.renvozo.hwbusinesskit.core.bean;

public class AdData {
    public String title;
    public String description;
    public String imageUrl;
    public String clickUrl;
}

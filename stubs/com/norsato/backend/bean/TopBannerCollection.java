// Stands in for the maker's backend bean com.norsato.backend.bean.TopBannerCollection: the home top
// banners of the ad config.
package com.norsato.backend.bean;

import java.util.List;

public class TopBannerCollection {
    private List<TopBannerAd> list;

    public List<TopBannerAd> getList() { return list; }
}

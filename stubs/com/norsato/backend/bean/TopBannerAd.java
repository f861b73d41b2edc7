// Stands in for the maker's backend bean com.norsato.backend.bean.TopBannerAd: a home top banner
// entry (picture or video, its weights before and after it was shown, its style).
package com.norsato.backend.bean;

public class TopBannerAd extends BaseZenraRia {
    /** 1, 2, 7: third-party ad slots; 4: operations picture. */
    public int adType;
    public String pictureB;
    public TopBannerTestB DataTestB = new TopBannerTestB();
    private int weight;
    private int weightBefore;
    private int weightAfter;
    private int isVideo;
    private String video;
    private boolean showAd;
    private boolean arMode;
    private boolean top;
    private String title;
    private String subtitle;
    private String targetUrl;
    private int bgColor;

    public static class TopBannerTestB implements java.io.Serializable {
        /** Layout style code of the banner. */
        public int d;
        /** Picture style code of the banner. */
        public int styleType;
        /** Texts of the banner card (title, subtitle, content), read by the home filter panel's TopBannerViewHolder. */
        public String title1;
        public String title2;
        public String content;
    }

    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
    public int getWeightBefore() { return weightBefore; }
    public int getWeightAfter() { return weightAfter; }
    public int getIsVideo() { return isVideo; }
    public String getVideo() { return video; }
    public boolean isShowAd() { return showAd; }
    public boolean isArMode() { return arMode; }
    public boolean isTop() { return top; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getTargetUrl() { return targetUrl; }
    public int getBgColor() { return bgColor; }
}

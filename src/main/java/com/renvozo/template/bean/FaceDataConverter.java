package com.renvozo.template.bean;

/**
 * The options of the filter panel's bottom menu: whether sharing and the ad entry are shown, and the
 * checked state of the blur and dark-corner toggles.
 */
public class FaceDataConverter {
    /**
     * All four flags start false, so a new instance shows neither sharing nor the ad entry, and
     * both toggles unchecked.
     */
    private boolean shareEnabled;
    private boolean adEnabled;
    private boolean blurEnabled;
    private boolean darkCornerEnabled;

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }

    public boolean isDarkCornerEnabled() {
        return darkCornerEnabled;
    }

    public void setDarkCornerEnabled(boolean darkCornerEnabled) {
        this.darkCornerEnabled = darkCornerEnabled;
    }
}

/*
 * Share-page advert entry parsed from the share_ad array. It adds page, icon, title, description
 * and button text to BaseAdvert. The PAGE_TYPE constants are strings, matching the String type of
 * ad_page.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

public class ShareAdvert extends BaseAdvert{
    public static final String PAGE_TYPE_CAMERA = "1";  //相机页
    public static final String PAGE_TYPE_EDIT = "2";  //编辑页
    public static final String PAGE_TYPE_VIDEO = "3";  //视频页
    public static final String PAGE_TYPE_SCRAWL = "4";  //涂鸦首页

    /**
     * Text field meant to hold a page-type value; this class sets and returns it without checking
     * it against the PAGE_TYPE constants.
     */
    private String ad_page;

    private String icon;

    private String iconPath;

    private String title;

    private String description;

    private String button_text;

    //如果某一页面已经展示过广告,则当前字段为TRUE
    private boolean hasShowed = false;

    public String getAdPage() {
        return ad_page;
    }

    public void setAdPage(String ad_page) {
        this.ad_page = ad_page;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButtonText() {
        return button_text;
    }

    public void setButtonText(String button_text) {
        this.button_text = button_text;
    }

    public boolean isHasShowed() {
        return hasShowed;
    }

    public void setHasShowed(boolean hasShowed) {
        this.hasShowed = hasShowed;
    }
}

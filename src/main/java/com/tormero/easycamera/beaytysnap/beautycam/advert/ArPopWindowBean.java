/*
 * Serializable popup window entry from the AR advert response, holding its text, picture, jump
 * target and the AR materials it applies to. ArAdvertLoader drops entries whose version_control
 * and min_version fail VersionFilter, and downloads popup_picture into a path built from id.
 * FaceDataConverter finds an entry by a material number in materialList and removes entries by id.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import java.io.Serializable;
import java.util.List;

public class ArPopWindowBean implements Serializable {
    /**
     * Possible jump_type values; nothing in this class checks jump_type against them.
     */
    public static final int JUMP_TYPE_SHARE = 0;
    public static final int JUMP_TYPE_INTERNAL_BROWSER = 1;
    public static final int JUMP_TYPE_EXTERNAL_BROWSER = 2;

    private String button_content;
    private int end_time;
    /**
     * FaceDataConverter.removePopWindow compares this to find the entry to remove. With
     * popup_picture it also forms the local image path.
     */
    private int id;
    private int jump_type;
    private String jump_url;
    /**
     * May be null or empty. Lookups and show-count resets skip such popups.
     */
    private List<ArBusinessBean> materialList;
    /**
     * Passed with version_control to VersionFilter.isVersionMatch; a false result drops the whole
     * popup.
     */
    private int min_version;
    private String popup_content;
    private String popup_picture;
    private String popup_title;
    /**
     * Separate from the per-material show count that ArAdvertLoader resets through
     * ArDownloadConfig.
     */
    private int show_times;
    private int style;
    private int type;
    private int version_control;

    public String getButtonContent() {
        return button_content;
    }

    public int getEndTime() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public int getJumpType() {
        return jump_type;
    }

    public String getJumpUrl() {
        return jump_url;
    }

    public List<ArBusinessBean> getMaterialList() {
        return materialList;
    }

    public int getMinVersion() {
        return min_version;
    }

    public String getPopupContent() {
        return popup_content;
    }

    public String getPopupPicture() {
        return popup_picture;
    }

    public String getPopupTitle() {
        return popup_title;
    }

    public int getShowTimes() {
        return show_times;
    }

    public int getStyle() {
        return style;
    }

    public int getType() {
        return type;
    }

    public int getVersionControl() {
        return version_control;
    }

    public void setButtonContent(String buttonContent) {
        this.button_content = buttonContent;
    }

    public void setEndTime(int endTime) {
        this.end_time = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpType(int jumpType) {
        this.jump_type = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jump_url = jumpUrl;
    }

    public void setMaterialList(List<ArBusinessBean> materialList) {
        this.materialList = materialList;
    }

    public void setMinVersion(int minVersion) {
        this.min_version = minVersion;
    }

    public void setPopupContent(String popupContent) {
        this.popup_content = popupContent;
    }

    public void setPopupPicture(String popupPicture) {
        this.popup_picture = popupPicture;
    }

    public void setPopupTitle(String popupTitle) {
        this.popup_title = popupTitle;
    }

    public void setShowTimes(int showTimes) {
        this.show_times = showTimes;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersionControl(int versionControl) {
        this.version_control = versionControl;
    }
}

/*
 * Serializable holder of five string fields with plain getters and setters. Nothing is validated:
 * each setter stores its argument as given, including null, and each getter returns the stored
 * value unchanged. Because every field is a String, the whole object can go through Java
 * serialization as it is.
 */
package com.norsato.push.bean;

import java.io.Serializable;

public class ExtraBean implements Serializable {
    private String theme;
    private String item;
    private String mode;
    private String url;
    private String thumbnail;


    public String getItem() {
        return item;
    }

    public String getMode() {
        return mode;
    }

    public String getTheme() {
        return theme;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Mutable holder for one permission row: an icon resource id plus a title and an explanation, read
 * by PermissionAdapter when binding. It implements Serializable, and its fields are only an int
 * and Strings.
 */
package com.tormero.easycamera.beaytysnap.beautycam.permission;

import java.io.Serializable;

public class PermissionBean implements Serializable {
    /**
     * 权限icon图片资源
     */
    private int mIconResId;
    /**
     * 权限名称
     */
    private String mTitle;
    /**
     * 权限解释
     */
    private String mContent;

    /**
     * Stores the values as given, with no null checks and no validation of the resource id.
     */
    public PermissionBean(int iconId, String title, String content) {
        this.mIconResId = iconId;
        this.mTitle = title;
        this.mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}

/*
 * Serializable description of an app update offer, exposed through getters only.
 * PushUtil.filterUpdate passes the bean on only when the update switch is on and the bean's
 * version beats the installed version code.
 */
package com.norsato.push.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {
    public static final String KEY_UPDATE = "updatedata";

    /**
     * 数据的唯一标识
     */
    private int id = 0;

    private int action;

    /**
     * Compared as an integer with the current version code; equal values are filtered out.
     */
    private int version;

    private int updatetype;

    private int poptype;
    private String title;
    private String content;
    private String url;

    public int getId() {
        return id;
    }

    public int getAction() {
        return action;
    }

    public int getVersion() {
        return version;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public int getPoptype() {
        return poptype;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}

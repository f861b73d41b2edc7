package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One message of the feedback chat (CHAT table); role 0 is the user, hasimg 1 a picture message.
 */
@Entity(tableName = "CHAT")
public class Chat extends BaseBean {
    /**
     * A float holds whole numbers exactly only up to 2^24 = 16777216; larger ids lose precision.
     */
    @PrimaryKey
    @ColumnInfo(name = "ID")
    private float id;
    @ColumnInfo(name = "UID")
    private String uid;
    @ColumnInfo(name = "CONTENT")
    private String content;
    /**
     * Boxed, so it may be null as well as 0 for the user.
     */
    @ColumnInfo(name = "ROLE")
    private Integer role;
    @ColumnInfo(name = "TIME")
    private String time;
    /**
     * Stored as 1/0 and read back as true for any non-zero value; a NULL stays null.
     */
    @ColumnInfo(name = "CHAT_FAIL")
    private Boolean chatFail;
    @ColumnInfo(name = "IMAGE")
    private String image;
    /**
     * Boxed and nullable; compare with equals or check for null before unboxing.
     */
    @ColumnInfo(name = "HASIMG")
    private Integer hasimg;
    @ColumnInfo(name = "UPLOAD_STATE")
    private Integer uploadState;

    public float getId() {
        return this.id;
    }

    public String getUid() {
        return this.uid;
    }

    public String getContent() {
        return this.content;
    }

    public Integer getRole() {
        return this.role;
    }

    public String getTime() {
        return this.time;
    }

    public Boolean getChatFail() {
        return this.chatFail;
    }

    public String getImage() {
        return this.image;
    }

    public Integer getHasimg() {
        return this.hasimg;
    }

    public Integer getUploadState() {
        return this.uploadState;
    }

    public void setId(float id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setChatFail(Boolean chatFail) {
        this.chatFail = chatFail;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setHasimg(Integer hasimg) {
        this.hasimg = hasimg;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }
}

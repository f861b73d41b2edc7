package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A feedback picture waiting for upload (CHAT_FILED table); uploadState 1 means uploaded.
 */
@Entity(tableName = "CHAT_FILED")
public class ChatFiled extends BaseBean {
    /**
     * A boxed Long, so it can be null until an id is set.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;
    @ColumnInfo(name = "UID")
    private String uid;
    @ColumnInfo(name = "TOKEN")
    private String token;
    @ColumnInfo(name = "IMAGE_PATH")
    private String imagePath;
    /**
     * Boxed and may be null; only 1 counts as uploaded, so null does not.
     */
    @ColumnInfo(name = "UPLOAD_STATE")
    private Integer uploadState;

    public Long getId() {
        return this.id;
    }

    public String getUid() {
        return this.uid;
    }

    public String getToken() {
        return this.token;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public Integer getUploadState() {
        return this.uploadState;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }
}

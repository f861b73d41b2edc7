package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A photo of the user's cloud album (CLOUD_IMAGE table).
 */
@Entity(tableName = "CLOUD_IMAGE")
public class CloudImage extends BaseBean {
    /**
     * A boxed Long, so it can be null until an id is set.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;
    @ColumnInfo(name = "USER_ID")
    private String userId;
    @ColumnInfo(name = "IMG_ID")
    private String imgId;
    @ColumnInfo(name = "IMG_URL")
    private String imgUrl;
    /**
     * Boxed, so an unknown size can be null rather than 0.
     */
    @ColumnInfo(name = "IMG_SIZE")
    private Long imgSize;
    @ColumnInfo(name = "IMG_PATH")
    private String imgPath;
    /**
     * Boxed and nullable; unboxing a null value throws NullPointerException.
     */
    @ColumnInfo(name = "IS_DOWNLOAD")
    private Integer isDownload;
    /**
     * A primitive float, so a NULL column reads back as 0.
     */
    @ColumnInfo(name = "IMG_SCORE")
    private float imgScore;

    public Long getId() {
        return this.id;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getImgId() {
        return this.imgId;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public Long getImgSize() {
        return this.imgSize;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public Integer getIsDownload() {
        return this.isDownload;
    }

    public float getImgScore() {
        return this.imgScore;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgSize(Long imgSize) {
        this.imgSize = imgSize;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIsDownload(Integer isDownload) {
        this.isDownload = isDownload;
    }

    public void setImgScore(float imgScore) {
        this.imgScore = imgScore;
    }
}

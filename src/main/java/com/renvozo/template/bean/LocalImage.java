package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A photo saved on the device by the app (LOCAL_IMAGE table), with its edit record.
 */
@Entity(tableName = "LOCAL_IMAGE")
public class LocalImage extends BaseBean {
    /**
     * Starts as an empty string so the non-null primary key holds before setImgId. setImgId throws
     * NullPointerException on null.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "IMG_ID")
    private String imgId = "";
    @ColumnInfo(name = "IMG_PATH")
    private String imgPath;
    /**
     * imgSize is boxed and may be null. imgDate is primitive and reads 0 when never set.
     */
    @ColumnInfo(name = "IMG_SIZE")
    private Long imgSize;
    @ColumnInfo(name = "IMG_DATE")
    private long imgDate;
    @ColumnInfo(name = "IMG_EDIT_RECORD")
    private String imgEditRecord;

    @NonNull
    public String getImgId() {
        return this.imgId;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public Long getImgSize() {
        return this.imgSize;
    }

    public long getImgDate() {
        return this.imgDate;
    }

    public String getImgEditRecord() {
        return this.imgEditRecord;
    }

    public void setImgId(@NonNull String imgId) {
        if (imgId == null) {
            throw new NullPointerException("imgId is marked non-null but is null");
        }
        this.imgId = imgId;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgSize(Long imgSize) {
        this.imgSize = imgSize;
    }

    public void setImgDate(long imgDate) {
        this.imgDate = imgDate;
    }

    public void setImgEditRecord(String imgEditRecord) {
        this.imgEditRecord = imgEditRecord;
    }
}

package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * The class an image was sorted into (IMAGE_CLASSIFY table): the image path, its class and the
 * class's feature name.
 */
@Entity(tableName = "IMAGE_CLASSIFY")
public class TemplateGroupBean extends BaseBean {
    /**
     * PATH is the primary key, so an image path has one class row. Starts as an empty string;
     * setPath throws NullPointerException on null.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "PATH")
    private String path = "";
    @ColumnInfo(name = "CLASSIFICATION")
    private int classification;
    /**
     * The field is called name but the column is GROUP_FEATURE. The column string, not the field
     * name, decides what is stored.
     */
    @ColumnInfo(name = "GROUP_FEATURE")
    private String name;

    @NonNull
    public String getPath() {
        return this.path;
    }

    public int getClassification() {
        return this.classification;
    }

    public String getName() {
        return this.name;
    }

    public void setPath(@NonNull String path) {
        if (path == null) {
            throw new NullPointerException("path is marked non-null but is null");
        }
        this.path = path;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public void setName(String name) {
        this.name = name;
    }
}

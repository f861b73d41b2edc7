package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * The explanation shown for a filter category (FILTER_EXPLAIN table): name, colour, text.
 */
@Entity(tableName = "FILTER_EXPLAIN")
public class TemplateBean extends BaseBean {
    /**
     * NUMBER is the primary key: one explanation per number. It is a primitive, so it is 0 until
     * set.
     */
    @PrimaryKey
    @ColumnInfo(name = "NUMBER")
    private int number;
    @ColumnInfo(name = "VERSION_CONTROL")
    private int versionControl;
    @ColumnInfo(name = "MIN_VERSION")
    private String minVersion;
    @ColumnInfo(name = "MAX_VERSION")
    private String maxVersion;
    @ColumnInfo(name = "SORT")
    private int sort;
    @ColumnInfo(name = "NAME")
    private String name;
    @ColumnInfo(name = "COLOR")
    private String color;
    /**
     * description and groupExplainId are not stored. A row read back from the table has null and 0
     * here until they are set again.
     */
    @Ignore
    private String description;
    /**
     * An int here, while FilterGroup keeps groupExplainId as a String, so matching the two needs a
     * conversion.
     */
    @Ignore
    private int groupExplainId;

    /**
     * The category name as shown next to "#".
     */
    public String getGroupName() {
        return name;
    }

    public int getNumber() {
        return this.number;
    }

    public int getVersionControl() {
        return this.versionControl;
    }

    public String getMinVersion() {
        return this.minVersion;
    }

    public String getMaxVersion() {
        return this.maxVersion;
    }

    public int getSort() {
        return this.sort;
    }

    public String getName() {
        return this.name;
    }

    public String getColor() {
        return this.color;
    }

    public String getDescription() {
        return this.description;
    }

    public int getGroupExplainId() {
        return this.groupExplainId;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setVersionControl(int versionControl) {
        this.versionControl = versionControl;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupExplainId(int groupExplainId) {
        this.groupExplainId = groupExplainId;
    }
}

package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * A group (tab) of AR materials (AR_MATERIAL_GROUP table).
 */
@Entity(tableName = "AR_MATERIAL_GROUP")
public class ArMaterialGroup extends BaseBean {
    /**
     * A boxed Long, so the id can be null, e.g. after new ArMaterialGroup(null).
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;
    @ColumnInfo(name = "NUMBER")
    private int number;
    @ColumnInfo(name = "VERSION_CONTROL")
    private int versionControl;
    @ColumnInfo(name = "MIN_VERSION")
    private String minVersion;
    @ColumnInfo(name = "MAX_VERSION")
    private String maxVersion;
    @ColumnInfo(name = "END_TIME")
    private int endTime;
    @ColumnInfo(name = "ICON")
    private String icon;
    @ColumnInfo(name = "TITLE")
    private String title;
    @ColumnInfo(name = "SORT")
    private int sort;
    @ColumnInfo(name = "GROUP_RED")
    private int groupRed;
    @ColumnInfo(name = "ONLINE_AT")
    private int onlineAt;
    @ColumnInfo(name = "SEQUENCE")
    private String sequence;
    /**
     * The explicit column name maps IS_RED to this field directly, without the IS_ fallback.
     */
    @ColumnInfo(name = "IS_RED")
    private int isRed;
    /**
     * Mapped by its explicit column name like IS_RED.
     */
    @ColumnInfo(name = "IS_IP")
    private int isIp;
    @ColumnInfo(name = "AD_SLOT_ID")
    private String adSlotId;
    @ColumnInfo(name = "IP_LOGO")
    private String ipLogo;

    /**
     * Room and the reflective reader build rows through this no-argument constructor.
     */
    public ArMaterialGroup() {
    }

    /**
     * A built-in group whose id and number are both the given value.
     */
    @Ignore
    public ArMaterialGroup(Long id) {
        this.id = id;
        // A null id gives number 0; intValue keeps only the low 32 bits, e.g. 4294967297L gives 1.
        this.number = id == null ? 0 : id.intValue();
    }

    /**
     * Takes a primitive long, so this setter cannot set the id back to null.
     */
    public void setId(long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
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

    public int getEndTime() {
        return this.endTime;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getTitle() {
        return this.title;
    }

    public int getSort() {
        return this.sort;
    }

    public int getGroupRed() {
        return this.groupRed;
    }

    public int getOnlineAt() {
        return this.onlineAt;
    }

    public String getSequence() {
        return this.sequence;
    }

    public int getIsRed() {
        return this.isRed;
    }

    public int getIsIp() {
        return this.isIp;
    }

    public String getAdSlotId() {
        return this.adSlotId;
    }

    public String getIpLogo() {
        return this.ipLogo;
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

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setGroupRed(int groupRed) {
        this.groupRed = groupRed;
    }

    public void setOnlineAt(int onlineAt) {
        this.onlineAt = onlineAt;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public void setIsIp(int isIp) {
        this.isIp = isIp;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public void setIpLogo(String ipLogo) {
        this.ipLogo = ipLogo;
    }
}

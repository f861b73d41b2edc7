package com.elrovio.camera.ardata;

/**
 * A group of DIY AR materials as the server lists it (stored in the AR DIY group table).
 */
public class ArDiyMaterialGroup {
    private long id;
    private String name;
    private String thumbnail;
    /**
     * Version bounds are kept as strings; nothing in this class compares them.
     */
    private String minVersion;
    private String maxVersion;
    private int versionControl;
    private int sort;
    private long endTime;

    /**
     * Int overload of setId(long); the value widens to long, so larger ids need setId(long).
     */
    public void setId(int id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public int getVersionControl() {
        return versionControl;
    }

    public void setVersionControl(int versionControl) {
        this.versionControl = versionControl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Int overload of setEndTime(long), widened the same way; values past Integer.MAX_VALUE need
     * the long setter.
     */
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

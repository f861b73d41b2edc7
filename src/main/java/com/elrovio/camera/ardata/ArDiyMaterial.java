package com.elrovio.camera.ardata;

import android.arch.persistence.room.ColumnInfo;

/**
 * A DIY AR material (a part such as hair color or a 3D prop the user combines), with the download state of its main, hair and 3D packages (stored in the AR DIY material table). The int flags are 1 for yes.
 */
public class ArDiyMaterial {
    private long id;
    private String thumbnail;
    private String filePath;
    private String minVersion;
    private String maxVersion;
    private int groupNumber;
    private int sort;
    private int part;
    private int versionControl;
    private int is3D;
    private int isHairColor;
    private int isDownloading;
    private int isMaterialDownloaded;
    @ColumnInfo(name = "IS_HAIR_DOWNLOAD")
    private int isHairDownloaded;
    private int isHairDownloading;
    private int is3DDownloaded;
    private int is3dDownloading;
    private int materialProgress;
    private int hairProgress;
    private int tdProgress;
    private int totalProgress;
    private long endTime;
    private long downloadTime;

    public void setId(int id) {
        this.id = id;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public int getVersionControl() {
        return versionControl;
    }

    public void setVersionControl(int versionControl) {
        this.versionControl = versionControl;
    }

    public int getIs3D() {
        return is3D;
    }

    public void setIs3D(int is3D) {
        this.is3D = is3D;
    }

    public int getIsHairColor() {
        return isHairColor;
    }

    public void setIsHairColor(int isHairColor) {
        this.isHairColor = isHairColor;
    }

    public int getIsDownloading() {
        return isDownloading;
    }

    public void setIsDownloading(int isDownloading) {
        this.isDownloading = isDownloading;
    }

    public int getIsMaterialDownloaded() {
        return isMaterialDownloaded;
    }

    public void setIsMaterialDownloaded(int isMaterialDownloaded) {
        this.isMaterialDownloaded = isMaterialDownloaded;
    }

    public int getIsHairDownloaded() {
        return isHairDownloaded;
    }

    public void setIsHairDownloaded(int isHairDownloaded) {
        this.isHairDownloaded = isHairDownloaded;
    }

    public int getIsHairDownloading() {
        return isHairDownloading;
    }

    public void setIsHairDownloading(int isHairDownloading) {
        this.isHairDownloading = isHairDownloading;
    }

    public int getIs3DDownloaded() {
        return is3DDownloaded;
    }

    public void setIs3DDownloaded(int is3DDownloaded) {
        this.is3DDownloaded = is3DDownloaded;
    }

    public int getIs3dDownloading() {
        return is3dDownloading;
    }

    public void setIs3dDownloading(int is3dDownloading) {
        this.is3dDownloading = is3dDownloading;
    }

    public int getMaterialProgress() {
        return materialProgress;
    }

    public void setMaterialProgress(int materialProgress) {
        this.materialProgress = materialProgress;
    }

    public int getHairProgress() {
        return hairProgress;
    }

    public void setHairProgress(int hairProgress) {
        this.hairProgress = hairProgress;
    }

    public int getTdProgress() {
        return tdProgress;
    }

    public void setTdProgress(int tdProgress) {
        this.tdProgress = tdProgress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }
}

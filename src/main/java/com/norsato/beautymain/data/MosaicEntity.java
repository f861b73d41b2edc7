/*
 * Describes one mosaic material both as a Room row in table MOSAIC_LOCAL_ENTITY and as an
 * in-memory item for display. Fields marked @ColumnInfo are persisted under the given column
 * names, with mosaicId as the non-null primary key. Fields marked @Ignore, such as the selection
 * flag, the three file paths and the mosaic type, exist only in memory and come back unset
 * whenever a row is reloaded. Room builds instances through the twelve-argument constructor, while
 * callers building items by hand use the empty one and the setters. isFileDownloaded checks the
 * file system rather than any stored column.
 */
package com.norsato.beautymain.data;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.renvozo.mtlab.norsato.magicpen.MtPenGLSurfaceView;

import app.config.MosaicStore;

import java.io.File;

@Entity(tableName = "MOSAIC_LOCAL_ENTITY")
public class MosaicEntity {

    public static final String EMPTY = "";
    public static final String TYPE_KEY = "type";
    public static final String CONFIG_PATH_KEY = "configPath";
    public static final String MATERIAL_PATH_KEY = "materialPath";
    public static final String MASK_PATH_KEY = "maskPath";
    public static final String THUMB_KEY = "thumb";

    @Ignore
    private boolean selected;

    @Ignore
    private int priority;
    @Ignore
    private int version;

    @ColumnInfo(name = "mosaic_id")
    @PrimaryKey
    @NonNull
    private String mosaicId;
    @ColumnInfo(name = "file")
    private String fileName;
    @ColumnInfo(name = "mosaic_name")
    private String mosaicName;
    @ColumnInfo(name = "status")
    private int status;
    @ColumnInfo(name = "download_type")
    private int downloadType;
    /**
     * Kept as a plain int; this class checks no range for it.
     */
    @ColumnInfo(name = "is_available")
    private int available;
    @ColumnInfo(name = "sort")
    private int sort;
    @ColumnInfo(name = "material_md5")
    private String materialMd5;
    @ColumnInfo(name = "mosaic_thumbnail")
    private String mosaicThumbnail;
    /**
     * The three paths are held in memory only and stay null until the matching setter runs; the
     * repository's JSON mapping sets none of them.
     */
    @Ignore
    private String materialPath;
    @Ignore
    private String configPath;
    @Ignore
    private String maskPath;
    @Ignore
    private int displayOrder;
    @Ignore
    private int level;
    @ColumnInfo(name = "is_paid")
    private int isPaid;
    @ColumnInfo(name = "goods_id")
    private String goodsId;
    @ColumnInfo(name = "paid_icon")
    private String paidIcon;
    @Ignore
    private MtPenGLSurfaceView.MosaicType mosaicType;

    public MosaicEntity(String mosaicId, int downloadType, String mosaicName, String mosaicThumbnail, int available, int status, String fileName, String materialMd5, int sort, int isPaid, String goodsId, String paidIcon) {
        this.mosaicId = mosaicId;
        this.downloadType = downloadType;
        this.mosaicName = mosaicName;
        this.available = available;
        this.mosaicThumbnail = mosaicThumbnail;
        this.status = status;
        this.fileName = fileName;
        this.materialMd5 = materialMd5;
        this.sort = sort;
        this.isPaid = isPaid;
        this.goodsId = goodsId;
        this.paidIcon = paidIcon;
    }

    @Ignore
    public MosaicEntity() {

    }

    public String getFileName() {
        return fileName;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getMosaicId() {
        return mosaicId;
    }

    public MtPenGLSurfaceView.MosaicType getMosaicType() {
        return mosaicType;
    }

    public int getStatus() {
        return status;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getMosaicName() {
        return mosaicName;
    }

    public int getAvailable() {
        return available;
    }

    public String getMosaicThumbnail() {
        return mosaicThumbnail;
    }

    public int getLevel() {
        return level;
    }

    public String getMaterialMd5() {
        return materialMd5;
    }

    public int getSort() {
        return sort;
    }

    public int getVersion() {
        return version;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getPaidIcon() {
        return paidIcon;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getPriority() {
        return priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getConfigPath() {
        return configPath;
    }

    public void setPaidIcon(String paidIcon) {
        this.paidIcon = paidIcon;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMosaicName(String mosaicName) {
        this.mosaicName = mosaicName;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public void setMaterialMd5(String materialMd5) {
        this.materialMd5 = materialMd5;
    }

    public void setMosaicType(MtPenGLSurfaceView.MosaicType mosaicType) {
        this.mosaicType = mosaicType;
    }

    /**
     * Builds the path by plain string concatenation of MosaicStore.getMosaicDir() and the id, with
     * no separator added, and reports only whether something exists there; the file's content and
     * MD5 are not checked.
     */
    public boolean isFileDownloaded() {
        return new File(MosaicStore.getMosaicDir() + getMosaicId()).exists();
    }

    public void setMosaicId(String materialId) {
        this.mosaicId = materialId;
    }

    public void setMosaicThumbnail(String mosaicThumbnail) {
        this.mosaicThumbnail = mosaicThumbnail;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMaskPath() {
        return maskPath;
    }

    /**
     * Returns the raw int of the is_paid column; setPaid writes it.
     */
    public int isPaid() {
        return isPaid;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    /**
     * Annotation used only as a holder of four int constants, 0 to 3; it declares no elements, and
     * nothing in this class applies it.
     */
    public @interface MosaicFlag {
        int VALUE_FIRST = 0;
        int VALUE_SECOND = 1;
        int VALUE_THIRD = 2;
        int VALUE_FOURTH = 3;
    }

}

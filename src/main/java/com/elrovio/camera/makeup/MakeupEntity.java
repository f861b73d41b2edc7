/*
 * Holds one makeup material both as a Room row in MAKEUP_ENTITY and as a Gson-mapped JSON object,
 * carrying its id, version bounds, file and icon locations, strength values and local state flags.
 * Room builds rows through the seventeen-argument constructor, the only one without @Ignore; the
 * other constructors serve presets, placeholders and copies. Identity is the id alone, so list
 * lookups treat two entries with the same id as one material, and isContentEqual decides whether
 * the rest of their data also agrees. getType fills in a missing type from the category id on its
 * first call.
 */
package com.elrovio.camera.makeup;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.norsato.util.NullSafeStrings;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "MAKEUP_ENTITY")
public class MakeupEntity{

    /**
     * Builds a preset: defaultAlpha starts equal to alpha, so resetAlphas later restores this
     * value, and fields not passed keep Java defaults. Example: MakeupEntity(3100001, 3, 80, true,
     * "RD01", 2) gives alpha and defaultAlpha both 80.
     */
    @Ignore
    public MakeupEntity(int id,int type,int alpha,boolean internal,String name,int sort){
        this.id=id;
        this.type=type;
        this.alpha=alpha;
        this.defaultAlpha = alpha;
        this.internal=internal;
        this.name=name;
        this.sort=sort;
    }

    /**
     * Builds a bare placeholder with only an id, marked internal; type stays 0 and categoryId is
     * 0, so getType yields 14.
     */
    @Ignore
    public MakeupEntity(int id){
        this.id=id;
        this.internal=true;
    }

    /**
     * Read from the JSON key "number"; equals and hashCode use only this value.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    @SerializedName("number")
    private int id;

    @ColumnInfo(name="name")
    @SerializedName("name")
    private String name;

    /**
     * Zero means not set yet; getType then derives a value from categoryId and stores it here.
     */
    @ColumnInfo(name = "type")
    private int type;

    /**
     * createMakeupParams divides this by 100 for MakeupParam, so 80 becomes 0.8f.
     */
    @ColumnInfo(name = "alpha")
    private int alpha;

    /**
     * Built-in entries get a relative config path in createMakeupParams and a bundled asset
     * thumbnail in getThumbnailUrl.
     */
    @ColumnInfo(name = "is_internal")
    private boolean internal;

    @ColumnInfo(name = "min_version")
    @SerializedName("min_version")
    private String minVersion;

    @ColumnInfo(name = "max_version")
    @SerializedName("max_version")
    private String maxVersion;

    @ColumnInfo(name = "auto_download")
    @SerializedName("auto_download")
    private int autoDownload;

    @ColumnInfo(name = "sort")
    @SerializedName("sort")
    private int sort;

    @ColumnInfo(name = "icon")
    @SerializedName("icon")
    private String icon;

    @ColumnInfo(name = "file")
    @SerializedName("file")
    private String file;

    @ColumnInfo(name = "version_control")
    @SerializedName("version_control")
    private int versionControl;

    @ColumnInfo(name = "category_id")
    @SerializedName("category_id")
    private int categoryId;

    /**
     * The strength restored on reset; read from JSON key "default_val" but stored in column
     * default_alpha.
     */
    @ColumnInfo(name = "default_alpha")
    @SerializedName("default_val")
    private int defaultAlpha;

    @ColumnInfo(name= "red_end_time")
    @SerializedName("red_end_time")
    private long redEndTime;

    /**
     * Checked by filterByType, isNewVersion and isLegacyVersion; 0 passes filterByType under every
     * mode.
     */
    @ColumnInfo(name = "apply_model")
    @SerializedName("apply_model")
    private int applyModel;

    @ColumnInfo(name="is_downloaded")
    private boolean downloaded;

    /**
     * Not stored by Room, so rows read back have it false until setAsset is called; only the copy
     * constructor carries it over.
     */
    @Ignore
    private boolean asset;

    public int getId() {
        return id;
    }

    /**
     * Returns the stored type, or when it is 0 derives one from categoryId and writes it back, so
     * later changes to categoryId no longer change the result. Example: categoryId 3 gives 22 (eye
     * shadow), and any unlisted category, including 0, gives 14 (hair).
     */
    public int getType() {
        if(type != 0){
            return type;
        }

        // Derive the makeup type from the category id
        switch (categoryId){
            case 1:
                type = 3;
                break;
            case 2:
                type = 4;
                break;
            case 3:
                type = 22;
                break;
            case 4:
                type = 10;
                break;
            default:
                type = 14;
        }

        return type;
    }

    public int getAlpha() {
        return alpha;
    }

    public boolean isInternal() {
        return internal;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isAsset() {
        return asset;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getIcon() {
        return icon;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public int getAutoDownload() {
        return autoDownload;
    }

    public int getSort() {
        return sort;
    }

    public int getVersionControl() {
        return versionControl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getDefaultAlpha() {
        return defaultAlpha;
    }

    public long getRedEndTime() {
        return redEndTime ;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setAsset(boolean asset) {
        this.asset = asset;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setAutoDownload(int autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setVersionControl(int versionControl) {
        this.versionControl = versionControl;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDefaultAlpha(int defaultAlpha) {
        this.defaultAlpha = defaultAlpha;
    }

    public void setRedEndTime(long redEndTime) {
        this.redEndTime = redEndTime;
    }

    public void setApplyModel(int applyModel) {
        this.applyModel = applyModel;
    }

    public int getApplyModel() {
        return applyModel;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Two entities are equal whenever their ids match, whatever their other fields;
     * mergeMakeupList relies on this in indexOf and remove. Other argument types fall back to
     * Object's identity comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof MakeupEntity){
            return ((MakeupEntity) obj).getId() == id;
        }else{
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return getId() + "".hashCode();
    }

    // Compares the content fields; id, alpha and the internal, downloaded and asset flags are not compared.
    public boolean isContentEqual(@NonNull MakeupEntity entity) {
        return NullSafeStrings.equalsNullSafe(this.name, entity.getName())
                && this.getType() == entity.getType()
                && this.defaultAlpha == entity.getDefaultAlpha()
                && this.versionControl == entity.versionControl
                && NullSafeStrings.equalsNullSafe(this.minVersion, entity.minVersion)
                && NullSafeStrings.equalsNullSafe(this.maxVersion, entity.getMaxVersion())
                && this.redEndTime == entity.redEndTime
                && this.autoDownload == entity.autoDownload
                && this.sort == entity.sort
                && this.categoryId == entity.categoryId
                && NullSafeStrings.equalsNullSafe(this.icon, entity.getIcon())
                && NullSafeStrings.equalsNullSafe(this.file, entity.file)
                && this.applyModel == entity.applyModel;
    }

    /**
     * Used by Room to build rows: it sets every persisted column but leaves asset false, and keeps
     * a type of 0 as 0 until getType runs.
     */
    public MakeupEntity(int id, String name, int type, int alpha, int defaultAlpha, boolean internal,
                         int versionControl, String minVersion, String maxVersion, long redEndTime,
                        int autoDownload, int sort, int categoryId, String icon, String file, boolean downloaded, int applyModel) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.alpha = alpha;
        this.defaultAlpha = defaultAlpha;
        this.internal = internal;
        this.versionControl = versionControl;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.redEndTime = redEndTime;
        this.autoDownload = autoDownload;
        this.sort = sort;
        this.categoryId = categoryId;
        this.icon = icon;
        this.file = file;
        this.downloaded = downloaded;
        this.applyModel = applyModel;
    }

    /** For the database reader, which fills the column fields itself. */
    @Ignore
    MakeupEntity() {}

    /**
     * Copies every field, including the unpersisted asset flag; a null source leaves a blank
     * entity with id 0 and all flags false. Strings are shared references.
     */
    @Ignore
    public MakeupEntity(MakeupEntity src) {
        if(src == null){
            return;
        }
        this.id = src.id;
        this.name = src.name;
        this.type = src.type;
        this.alpha = src.alpha;
        this.defaultAlpha = src.defaultAlpha;
        this.internal = src.internal;
        this.versionControl = src.versionControl;
        this.minVersion = src.minVersion;
        this.maxVersion = src.maxVersion;
        this.redEndTime = src.redEndTime;
        this.autoDownload = src.autoDownload;
        this.sort = src.sort;
        this.categoryId = src.categoryId;
        this.icon = src.icon;
        this.file = src.file;
        this.downloaded = src.downloaded;
        this.asset = src.asset;
        this.applyModel = src.applyModel;
    }
}

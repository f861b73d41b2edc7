package com.elrovio.camera.montage;

import android.arch.persistence.room.ColumnInfo;
import android.text.TextUtils;
import java.io.File;

/**
 * A montage material (one hair style, eye shape, accessory, color ...) or one of the rows the material grid shows around them (view types: 0 material, 100 space, 101 group title, 102 color board, 103 level panel, 104 adjust item). Stored in the MONTAGE_MATERIAL table; the download state lives here too.
 */
public class MontageMaterial {
    /**
     * fromJson fills this and materialId with the same server id.
     */
    private String id;
    private String materialId;
    @ColumnInfo(name = "category_id")
    private String groupId;
    private String groupName;
    @ColumnInfo(name = "material_name")
    private String name;
    private String code;
    private String iconUrl;
    @ColumnInfo(name = "material_sample_url")
    private String thumbnailUrl;
    private String fileUrl;
    private String downloadUrl;
    @ColumnInfo(name = "md5")
    private String fileMd5;
    private String paidUrl;
    private String iapId;
    @ColumnInfo(name = "material_goods_id")
    private String productId;
    @ColumnInfo(name = "material_limit_version")
    private String minVersion;
    private String defaultPath;
    private String extraData;
    /** The skin tone level a colour item applies (MontageMaterialViewModel.buildColorCommands). */
    private int colorValue;
    private String levelValue;
    private String materialPath;
    private String headerValue;
    private int partId;
    private int selectedValue;
    private int color;
    private int level;
    @ColumnInfo(name = "material_type")
    private int part;
    private int partType;
    @ColumnInfo(name = "material_is_paid")
    private int payType;
    @ColumnInfo(name = "material_download_type")
    private int preloadType;
    @ColumnInfo(name = "material_sort")
    private int indexInGroup;
    /**
     * Position in the built grid list, not stored; indexInGroup is the stored material_sort.
     */
    private int index;
    private int viewType;
    @ColumnInfo(name = "material_is_available")
    private int isAvailable;
    private int status;
    private int downloadState;
    /**
     * -1 means no download started; clearDownload resets to it, and 100 or more counts as
     * complete.
     */
    private int downloadProgress = -1;
    @ColumnInfo(name = "material_is_new_girl")
    private int firstModeRedDot;
    @ColumnInfo(name = "material_is_new_man")
    private int secondModeRedDot;
    @ColumnInfo(name = "material_gender")
    private int gender;
    private boolean downloaded;
    private boolean builtIn;
    private boolean selected;
    private boolean checked;
    private boolean adjust;
    private boolean hide;
    private boolean ai;
    private boolean aiEnabled;
    private boolean extraDataApplied;

    /**
     * Only 0 is a real material; the 100+ types are layout rows, and none of the file or download
     * checks below treat them as materials.
     */
    public static final int VIEW_MATERIAL = 0;
    public static final int VIEW_SPACE = 100;
    public static final int VIEW_TITLE = 101;
    public static final int VIEW_COLOR = 102;
    public static final int VIEW_LEVEL = 103;
    public static final int VIEW_ADJUST = 104;

    /** A material made from a downloaded list entry. */
    public static MontageMaterial fromJson(MontageMaterialJsonBean.MontageMaterialData data) {
        MontageMaterial material = new MontageMaterial();
        material.id = data.getMaterialId();
        material.materialId = data.getMaterialId();
        material.groupId = data.getCategoryId();
        material.gender = data.getGender();
        material.name = data.getName();
        material.code = data.getCode();
        material.iconUrl = data.getIconUrl();
        material.thumbnailUrl = data.getThumbnailUrl();
        material.fileUrl = data.getFileUrl();
        // Both start from the same server url; isOnline and isNoneItem read only fileUrl.
        material.downloadUrl = data.getFileUrl();
        material.fileMd5 = data.getFileMd5();
        material.minVersion = data.getMinVersion();
        material.part = data.getPart();
        material.payType = data.getPayType();
        material.preloadType = data.getPreloadType();
        material.isAvailable = data.getIsAvailable();
        material.status = data.getStatus();
        return material;
    }

    public boolean isMaterialItem() {
        return viewType == VIEW_MATERIAL;
    }

    public boolean isEmptyItem() {
        return viewType == VIEW_SPACE;
    }

    public boolean isColorItem() {
        return viewType == VIEW_COLOR;
    }

    public boolean isLevelItem() {
        return viewType == VIEW_LEVEL;
    }

    public boolean isAdjustItem() {
        return viewType == VIEW_ADJUST;
    }

    /** The "none" entry of a group clears that part: it has no file to apply. */
    public boolean isNoneItem() {
        // Material rows split three ways: built-in, online (has fileUrl), or none (no fileUrl, not
        // built-in). A built-in row is never the none item even without a url.
        return isMaterialItem() && TextUtils.isEmpty(fileUrl) && !builtIn;
    }

    /** Online materials must be downloaded before use; built-in ones ship with the app. */
    public boolean isOnline() {
        return !builtIn && !TextUtils.isEmpty(fileUrl);
    }

    public boolean isDownloadComplete() {
        // Progress reaching 100 counts as complete before the downloaded flag is set.
        return downloaded || downloadProgress >= 100;
    }

    /** An extra data file is listed for this material but not applied yet. */
    public boolean needsExtraData() {
        // Once extraDataApplied is set this stays false until the flag is cleared.
        return !TextUtils.isEmpty(extraData) && !extraDataApplied;
    }

    /** Drops the local download so the file is fetched again. */
    public void clearDownload() {
        // All three download fields go back together, so isDownloadComplete and isDownloaded both
        // read false unless the unzipped folder is still on disk.
        downloaded = false;
        downloadProgress = -1;
        downloadState = 0;
    }

    /** The file name of the download: the material id, with ".zip" for the archive. */
    public String getDownloadFileName(boolean zip) {
        // For materialId "1203", this gives "1203.zip" or "1203"; id is used only when materialId
        // is null.
        return (materialId != null ? materialId : id) + (zip ? ".zip" : "");
    }

    public String getFileName(boolean zip) {
        return getDownloadFileName(zip);
    }

    /** The folder the material's archive unzips into (no trailing separator: the reload command adds one). */
    public String getMaterialDir() {
        return MontageConfig.getSingleMaterialDir() + getDownloadFileName(false);
    }

    public String getUnzipPath() {
        return getMaterialDir();
    }

    /** The path given by the grid, else the built-in path or the download folder. */
    public String getMaterialPath() {
        // Order matters: an explicit path wins, then defaultPath but only for built-in rows, else
        // the download folder. A built-in row without a defaultPath also falls back to the
        // download folder.
        if (!TextUtils.isEmpty(materialPath)) {
            return materialPath;
        }
        return builtIn && !TextUtils.isEmpty(defaultPath) ? defaultPath : getMaterialDir();
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public boolean isSkin() {
        // Skin is told by partType alone, not by part (the material_type column).
        return partType == 3;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** The panel keys materials by their group's name: the category id a stored row holds. */
    public String getGroupName() {
        return groupName != null ? groupName : groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getPaidUrl() {
        return paidUrl;
    }

    public void setPaidUrl(String paidUrl) {
        this.paidUrl = paidUrl;
    }

    public String getIapId() {
        return iapId;
    }

    public void setIapId(String iapId) {
        this.iapId = iapId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public int getColorValue() {
        return colorValue;
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }

    public String getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(String levelValue) {
        this.levelValue = levelValue;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public int getPartType() {
        return partType;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPreloadType() {
        return preloadType;
    }

    public void setPreloadType(int preloadType) {
        this.preloadType = preloadType;
    }

    public int getIndexInGroup() {
        return indexInGroup;
    }

    public void setIndexInGroup(int indexInGroup) {
        this.indexInGroup = indexInGroup;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getFirstModeRedDot() {
        return firstModeRedDot;
    }

    public void setFirstModeRedDot(int firstModeRedDot) {
        this.firstModeRedDot = firstModeRedDot;
    }

    public int getSecondModeRedDot() {
        return secondModeRedDot;
    }

    public void setSecondModeRedDot(int secondModeRedDot) {
        this.secondModeRedDot = secondModeRedDot;
    }

    /** The table keeps no download state: a stored online material counts once its archive is unzipped. */
    public boolean isDownloaded() {
        // When the flag is unset this checks the disk on every call. Built-in materials count only
        // through the flag.
        return downloaded || (isOnline() && new File(getMaterialDir()).isDirectory());
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isAi() {
        return ai;
    }

    public void setAi(boolean ai) {
        this.ai = ai;
    }

    public boolean isAiEnabled() {
        return aiEnabled;
    }

    public void setAiEnabled(boolean aiEnabled) {
        this.aiEnabled = aiEnabled;
    }

    public boolean isExtraDataApplied() {
        return extraDataApplied;
    }

    public void setExtraDataApplied(boolean extraDataApplied) {
        this.extraDataApplied = extraDataApplied;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }
}

/*
 * Maps one row of the Room table AR_MATERIAL to an AR material object and layers in-memory
 * download bookkeeping and derived checks on top of it. Columns are declared as annotated fields;
 * most flags are ints where 1 means set, and the checks compare with 1, so any other value reads
 * as unset. Fields marked @Ignore are never stored, so they start at their defaults each time Room
 * builds an object from a row. A download flow raises the task count with addDownloadTask, fills
 * the per-task progress fields, and reads their average from getTotalProgress;
 * resetDownloadProgress clears the count. needDownLoad, unavailable and getRealMakeLevel combine
 * stored flags with static checks from ImageSegmentExecutor, PurchaseHelper and LocationUtils, so
 * the same row can give different answers as models, purchases or region change.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.util.LocationUtils;
import com.elrovio.camera.mvp.ar.PurchaseHelper;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

/** 
* AR素材实体类
*/
@Entity(tableName = "AR_MATERIAL")
public class ArMaterial extends BaseBean {

    private static final int ABLE = 1;

    /**
     * Values for the locations field; 0 is also that field's declared default, so a row built
     * without a location value matches LOCATIONS_DEFAULT.
     */
    public static final int LOCATIONS_DEFAULT = 0;
    public static final int LOCATIONS_WEATHER = 1;
    public static final int LOCATIONS_LOCATION = 2;
    
    @Ignore
    public ArMaterial() {
    }


    /**
     * Also ignored by Room. It builds an object that holds only a key and leaves every other field
     * at its default.
     */
    @Ignore
    public ArMaterial(Long id) {
        this.id = id;
    }

    public ArMaterial(Long id, int number, int sort, int versionControl, String minVersion, String maxVersion,
            String fileUrl, String fileSize, String thumbnail, int isHot, int hotSort, long hotEndTime, int interactive,
            int autoDownload, long isNew, int newSort, long redTime, long newEndTime, long endTime, int weight,
            int afterWeight, String title, int bgmFlag, int dbgEnable, String dbgUrl, String dbgNumber, int is3D,
            int featuredSort, int isFeatured, int isCollected, int isDownload, int isDownloading, long downloadTime,
            int isHideRed, int groupNumber, int isBgDownload, int isBgDownloading, int is3DDownload,
            int is3DDownloading, long endUseTime, int isDyeHair, int isDyeHairDownload, int isDyeHairDownloading,
            long collectionTime, int isHumanPosture, int isHumanDownload, int isHumanDownloading, String arOnlineText,
            int isSwitching, int isPhysical, int isTouch, int regionHotSort, int isAnimalDownload, int isPet,
            String redirectTo, int enableText, int isAfterShare, int isShareLock, int isSkeletal,
            int isSkeletalDownload, String previewUrl, String ipColorCode, int locations) {
        this.id = id;
        this.number = number;
        this.sort = sort;
        this.versionControl = versionControl;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
        this.thumbnail = thumbnail;
        this.isHot = isHot;
        this.hotSort = hotSort;
        this.hotEndTime = hotEndTime;
        this.interactive = interactive;
        this.autoDownload = autoDownload;
        this.isNew = isNew;
        this.newSort = newSort;
        this.redTime = redTime;
        this.newEndTime = newEndTime;
        this.endTime = endTime;
        this.weight = weight;
        this.afterWeight = afterWeight;
        this.title = title;
        this.bgmFlag = bgmFlag;
        this.dbgEnable = dbgEnable;
        this.dbgUrl = dbgUrl;
        this.dbgNumber = dbgNumber;
        this.is3D = is3D;
        this.featuredSort = featuredSort;
        this.isFeatured = isFeatured;
        this.isCollected = isCollected;
        this.isDownload = isDownload;
        this.isDownloading = isDownloading;
        this.downloadTime = downloadTime;
        this.isHideRed = isHideRed;
        this.groupNumber = groupNumber;
        this.isBgDownload = isBgDownload;
        this.isBgDownloading = isBgDownloading;
        this.is3DDownload = is3DDownload;
        this.is3DDownloading = is3DDownloading;
        this.endUseTime = endUseTime;
        this.isDyeHair = isDyeHair;
        this.isDyeHairDownload = isDyeHairDownload;
        this.isDyeHairDownloading = isDyeHairDownloading;
        this.collectionTime = collectionTime;
        this.isHumanPosture = isHumanPosture;
        this.isHumanDownload = isHumanDownload;
        this.isHumanDownloading = isHumanDownloading;
        this.arOnlineText = arOnlineText;
        this.isSwitching = isSwitching;
        this.isPhysical = isPhysical;
        this.isTouch = isTouch;
        this.regionHotSort = regionHotSort;
        this.isAnimalDownload = isAnimalDownload;
        this.isPet = isPet;
        this.redirectTo = redirectTo;
        this.enableText = enableText;
        this.isAfterShare = isAfterShare;
        this.isShareLock = isShareLock;
        this.isSkeletal = isSkeletal;
        this.isSkeletalDownload = isSkeletalDownload;
        this.previewUrl = previewUrl;
        this.ipColorCode = ipColorCode;
        this.locations = locations;
    }

    /** 素材ID */
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long id;
    /** 排序字段：序号 */
    @ColumnInfo(name = "NUMBER")
    private int number = 0;
    /** 排序字段：排序 */
    @ColumnInfo(name = "SORT")
    private int sort = -1;
    /** 版本控制 */
    @ColumnInfo(name = "VERSION_CONTROL")
    private int versionControl = 0;
    /** 支持最小版本 */
    @ColumnInfo(name = "MIN_VERSION")
    private String minVersion;
    /** 支持最大版本 */
    @ColumnInfo(name = "MAX_VERSION")
    private String maxVersion;
    /** 素材的下载地址 */
    @ColumnInfo(name = "FILE_URL")
    private String fileUrl;
    /** 素材大小 */
    @ColumnInfo(name = "FILE_SIZE")
    private String fileSize;
    /** 素材缩略图地址 */
    @ColumnInfo(name = "THUMBNAIL")
    private String thumbnail;
    /** 是否为热门素材 */
    @ColumnInfo(name = "IS_HOT")
    private int isHot = 0;
    /** 热门素材的排序字段 */
    @ColumnInfo(name = "HOT_SORT")
    private int hotSort = -1;
    /** 热门素材到期时间 */
    @ColumnInfo(name = "HOT_END_TIME")
    private long hotEndTime = 0;
    /** 是否有交互 */
    @ColumnInfo(name = "INTERACTIVE")
    private int interactive = 0;
    /** 是否自动下载 */
    @ColumnInfo(name = "AUTO_DOWNLOAD")
    private int autoDownload = 0;
    /** 素材标题 */
    @ColumnInfo(name = "TITLE")
    private String title;
    /** 是否有动态贴图 0不支持 1支持 */
    @ColumnInfo(name = "DBG_ENABLE")
    private int dbgEnable = 0;
    /** 动态贴图地址 */
    @ColumnInfo(name = "DBG_URL")
    private String dbgUrl;
    /** 动态贴图编号 */
    @ColumnInfo(name = "DBG_NUMBER")
    private String dbgNumber;
    /** 是否有背景音乐 0无 1有 */
    @ColumnInfo(name = "BGM_FLAG")
    private int bgmFlag = 0;
    /** 是否为新增素材 */
    @ColumnInfo(name = "IS_NEW")
    private long isNew = 0;
    /** 新增素材的排序字段 */
    @ColumnInfo(name = "NEW_SORT")
    private int newSort = -1;
    /** 新增素材展示红点的截止时间（秒） */
    @ColumnInfo(name = "RED_TIME")
    private long redTime = 0;
    /** 新增素材到期时间 */
    @ColumnInfo(name = "NEW_END_TIME")
    private long newEndTime = 0;


    /** 素材权重 */
    @ColumnInfo(name = "WEIGHT")
    private int weight = 0;


    /** 分享后权重 */
    @ColumnInfo(name = "AFTER_WEIGHT")
    private int afterWeight = 0;
    /** 素材有效期 */
    @ColumnInfo(name = "END_TIME")
    private long endTime = 0;


    /** 1：3D场景 0:2D场景 */
    @ColumnInfo(name = "IS_3D")
    private int is3D = 0;

    /** 精选素材排序 */
    @ColumnInfo(name = "FEATURED_SORT")
    private int featuredSort = 0;
    /** 是否是精选素材 */
    @ColumnInfo(name = "IS_FEATURED")
    private int isFeatured = 0;


    /** 用户是否收藏:1收藏，0 取消收藏 */
    @ColumnInfo(name = "IS_COLLECTED")
    private int isCollected = 0;

    //本地的标识符 主要用于下载
    @ColumnInfo(name = "IS_DOWNLOAD")
    private int isDownload = 0;

    /**
     * Stored flag for the main package download. setDownLoadIng and closeDownLoadIng switch it,
     * and isDownLoading counts it. Because it is persisted, a value of 1 saved to the table is
     * read back as 1 when the row is loaded again.
     */
    @ColumnInfo(name = "IS_DOWNLOADING")
    private int isDownloading = 0;

    @ColumnInfo(name = "DOWNLOAD_TIME")
    private long downloadTime = 0;

    /**
     * When this is 1, isRed returns false whatever redTime holds.
     */
    @ColumnInfo(name = "IS_HIDE_RED")
    private int isHideRed = 0;

    
    /** 素材组 */
    @ColumnInfo(name = "GROUP_NUMBER")
    private int groupNumber = 0;

    /**
     * needDbgDownload reports true only while this is not 1 and dbgEnable is 1.
     */
    @ColumnInfo(name = "IS_BG_DOWNLOAD")
    private int isBgDownload = 0;

    /**
     * Not one of the flags isDownLoading adds up, so setting it alone leaves isDownLoading false.
     */
    @ColumnInfo(name = "IS_BG_DOWNLOADING")
    private int isBgDownloading = 0;

    @ColumnInfo(name = "IS_3D_DOWNLOAD")
    private int is3DDownload = 0;

    /**
     * One of the eight flags isDownLoading adds up.
     */
    @ColumnInfo(name = "IS_3D_DOWNLOADING")
    private int is3DDownloading = 0;

    @ColumnInfo(name = "END_USE_TIME")
    private long endUseTime = 0;

    /** 染发 */
    @ColumnInfo(name = "IS_DYE_HAIR")
    private int isDyeHair = 0;
    @ColumnInfo(name = "IS_DYE_HAIR_DOWNLOAD")
    private int isDyeHairDownload = 0;
    /**
     * Counted by isDownLoading. Its progress goes in the separate in-memory dyeModelProgress
     * field.
     */
    @ColumnInfo(name = "IS_DYE_HAIR_DOWNLOADING")
    private int isDyeHairDownloading = 0;



    @ColumnInfo(name = "COLLECTION_TIME")
    private long collectionTime = 0;


    /**
     * When 1, needDownLoad also asks ImageSegmentExecutor.isGestureModelsValid and reports a
     * download while that returns false.
     */
    @ColumnInfo(name = "IS_HUMAN_POSTURE")
    private int isHumanPosture = 0;

    @ColumnInfo(name = "IS_HUMAN_DOWNLOAD")
    private int isHumanDownload = 0;

    /**
     * Stored, and counted by isDownLoading.
     */
    @ColumnInfo(name = "IS_HUMAN_DOWNLOADING")
    private int isHumanDownloading = 0;

    @ColumnInfo(name = "IS_SWITCHING")
    private int isSwitching = 0;

    /**
     * Together with dbgEnable, this decides unavailable(). Either one being 1 makes the material
     * unavailable until PurchaseHelper reports a purchase.
     */
    @ColumnInfo(name = "IS_PHYSICAL")
    private int isPhysical = 0;

    /** 是否有点击交互：1有 0无 */
    @ColumnInfo(name = "IS_TOUCH")
    private int isTouch = 0;

    /** 素材当前地区排位 */
    @ColumnInfo(name = "REGION_HOT_SORT")
    private int regionHotSort = -1;

    @ColumnInfo(name = "AR_ONLINE_TEXT")
    private String arOnlineText;

    /** 动物素材Filter包下载 */
    @ColumnInfo(name = "IS_ANIMAL_DOWNLOAD")
    private int isAnimalDownload = 0;

    /** 是否是宠物 1宠物 */
    @ColumnInfo(name = "IS_PET")
    private int isPet = 0;

    /**
     * Any non-empty value forces needDownLoad to false, however many model or package checks fail.
     * TextUtils.isEmpty treats null and "" alike, so both leave the download checks in effect.
     */
    @ColumnInfo(name = "REDIRECT_TO")
    private String redirectTo;

    @ColumnInfo(name = "ENABLE_TEXT")
    private int enableText = 0;
    
    
    // 分享后定制素材相关标志位
    @ColumnInfo(name = "IS_AFTER_SHARE")
    private int isAfterShare = 0;

    /**
     * isNeedShare and setNeedShare read and write this column as 1 or 0.
     */
    @ColumnInfo(name = "IS_SHARE_LOCK")
    private int isShareLock = 0;

    // 骨骼识别
    @ColumnInfo(name = "IS_SKELETAL")
    private int isSkeletal = 0;

    /**
     * The column name says SKELETON while the field says Skeletal. Room maps by the annotation, so
     * the field can be renamed, but changing the column name breaks existing tables.
     */
    @ColumnInfo(name = "IS_SKELETON_DOWNLOAD")
    private int isSkeletalDownload = 0;

    /**
     * When 1, needDownLoad also asks ImageSegmentExecutor.isFace3dModelValid.
     */
    @ColumnInfo(name = "IS_FACE_3D_V2")
    private int isFace3dV2 = 0;

    @ColumnInfo(name = "IS_FACE_3D_V2_DOWNLOAD")
    private int isFace3dV2Download = 0;
    
    
    /**
     * Not a constructor parameter; Room fills it through setArCoreType.
     */
    @ColumnInfo(name = "AR_CORE_TYPE")
    private int arCoreType = 0;

    /**
     * Defaults to -1 and is filled by Room through setMakeLevel. getRealMakeLevel scales a level
     * passed in by the caller, not this field directly.
     */
    @ColumnInfo(name = "MAKE_LEVEL")
    private int makeLevel = -1;

    @ColumnInfo(name = "BEAUTY_LEVEL")
    private int beautyLevel = -1;

    // AR帮助提示
    @ColumnInfo(name = "AR_HELP_IS_DOWNLOAD")
    private int arHelpIsDown;

    @ColumnInfo(name = "AR_HELP_RULE")
    private int arHelpRule;

    @ColumnInfo(name = "AR_HELP_TITLE")
    private String arHelpTitle;

    /**
     * needDownLoad treats a non-empty value as an AR help resource that must be fetched until
     * arHelpIsDown is 1.
     */
    @ColumnInfo(name = "AR_HELP_URL")
    private String arHelpUrl;

    @ColumnInfo(name = "AR_HELP_TIP_TYPE")
    private int arTipType;

    @ColumnInfo(name = "PREVIEW_URL")
    private String previewUrl;

    @ColumnInfo(name = "IP_COLOR_CODE")
    private String ipColorCode;

    // 地点和天气因素
    @ColumnInfo(name = "LOCATIONS")
    private int locations = 0;

    /**
     * The progress fields from here down are memory-only. getTotalProgress sums seven of them, and
     * they are lost whenever the object is rebuilt from the table.
     */
    @Ignore
    private int modelProgress = 0;
    @Ignore
    private int dyeModelProgress = 0;
    @Ignore
    private int humanModelProgress = 0;
    @Ignore
    private int totalProgress = 0;

    /**
     * Memory-only display state. It is not derived from isPhysical or dbgEnable inside this class,
     * so callers must set it.
     */
    @Ignore
    private boolean isShowPaidIcon = false;
    @Ignore
    private int arMaterialPaidInfoNumber = 0;

    /**
     * Progress of the main package. It is the first addend in getTotalProgress.
     */
    @Ignore
    private int downloadProgress = 0;

    @Ignore
    private boolean isTravelArUsed = false;

    @Ignore
    private int currentArIndex = 0;

    @Ignore
    private int animalProgress = 0;
    /**
     * Memory-only, unlike the stored isAnimalDownload. It is counted by isDownLoading, so it
     * resets to 0 when the row is reloaded.
     */
    @Ignore
    private int isAnimalDownloading = 0;

    @Ignore
    private int skeletonProgress = 0;
    /**
     * Counted by isDownLoading. Its progress goes in skeletonProgress.
     */
    @Ignore
    private int skeletonDownloading = 0;

    /** 热门素材-人气值 */
    @Ignore
    private int rankValue = 0;

    /** 标识ArHelp提示提否已经下载成功 */
    @Ignore
    private boolean isArHelpDownLoaded = false;

    @Ignore
    private int face3dV2Progress = 0;

    /**
     * Counted by isDownLoading. Its progress goes in face3dV2Progress.
     */
    @Ignore
    private int face3dV2Downloading = 0;

    /**
     * Counted by isDownLoading. It is separate from isArHelpDownLoaded and from the stored
     * arHelpIsDown.
     */
    @Ignore
    private int arHelpDownloading = 0;

    /** 下载任务总数 */
    @Ignore
    private int downloadTaskCount = 0;

    /**
     * 是否按地区调整妆容程度
     */
    @Ignore
    private boolean changeMakeAndBeautyLevel = false;

    /**
     * Multiplier used by getRealMakeLevel when LocationUtils.isEastAsiaSoutheast returns true.
     */
    private static final float WHITE_PEOPLE_MAKEUP_PRECENTAGE = 0.3f;

    /**
     * Multiplier used by getRealMakeLevel when that region check returns false.
     */
    private static final float BLACK_PEOPLE_MAKEUP_PRECENTAGE = 0.7f;
    

    //判断是否为指定编号的素材
    public boolean isSelect(int number) {
        // Compares the number column, not the primary key id, so two rows that share a number both
        // match.
        return getNumber() == number;
    }

    public boolean isNeedShare() {
        // True only for exactly 1; the setter below writes only 1 or 0.
        return isShareLock == 1;
    }

    public void setNeedShare(boolean needShare) {
        if (needShare) {
            isShareLock = 1;
        } else {
            isShareLock = 0;
        }
    }

    public boolean isShared() {
        // Reads isAfterShare. A value of 1 means the share step has been recorded; other values
        // read as not shared.
        return isAfterShare == 1;
    }

    public void setShared(boolean isShared) {
        if (isShared) {
            isAfterShare = 1;
        } else {
            isAfterShare = 0;
        }
    }

    //判断是否需要下载
    public boolean needDownLoad() {

        // Any one of the checks in parentheses makes a download needed. These are: a pending
        // package from ArMaterialUtils, a missing model for a material flagged 3D, pet, human
        // posture, skeletal or face 3D v2, or an AR help URL not yet marked as downloaded. The
        // whole result is then cancelled when redirectTo is set. For example, is3D = 1 with
        // isFace3dReady() false and redirectTo null gives true; the same row with redirectTo set
        // to any non-empty text gives false. The model checks are static, so the answer can change
        // without this row changing.
        return (ArMaterialUtils.isDownloadPending(this)
                || (getIs3D() == 1 && !ImageSegmentExecutor.isFace3dReady())
                || (getIsPet() == 1 && !ImageSegmentExecutor.isMarkModelsValid())
                || (getIsHumanPosture() == 1 && !ImageSegmentExecutor.isGestureModelsValid())
                || (getIsSkeletal() == 1 && !ImageSegmentExecutor.isFeatureEnabled())
                || (getIsFace3dV2() == 1 && !ImageSegmentExecutor.isFace3dModelValid())
                || (!TextUtils.isEmpty(getArHelpUrl()) && getArHelpIsDown() != 1))
                && TextUtils.isEmpty(getRedirectTo());

    }

    /**
     * 是否有动态贴图
     *
     * @return
     */
    public boolean isDbg() {
        return getDbgEnable() == 1;
    }

    /**
     * 是否需要下载动态贴图
     *
     * @return
     */
    public boolean needDbgDownload() {
        // Example: dbgEnable = 1 and isBgDownload = 0 gives true; once isBgDownload becomes 1 it
        // gives false.
        return !isBgDownload() && isDbg();
    }

    //版本是否支持此功能
    public boolean isVersionSupport() {
        return true;
    } //true 支持 fasle 不支持

    //版本是否不支持此功能
    public boolean isVersionNoSupport() {
        return false;
    }

    /**
     * 素材是否需要购买
     *
     * @return
     */
    public boolean needBuy() {
        return false;
    }

    //素材状态，是否不可用 true:需要购买   false:可以
    public boolean unavailable() {

        // Example: isPhysical = 1 and dbgEnable = 0 gives true until PurchaseHelper.hasPurchased()
        // returns true. When both flags are 0, it gives false whatever the purchase state is.
        return (getDbgEnable() == 1 || getIsPhysical() == 1) && !PurchaseHelper.hasPurchased();

    }

    //素材是否是组合素材
    public boolean isMontageAr() {
        // Only the exact group number 6 counts.
        return groupNumber == 6;
    }

    public boolean isPhysical() {
        return getIsPhysical() == 1;
    }

    
    public boolean isHumanPosture() {
        return getIsHumanPosture() == 1;
    }
    
    public boolean isBgm() {
        return getBgmFlag() == 1;
    }
    
    public boolean isBgDownload() {
        return getIsBgDownload() == 1;
    }

    // 红点截止时间以秒计
    public boolean isRed() {
        // redTime is in seconds, so the current time in milliseconds is divided by 1000 before
        // comparing. A redTime 60 seconds ahead of now shows the red dot for one minute. The
        // default redTime of 0 never shows it.
        return getRedTime() > System.currentTimeMillis() / 1000L && getIsHideRed() != 1;
    }

    public int getNumber() {

        return this.number;
    }

    public void setNumber(int number) {

        this.number = number;
    }

    public int getSort() {

        return this.sort;
    }

    public void setSort(int sort) {

        this.sort = sort;
    }


    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    
    public int getVersionControl() {

        return this.versionControl;
    }

    public void setVersionControl(int versionControl) {

        this.versionControl = versionControl;
    }

    public String getMinVersion() {

        return this.minVersion;
    }

    public void setMinVersion(String minVersion) {

        this.minVersion = minVersion;
    }

    public String getMaxVersion() {

        return this.maxVersion;
    }

    public void setMaxVersion(String maxVersion) {

        this.maxVersion = maxVersion;
    }

    public String getFileUrl() {

        return this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {

        this.fileUrl = fileUrl;
    }

    public String getFileSize() {

        return this.fileSize;
    }

    public void setFileSize(String fileSize) {

        this.fileSize = fileSize;
    }

    public String getThumbnail() {

        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {

        this.thumbnail = thumbnail;
    }

    public int getIsHot() {

        return this.isHot;
    }

    public void setIsHot(int isHot) {

        this.isHot = isHot;
    }

    public int getHotSort() {

        return this.hotSort;
    }

    public void setHotSort(int hotSort) {

        this.hotSort = hotSort;
    }

    public long getHotEndTime() {

        return this.hotEndTime;
    }

    public void setHotEndTime(long hotEndTime) {

        this.hotEndTime = hotEndTime;
    }
    public int getInteractive() {

        return this.interactive;
    }

    public void setInteractive(int interactive) {

        this.interactive = interactive;
    }

    public int getAutoDownload() {
        return this.autoDownload;
    }


    public void setAutoDownload(int autoDownload) {
        this.autoDownload = autoDownload;
    }


    public long getIsNew() {
        // Stored as a long, although other flags in this class are ints.
        return this.isNew;
    }


    public void setIsNew(long isNew) {

        this.isNew = isNew;
    } public long getRedTime() {

        return this.redTime;
    }


    public void setRedTime(long redTime) {

        this.redTime = redTime;
    }



    public int getNewSort() {

        return newSort;
    }
    public void setNewSort(int newSort) {

        this.newSort = newSort;
    }

    public long getNewEndTime() {

        return newEndTime;
    }
    public void setNewEndTime(long newEndTime) {

        this.newEndTime = newEndTime;
    }

    public int getWeight() {

        return weight;
    }

    public void setWeight(int weight) {

        this.weight = weight;
    }

    public int getAfterWeight() {

        return afterWeight;
    }

    public void setAfterWeight(int afterWeight) {

        this.afterWeight = afterWeight;
    }


    public long getEndTime() {

        return endTime;
    }


    public void setEndTime(long endTime) {

        this.endTime = endTime;
    }


    public int getBgmFlag() {
        return this.bgmFlag;
    }


    public void setBgmFlag(int bgmFlag) {
        this.bgmFlag = bgmFlag;
    }


    public int getDbgEnable() {
        return this.dbgEnable;
    }


    public void setDbgEnable(int dbgEnable) {
        this.dbgEnable = dbgEnable;
    }


    public String getDbgUrl() {
        return this.dbgUrl;
    }


    public void setDbgUrl(String dbgUrl) {
        this.dbgUrl = dbgUrl;
    }


    public String getDbgNumber() {
        return this.dbgNumber;
    }


    public void setDbgNumber(String dbgNumber) {
        this.dbgNumber = dbgNumber;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public int getIs3D() {
        return is3D;
    }

    public void setIs3D(int is3D) {
        this.is3D = is3D;
    }

    public int getFeaturedSort() {
        return featuredSort;
    }

    public void setFeaturedSort(int featuredSort) {
        this.featuredSort = featuredSort;
    }

    public int getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(int isFeatured) {
        this.isFeatured = isFeatured;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public int getIsDownloading() {
        return isDownloading;
    }

    public void setIsDownloading(int isDownloading) {
        this.isDownloading = isDownloading;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public int getIsHideRed() {
        return isHideRed;
    }

    public void setIsHideRed(int isHideRed) {
        this.isHideRed = isHideRed;
    }
    
    public int getGroupNumber() {
        return groupNumber;
    }

    
    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    
    public int getIsBgDownload() {
        return isBgDownload;
    }

    
    public void setIsBgDownload(int isBgDownload) {
        this.isBgDownload = isBgDownload;
    }

    
    public int getIsBgDownloading() {
        return isBgDownloading;
    }

    
    public void setIsBgDownloading(int isBgDownloading) {
        this.isBgDownloading = isBgDownloading;
    }

    
    public int getIs3DDownload() {
        return is3DDownload;
    }

    
    public void setIs3DDownload(int is3DDownload) {
        this.is3DDownload = is3DDownload;
    }

    
    public int getIs3DDownloading() {
        return is3DDownloading;
    }

    
    public void setIs3DDownloading(int is3DDownloading) {
        this.is3DDownloading = is3DDownloading;
    }

    public long getEndUseTime() {
        return endUseTime;
    }

    public void setEndUseTime(long endUseTime) {
        this.endUseTime = endUseTime;
    }

    public int getIsDyeHair() {
        return isDyeHair;
    }

    public void setIsDyeHair(int isDyeHair) {
        this.isDyeHair = isDyeHair;
    }

    public int getIsDyeHairDownload() {
        return isDyeHairDownload;
    }

    public void setIsDyeHairDownload(int isDyeHairDownload) {
        this.isDyeHairDownload = isDyeHairDownload;
    }

    public int getIsDyeHairDownloading() {
        return isDyeHairDownloading;
    }

    public void setIsDyeHairDownloading(int isDyeHairDownloading) {
        this.isDyeHairDownloading = isDyeHairDownloading;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    public int getIsHumanPosture() {
        return isHumanPosture;
    }

    public void setIsHumanPosture(int isHumanPosture) {
        this.isHumanPosture = isHumanPosture;
    }

    public int getIsHumanDownload() {
        return isHumanDownload;
    }

    public void setIsHumanDownload(int isHumanDownload) {
        this.isHumanDownload = isHumanDownload;
    }

    public int getIsHumanDownloading() {
        return isHumanDownloading;
    }

    public void setIsHumanDownloading(int isHumanDownloading) {
        this.isHumanDownloading = isHumanDownloading;
    }

    public int getIsSwitching() {
        return isSwitching;
    }

    public void setIsSwitching(int isSwitching) {
        this.isSwitching = isSwitching;
    }

    public int getIsPhysical() {
        return isPhysical;
    }

    public void setIsPhysical(int isPhysical) {
        this.isPhysical = isPhysical;
    }

    public int getIsTouch() {
        return isTouch;
    }

    public void setIsTouch(int isTouch) {
        this.isTouch = isTouch;
    }

    public int getRegionHotSort() {
        return regionHotSort;
    }

    public void setRegionHotSort(int regionHotSort) {
        this.regionHotSort = regionHotSort;
    }

    public String getArOnlineText() {
        return arOnlineText;
    }

    public void setArOnlineText(String arOnlineText) {
        this.arOnlineText = arOnlineText;
    }

    public int getIsAnimalDownload() {
        return isAnimalDownload;
    }

    public void setIsAnimalDownload(int isAnimalDownload) {
        this.isAnimalDownload = isAnimalDownload;
    }

    public int getIsPet() {
        return isPet;
    }

    public void setIsPet(int isPet) {
        this.isPet = isPet;
    }

    public String getRedirectTo() {
        return redirectTo;
    }

    public void setRedirectTo(String redirectTo) {
        this.redirectTo = redirectTo;
    }

    public int getEnableText() {
        return enableText;
    }

    public void setEnableText(int enableText) {
        this.enableText = enableText;
    }   public int getArCoreType() {
        return arCoreType;
    }

    public void setArCoreType(int arCoreType) {
        this.arCoreType = arCoreType;
    }

    public int getRankValue() {
        return rankValue;
    }

    public void setRankValue(int rankValue) {
        this.rankValue = rankValue;
    }

    public int getIsAfterShare() {
        return isAfterShare;
    }

    public void setIsAfterShare(int isAfterShare) {
        this.isAfterShare = isAfterShare;
    }

    public int getIsShareLock() {
        return isShareLock;
    }

    public void setIsShareLock(int isShareLock) {
        this.isShareLock = isShareLock;
    }

    public int getIsSkeletal() {
        return isSkeletal;
    }

    public void setIsSkeletal(int isSkeletal) {
        this.isSkeletal = isSkeletal;
    }

    public int getIsSkeletalDownload() {
        return isSkeletalDownload;
    }

    public void setIsSkeletalDownload(int isSkeletalDownload) {
        this.isSkeletalDownload = isSkeletalDownload;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getIpColorCode() {
        return ipColorCode;
    }

    public void setIpColorCode(String ipColorCode) {
        this.ipColorCode = ipColorCode;
    }

    public void setShowPaidIcon(boolean isShowPaidIcon) {
        this.isShowPaidIcon = isShowPaidIcon;
    }

    public boolean getShowPaidIcon() {
        return isShowPaidIcon;
    }

    public void setArMaterialPaidInfoNumber(int arMaterialPaidInfoNumber) {
        this.arMaterialPaidInfoNumber = arMaterialPaidInfoNumber;
    }

    public int getArMaterialPaidInfoNumber() {
        return arMaterialPaidInfoNumber;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public boolean isTravelArUsed() {
        return isTravelArUsed;
    }

    public void setTravelArUsed(boolean travelArUsed) {
        isTravelArUsed = travelArUsed;
    }

    public int getCurrentArIndex() {
        return currentArIndex;
    }

    public void setCurrentArIndex(int currentArIndex) {
        this.currentArIndex = currentArIndex;
    }

    public int getAnimalProgress() {
        return animalProgress;
    }

    public void setAnimalProgress(int animalProgress) {
        this.animalProgress = animalProgress;
    }

    public int getIsAnimalDownloading() {
        return isAnimalDownloading;
    }

    public void setIsAnimalDownloading(int isAnimalDownloading) {
        this.isAnimalDownloading = isAnimalDownloading;
    }

    public int getSkeletonProgress() {
        return skeletonProgress;
    }

    public void setSkeletonProgress(int skeletonProgress) {
        this.skeletonProgress = skeletonProgress;
    }

    public int getSkeletonDownloading() {
        return skeletonDownloading;
    }

    public void setSkeletonDownloading(int skeletonDownloading) {
        this.skeletonDownloading = skeletonDownloading;
    }

    public int getIsFace3dV2() {
        return isFace3dV2;
    }

    public void setIsFace3dV2(int isFace3dV2) {
        this.isFace3dV2 = isFace3dV2;
    }

    public int getIsFace3dV2Download() {
        return isFace3dV2Download;
    }

    public void setIsFace3dV2Download(int isFace3dV2Download) {
        this.isFace3dV2Download = isFace3dV2Download;
    }

    public int getFace3dV2Progress() {
        return face3dV2Progress;
    }

    public void setFace3dV2Progress(int face3dV2Progress) {
        this.face3dV2Progress = face3dV2Progress;
    }

    public int getModelProgress() {
        return modelProgress;
    }

    public void setModelProgress(int modelProgress) {
        this.modelProgress = modelProgress;
    }

    public int getDyeModelProgress() {
        return dyeModelProgress;
    }

    public void setDyeModelProgress(int dyeModelProgress) {
        this.dyeModelProgress = dyeModelProgress;
    }

    public int getHumanModelProgress() {
        return humanModelProgress;
    }

    public void setHumanModelProgress(int humanModelProgress) {
        this.humanModelProgress = humanModelProgress;
    }

    /**
     * 各下载任务进度之和除以下载任务数
     *
     * @return
     */
    public int getTotalProgress() {
        // Adds seven per-task progress values. Example: downloadProgress 100 and modelProgress 51
        // with a task count of 2 gives 151 / 2 = 75.5, which the int cast truncates to 75.
        int total = downloadProgress + modelProgress + dyeModelProgress + humanModelProgress + animalProgress + skeletonProgress + face3dV2Progress;

        int count = getDownloadTaskCount();
        // Returns 0 rather than dividing by zero. This also happens when progress was recorded but
        // addDownloadTask was never called.
        if (count == 0) {
            return 0;
        }
        return (int) (total * 1f / count);
    }

    public void setDownLoadIng() {
        // Sets only the main flag; the model and help flags are handled by their own setters.
        isDownloading = 1;
    }
    
    public void closeDownLoadIng() {
        // Clears only the main flag. isDownLoading can stay true while any other counted flag is
        // still non-zero.
        isDownloading = 0;
    }

    public boolean isDownLoading() {
    
        // True when the sum of the eight flags is positive. Example: isDownloading 0 and
        // is3DDownloading 1 gives 1, so the result is true. isBgDownloading is not part of this
        // sum.
        return isDownloading + is3DDownloading + isAnimalDownloading + isHumanDownloading
                + skeletonDownloading + face3dV2Downloading + isDyeHairDownloading + arHelpDownloading > 0;
    }

    public void addDownloadTask() {
        // Call this once per started download so that getTotalProgress divides by the right count.
        downloadTaskCount ++;
    }

    public int getDownloadTaskCount() {
        return downloadTaskCount;
    }

    public void setDownloadTaskCount(int downloadTaskCount) {
        this.downloadTaskCount = downloadTaskCount;
    }

    public int getArHelpRule() {
        return arHelpRule;
    }

    public void setArHelpRule(int arHelpRule) {
        this.arHelpRule = arHelpRule;
    }

    public int getArHelpIsDown() {
        return arHelpIsDown;
    }

    public void setArHelpIsDown(int arHelpIsDown) {
        this.arHelpIsDown = arHelpIsDown;
    }

    public String getArHelpUrl() {
        return arHelpUrl;
    }

    public void setArHelpUrl(String arHelpUrl) {
        this.arHelpUrl = arHelpUrl;
    }

    public String getArHelpTitle() {
        return arHelpTitle;
    }

    public void setArHelpTitle(String arHelpTitle) {
        this.arHelpTitle = arHelpTitle;
    }

    public boolean isArHelpDownLoaded() {
        return isArHelpDownLoaded;
    }

    public void setArHelpDownLoaded(boolean arHelpDownLoaded) {
        isArHelpDownLoaded = arHelpDownLoaded;
    }

    public int getFace3dV2Downloading() {
        return face3dV2Downloading;
    }

    public void setFace3dV2Downloading(int face3dV2Downloading) {
        this.face3dV2Downloading = face3dV2Downloading;
    }

    public int getArHelpDownloading() {
        return arHelpDownloading;
    }

    public void setArHelpDownloading(int arHelpDownloading) {
        this.arHelpDownloading = arHelpDownloading;
    }

    public int getArTipType() {
        return arTipType;
    }

    public void setArTipType(int arTipType) {
        this.arTipType = arTipType;
    }

    /**
     * 重置下载进度数据及下载任务数
     */
    public void resetDownloadProgress() {
        // Clears the task count along with the progress fields. Until addDownloadTask is called
        // again, getTotalProgress returns 0. The *Downloading flags are left unchanged.
        this.downloadProgress = 0;
        this.modelProgress = 0;
        this.dyeModelProgress = 0;
        this.humanModelProgress = 0;
        this.animalProgress = 0;
        this.skeletonProgress = 0;
        this.downloadTaskCount = 0;
    }

    public int getLocations() {
        return locations;
    }

    public void setLocations(int locations) {
        this.locations = locations;
    }

    public boolean isChangeMakeAndBeautyLevel() {
        return changeMakeAndBeautyLevel;
    }

    public void setChangeMakeAndBeautyLevel(boolean changeMakeAndBeautyLevel) {
        this.changeMakeAndBeautyLevel = changeMakeAndBeautyLevel;
    }

    public int getMakeLevel() {
        return makeLevel;
    }

    public void setMakeLevel(int makeLevel) {
        this.makeLevel = makeLevel;
    }

    public int getRealMakeLevel(int originMakeLevel) {

        // Only when the in-memory switch is set is the caller's level scaled; otherwise it is
        // returned as passed.
        if (isChangeMakeAndBeautyLevel()) {
            // Looks up the region on every call through the application object, so the result
            // follows the current location settings.
            if (LocationUtils.isEastAsiaSoutheast(BaseApplication.getApplication())) {
                // Example: an input of 80 gives (int)(80 * 0.3) = 24 here and (int)(80 * 0.7) = 56
                // in the other branch. An input of -1 gives 0 in both branches, because the cast
                // truncates toward zero.
                return (int) (originMakeLevel * WHITE_PEOPLE_MAKEUP_PRECENTAGE);
            } else {
                return (int) (originMakeLevel * BLACK_PEOPLE_MAKEUP_PRECENTAGE);
            }
        }

        return originMakeLevel;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

}

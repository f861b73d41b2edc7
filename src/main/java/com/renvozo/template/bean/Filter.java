/*
 * Describes one camera filter as a Room row in table FILTER, also filled from JSON where fields
 * carry Gson names. Equality, hashing and toString rest only on filterId, not on the primary key
 * id. getName picks the display name for the device language and falls back to the English column.
 * getFilterGroup queries the database by groupNumber on each call. setFilterGroup and
 * onlyGetFilterGroup keep a separate in-memory group instead. isMakeupFilter and isNeedMask derive
 * flags from the filter's files and text columns. copy and clone duplicate most persisted fields
 * plus the recommendation fields, but not the cached group or the in-memory-only facula id.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

import com.norsato.util.LanguageHelper;
import com.elrovio.camera.mvp.FilterSelector;
import com.google.gson.annotations.SerializedName;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.room.database.FilterDatabase;

@Entity(tableName = "FILTER")
public class Filter extends BaseBean implements Cloneable {

    /**
     * Identity of the filter: equals, hashCode and toString use only this value, and its JSON key
     * is filter_id.
     */
    @SerializedName("filter_id")
    @ColumnInfo(name = "FILTER_ID")
    private Integer filterId;

    @ColumnInfo(name = "BEAUTY_ALPHA")
    private int    BeautyAlpha;

    @ColumnInfo(name = "FILTER_PATH")
    private String FilterPath;

    @ColumnInfo(name = "ALPHA")
    private int    Alpha;

    @ColumnInfo(name = "THUMBNAIL")
    private String Thumbnail;

    @ColumnInfo(name = "DARK_TYPE")
    private int    DarkType;

    @ColumnInfo(name = "DARK_AFTER")
    private boolean    DarkAfter;

    @ColumnInfo(name = "FORCE_OPEN_DARK")
    private int    ForceOpenDark;

    @ColumnInfo(name = "FORCE_OPEN_BLUR")
    private int    ForceOpenBlur;

    @ColumnInfo(name = "STATICS_ID")
    private String StaticsID;

    @ColumnInfo(name = "WEIGHT")
    private int    Weight;

    @ColumnInfo(name = "MAX_COUNT")
    private int    MaxCount;

    /**
     * Text flag; isNeedMask treats a case-insensitive "YES" here or in the hair flag as on.
     */
    @ColumnInfo(name = "NEED_BODY_MASK")
    private String NeedBodyMask;

    @ColumnInfo(name = "NEED_HAIR_MASK")
    private String NeedHairMask;

    @ColumnInfo(name = "NEED_NEW_MODE")
    private String NeedNewMode;

    /**
     * Per-language display names read by getName; en is the fallback whenever the chosen
     * language's column is null or empty.
     */
    @ColumnInfo(name = "EN")
    private String en;

    @ColumnInfo(name = "ZH")
    private String zh;

    @ColumnInfo(name = "TW")
    private String tw;

    @ColumnInfo(name = "JP")
    private String jp;

    @ColumnInfo(name = "KO")
    private String ko;

    @ColumnInfo(name = "PT")
    private String pt;

    @ColumnInfo(name = "ES")
    private String es;

    @ColumnInfo(name = "VI")
    private String vi;

    @ColumnInfo(name = "TH")
    private String th;

    @ColumnInfo(name = "IN")
    private String in;

    /**
     * getFilterGroup looks up the group by this number, not by groupId.
     */
    @SerializedName("group_number")
    @ColumnInfo(name = "GROUP_NUMBER")
    private int groupNumber;

    @ColumnInfo(name = "ALPHA_BEAUTIFY")
    private int AlphaBeautify;

    /**
     * Set directly, or from setFilterGroup; getFilterGroup does not use it.
     */
    @SerializedName("group_id")
    @ColumnInfo(name = "GROUP_ID")
    private Long groupId;

    @SerializedName("is_collection")
    @ColumnInfo(name = "IS_COLLECTION")
    private int isCollection;

    /**
     * Room primary key; separate from filterId, which is what equality uses.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long id;

    /**
     * Persisted but not a constructor parameter, so Room fills it through its setter; 0 until set.
     */
    @ColumnInfo(name = "IS_RECOMMEND")
    private int isRecommend = 0;

    /**
     * Ignored by Room, so it lives only in memory and through copy or clone.
     */
    @Ignore
    private int recommendType = 0;

    /**
     * Persisted, but neither copy nor clone carries it over.
     */
    @ColumnInfo(name = "COLLECT_TIME")
    private long collectTime;

    /**
     * Persisted with default 0; neither copy nor clone carries it over.
     */
    @ColumnInfo(name = "IS_DOWNLOAD")
    private int isDownload = 0;

    @ColumnInfo(name = "FILE")
    private String file;

    /**
     * In-memory cache set only by setFilterGroup and returned by onlyGetFilterGroup;
     * getFilterGroup never reads it.
     */
    @Ignore
    private FilterGroup filterGroup;

    /**
     * Kept equal to groupId whenever setFilterGroup runs.
     */
    @Ignore
    private Long filterGroup__resolvedKey;

    /**
     * Persisted, but neither copy nor clone carries it over.
     */
    @ColumnInfo(name = "SAMPLE_PICTURE")
    private String samplePicture;

    /**
     * Not persisted and not carried over by copy or clone.
     */
    @Ignore
    private int faculaId;


    @Ignore
    public Filter() {
    }

    /**
     * Room's constructor for loaded rows; persisted columns missing from its parameters
     * (IS_RECOMMEND, COLLECT_TIME, IS_DOWNLOAD, FILE, SAMPLE_PICTURE) are then set through
     * setters. The id comes first although it is declared near the end.
     */
    public Filter(Long id, Integer filterId, int BeautyAlpha, String FilterPath, int Alpha, String Thumbnail,
            int DarkType, boolean DarkAfter, int ForceOpenDark, int ForceOpenBlur, String StaticsID, int Weight,
            int MaxCount, String NeedBodyMask, String NeedHairMask, String NeedNewMode, String en, String zh, String tw,
            String jp, String ko, String pt, String es, String vi, String th, String in, int groupNumber, int isCollection,
            int AlphaBeautify, Long groupId) {
        this.id = id;
        this.filterId = filterId;
        this.BeautyAlpha = BeautyAlpha;
        this.FilterPath = FilterPath;
        this.Alpha = Alpha;
        this.Thumbnail = Thumbnail;
        this.DarkType = DarkType;
        this.DarkAfter = DarkAfter;
        this.ForceOpenDark = ForceOpenDark;
        this.ForceOpenBlur = ForceOpenBlur;
        this.StaticsID = StaticsID;
        this.Weight = Weight;
        this.MaxCount = MaxCount;
        this.NeedBodyMask = NeedBodyMask;
        this.NeedHairMask = NeedHairMask;
        this.NeedNewMode = NeedNewMode;
        this.en = en;
        this.zh = zh;
        this.tw = tw;
        this.jp = jp;
        this.ko = ko;
        this.pt = pt;
        this.es = es;
        this.vi = vi;
        this.th = th;
        this.in = in;
        this.groupNumber = groupNumber;
        this.isCollection = isCollection;
        this.AlphaBeautify = AlphaBeautify;
        this.groupId = groupId;
    }

    /**
     * Copies this filter's values into the given target, not the reverse; a null target is
     * ignored. collectTime, isDownload, file, samplePicture, faculaId and the cached group keep
     * whatever the target already had.
     */
    public void copy(Filter filter) {

        if (filter != null) {
            filter.setId(this.id);
            filter.setFilterId(this.filterId);
            filter.setBeautyAlpha(this.BeautyAlpha);
            filter.setFilterPath(this.FilterPath);
            filter.setAlpha(this.Alpha);
            filter.setAlphaBeautify(this.AlphaBeautify);
            filter.setThumbnail(this.Thumbnail);
            filter.setDarkType(this.DarkType);
            filter.setDarkAfter(this.DarkAfter);
            filter.setForceOpenDark(this.ForceOpenDark);
            filter.setForceOpenBlur(this.ForceOpenBlur);
            filter.setStaticsID(this.StaticsID);
            filter.setWeight(this.Weight);
            filter.setMaxCount(this.MaxCount);
            filter.setNeedBodyMask(this.NeedBodyMask);
            filter.setNeedHairMask(this.NeedHairMask);
            filter.setEn(this.en);
            filter.setZh(this.zh);
            filter.setTw(this.tw);
            filter.setJp(this.jp);
            filter.setKo(this.ko);
            filter.setPt(this.pt);
            filter.setEs(this.es);
            filter.setVi(this.vi);
            filter.setTh(this.th);
            filter.setIn(this.in);
            filter.setGroupNumber(this.groupNumber);
            filter.setGroupId(this.groupId);
            filter.setNeedNewMode(this.NeedNewMode);
            // Unlike clone, copy carries the collection flag.
            filter.setIsCollection(isCollection);
            filter.setIsRecommend(isRecommend);
            filter.setRecommendType(recommendType);
        }
    }


    /**
     * Two filters are equal when their filterIds are equal, whatever their other fields hold; for
     * example two filters with filterId 12 but different paths or ids compare equal, matching
     * hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof Filter)) {
            return false;
        }

        Integer fFilterId = ((Filter) obj).getFilterId();
        Integer cFilterId = getFilterId();

        if (fFilterId.equals(cFilterId)) {
            return true;
        }

        return false;
    }

    public int getAlpha() {
        return Alpha;
    }

    public int getAlphaBeautify() {
        return AlphaBeautify;
    }

    public int getBeautyAlpha() {
        return BeautyAlpha;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public boolean getDarkAfter() {
        return this.DarkAfter;
    }

    public int getDarkType() {
        return DarkType;
    }

    public String getEn() {
        return en;
    }

    public String getEs() {
        return es;
    }

    public int getFaculaId() {
        return faculaId;
    }

    public String getFile() {
        return file;
    }

    /**
     * Runs a database query on every call, keyed on groupNumber; the group stored by
     * setFilterGroup is not consulted. The method locks this filter, the same monitor
     * setFilterGroup uses.
     */
    public synchronized FilterGroup getFilterGroup() {
        FilterDatabase database = FilterDatabase.getDatabase(BaseApplication.getBaseApplication());
        FilterGroup filterGroup = database.findFilterGroup(getGroupNumber());
        return filterGroup;
    }

    public Integer getFilterId() {
        return filterId;
    }

    public String getFilterPath() {
        return FilterPath;
    }

    public int getForceOpenBlur() {
        return ForceOpenBlur;
    }

    public int getForceOpenDark() {
        return ForceOpenDark;
    }

    public Long getGroupId() {
        return groupId;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public Long getId() {
        return id;
    }

    public String getIn() {
        return in;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getJp() {
        return jp;
    }

    public String getKo() {
        return ko;
    }

    public int getMaxCount() {
        return MaxCount;
    }

    /**
     * Picks the name column for the current language code, compared without case, and falls back
     * to en when that column is null or empty. For example code "ko" with ko empty returns en, and
     * an unlisted code such as "fr" returns en directly.
     */
    public String getName() {
        String languageCode = LanguageHelper.getLanguageCode(BaseApplication.getApplication());
        // Mixed case such as "Tw" also selects the tw column, and a null code matches no branch.
        if ("TW".equalsIgnoreCase(languageCode) || "tw".equalsIgnoreCase(languageCode)) {
            if (TextUtils.isEmpty(getTw())) {
                return getEn();
            } else {
                return getTw();
            }
        } else if ("ZH".equalsIgnoreCase(languageCode) || "zh".equalsIgnoreCase(languageCode)) {
            if (TextUtils.isEmpty(getZh())) {
                return getEn();
            } else {
                return getZh();
            }
        } else if ("JP".equalsIgnoreCase(languageCode) || "jp".equalsIgnoreCase(languageCode)) {
            if (TextUtils.isEmpty(getJp())) {
                return getEn();
            } else {
                return getJp();
            }
        } else if ("KO".equalsIgnoreCase(languageCode) || "ko".equalsIgnoreCase(languageCode)) {
            if (TextUtils.isEmpty(getKo())) {
                return getEn();
            } else {
                return getKo();
            }
        } else if ("PT".equalsIgnoreCase(languageCode) || "pt".equalsIgnoreCase(languageCode)) {
            if (TextUtils.isEmpty(getPt())) {
                return getEn();
            } else {
                return getPt();
            }
        } else if ("ES".equalsIgnoreCase(languageCode) || "es".equalsIgnoreCase(languageCode)) {
            if (TextUtils.isEmpty(getEs())) {
                return getEn();
            } else {
                return getEs();
            }
        } else if ("VI".equalsIgnoreCase(languageCode) || "vi".equalsIgnoreCase(languageCode)) {
            if (TextUtils.isEmpty(getVi())) {
                return getEn();
            } else {
                return getVi();
            }
        } else if ("TH".equalsIgnoreCase(languageCode) || "th".equalsIgnoreCase(languageCode)) {
            if (TextUtils.isEmpty(getTh())) {
                return getEn();
            } else {
                return getTh();
            }
        } else if ("IN".equalsIgnoreCase(languageCode) || "in".equalsIgnoreCase(languageCode)) {
            if (TextUtils.isEmpty(getIn())) {
                return getEn();
            } else {
                return getIn();
            }
        } else {
            // Unmatched codes, including English itself and null, end here.
            return getEn();
        }
    }

    public String getNeedBodyMask() {
        return NeedBodyMask;
    }

    public String getNeedHairMask() {
        return NeedHairMask;
    }

    public String getNeedNewMode() {
        return NeedNewMode;
    }

    public String getPt() {
        return pt;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public String getSamplePicture() {
        return samplePicture;
    }

    public String getStaticsID() {
        return StaticsID;
    }

    public String getTh() {
        return th;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getTw() {
        return tw;
    }

    public String getVi() {
        return vi;
    }

    public int getWeight() {
        return Weight;
    }

    public String getZh() {
        return zh;
    }

    @Override
    public int hashCode() {
        // Hash follows the same filterId that equals compares, with 0 for a null id, so equal
        // filters land in the same HashMap or HashSet bucket.
        return filterId == null ? 0 : filterId.hashCode();
    }

    public boolean isMakeupFilter() {
        // Id 0 returns false before any config is built or storage is checked; the comparison
        // unboxes filterId.
        if (getFilterId() == 0) {
            return false;
        }
        // A makeup filter carries an AR configuration file in its directory
        FilterSelector.FilterConfig config = FilterSelector.buildFilterConfig(this);
        // A null config or empty directory path yields false without a storage lookup, because &&
        // stops at the first false operand.
        boolean isMakeup = config != null && !TextUtils.isEmpty(config.getDirPath()) &&
                FileUtils.existsOnStorage(config.getDirPath() + "/ar/configuration.plist");
        return isMakeup;
    }

    public boolean isNeedMask() {
        // True when either mask flag is "YES" in any case; null or any other value counts as no.
        return "YES".equalsIgnoreCase(getNeedBodyMask()) || "YES".equalsIgnoreCase(getNeedHairMask());
    }

    /**
     * Returns only the cached group, with no database access, so it is null unless setFilterGroup
     * ran.
     */
    public FilterGroup onlyGetFilterGroup() {
        return filterGroup;
    }

    public void setAlpha(int alpha) {
        Alpha = alpha;
    }

    public void setAlphaBeautify(int alphaBeautify) {
        AlphaBeautify = alphaBeautify;
    }

    public void setBeautyAlpha(int beautyAlpha) {
        BeautyAlpha = beautyAlpha;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public void setDarkAfter(boolean darkAfter) {
        DarkAfter = darkAfter;
    }

    public void setDarkType(int darkType) {
        DarkType = darkType;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public void setFaculaId(int faculaId) {
        this.faculaId = faculaId;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFilterGroup(FilterGroup filterGroup) {
        // A null group clears groupId and its resolved key. groupNumber is left unchanged, so
        // getFilterGroup may still return a different group than the one stored here.
        synchronized (this) {
            this.filterGroup = filterGroup;
            groupId = filterGroup == null ? null : filterGroup.getId();
            filterGroup__resolvedKey = groupId;
        }
    }

    public void setFilterId(Integer filterId) {
        this.filterId = filterId;
    }

    public void setFilterPath(String filterPath) {
        FilterPath = filterPath;
    }

    public void setForceOpenBlur(int forceOpenBlur) {
        ForceOpenBlur = forceOpenBlur;
    }

    public void setForceOpenDark(int forceOpenDark) {
        ForceOpenDark = forceOpenDark;
    }

    public void setGroupId(Long groupId) {
        // Changes only the column value; the cached group and its resolved key stay as they were.
        this.groupId = groupId;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public void setKo(String ko) {
        this.ko = ko;
    }

    public void setMaxCount(int maxCount) {
        MaxCount = maxCount;
    }

    public void setNeedBodyMask(String needBodyMask) {
        NeedBodyMask = needBodyMask;
    }

    public void setNeedHairMask(String needHairMask) {
        NeedHairMask = needHairMask;
    }

    public void setNeedNewMode(String needNewMode) {
        NeedNewMode = needNewMode;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setSamplePicture(String samplePicture) {
        this.samplePicture = samplePicture;
    }

    public void setStaticsID(String staticsID) {
        StaticsID = staticsID;
    }

    public void setTh(String th) {
        this.th = th;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    public void setVi(String vi) {
        this.vi = vi;
    }

    public void setWeight(int weight) {
        Weight = weight;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    @Override
    public String toString() {
        // Prints only the filter id, or "null" when it is unset.
        return getFilterId() + "";
    }

    @Override
    public Filter clone() {

        Filter filter = new Filter();
        filter.setId(this.id);
        filter.setFilterId(this.filterId);
        filter.setBeautyAlpha(this.BeautyAlpha);
        filter.setFilterPath(this.FilterPath);
        filter.setAlpha(this.Alpha);
        filter.setAlphaBeautify(this.AlphaBeautify);
        filter.setThumbnail(this.Thumbnail);
        filter.setDarkType(this.DarkType);
        filter.setDarkAfter(this.DarkAfter);
        filter.setForceOpenDark(this.ForceOpenDark);
        filter.setForceOpenBlur(this.ForceOpenBlur);
        filter.setStaticsID(this.StaticsID);
        filter.setWeight(this.Weight);
        filter.setMaxCount(this.MaxCount);
        filter.setNeedBodyMask(this.NeedBodyMask);
        filter.setNeedHairMask(this.NeedHairMask);
        filter.setEn(this.en);
        filter.setZh(this.zh);
        filter.setTw(this.tw);
        filter.setJp(this.jp);
        filter.setKo(this.ko);
        filter.setPt(this.pt);
        filter.setEs(this.es);
        filter.setVi(this.vi);
        filter.setTh(this.th);
        filter.setIn(this.in);
        filter.setGroupNumber(this.groupNumber);
        filter.setGroupId(this.groupId);
        filter.setNeedNewMode(this.NeedNewMode);
        filter.setIsRecommend(this.isRecommend);
        filter.setRecommendType(this.recommendType);
        return filter;
    }

    /**
     * Ignored by Room; sets only the primary key, and every other field keeps its default.
     */
    @Ignore
    public Filter(Long id) {
        super();
        this.id = id;
    }
}

package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsato.materialmanager.FilterManager;
import com.renvozo.library.application.BaseApplication;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A filter pack (FILTER_GROUP table): its download and paid state, its sample pictures (a JSON
 * array in samplePicture) and its filters, loaded from FilterManager by group number on first use.
 */
@Entity(tableName = "FILTER_GROUP")
public class FilterGroup extends BaseBean {
    /**
     * Boxed Long: a group made with the no-argument constructor has a null id until setId is
     * called or Room fills it.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;
    /**
     * The group number getFilterList passes to FilterManager. The Long constructor copies it from
     * id; setId does not.
     */
    @ColumnInfo(name = "NUMBER")
    private int number;
    @ColumnInfo(name = "VERSION_CONTROL")
    private int versionControl;
    @ColumnInfo(name = "MIN_VERSION")
    private String minVersion;
    @ColumnInfo(name = "MAX_VERSION")
    private String maxVersion;
    @ColumnInfo(name = "FILE")
    private String file;
    @ColumnInfo(name = "ICON")
    private String icon;
    @ColumnInfo(name = "UNION_ICON")
    private String unionIcon;
    @ColumnInfo(name = "IS_PAID")
    private int isPaid;
    @ColumnInfo(name = "PAID_INFO")
    private String paidInfo;
    @ColumnInfo(name = "RECOMMEND")
    private int recommend;
    /**
     * The column name must stay exactly as spelled. Changing the string changes the column Room
     * reads and writes.
     */
    @ColumnInfo(name = "IS_CURRENT_VSERSION")
    private int isCurrentversion;
    @ColumnInfo(name = "SAMPLE_PICTURE")
    private String samplePicture;
    @ColumnInfo(name = "TITLE")
    private String title;
    @ColumnInfo(name = "DESCRIPTION")
    private String description;
    @ColumnInfo(name = "COUNT")
    private int count;
    @ColumnInfo(name = "IS_DOWNLOAD")
    private int isDownload;
    /**
     * The Boolean columns start as false, but their setters accept null, so the getters can still
     * return null. Compare with Boolean.TRUE.equals rather than unboxing.
     */
    @ColumnInfo(name = "IS_DOWNLOADING")
    private Boolean downloading = false;
    @ColumnInfo(name = "DOWNLOAD_TIME")
    private long downloadTime;
    @ColumnInfo(name = "IS_USE")
    private Boolean use = false;
    @ColumnInfo(name = "OLD_DATA")
    private Boolean oldData = false;
    @ColumnInfo(name = "AUTO_DOWNLOAD")
    private int autoDownload;
    @ColumnInfo(name = "IS_INTERNAL")
    private Boolean internal = false;
    @ColumnInfo(name = "EXPAND")
    private Boolean expand = false;
    @ColumnInfo(name = "MONEY")
    private String money;
    @ColumnInfo(name = "SORT")
    private Integer sort;
    @ColumnInfo(name = "IS_IN")
    private int isIn;
    @ColumnInfo(name = "REPEAT_INFO")
    private String repeatInfo;
    @ColumnInfo(name = "IS_RECOMMEND")
    private int isRecommend;
    @ColumnInfo(name = "IS_CONTAIN_RECOMMEND_FILTER")
    private int isContainRecommendFilter;
    @ColumnInfo(name = "ID_GROUP_EXPLAIN")
    private String groupExplainId;
    /**
     * Download progress in percent while downloading (not stored).
     */
    @Ignore
    public int downloadProgress;
    /**
     * Not stored. Null means not loaded yet. It is protected so the category subclasses can fill
     * it directly instead of loading by number.
     */
    @Ignore
    protected List<Filter> filterList;


    /**
     * One sample picture of the pack: the filter number it shows, a title, a URL and a text.
     */
    public static class SamplePicture {
        private String number;
        private String title;
        private String url;
        private String description;

        public String getNumber() {
            return this.number;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUrl() {
            return this.url;
        }

        public String getDescription() {
            return this.description;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    public FilterGroup() {
    }

    /**
     * number follows id: null gives 0, and intValue keeps only the low 32 bits, so 4294967297L
     * gives 1.
     */
    @Ignore
    public FilterGroup(Long id) {
        this.id = id;
        this.number = id == null ? 0 : id.intValue();
    }

    /**
     * Fields not in this list keep their defaults, 0 or null: isCurrentversion, isIn, repeatInfo,
     * isRecommend, isContainRecommendFilter and groupExplainId.
     */
    @Ignore
    public FilterGroup(Long id, int number, int versionControl, String minVersion, String maxVersion, String file, String icon, String unionIcon, int isPaid, String paidInfo, int recommend, String samplePicture, String title, String description, int count, int isDownload, boolean downloading, long downloadTime, boolean use, boolean oldData, int autoDownload, boolean internal, boolean expand, String money, Integer sort) {
        this.id = id;
        this.number = number;
        this.versionControl = versionControl;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.file = file;
        this.icon = icon;
        this.unionIcon = unionIcon;
        this.isPaid = isPaid;
        this.paidInfo = paidInfo;
        this.recommend = recommend;
        this.samplePicture = samplePicture;
        this.title = title;
        this.description = description;
        this.count = count;
        this.isDownload = isDownload;
        this.downloading = downloading;
        this.downloadTime = downloadTime;
        this.use = use;
        this.oldData = oldData;
        this.autoDownload = autoDownload;
        this.internal = internal;
        this.expand = expand;
        this.money = money;
        this.sort = sort;
    }

    /**
     * Takes a primitive, so it cannot set id back to null. It leaves number unchanged.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * The display name of the pack.
     */
    public String getName() {
        return title;
    }

    /**
     * The URL the pack's zip is downloaded from.
     */
    public String getNewDownloadUrl() {
        return file;
    }

    /**
     * Parses samplePicture on every call and returns a new list. Null, empty or unparsable text,
     * and the JSON literal null, all give an immutable empty list, so callers must not add to the
     * result.
     */
    public List<SamplePicture> getSamplePictures() {
        if (samplePicture == null || samplePicture.isEmpty()) {
            return Collections.emptyList();
        }
        try {
            List<SamplePicture> list = new Gson().fromJson(samplePicture, new TypeToken<List<SamplePicture>>() {
            }.getType());
            return list != null ? list : Collections.<SamplePicture>emptyList();
        } catch (RuntimeException e) {
            return Collections.emptyList();
        }
    }

    /**
     * The pack's filters, loaded by group number on first use (after resetFilterList, again).
     */
    public List<Filter> getFilterList() {
        // The filters are copied into an ArrayList so edits do not reach FilterManager's list. A
        // null answer is cached as an empty list and is not asked for again until resetFilterList
        // or setFilterList(null).
        if (filterList == null) {
            List<Filter> filters = FilterManager.getInstance(BaseApplication.getApplication()).getFiltersForGroup(number);
            filterList = filters != null ? new ArrayList<>(filters) : new ArrayList<>();
        }
        return filterList;
    }

    /**
     * Same list object as getFilterList, loaded the same way.
     */
    public List<Filter> getFilterlists() {
        return getFilterList();
    }

    /**
     * The next getFilterList loads again from FilterManager by the current number.
     */
    public void resetFilterList() {
        filterList = null;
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

    public String getFile() {
        return this.file;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getUnionIcon() {
        return this.unionIcon;
    }

    public int getIsPaid() {
        return this.isPaid;
    }

    public String getPaidInfo() {
        return this.paidInfo;
    }

    public int getRecommend() {
        return this.recommend;
    }

    public int getIsCurrentversion() {
        return this.isCurrentversion;
    }

    public String getSamplePicture() {
        return this.samplePicture;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public int getCount() {
        return this.count;
    }

    public int getIsDownload() {
        return this.isDownload;
    }

    public Boolean getDownloading() {
        return this.downloading;
    }

    public long getDownloadTime() {
        return this.downloadTime;
    }

    public Boolean getUse() {
        return this.use;
    }

    public Boolean getOldData() {
        return this.oldData;
    }

    public int getAutoDownload() {
        return this.autoDownload;
    }

    public Boolean getInternal() {
        return this.internal;
    }

    public Boolean getExpand() {
        return this.expand;
    }

    public String getMoney() {
        return this.money;
    }

    public Integer getSort() {
        return this.sort;
    }

    public int getIsIn() {
        return this.isIn;
    }

    public String getRepeatInfo() {
        return this.repeatInfo;
    }

    public int getIsRecommend() {
        return this.isRecommend;
    }

    public int getIsContainRecommendFilter() {
        return this.isContainRecommendFilter;
    }

    public String getGroupExplainId() {
        return this.groupExplainId;
    }

    /**
     * Download progress in percent while downloading (not stored).
     */
    public int getDownloadProgress() {
        return this.downloadProgress;
    }

    /**
     * Does not drop a loaded filterList; call resetFilterList so getFilterList follows the new
     * number.
     */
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

    public void setFile(String file) {
        this.file = file;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUnionIcon(String unionIcon) {
        this.unionIcon = unionIcon;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public void setPaidInfo(String paidInfo) {
        this.paidInfo = paidInfo;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setIsCurrentversion(int isCurrentversion) {
        this.isCurrentversion = isCurrentversion;
    }

    public void setSamplePicture(String samplePicture) {
        this.samplePicture = samplePicture;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public void setDownloading(Boolean downloading) {
        this.downloading = downloading;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setUse(Boolean use) {
        this.use = use;
    }

    public void setOldData(Boolean oldData) {
        this.oldData = oldData;
    }

    public void setAutoDownload(int autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setInternal(Boolean internal) {
        this.internal = internal;
    }

    public void setExpand(Boolean expand) {
        this.expand = expand;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setIsIn(int isIn) {
        this.isIn = isIn;
    }

    public void setRepeatInfo(String repeatInfo) {
        this.repeatInfo = repeatInfo;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsContainRecommendFilter(int isContainRecommendFilter) {
        this.isContainRecommendFilter = isContainRecommendFilter;
    }

    public void setGroupExplainId(String groupExplainId) {
        this.groupExplainId = groupExplainId;
    }

    /**
     * Download progress in percent while downloading (not stored).
     */
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * Stored as given, without copying. Null makes the next getFilterList load from FilterManager.
     */
    public void setFilterList(List<Filter> filterList) {
        this.filterList = filterList;
    }
}

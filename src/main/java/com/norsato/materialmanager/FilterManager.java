/*
 * Manages filter groups and their filters. It extracts built-in groups from bundled assets, merges
 * the server's group list into the local repository, downloads and unzips group packages, and
 * serves ordered and paged group lists to the UI. checkLocalData seeds the repository and the
 * in-memory list for group 5015. isReady pulls the server JSON, merges each group with its stored
 * row, and stores the update tag and the recommend and sort sequences in FilterConfig;
 * getFilterGroups and getGroupsForCenter later parse those sequences back to order their lists.
 * Purchases go through the BillingManager set by setupBilling, and a login round trip keeps its
 * state in the paid fields until onAccountLogin uses it. Downloads change a group's downloading,
 * isDownload and downloadProgress values and report each change through dispatchStatus on the main
 * thread.
 */
package com.norsato.materialmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import android.support.v7.appcompat.R;

import com.norsato.backend.bean.FilterCenterAd;
import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.billing.BillingManager;
import com.norsato.billing.api.BillingHelper;
import com.norsato.materialmanager.b.FoodFilterInitializer;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.BitmapSaver;
import com.norsato.util.ImageLoader;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.MathUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.media.util.plist.Array;
import com.renvozo.media.util.plist.Dict;
import com.renvozo.media.util.plist.PListXMLHandler;
import com.renvozo.media.util.plist.PListXMLParser;
import com.renvozo.parse.FilterData;
import com.renvozo.parse.FilterDataHelper;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;
import com.renvozo.template.feedback.util.i_2;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCaseExecutor;
import com.tormero.easycamera.beaytysnap.beautycam.data.FilterSelection;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.FilterCenterAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountLoginActivity;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.NetworkUtils;
import com.elrovio.camera.face.FilterUtils;
import app.config.AdConfig;
import app.config.AppPrefs;
import app.config.CameraConfig2;
import app.config.FilterConfig;
import app.config.FilterImageUtil;
import app.config.PictureSettings;
import app.makeup.material.MakeupMaterialManager;
import app.cache.FilterGroupRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滤镜素材管理
 */
public class FilterManager extends AbstractMaterialManager<FilterGroup> {
    /**
     * stack.jpg is the per-group image written from an internal group's icon or copied from
     * pack.jpg after a download; getStackImagePath and getPackImagePath build the full paths from
     * these names.
     */
    public static final String STACK_JPG_NAME = "stack.jpg";
    public static final String PACK_JPG_NAME = "pack.jpg";
    public static final String TAG3 = "FilterManager";
    /**
     * Used only by logCopyState to report where the internal zip would sit under the filter file
     * directory.
     */
    private static final String INTERNAL_ZIP_NAME = "filter_internal.zip";
    /**
     * Bundled asset that checkLocalData copies out, unzips into the filter file directory and
     * turns into group 6008.
     */
    private static final String INTERNAL_PURCHASE_ZIP_NAME = "filter_internal_purchase.zip";
    /**
     * Number of groups per page in getGroupsForCenter; both the page index and the page count are
     * multiplied by it to get list positions.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * isReady drops exactly one of these two groups from the server list, depending on the
     * IS_FILTER_TEST_VALID_USER preference: valid users lose 5004 and all other users lose 5014.
     */
    private static final int TEST_VALID_GROUP_ID = 5004;
    private static final int TEST_NEW_GROUP_ID = 5014;
    /**
     * getGroupsForCenter removes this group while building its cache when the picture quality tier
     * is 0 and showHidden is false.
     */
    public final static int HIDDEN_GROUP_ID = 7001;

    /**
     * volatile so that the double-checked lock in getInstance never hands another thread a partly
     * constructed manager.
     */
    private static volatile FilterManager instance;
    /**
     * Persistent store for groups and filters; almost every read and write in this class goes
     * through it, and clearPaidGroups opens its own instance for the static case.
     */
    FilterGroupRepository repository;
    int paidGroupNumber;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * In-memory filter list for group 5015. loadFilters rebuilds it, from assets through
     * loadFilterPlist on first use or from the list saved in FilterConfig afterwards, and
     * getFilters fills it lazily from FilterConfig.
     */
    private List<Filter> filters;
    /**
     * paidInfo, paidGroupNumber, purchasePending and activityRef are set by purchaseGroup or
     * showLogin and read later by onAccountLogin, so a purchase or restore can resume once the
     * login screen reports back.
     */
    String paidInfo;
    String paidSource;
    private boolean purchasePending;
    /**
     * 滤镜中心分组的内存缓存
     */
    private List<FilterGroup> cachedCenterGroups;
    /**
     * Returned by isAvailable; no code in this class changes it after construction.
     */
    boolean available = true;

    /**
     * Assigned only in setupBilling; purchaseGroup, showLogin and onAccountLogin call it directly,
     * so setupBilling has to run before them.
     */
    BillingManager purchaseManager;
    String source;
    WeakReference<Activity> activityRef;
    /**
     * Set to true by isReady only after the device recommend JSON was parsed and
     * initRecommendGroup ran; until then getRecommendGroup returns null even if recommendGroup
     * already exists.
     */
    private AtomicBoolean recommendReady = new AtomicBoolean(false);
    private FilterRecommendGroup recommendGroup;
    /**
     * Static cache of the filter file directory. The first context passed to getFileDir decides
     * the path for the life of the process.
     */
    private static String fileDir;

    /**
     * The repository is bound to the context given here; getInstance passes the context from its
     * first call only.
     */
    public FilterManager(Context context) {
        super(context);
        repository = new FilterGroupRepository(context);
    }

    /**
     * 创建ID为-100的滤镜
     */
    public static Filter createOriginalFilter() {
        Filter f = new Filter();
        f.setFilterId(-100);
        return f;
    }

    /**
     * 删除分组6005和5010
     */
    public static void clearPaidGroups() {
        // Works on a fresh repository over the application context so it can run without an
        // instance. checkLocalData calls it first and isReady calls it at the end of a successful
        // pull, and removePaidDuplicates drops the same two numbers from lists already in memory.
        FilterGroupRepository repository = new FilterGroupRepository(BaseApplication.getApplication());
        repository.deleteGroup(6005);
        repository.deleteGroup(5010);
    }

    /**
     * Runs when the server returns an empty group list. Internal groups are untouched. A
     * downloaded group not yet marked old is kept and marked old, and every other group is
     * deleted, including groups that were already old.
     */
    private void cleanupOldGroups() {
        List<FilterGroup> groups = repository.getAllGroups();
        if (groups == null) {
            return;
        }
        for (FilterGroup g : groups) {
            if (g.getInternal()) {
                continue;
            }
            // 已下载的标记为旧数据，其余删除
            if (g.getIsDownload() != 0 && !g.getOldData()) {
                g.setOldData(true);
                repository.updateGroup(g);
            } else {
                // Reached for groups never downloaded and for downloaded groups already marked
                // old, so a second empty pull removes groups the first one only marked.
                repository.deleteGroup(g.getNumber());
            }
        }
    }

    /**
     * Builds the recommend pseudo group once, with id and number -10 and the recommend flag, and
     * fills its filters from the application context; later calls leave the existing object alone.
     */
    private void initRecommendGroup() {
        if (recommendGroup == null) {
            recommendGroup = new FilterRecommendGroup();
            recommendGroup.setId(-10L);
            recommendGroup.setNumber(-10);
            recommendGroup.setIsRecommend(1);
            recommendGroup.initFilterList(BaseApplication.getApplication());
            // On device-limited models the group is checked against the stored groups: if the
            // group number of its first filter matches no stored group, the whole filter list is
            // cleared so nothing is recommended from a group the device lacks.
            if (ABTestUtils.isDeviceLimited(BaseApplication.getApplication())) {
                boolean allHave = false;
                List<Filter> filterList = recommendGroup.getFilterList();
                if (filterList != null && !filterList.isEmpty()) {
                    Filter mFilter = filterList.get(0);
                    List<FilterGroup> mFilterGroups = repository.getAllGroups();
                    if (mFilterGroups != null && !mFilterGroups.isEmpty()) {
                        for (FilterGroup g : mFilterGroups) {
                            if (mFilter != null && mFilter.getGroupNumber() == g.getNumber()) {
                                allHave = true;
                                break;
                            }
                        }
                        // allHave stays false when no stored group matches, e.g. a first filter
                        // from group 5030 with only 5002 and 5016 stored, so the list is emptied.
                        if (!allHave) {
                            filterList.clear();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * 发起购买商品查询
     */
    final void requestUpdate() {
        // Starts a purchase restore through BillingHelper; PurchaseCheckCallback gets this manager
        // to apply the results.
        BillingHelper.restore(new PurchaseCheckCallback(this));
    }

    /**
     * Reuses or creates the list before filling it, because loadFilterPlist appends to filters and
     * would otherwise add duplicates or fail on null.
     */
    protected void loadFilters(final Context context) {
        if (filters == null) {
            filters = new ArrayList<>();
        } else {
            filters.clear();
        }

        // A null saved list means the 5015 filters were never stored, so they are parsed from the
        // bundled plist and then saved; later calls copy the saved list instead of touching
        // assets.
        if (FilterConfig.getMovieFilters(context) == null) {
            FilterGroup group = new FilterGroup(5015L);
            group.setNumber(5015);
            group.setIsDownload(1);

            // The group object is a throwaway carrier for id 5015 and number 5015; only the
            // filters parsed from it go into the list, and no group row is written.
            loadFilterPlist("filter_internal/" + group.getNumber(), group);

            // Saved right after parsing so the next call takes the else branch, even if the plist
            // produced no filters.
            FilterConfig.saveMovieFilters(context, filters);
        } else {
            filters.addAll(FilterConfig.getMovieFilters(context));
        }
    }

    /**
     * Returns the groups in display order. Before the first successful network pull it lists the
     * internal groups by the fixed id order followed by downloaded groups; after it, recommended
     * groups come first, then downloaded ones, then old-data groups.
     */
    public List<FilterGroup> getFilterGroups() {
        List<FilterGroup> allFilterGroups = repository.getAllGroups();

        // A null repository result means no groups could be read; the copy state of the internal
        // data is collected before returning null.
        if (allFilterGroups == null) {
            FilterManager.logCopyState();
            return null;
        }
        // 内置组id列表
        List<Integer> insideIdSort = Arrays.asList(5016, 5002,6008,5015,5017,5023,5024, 5025);

        // Offline branch, used until isReady has completed a pull and set the loaded-from-net
        // flag.
        if (!FilterConfig.isLoadedFromNet(BaseApplication.getApplication())) {
            List<FilterGroup> insideGroups = new ArrayList<>();
            for (FilterGroup insideGroup : allFilterGroups) {
                for (int i = 0; i < insideIdSort.size(); i++) {
                    if (insideGroup.getNumber() == insideIdSort.get(i)) {
                        // The group's cached filter list is reset and reloaded, and its sort key
                        // becomes its position in insideIdSort, e.g. 5015 gets sort 3 and comes
                        // after 5016, 5002 and 6008.
                        insideGroup.resetFilterList();
                        insideGroup.getFilterlists();
                        insideGroup.setSort(i);
                        insideGroups.add(insideGroup);
                        break;
                    }
                }
            }
            // 按内置组id列表的顺序排列
            Collections.sort(insideGroups, (o1, o2) -> {
                if (o1.getSort() == null || o2.getSort() == null) {
                    return 0;
                }
                return o1.getSort().compareTo(o2.getSort());
            });

            List<FilterGroup> downloadedGroup = new ArrayList<>();
            for (FilterGroup group : allFilterGroups) {
                // 6008 is excluded here because it is already placed through insideIdSort; any
                // other group with a non-zero isDownload is ordered by the server sort sequence
                // below.
                if (group.getNumber() != 6008 && group.getIsDownload() != 0) {
                    downloadedGroup.add(group);
                }
            }
            // The stored sequence is the server sort_list with its outer brackets removed, e.g.
            // "\"5016\",\"5002\""; each element also has its first and last character stripped, so
            // "\"5002\"" becomes 5002 and that group gets sort 1.
            String sequence = FilterConfig.getSortSequence(BaseApplication.getApplication());
            if (sequence != null) {
                String[] filterGroupNumbers = sequence.split(",");
                for (FilterGroup group : downloadedGroup) {
                    for (int i = 0; i < filterGroupNumbers.length; i++) {
                        // Empty elements are skipped so that an empty stored sequence, which
                        // splits into one empty string, does not reach parseInt.
                        if (!TextUtils.isEmpty(filterGroupNumbers[i]))
                            if (group.getNumber() == Integer.parseInt(filterGroupNumbers[i].substring(1, filterGroupNumbers[i].length() - 1))) {
                                group.resetFilterList();
                                group.getFilterlists();
                                group.setSort(i);
                                break;
                            }
                    }
                }
            }
            Collections.sort(downloadedGroup, (o1, o2) -> {
                if (o1.getSort() == null || o2.getSort() == null) {
                    return 0;
                }
                return o1.getSort().compareTo(o2.getSort());
            });
            // Internal groups first, then downloaded ones. This branch returns here, so
            // removePaidDuplicates is applied only in the online branch.
            allFilterGroups.clear();
            allFilterGroups.addAll(insideGroups);
            allFilterGroups.addAll(downloadedGroup);
            return allFilterGroups;
        } else {
            // Online branch: only groups named in the recommend sequence can become recommended,
            // and each takes its position in that sequence as its sort key.
            List<FilterGroup> filterRecommendGroups = new ArrayList<>();
            String recommendFilterGroupNumberArray = FilterConfig.getRecommendSequence(BaseApplication.getApplication());
            if (recommendFilterGroupNumberArray != null) {
                String[] filterGroupNumbers = recommendFilterGroupNumberArray.split(",");
                for (FilterGroup filterGroup : allFilterGroups) {
                    for (int i = 0; i < filterGroupNumbers.length; i++) {
                        if (!TextUtils.isEmpty(filterGroupNumbers[i]) && filterGroup.getNumber() == Integer.parseInt(filterGroupNumbers[i].substring(1, filterGroupNumbers[i].length() - 1))) {
                            // A group flagged isIn == 1 is kept only when it is one of the
                            // built-in numbers in insideIdSort.
                            if (!(filterGroup.getIsIn() == 1 && !insideIdSort.contains(filterGroup.getNumber()))) {
                                // isReady sets isCurrentversion to 1 for every group it accepts,
                                // so groups stored without that value stay out of the recommended
                                // list.
                                if (filterGroup.getIsCurrentversion() != 0) {
                                    filterGroup.resetFilterList();
                                    filterGroup.getFilterlists();
                                    filterGroup.setSort(i);
                                    filterRecommendGroups.add(filterGroup);
                                }
                            }
                        }
                    }
                }
            }
            //后台返回字段filterRecommendGroups排序
            Collections.sort(filterRecommendGroups, (o1, o2) -> {
                if (o1.getSort() == null || o2.getSort() == null) {
                    return 0;
                }
                return o1.getSort().compareTo(o2.getSort());
            });

            // Groups not recommended are split: old-data groups keep their stored order at the
            // end, and downloaded groups are ordered by the sort sequence.
            List<FilterGroup> oldDataGroup = new ArrayList<>();
            List<FilterGroup> downloadedGroup = new ArrayList<>();
            for (FilterGroup group : allFilterGroups) {
                // contains depends on FilterGroup equality, since the recommended list holds the
                // same objects taken from allFilterGroups.
                if (group.getNumber() != 6008 && !filterRecommendGroups.contains(group)) {
                    if (group.getOldData()) {
                        oldDataGroup.add(group);
                    } else if (group.getIsDownload() != 0) {
                        downloadedGroup.add(group);
                    }
                }
            }

            String sequence = FilterConfig.getSortSequence(BaseApplication.getApplication());
            if (sequence != null) {
                String[] filterGroupNumbers = sequence.split(",");
                for (FilterGroup filterGroup : downloadedGroup) {
                    for (int i = 0; i < filterGroupNumbers.length; i++) {
                        if (!TextUtils.isEmpty(filterGroupNumbers[i])) {
                            if (filterGroup.getNumber() == Integer.parseInt(filterGroupNumbers[i].substring(1, filterGroupNumbers[i].length() - 1))) {
                                filterGroup.resetFilterList();
                                filterGroup.getFilterlists();
                                filterGroup.setSort(i);
                                break;
                            }
                        }
                    }
                }
            }
            Collections.sort(downloadedGroup, (o1, o2) -> {
                if (o1.getSort() == null || o2.getSort() == null) {
                    return 0;
                }
                return o1.getSort().compareTo(o2.getSort());
            });
            // The list is refilled in place, so the returned object is the repository's list with
            // the new order.
            allFilterGroups.clear();
            allFilterGroups.addAll(filterRecommendGroups);
            allFilterGroups.addAll(downloadedGroup);
            allFilterGroups.addAll(oldDataGroup);
        }

        // Removes the first 6005 and the first 5010 group still present, matching the rows that
        // clearPaidGroups deletes.
        removePaidDuplicates(allFilterGroups);
        Debug.b("lsc", "getFilterGroups end");
        return allFilterGroups;
    }

    /**
     * 获取可见滤镜组。
     */
    public synchronized List<FilterGroup> getVisibleGroups() {
        // Shares its monitor with getGroupsForCenter, so the two never run at the same time on
        // this instance; an empty or null repository result gives an empty list, not null.
        List<FilterGroup> list = repository.getAllGroups();
        List<FilterGroup> groups = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return groups;
        }

        for (FilterGroup group : list) {
            // 内置且isIn不为1的分组不显示
            if (group.getInternal() && group.getIsIn() != 1){
                continue;
            }
            groups.add(group);
        }

        return groups;
    }

    public boolean isAvailable() {
        return available;
    }

    public List<FilterGroup> getPaidGroups() {
        return repository.getPaidGroups();
    }

    public FilterRecommendGroup getRecommendGroup() {
        // Returns null until isReady has parsed the device recommend JSON, even when
        // recommendGroup has been built.
        return recommendReady.get() ? recommendGroup : null;
    }

    public boolean hasGroupData() {
        return repository.hasGroups();
    }

    /**
     * Releases the billing client if setupBilling ran; a later purchase needs setupBilling again
     * only if BillingManager cannot be reused after release.
     */
    public void stopBilling() {
        if (null != purchaseManager) {
            purchaseManager.release();
        }
    }

    /**
     * Collects the product ids of all paid groups that have paid info and asks billing for their
     * details as in-app products; it does nothing without billing or without any id.
     */
    public void queryInAppProducts() {
        // query inapp products
        List<FilterGroup> paidGroups = repository.getPaidGroups();
        List<String> infos = new ArrayList<>();
        if (paidGroups != null) {
            for (FilterGroup g : paidGroups) {
                if (g.getPaidInfo() != null) {
                    infos.add(g.getPaidInfo());
                }
            }
        }

        if (purchaseManager != null && infos.size() > 0) {
            purchaseManager.queryDetails(infos, "inapp");
        }
    }

    /**
     * Normalizes an empty ad list to null so callers only have to test for null.
     */
    public List<FilterCenterAd> getCenterAds() {
        List<FilterCenterAd> fad = AdConfig.getFilterCenterAds();
        return (fad == null || fad.size() == 0) ? null : fad;
    }

    /**
     * Registers for EventBus before opening the login screen so the LoginFinishEvent handled by
     * onAccountLogin cannot arrive unheard.
     */
    private void jumpToLogin(Activity activity) {
        EventBus.getDefault().register(this);
        // The from code 5 is the value onAccountLogin checks to recognize its own login; the
        // callback closes the login activity.
        AccountLoginActivity.startWithFrom(activity, 5, (activity1, from) -> activity1.finish());
    }

    /**
     * 自动下载条件： 1.要求自动下载 2.未下载过 3.满足版本要求 4.非付费内容
     */
    private boolean shouldAutoDownload(@NonNull FilterGroup group) {
        boolean autoDownload = group.getAutoDownload() == 1;
        boolean notDownloadYet = group.getIsDownload() != 1;
        boolean isFree = group.getIsPaid() != 1;

        boolean matchVersion = true;
        // minVersion is compared with the app version code, e.g. minVersion "500" on an app with
        // version code 480 sets matchVersion to false and blocks the auto download.
        if (!TextUtils.isEmpty(group.getMinVersion()) && com.renvozo.library.h.a.AppVersionHelper.getVersionCode() < Integer.parseInt(group.getMinVersion())) {
            matchVersion = false;
        }
        return autoDownload && notDownloadYet && matchVersion && isFree;
    }

    /**
     * Double-checked locking: the unsynchronized read keeps later calls cheap, and the check
     * inside the lock ensures that only one instance is built.
     */
    public static FilterManager getInstance(Context context) {
        if (null == instance) {
            synchronized (FilterManager.class) {
                if (null == instance) {
                    instance = new FilterManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 收集内置滤镜拷贝状态
     */
    public static void logCopyState() {
        // Collects whether the internal data copy was flagged as done, the expected zip path,
        // whether the filter file directory exists and its file names; exceptions are only logged.
        try {
            Application application = BaseApplication.getApplication();
            Bundle params = new Bundle();
            boolean copySuccess = FilterConfig.isProcessInternalSequence(application);
            params.putBoolean("is_copy_success", copySuccess);
            File sdDirFile = new File(getFileDir(application));
            String copySdPath = getFileDir(application) + INTERNAL_ZIP_NAME;
            params.putString("copy_sd_path", copySdPath);

            String dirList = "";
            boolean isExit = true;
            if (sdDirFile.exists()) {
                File files[] = sdDirFile.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        // Names are joined with a trailing bar, e.g. a directory holding 5002 and
                        // 5016 gives "5002|5016|".
                        dirList = dirList + files[i].getName() + "|";
                    }
                }
            } else {
                isExit = false;
            }
            params.putBoolean("is_sd_copy_dir_exist", isExit);
            params.putString("sd_cody_dir_list", dirList);
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * Resets every group's expanded state and clears stale download flags, then, on Wi-Fi only,
     * queues automatic downloads for groups that shouldAutoDownload accepts.
     */
    @Override
    public void onInitialize(Context context) {
        List<FilterGroup> groups = repository.getAllGroups();

        if (groups == null) {
            return;
        }

        // 重置不在下载队列中的下载状态
        for (int i = 0; i < groups.size(); i++) {
            FilterGroup g = groups.get(i);
            g.setExpand(false);
            if (g.getDownloading() && !taskQueue.containsUrl(g.getNewDownloadUrl())
                    ) {
                // A group still marked downloading whose URL is not in taskQueue has no live task,
                // for example after the process restarted, so the flag is cleared and saved and
                // its progress set to -1 to keep the UI from showing a frozen download.
                g.setDownloading(false);
                repository.updateGroup(g);
                g.downloadProgress = -1;
            }
        }
        // 非WiFi时不处理自动下载
        if (!NetworkUtils.isWifiConnected(BaseApplication.getApplication())) {
            return;
        }
        for (FilterGroup filterGroup : groups) {
            // Eligible groups whose URL is already queued are not queued twice; needFollow true
            // makes downloadGroup enqueue them behind current tasks instead of starting them at
            // once.
            if (shouldAutoDownload(filterGroup)) {
                if (!taskQueue.containsUrl(filterGroup.getNewDownloadUrl())) {
                    Debug.b("Filter", "编号为" + filterGroup.getNumber() + "需要自动下载" + filterGroup);
                    downloadGroup(filterGroup, TAG3, true);
                }
                // Icons are preloaded with both request option sets used by the filter list and
                // the filter centre, whether or not a new task was queued.
                ImageLoader.getInstance().preload(filterGroup.getIcon(), FilterImageUtil.createFilterRequestOptions());
                ImageLoader.getInstance().preload(filterGroup.getIcon(), FilterCenterAdapter.createImageOptions());
            }
        }
    }

    /**
     * Drops the centre cache so the next getGroupsForCenter call rebuilds it from the repository
     * with the current sequences.
     */
    public void clearCachedGroups() {
        if (cachedCenterGroups != null) {
            cachedCenterGroups.clear();
            cachedCenterGroups = null;
        }
    }

    /**
     * Fills the list lazily from the saved 5015 filters; the result is null when loadFilters has
     * never saved anything.
     */
    public List<Filter> getFilters(Context context) {
        if (filters == null) {
            filters = FilterConfig.getMovieFilters(context);
        }
        return filters;
    }

    /**
     * Cancelling by URL lets the task's dequeue listener in downloadGroup clear the downloading
     * flag and report status 3.
     */
    public void cancelDownload(FilterGroup group) {
        taskQueue.cancelByUrl(group.getNewDownloadUrl());
    }

    /**
     * 校验商品的购买状态
     */
    private void purchaseProduct(String productId) {
        // Checks the product's purchase status through BillingHelper; UnlockCallbackAdapter gets
        // this manager to apply the result.
        BillingHelper.checkPurchaseStatus(productId, new UnlockCallbackAdapter(this));
    }

    /**
     * 创建原图滤镜
     */
    public Filter getOriginalFilter(Context context) {
        // The original filter uses filter id 0 and group 0, alpha 100 and dark type 13, and points
        // at the ori_filter_config path instead of a group directory.
        Long groupId = 0L;
        Filter filter = new Filter(groupId);
        filter.setFilterId(0);
        filter.setDarkType(13);
        filter.setAlpha(100);
        filter.setGroupNumber(0);
        filter.setGroupId(groupId);
        // Without a context the label falls back to the literal "Original"; with one it comes from
        // a string resource.
        filter.setEn(context == null ? "Original" : context.getString(R.string.ThemeOverlay_AppCompat_Dialog_Alert));
        filter.setFilterPath("ori_filter_config");
        return filter;
    }

    /**
     * Loads from a plist on disk, not from assets; used for downloaded groups and for the unzipped
     * 6008 group.
     */
    private void loadGroupPlist(String path, FilterGroup filterGroup) {
        loadGroupFromPlist(path, filterGroup, false);
    }

    /**
     * Uses the app's external files directory for filter_material, and a hard-coded path under the
     * external storage root when that directory is null. The result has no trailing separator.
     */
    public static String getMaterialDir(@NonNull Context context) {
        File dir = context.getExternalFilesDir("filter_material");
        // 作为异常处理
        dir = (dir == null) ? new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/filter_material") : dir;
        return dir.getPath();
    }

    /**
     * Stores the source and attaches MaterialPayCallback to the shared BillingManager;
     * purchaseGroup, showLogin and onAccountLogin depend on the purchaseManager set here.
     */
    public void setupBilling(Context context, String source) {
        this.source = source;
        purchaseManager = BillingManager.getInstance();
        purchaseManager.setListener(new MaterialPayCallback(this, source));
    }

    public void clearAll() {
        // Clears all repository data.
        repository.clear();
    }

    /**
     * Deletes the group's extracted directory under the filter file directory and every stored
     * filter of that group.
     */
    private void deleteGroupFiles(Context context, FilterGroup filterGroup) {
        // fileDir already ends with a slash, so group 5002 maps to ".../filter_file/5002".
        String groupPath = getFileDir(context) + filterGroup.getNumber();

        File groupDir = new File(groupPath);

        if (groupDir.exists()) {
            FileOps.deleteContents(groupDir, true);
        }

        List<Filter> filters = repository.getFiltersByGroup(filterGroup.getNumber());
        if (null != filters) {
            for (Filter f : filters) {
                // One FilterSelection of type 4 is posted per deleted filter so subscribers can
                // drop any selection of that filter.
                repository.deleteFilter(f.getFilterId().intValue());
                FilterSelection selection = new FilterSelection();
                selection.setFilter(f);
                selection.setType(4);
                EventBus.getDefault().post(selection);
            }
        }
    }

    /**
     * Builds fileDir + number + "/stack.jpg" for on-disk groups; used both to write the stack
     * image and to read it.
     */
    public static String getStackImagePath(int groupNumber) {
        String dir = getFileDir(BaseApplication.getApplication());
        return dir + groupNumber + "/stack.jpg";
    }

    /**
     * Runs on the main thread and ignores any login not started with from code 5, which
     * jumpToLogin uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountLogin(AccountLoginActivity.LoginFinishEvent event) {
        if (event.getFrom() != 5)   //如果不是从滤镜界面里拉起的登录，就直接忽略消息
            return;
        // Unregistered on each matching event, so each jumpToLogin call covers one login result.
        EventBus.getDefault().unregister(this);
        // purchasePending was set by purchaseGroup and cleared by showLogin, and it decides
        // between resuming the purchase and running a restore.
        if (purchasePending) {
            // With forceFinish set, the purchase status is checked through BillingHelper instead
            // of starting a new purchase flow.
            if (event.getForceFinish()) {
                purchaseProduct(paidInfo);
            } else if (activityRef != null && activityRef.get() != null) {
                purchaseManager.purchaseInApp(
                        activityRef.get(),
                        paidInfo,
                        "filter",
                        paidSource,
                        paidGroupNumber
                );
            } else {
                // The activity held by the weak reference is gone, so no billing flow can start;
                // event 22 is dispatched with the source instead.
                dispatchIdEvent(22, source);
            }
        } else if (activityRef != null
                && activityRef.get() != null) {
            purchaseManager.restorePurchasesWithNetworkCheck(activityRef.get());
        } else {
            dispatchIdEvent(25, source);
        }
    }

    /**
     * Pulls the server group list and merges it into the repository. It returns false on any
     * missing piece or JSON error and true when the update tag is unchanged or the merge finished;
     * progress 2 is dispatched on every early exit and progress 1 after a completed merge.
     */
    @Override
    protected boolean isReady() {
        Debug.b("lsc", "pull start");
        // The string built from these four resources is parsed below as the JSON body of the group
        // list.
        String jsonFilterString = buildVersionUrl(
                com.niuniu.beautycam.R.string.filter_list,
                com.niuniu.beautycam.R.string.filter_list_debug,
                com.niuniu.beautycam.R.string.filter_list_pre,
                com.niuniu.beautycam.R.string.filter_list_debug_pre
        );
        Log.d(TAG3, "netListJson2Filter:" + jsonFilterString);
        // The pull flag in FilterConfig records whether any list text came back, before the
        // content is checked.
        if (!TextUtils.isEmpty(jsonFilterString)) {
            FilterConfig.setPullFilter(BaseApplication.getApplication(), true);
        } else {
            FilterConfig.setPullFilter(BaseApplication.getApplication(), false);
            dispatchProgress(2);
            Debug.b("lsc", "pull end");
            Debug.b("lsc", "netListJson2Filter is null");
            return false;
        }
        //机型推荐json
        if (ABTestUtils.isDeviceLimited(BaseApplication.getApplication())) {
            // Device-limited models also load a recommend JSON; its filterHot and filterId values
            // are saved, missing keys being stored as empty strings.
            String jsonRecommendString = buildUrlFromResource(com.niuniu.beautycam.R.string.filter_recommend_list);

            if (!TextUtils.isEmpty(jsonRecommendString)) {
                try {
                    JSONObject mJSONObject = new JSONObject(jsonRecommendString);
                    String filterHot = "";
                    if (mJSONObject.has("filterHot")) {
                        filterHot = mJSONObject.getString("filterHot");
                    }
                    FilterConfig.setMachineHotSequence(BaseApplication.getApplication(), filterHot);
                    String filterId = "";
                    if (mJSONObject.has("filterId")) {
                        filterId = mJSONObject.getString("filterId");
                    }
                    FilterConfig.setMachineRecommendSequence(BaseApplication.getApplication(), filterId);

                    // The group is built before the flag is set, so getRecommendGroup never
                    // returns a group that is still being filled.
                    initRecommendGroup();
                    recommendReady.set(true);
                } catch (JSONException e) {
                    // A malformed recommend JSON is only logged; the main group list is still
                    // processed.
                    Debug.b("lp", "pull filter_recommend JSONException");
                }
            }
        }

        // The locally stored update tag is compared with the server tag to skip the whole merge
        // when nothing changed.
        String updateTAGFromLocal = FilterConfig.getHttpDataUpdateTag(BaseApplication.getApplication());
        Log.d(TAG3, "updateTAGFromLocal:" + updateTAGFromLocal);
        try {
            // The response nests the real payload as a string under "data", which is parsed again
            // as its own object.
            JSONObject jsonObject = new JSONObject(jsonFilterString);
            String data = "";
            if (jsonObject.has("data")) {
                data = jsonObject.getString("data");
            }
            if (TextUtils.isEmpty(data)) {
                dispatchProgress(2);
                Debug.b("lsc", "pull end");
                Debug.b("lsc", "data is null");
                return false;
            } else {
                jsonObject = new JSONObject(data);
            }
            //解析最新分组数据
            String updateTAG = jsonObject.getString("update");
            // getString throws when "update" is missing, which ends in the JSONException branch
            // below. A tag equal to the stored one returns true without touching any group.
            if (TextUtils.isEmpty(updateTAG)) {
                dispatchProgress(2);
                Debug.b("lsc", "pull end");
                Debug.b("lsc", "update is null");
                return false;
            } else if (updateTAG.equals(updateTAGFromLocal)) {
                // 更新标识一致，直接返回
                dispatchProgress(2);
                Debug.b("lsc", "pull end");
                Debug.b("lsc", "update is same");
                return true;
            }
            String filterRecommendGroupNumberArray = "";
            if (jsonObject.has("recommend_sort")) {
                filterRecommendGroupNumberArray = jsonObject.getString("recommend_sort");
            }
            if (!filterRecommendGroupNumberArray.equals("")) {
                // The outer brackets are stripped before saving, e.g. "[\"5016\",\"5002\"]" is
                // stored as "\"5016\",\"5002\"", the form that getFilterGroups and
                // getGroupsForCenter split and trim again.
                filterRecommendGroupNumberArray = filterRecommendGroupNumberArray.substring(1, filterRecommendGroupNumberArray.length() - 1);
            }
            FilterConfig.setRecommendSequence(BaseApplication.getApplication(), filterRecommendGroupNumberArray);

            String filterGroupNumberArray = "";
            if (jsonObject.has("sort_list")) {
                filterGroupNumberArray = jsonObject.getString("sort_list");
            }
            if (!filterGroupNumberArray.equals("")) {
                filterGroupNumberArray = filterGroupNumberArray.substring(1, filterGroupNumberArray.length() - 1);
            }
            // The sort sequence is stored in the same bracket-less form as the recommend sequence.
            FilterConfig.setSortSequence(BaseApplication.getApplication(), filterGroupNumberArray);
            String list = "";
            if (jsonObject.has("list")) {
                list = jsonObject.getString("list");
            }
            // An empty or "[]" list leaves the update tag unsaved and runs cleanupOldGroups, so
            // the local groups are aged or deleted and the next pull processes the server list
            // again.
            if (TextUtils.isEmpty(list) || list.equals("[]")) {
                dispatchProgress(2);
                cleanupOldGroups();
                Debug.b("lsc", "pull end");
                Debug.b("lsc", "list is null");
                return false;
            } else {
                if (!AppPrefs.getBooleanIfKeyValid(BaseApplication.getApplication(), "IS_FILTER_TEST_JUDGED")) {
                    // 是否已判断
                    AppPrefs.putBooleanByKey(BaseApplication.getApplication(), "IS_FILTER_TEST_JUDGED", true);
                    // 是否是新用户
                    AppPrefs.getBooleanIfKeyValid(BaseApplication.getApplication(), "IS_FILTER_TEST_NEW_USER");
                }
                // 是否是有效用户
                boolean validUser = AppPrefs.getBooleanIfKeyValid(BaseApplication.getApplication(), "IS_FILTER_TEST_VALID_USER");
                com.renvozo.library.h.c.ScreenDensityHelper.getDeviceLevel();
                // Collects every server group that is kept, so the cleanup pass below can tell
                // which local rows the server still knows.
                List<FilterGroup> groupList = new ArrayList<>();
                jsonObject = new JSONObject(list);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    Log.d(TAG3, "key:" + key);

                    String json = jsonObject.getString(key);
                    // Paid info is excluded from Gson mapping by the exclusion strategy and is
                    // read by hand from the raw JSON further down.
                    Gson gson1 = new GsonBuilder()
                            .setExclusionStrategies(
                                    new PaidInfoExclusionStrategy(this)
                            ).create();
                    FilterGroup filterGroup = gson1.fromJson(json, new FilterGroupTypeToken(this).getType());
                    // The JSON key is the group number and is also used as the row id.
                    filterGroup.setNumber(Integer.parseInt(key));
                    filterGroup.setId(Long.parseLong(key));
                    // 有效用户跳过5004，其余用户跳过5014
                    switch (filterGroup.getNumber()) {
                        case TEST_VALID_GROUP_ID:
                            if (validUser) {
                                // continue here applies to the enclosing while loop, so the
                                // dropped group is neither stored nor added to groupList, and the
                                // cleanup pass may then age or delete its local row.
                                continue;
                            }
                            break;
                        case TEST_NEW_GROUP_ID:
                            if (!validUser) {
                                continue;
                            }
                            break;
                        default:
                            break;
                    }
                    /*版本控制检查*/
                    try {
                        // A group with version control 2 is dropped when the app version code is
                        // at or above its max version, e.g. max "600" on version 610. A parse
                        // error is logged and the group is kept.
                        if (filterGroup.getMinVersion() != null) {
                            if (filterGroup.getVersionControl() == 2 && com.renvozo.library.h.a.AppVersionHelper.getVersionCode() >= Integer.parseInt(filterGroup.getMaxVersion())) {
                                filterGroup.setIsCurrentversion(0);//不满足版本要求的分组跳过
                                continue;
                            }
                        }
                    } catch (Exception e) {
                        Debug.b(TAG3, e.getMessage());
                    }

                    // sample_picture and is_in are required: getString and getInt throw when
                    // either is missing, which aborts the whole pull through the outer
                    // JSONException handler.
                    JSONObject jsonObjectString = new JSONObject(json);
                    filterGroup.setSamplePicture(jsonObjectString.getString("sample_picture"));
                    filterGroup.setIsIn(jsonObjectString.getInt("is_in"));
                    filterGroup.setIsCurrentversion(1);
                    if (filterGroup.getIsPaid() == 1) {
                        String paidArray = jsonObjectString.getString("paid_info");
                        String paidInfo = "";
                        if (paidArray != null && !paidArray.equals("null")) {
                            // The paid info is taken from a one-entry object string, e.g.
                            // "{\"sku\":\"abc\"}" loses its braces, is split on the colon and
                            // loses its quotes, leaving abc as the product id.
                            paidArray = paidArray.substring(1, paidArray.length() - 1);
                            paidInfo = paidArray.split(":")[1];
                            paidInfo = paidInfo.substring(1, paidInfo.length() - 1);
                            filterGroup.setPaidInfo(paidInfo);
                        }

                        // 分组5026特殊处理，若6005是已购买状态5026也是已购买状态
                        if (filterGroup.getNumber() == 5026 && filterGroup.getIsPaid() == 1) {
                            // Reads the 6005 row as stored at this point; clearPaidGroups deletes
                            // that row only at the end of a successful pull.
                            FilterGroup hotBuyGroup6005 = repository.getGroup(6005);
                            if (hotBuyGroup6005 != null && hotBuyGroup6005.getIsPaid() == 2) {
                                filterGroup.setIsPaid(2);
                            }
                        }
                        // 分组5027特殊处理，若5010是已购买状态5027也是已购买状态
                        if (filterGroup.getNumber() == 5027 && filterGroup.getIsPaid() == 1) {
                            FilterGroup hotBuyGroup5010 = repository.getGroup(5010);
                            if (hotBuyGroup5010 != null && hotBuyGroup5010.getIsPaid() == 2) {
                                filterGroup.setIsPaid(2);
                            }
                        }
                    }

                    // The stored row decides whether this is an insert or a merge that keeps local
                    // state such as download status and purchases.
                    FilterGroup filterGroupFromDatabase = repository.getGroup(filterGroup.getNumber());

                    // 如果没有入库，该分组到本地
                    if (filterGroupFromDatabase == null) {
                        if (i_2.h()) {
                            filterGroup.setIsPaid(0);
                        }
                        // A group not yet stored is inserted exactly as the server sent it.
                        repository.insertGroup(filterGroup);
                        groupList.add(filterGroup);
                    } else {
                        // 6008内置数据特殊处理
                        if (filterGroupFromDatabase.getNumber() == 6008) {
                            // For the stored 6008 group, a purchased state is kept and the row is
                            // forced to downloaded, no version control and no auto download, then
                            // the generic merge below is skipped.
                            if (filterGroupFromDatabase.getIsPaid() == 2){
                                filterGroup.setIsPaid(2);
                            }

                            if (i_2.h()) {
                                filterGroup.setIsPaid(0);
                            }

                            filterGroup.setVersionControl(0);
                            // 标志位为已经下载到本地，便于筛选
                            filterGroup.setIsDownload(1);
                            // 不需要在滤镜中心显示自动下载
                            filterGroup.setAutoDownload(0);
                            repository.updateGroup(filterGroup);
                            groupList.add(filterGroup);
                            continue;
                        }
                        // -1 is the value removeGroup writes after the user deletes a group;
                        // keeping it stops onInitialize from downloading the group again, since
                        // shouldAutoDownload needs exactly 1.
                        if (filterGroupFromDatabase.getAutoDownload() == -1) {
                            filterGroup.setAutoDownload(filterGroupFromDatabase.getAutoDownload());
                        }
                        // Download state is carried over only when both sides name a package and
                        // the local group was downloaded.
                        if (filterGroup.getFile() != null && filterGroupFromDatabase.getFile() != null
                                && filterGroupFromDatabase.getIsDownload() != 0) {
                            if (filterGroup.getFile().equals(filterGroupFromDatabase.getFile())) {
                                filterGroup.setIsDownload(filterGroupFromDatabase.getIsDownload());
                                filterGroup.setDownloadTime(filterGroupFromDatabase.getDownloadTime());
                            } else {
                                // A changed package name marks the group -1; downloadGroup then
                                // deletes the old files before unzipping the new package.
                                filterGroup.setIsDownload(-1);
                            }
                            // The downloading flag is carried over, so a running download is not
                            // lost by replacing the row.
                            filterGroup.setDownloading(filterGroupFromDatabase.getDownloading());
                        }
                        // 上次下载的是老分组，有可能已经更新
                        if (filterGroupFromDatabase.getOldData()) {
                            // A group the server lists again is no longer treated as old data.
                            filterGroup.setOldData(false);
                        }

                        // A purchase already recorded locally as 2 wins over the server's paid
                        // value.
                        if (filterGroupFromDatabase.getIsPaid() == 2) {
                            filterGroup.setIsPaid(2);
                        }

                        if (i_2.h()) {
                            filterGroup.setIsPaid(0);
                        }

                        // 继承内置信息
                        filterGroup.setInternal(filterGroupFromDatabase.getInternal());

                        repository.updateGroup(filterGroup);
                        groupList.add(filterGroup);
                    }
                }

                // Second pass over local rows that the server did not return; contains depends on
                // FilterGroup equality with the objects gathered above.
                List<FilterGroup> dbgrouplist = repository.getAllGroups();
                if (dbgrouplist != null) {
                    for (FilterGroup localGroup : dbgrouplist) {
                        // 内置滤镜或网络回传滤镜不处理
                        if (localGroup.getInternal() || groupList.contains(localGroup)) {
                            continue;
                        }

                        // 已下载的滤镜标记为老滤镜组
                        if (localGroup.getIsDownload() != 0 && !localGroup.getOldData()) {
                            // The recommend flag is cleared while the group is marked old and kept
                            // as downloaded.
                            if(localGroup.getRecommend() == 1) {
                                localGroup.setRecommend(0);
                            }
                            localGroup.setOldData(true);
                            localGroup.setIsDownload(1);
                            if (i_2.h()) {
                                localGroup.setIsPaid(0);
                            }
                            // Old groups whose directory still exists are kept by the next branch;
                            // every remaining local group is deleted.
                            repository.updateGroup(localGroup);
                        } else if (localGroup.getOldData() && new File(getFileDir(BaseApplication.getApplication()) + File.separator + localGroup.getNumber()).exists()) {
                            // 是否是老滤镜并且已经下载
                            continue;
                        } else {
                            // 其余删除
                            repository.deleteGroup(localGroup.getNumber());
                        }
                    }
                }

                // The tag is saved only after the whole list was merged, so a pull that fails
                // midway is processed again next time.
                FilterConfig.setHttpDataUpdateTag(BaseApplication.getApplication(), updateTAG);
                dispatchProgress(1);
            }
        } catch (JSONException e) {
            // Any JSONException in the main payload aborts the pull with progress 2; groups
            // already merged stay as written.
            Debug.c(e);
            dispatchProgress(2);
            Debug.b("lsc", "pull end");
            Debug.b("lsc", "pull JSONException");
            return false;
        }

        // Removes rows 6005 and 5010 after the merge, so the 5026 and 5027 checks above could
        // still read them during this pull.
        clearPaidGroups();
        // From now on getFilterGroups uses its online branch with the server sequences.
        FilterConfig.setLoadedFromNet(BaseApplication.getApplication(), true);
        Debug.b("lsc", "pull end");
        Debug.b("lsc", "pull success");
        return true;
    }

    /**
     * Builds the group directory from the cached filter file directory plus the number.
     */
    public static String getGroupDir(int number) {
        return getFileDir(BaseApplication.getApplication()) + "/" + number + "/";
    }

    /**
     * Thumbnails and other images sit under filter_img inside the material directory.
     */
    public static String getImageDir(@NonNull Context context) {
        return getMaterialDir(context) + "/filter_img" + "/";
    }

    public static Filter getFilterById(int filterId) {
        return com.renvozo.room.database.FilterDatabaseAccess.j(BaseApplication.getBaseApplication()).c(Integer.valueOf(filterId));
    }

    /**
     * Computed once; the trailing slash lets callers append a group number directly.
     */
    public static String getFileDir(@NonNull Context context) {
        if (TextUtils.isEmpty(fileDir)) {
            fileDir = getMaterialDir(context) + "/filter_file" + "/";
        }
        return fileDir;
    }

    /**
     * 检测是否解锁
     */
    public boolean isGroupUnlocked(Context context, FilterGroup filterGroup) {
        // 非付费分组，或付费的已解锁
        return filterGroup.getIsPaid() != 1 ||
                (filterGroup.getIsPaid() == 1 && ModelRewardManager.getDefault().isRewarded(filterGroup.getNumber()));
    }

    /**
     * Only groups still marked paid (isPaid 1) start a purchase. The pending state is stored first
     * so onAccountLogin can finish the purchase after a login round trip.
     */
    public void purchaseGroup(Activity activity, int groupNumber, String source) {
        FilterGroup group = repository.getGroup(groupNumber);
        if (group == null || group.getIsPaid() != 1) {
            return;
        }
        this.purchasePending = true;
        activityRef = new WeakReference<>(activity);
        this.paidInfo = group.getPaidInfo();
        this.paidGroupNumber = groupNumber;
        // With IAP management open, AccountSdkOpenApi.aa() decides between a direct purchase
        // status check and a trip through the login screen; otherwise the billing flow starts
        // right away.
        if (AppPrefs.isIapManagementOpen(activity)) {
            if (com.renvozo.library.account.open.AccountSdkOpenApi.aa()) {
                purchaseProduct(group.getPaidInfo());
            } else {
                jumpToLogin(activity);
            }
        } else {
            purchaseManager.purchaseInApp(activity, group.getPaidInfo(), "filter", source, groupNumber);
        }
    }

    /**
     * Internal groups count as ready even when their download flag is not set.
     */
    public boolean isGroupReady(FilterGroup group) {
        return group.getIsDownload() == 1 || group.getInternal();
    }

    /**
     * The listed groups ship inside the app, so an asset-relative path is returned; any other
     * number resolves under the filter file directory.
     */
    public static String getPackImagePath(int groupNumber) {
        if (groupNumber == 5001 ||
                groupNumber == 5002 ||
                groupNumber == 5016 ||
                groupNumber == 5024 ||
                groupNumber == 5023) {
            return "filter_internal/" + groupNumber + File.separator + PACK_JPG_NAME;
        } else {
            String dir = getFileDir(BaseApplication.getApplication());

            return dir + groupNumber + File.separator + PACK_JPG_NAME;
        }
    }

    public FilterGroup getGroup(int number) {
        return repository.getGroup(number);
    }

    public Filter getDefaultFilter(Context context) {
        return getOriginalFilter(context);
    }

    public FilterGroup getGroupByNumber(int number) {
        return getGroup(number);
    }

    /** The step field of the load state (DomainDataLoader.STEP_*). */
    public int getLoadState() {
        return getStepStatus();
    }

    /**
     * Writes the group only when its number already exists in the repository; otherwise it returns
     * false and stores nothing.
     */
    public boolean updateGroup(FilterGroup group) {
        List<FilterGroup> dbgrouplist = repository.getAllGroups();
        if (dbgrouplist == null) {
            return false;
        } else {
            FilterGroup g = repository.getGroup(group.getNumber());
            if (g == null) {
                return false;
            }
        }
        repository.updateGroup(group);
        return true;
    }

    /**
     * Clears purchasePending so that, after a possible login, onAccountLogin runs a restore
     * instead of a purchase.
     */
    public void showLogin(Activity activity) {
        purchasePending = false;
        activityRef = new WeakReference<>(activity);
        if (AppPrefs.isIapManagementOpen(activity)) {
            if (com.renvozo.library.account.open.AccountSdkOpenApi.aa()) {
                purchaseManager.restorePurchasesWithNetworkCheck(activity);
            } else {
                jumpToLogin(activity);
            }
        } else {
            purchaseManager.restorePurchasesWithNetworkCheck(activity);
        }
    }

    /**
     * Forwards activity results so the billing client can finish flows it started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseManager != null) {
            purchaseManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Seeds local data before any network pull: internal asset groups on first run, the bundled
     * 6008 group, and the 5015 filters, then hands over to the base class.
     */
    @Override
    protected boolean checkLocalData(@NonNull Context context) {
        clearPaidGroups();

        // The whole asset import runs until the flag below is saved, so an interrupted run repeats
        // it.
        if (!FilterConfig.isProcessInternalSequence(context)) {
            // 清理旧的5001、5002分组文件
            if (!FilterConfig.isNewListInternalSequence(context)) {
                // Row 5001 is deleted outright; 5002 keeps its row because it is imported again
                // from assets just below, and only its old files are removed.
                FilterGroup filterGroup = new FilterGroup(5001L);
                filterGroup.setNumber(5001);
                repository.deleteGroup(filterGroup.getNumber());
                deleteGroupFiles(context, filterGroup);

                FilterGroup filterGroup2 = new FilterGroup(5002L);
                filterGroup2.setNumber(5002);
                deleteGroupFiles(context, filterGroup2);
            }

            // 从assets加载内置滤镜分组
            FilterGroup group = new FilterGroup(5002L);
            group.setNumber(5002);
            group.setInternal(true);
            // true makes loadGroupFromPlist read from assets and take its internal branch, which
            // writes the icon, stack image, title and group row.
            loadGroupFromPlist("filter_internal/" + group.getNumber(), group, true);

            group = new FilterGroup(5016L);
            group.setNumber(5016);
            group.setInternal(true);
            loadGroupFromPlist("filter_internal/" + group.getNumber(), group, true);

            group = new FilterGroup(5017L);
            group.setNumber(5017);
            group.setInternal(true);
            loadGroupFromPlist("filter_internal/" + group.getNumber(), group, true);

            group = new FilterGroup(5023L);
            group.setNumber(5023);
            group.setInternal(true);
            loadGroupFromPlist("filter_internal/" + group.getNumber(), group, true);

            group = new FilterGroup(5024L);
            group.setNumber(5024);
            group.setInternal(true);
            loadGroupFromPlist("filter_internal/" + group.getNumber(), group, true);

            // loadGroupFromPlist catches its own exceptions, so both flags are set even if one
            // group failed to parse.
            FilterConfig.setProcessInternalSequence(context, true);
            FilterConfig.setNewListInternalSequence(context, true);
        }

        boolean unzipFilterPurchased = FilterConfig.isInternalPurchaseUnzipped(context);
        int mUnzipFilterPurchaseId = FilterConfig.getInternalPurchaseId(context);

        // 解压的不是6008时需要重新解压
        if (unzipFilterPurchased && mUnzipFilterPurchaseId != 6008) {
            // A stored purchase id other than 6008 clears the unzipped flag, which forces the
            // bundled zip to be extracted again below.
            FilterConfig.setInternalPurchaseUnzipped(context, false);
        }

        // The filter file directory is created first because the zip is unzipped into it.
        if (!FilterConfig.isInternalPurchaseUnzipped(context)) {
            FileOps.mkdirs(getFileDir(context));
            String fileName = getMaterialDir(context) + INTERNAL_PURCHASE_ZIP_NAME;
            // copyAssetFile returns false on any error; the flags below are then left unset and
            // the next start tries again.
            if (copyAssetFile(context, INTERNAL_PURCHASE_ZIP_NAME, fileName)) {
                String dir = getFileDir(context);
                // The temporary zip copy is deleted right after unzipping; a failed delete is only
                // logged.
                MakeupMaterialManager.unzipFile(fileName, dir);
                if (!new File(fileName).delete()) {
                    Debug.i("文件删除失败：" + fileName);
                }
                if (new File(dir).exists()) {
                    // The 6008 group is assembled with fixed title, description and flags before
                    // its plist is read.
                    FilterGroup group = new FilterGroup(6008L);
                    group.setNumber(6008);
                    group.setIsDownload(1);
                    group.setInternal(true);
                    group.setVersionControl(0);
                    group.setRecommend(1);
                    group.setTitle("Film Leak");
                    group.setDescription("Unique light leaks to stylize your images.");
                    if (i_2.h()) {
                        group.setIsPaid(0);
                    } else {
                        group.setIsPaid(1);
                    }
                    // Because the group is internal, loadGroupFromPlist takes its icon and title
                    // branch; the 6008 id check there keeps the title "Film Leak" instead of the
                    // plist names.
                    loadGroupPlist(dir + group.getNumber(), group);
                }

                // Both flags are saved only after a successful copy, with 6008 as the id the check
                // above expects.
                FilterConfig.setInternalPurchaseUnzipped(context, true);
                FilterConfig.setInternalPurchaseId(context, 6008);
            }
        }

        // Loads the 5015 filters, then starts FoodFilterInitializer on UseCaseExecutor without
        // waiting for it.
        loadFilters(context);
        UseCaseExecutor.getInstance().execute(new FoodFilterInitializer(), null, null);
        return super.checkLocalData(context);
    }

    /**
     * @param context
     * @param assetPath   assets下的路径
     * @param targetPath  要复制的目标路径
     */
    private static boolean copyAssetFile(@NonNull Context context, @NonNull String assetPath, @NonNull String targetPath) {
        // Copies one asset to a file path and returns whether the copy completed.
        File target = new File(targetPath);
        InputStream assetStream = null;
        FileOutputStream targetStream = null;
        boolean copySuccess = false;
        try {
            // The asset is opened before the target is touched, so a missing asset throws without
            // deleting an existing file.
            assetStream = context.getAssets().open(assetPath);
            // An existing target is deleted; otherwise the parent directories and an empty file
            // are created, and each failure is only logged because FileOutputStream may still
            // succeed.
            if (target.exists()) {
                if (!target.delete()) {
                    Debug.i("文件删除失败:" + target);
                }
            } else {
                // 创建文件
                if (!target.getParentFile().mkdirs()) {
                    Debug.i("创建目录名失败:" + target);
                }
                if (!target.createNewFile()) {
                    Debug.i("文件失败:" + target);
                }
            }
            targetStream = new FileOutputStream(targetPath);
            FileOps.copy(assetStream, targetStream);
            copySuccess = true;
        } catch (Throwable e) {
            // A partly written target is removed so later code never sees a truncated zip.
            Debug.c(e);
            try {
                if (!target.delete()) {
                    Debug.i("文件删除失败:" + target);
                }
            } catch (Exception ec) {
                Debug.c(ec);
            }
            copySuccess = false;
        } finally {
            // Both streams are closed on every path, and close errors are only logged.
            if (targetStream != null) {
                try {
                    targetStream.close();
                } catch (Exception e) {
                    Debug.c(e);
                }
            }
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (Exception e) {
                    Debug.c(e);
                }
            }
        }
        return copySuccess;
    }

    /**
     * 从assets中的plist加载滤镜到内存列表
     *
     * @param filePath  资源路径
     * @param filterGroup 所属分组
     */
    protected void loadFilterPlist(String filePath, FilterGroup filterGroup) {
        // Parses a plist from assets and appends its filters to the in-memory filters list;
        // nothing is written to the repository, and the list must already exist.
        ContextWrapper app = BaseApplication.getApplication();
        if (filterGroup == null || app == null) {
            return;
        }
        // Every group directory keeps its configuration in material.plist.
        String plistPath = filePath + File.separator + "material.plist";
        PListXMLParser parser = new PListXMLParser();
        parser.a(new PListXMLHandler());
        InputStream inputStream = null;
        try {
            inputStream = app.getAssets().open(plistPath);
            parser.a(inputStream);
            // The root dictionary of the plist holds the Filter array and, for internal groups,
            // Icon and Lang.
            Dict d = (Dict) ((PListXMLHandler) parser.a()).b().a();
            Array filterArray = d.getConfigurationArray("Filter");
            if (filterArray != null && filterArray.size() > 0) {
                for (int i = 0; i < filterArray.size(); i++) {
                    Dict item = (Dict) filterArray.get(i);
                    Filter b = parseFilter(item, filterGroup, filePath);
                    if (b != null) {
                        // Entries without an ID yield null from parseFilter and are skipped.
                        filters.add(b);
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors are logged; filters added before the error stay in the list.
            Debug.b("zpb", "filter exception=" + e.getMessage());
            Debug.c(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Debug.c(e);
                }
            }
        }
    }

    /**
     * @param filePath    滤镜资源地址
     * @param filterGroup 滤镜分组
     * @param fromAssets  是否从assets包载入
     */
    private void loadGroupFromPlist(String filePath, FilterGroup filterGroup, boolean fromAssets) {
        // Parses a group's plist from assets or disk, writes its filters to the repository and,
        // for internal groups and 6008, writes the group row as well.
        String plistPath = filePath + File.separator + "material.plist";
        File configFile = new File(plistPath);
        ContextWrapper app = BaseApplication.getApplication();
        // Group 5015 is never stored as a group; its filters live only in the in-memory list built
        // by loadFilters.
        if (app == null || filterGroup == null || filterGroup.getNumber() == 5015) {
            return;
        }
        PListXMLParser parser = new PListXMLParser();
        parser.a(new PListXMLHandler());
        InputStream inputStream = null;
        try {
            // A missing plist on disk returns quietly, while a missing asset throws and is logged
            // by the catch below.
            if (fromAssets) {
                inputStream = app.getAssets().open(plistPath);
            } else if (!configFile.exists()) {
                return;
            } else {
                inputStream = new FileInputStream(configFile);
            }
            parser.a(inputStream);
            Dict d = (Dict) ((PListXMLHandler) parser.a()).b().a();
            Array filterArray = d.getConfigurationArray("Filter");
            if (filterArray != null && filterArray.size() > 0) {
                for (int i = 0; i < filterArray.size(); i++) {
                    Dict item = (Dict) filterArray.get(i);
                    Filter b = parseFilter(item, filterGroup, filePath);
                    if (b != null) {
                        // Filters are written by filter id: a new id is inserted, and a known id
                        // reuses the stored row id so the update replaces that row.
                        Filter local = repository.getFilter(b.getFilterId().intValue());
                        if (local == null) {
                            repository.insertFilter(b);
                            Debug.d("filter写入", b.getName());
                        } else {
                            b.setId(local.getId());
                            repository.updateFilter(b);
                        }
                    }
                }
            }
            // Internal groups get their icon path, stack image and title from the plist.
            if (filterGroup.getInternal() && filterGroup.getNumber() != 0) {
                String icon = d.getConfiguration("Icon").getValue();
                icon = filePath + File.separator + icon;
                filterGroup.setIcon(icon);
                // The icon is decoded from assets or disk to match the plist source and saved as
                // the group's stack image.
                String stack = getStackImagePath(filterGroup.getNumber());
                Bitmap iconBitmap;
                if (fromAssets) {
                    iconBitmap = com.renvozo.library.h.b.BitmapTools.loadAsset(app, icon);
                } else {
                    iconBitmap = com.renvozo.library.h.b.BitmapTools.decodeFile(icon);
                }
                Debug.h("internalFilter", "iconPath:" + icon + ",bitmap:" + iconBitmap);
                if (iconBitmap != null) {
                    BitmapSaver.saveBitmap(stack, iconBitmap);
                }

                // The title is built from the Lang entries as key:name pairs, each followed by a
                // bar, e.g. "en:Soft|zh:柔和|"; only en, zh and tw are kept.
                StringBuffer stringBuffer = new StringBuffer();
                Array langArray = d.getConfigurationArray("Lang");
                if (langArray != null && langArray.size() > 0) {
                    for (int i = 0; i < langArray.size(); i++) {
                        Dict item = (Dict) langArray.get(i);
                        com.renvozo.media.util.plist.String name = item.getConfiguration("name");
                        if (name != null) {
                            com.renvozo.media.util.plist.String key = item.getConfiguration("lang_key");
                            if (key != null) {
                                if (key.getValue().equals("en")) {
                                    stringBuffer.append("en" + ":" + name.getValue() + "|");
                                } else if (key.getValue().equals("zh")) {
                                    stringBuffer.append("zh" + ":" + name.getValue() + "|");
                                } else if (key.getValue().equals("tw")) {
                                    stringBuffer.append("tw" + ":" + name.getValue() + "|");
                                }
                            }
                        }
                    }
                }
                // Group id 6008 always gets the fixed title "Film Leak" instead of the built
                // string.
                filterGroup.setTitle((6008L == filterGroup.getId().longValue()) ? "Film Leak" : stringBuffer.toString());
                // The cached filter list is reset so it is loaded again from the filters written
                // above.
                filterGroup.resetFilterList();

                if (repository.getGroup(filterGroup.getNumber()) == null) {
                    repository.insertGroup(filterGroup);
                    Debug.d("group写入", filterGroup.getName());
                } else {
                    repository.updateGroup(filterGroup);
                }
            } else if (filterGroup.getNumber() == 6008){
                // A non-internal 6008 group is inserted when missing; an existing row only has its
                // download flag set to 1 and keeps its other values.
                FilterGroup group = repository.getGroup(filterGroup.getNumber());
                if (group == null) {
                    repository.insertGroup(filterGroup);
                    Debug.d("group写入", filterGroup.getName());
                } else {
                    group.setIsDownload(1);
                    repository.updateGroup(group);
                }
            }
        } catch (Exception e) {
            Debug.b("zpb", "filter EXCEPTION2" + e.getMessage());
            Debug.c(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Debug.c(e);
                }
            }
        }
    }

    public List<Filter> getFiltersForGroup(int number) {
        return repository.getFiltersByGroup(number);
    }

    /**
     * Builds one Filter from a plist entry; entries without an ID return null and are skipped by
     * both plist loaders.
     */
    private Filter parseFilter(Dict sourceNode, FilterGroup filterGroup, String filePath) {
        Filter filter = new Filter();
        com.renvozo.media.util.plist.Integer id = sourceNode.getConfigurationInteger("ID");
        if (id != null) {
            // Filter id 0 is stored without group id or group number; every other id is linked to
            // the group passed in.
            if (id.getValue() == 0) {
                filter.setFilterId(id.getValue());
            } else {
                filter.setFilterId(id.getValue());
                filter.setGroupId(filterGroup.getId());
                filter.setGroupNumber(filterGroup.getNumber());
            }
            // Display names are picked by lang_key; unknown keys and entries missing name or
            // lang_key are ignored.
            Array langArray = sourceNode.getConfigurationArray("Lang");
            if (langArray != null && langArray.size() > 0) {
                for (int i = 0; i < langArray.size(); i++) {
                    Dict item = (Dict) langArray.get(i);
                    com.renvozo.media.util.plist.String name = item.getConfiguration("name");
                    if (name != null) {
                        com.renvozo.media.util.plist.String key = item.getConfiguration("lang_key");
                        if (key != null) {
                            if (key.getValue().equals("en")) {
                                filter.setEn(name.getValue());
                            } else if (key.getValue().equals("zh")) {
                                filter.setZh(name.getValue());
                            } else if (key.getValue().equals("tw")) {
                                filter.setTw(name.getValue());
                            } else if (key.getValue().equals("jp")) {
                                filter.setJp(name.getValue());
                            } else if (key.getValue().equals("ko")) {
                                filter.setKo(name.getValue());
                            } else if (key.getValue().equals("pt")) {
                                filter.setPt(name.getValue());
                            } else if (key.getValue().equals("es")) {
                                filter.setEs(name.getValue());
                            } else if (key.getValue().equals("vi")) {
                                filter.setVi(name.getValue());
                            } else if (key.getValue().equals("th")) {
                                filter.setTh(name.getValue());
                            } else if (key.getValue().equals("in")) {
                                filter.setIn(name.getValue());
                            }
                        }
                    }
                }
            }
            com.renvozo.media.util.plist.Integer weight = sourceNode.getConfigurationInteger("Weight");
            if (weight != null) {
                filter.setWeight(weight.getValue());
            }
            // The plist Alpha value sets both the normal alpha and the beautify alpha.
            com.renvozo.media.util.plist.Integer alpha = sourceNode.getConfigurationInteger("Alpha");
            if (alpha != null) {
                filter.setAlpha(alpha.getValue());
                filter.setAlphaBeautify(alpha.getValue());
            }
            com.renvozo.media.util.plist.Integer beautyAlpha = sourceNode.getConfigurationInteger("BeautyAlpha");
            if (beautyAlpha != null) {
                filter.setBeautyAlpha(beautyAlpha.getValue());
            }
            com.renvozo.media.util.plist.Integer darkType = sourceNode.getConfigurationInteger("DarkType");
            if (darkType != null) {
                // The raw DarkType value passes through BeautyModuleConfig.normalizeEffectType
                // before it is stored.
                filter.setDarkType(BeautyModuleConfig.normalizeEffectType(darkType.getValue()));
            }
            com.renvozo.media.util.plist.String statics = sourceNode.getConfiguration("StaticsID");
            if (statics != null) {
                filter.setStaticsID(statics.getValue());
            }

            // The filter path is built from the group path and the filter id, e.g. group path
            // "filter_internal/5002", id 12 and FilterPath "cfg" give
            // "filter_internal/5002/12/cfg", and an empty FilterPath gives
            // "filter_internal/5002/12".
            com.renvozo.media.util.plist.String filterPath = sourceNode.getConfiguration("FilterPath");
            if (filterPath != null) {
                if (TextUtils.isEmpty(filterPath.getValue())) {
                    filter.setFilterPath(filePath + File.separator + filter.getFilterId());
                } else {
                    filter.setFilterPath(filePath + File.separator + filter.getFilterId() + File.separator + filterPath.getValue());
                }
            }

            com.renvozo.media.util.plist.String pic = sourceNode.getConfiguration("Thumbnail");
            if (pic != null) {
                // The thumbnail is relative to the group directory, not to the filter's own
                // directory.
                filter.setThumbnail(filePath + File.separator + pic.getValue());
            }

            com.renvozo.media.util.plist.String bodymask = sourceNode.getConfiguration("NeedBodyMask");
            if (bodymask != null) {
                filter.setNeedBodyMask(bodymask.getValue());
            }

            com.renvozo.media.util.plist.String needhairmask = sourceNode.getConfiguration("NeedHairMask");
            if (needhairmask != null) {
                filter.setNeedHairMask(needhairmask.getValue());
            }

            com.renvozo.media.util.plist.String needNewMode = sourceNode.getConfiguration("NeedNewMode");
            if (needNewMode != null) {
                filter.setNeedNewMode(needNewMode.getValue());
            }
            return filter;
        }
        return null;
    }

    @Override
    public void download(FilterGroup group, String source) {
        // A plain download starts at once instead of queuing behind other tasks.
        downloadGroup(group, source, false);
    }

    /**
     * 下载对应滤镜分组
     */
    public void downloadGroup(FilterGroup filterGroup, String source, boolean needFollow) {
        // Downloads a group's zip into the material directory, unzips it into the filter file
        // directory, reloads its plist and reports start, progress, finish, failure or dequeue
        // through dispatchStatus.
        Context context = BaseApplication.getApplication();
        // A group already marked downloading is left alone, so repeated taps never start a second
        // task.
        if (filterGroup.getDownloading()) {
            return;
        }
        //开始下载
        filterGroup.setDownloading(true);
        filterGroup.downloadProgress = 0;
        dispatchStatus(filterGroup, 4, source);
        repository.updateGroup(filterGroup);

        // The zip is saved as the group number directly under the material directory, separate
        // from the extracted files under filter_file.
        DownloadTask downloadTask = DownloadTask.create(filterGroup.getNewDownloadUrl(), getMaterialDir(context) + File.separator + filterGroup.getNumber())
                .setFinishListener((task, path) -> {
                    Debug.b("Filter", "新主题下载 下载成功 filterGroup number: " + filterGroup.getNumber());
                    // -1 was set by isReady when the server package changed, so the old extracted
                    // files and filter rows go before the new package is unzipped.
                    if (filterGroup.getIsDownload() == -1) {
                        List<Filter> filterPaths = filterGroup.getFilterList();
                        String gifPath = null;
                        if (filterPaths != null && !filterPaths.isEmpty()) {
                            gifPath = "file://" + filterPaths.get(0).getThumbnail();
                            Debug.h("Filter", "url = " + gifPath);
                        }

                        deleteGroupFiles(context, filterGroup);
                    }
                    String dir = getFileDir(context);
                    // downloadProgress becomes 100 on a successful unzip and -1 otherwise;
                    // listeners still receive status 1 in both cases and can tell the outcome from
                    // this value.
                    filterGroup.downloadProgress = MakeupMaterialManager.unzipFile(path, dir) ? 100 : -1;
                    // The zip is deleted whether or not the unzip worked; a failed delete is only
                    // logged.
                    if (!new File(path).delete()) {
                        Debug.i("zip文件删除失败:" + path);
                    }
                    // The extracted group directory decides whether the group counts as downloaded
                    // and whether its plist is read.
                    File mFile = new File(dir + filterGroup.getNumber());
                    if (mFile.exists()) {
                        filterGroup.setIsDownload(1);
                        filterGroup.setDownloadTime(mFile.lastModified());
                        loadGroupPlist(dir + filterGroup.getNumber(), filterGroup);
                        //清缓存
                        filterGroup.resetFilterList();
                        filterGroup.getFilterlists();
                    }
                    //补充打包图，防止无法展示
                    Bitmap bitmap = com.renvozo.library.h.b.BitmapTools.decodeFile(FilterManager.getPackImagePath(filterGroup.getNumber()));
                    if (bitmap != null) {
                        BitmapSaver.saveBitmap(FilterManager.getStackImagePath(filterGroup.getNumber()), bitmap);
                    }

                    //结束下载
                    filterGroup.setDownloading(false);
                    // The downloading flag is cleared and saved before listeners are told.
                    repository.updateGroup(filterGroup);

                    String from = "";
                    if (source.equals("FilterThemeDetailActivity")) {
                        from = "filter_centre";
                    } else if (source.equals("FilterEffectsFragment")) {
                        from = "beautify";
                    } else if (source.equals("CameraActivity")) {
                        from = "selfie";
                    }
                    if (!TextUtils.isEmpty(from)) {
                        filterGroup.getNumber();
                    } else {
                        filterGroup.getNumber();
                    }
                    //下载回调
                    ThreadUtils.runOnMainThread(() -> {
                        // Finish callbacks are posted to the main thread before listeners get
                        // status 1.
                        dispatchStatus(filterGroup, 1, source);
                    });
                })
                .setFailListener(task -> {
                    // On failure the progress becomes -1 and the cleared downloading flag is
                    // saved, so the group can be downloaded again.
                    Debug.b("Filter", "下载失败 filterGroup number: " + filterGroup.getNumber());
                    //下载失败
                    filterGroup.downloadProgress = -1;
                    filterGroup.setDownloading(false);
                    repository.updateGroup(filterGroup);

                    ThreadUtils.runOnMainThread(() -> {
                        dispatchStatus(filterGroup, 2, source);
                    });
                })
                .setProgressListener((task, progress, count) -> {
                    ThreadUtils.runOnMainThread(() -> {
                        // Progress is a percentage of bytes, e.g. 512 of 2048 gives 25, set on the
                        // main thread just before status 4 is sent.
                        filterGroup.downloadProgress = (int) (progress * 100.0f / count);
                        dispatchStatus(filterGroup, 4, source);
                    });
                })
                .setDequeueListener(task -> {
                    // Fires when the task leaves the queue without finishing, e.g. after
                    // cancelDownload or cancelAll; the group is freed and status 3 is sent.
                    filterGroup.setDownloading(false);
                    repository.updateGroup(filterGroup);
                    ThreadUtils.runOnMainThread(() -> {
                        dispatchStatus(filterGroup, 3, source);
                    });
                });

        // Requests from ProtocolDownloadHelper cancel every queued task and go first, so that
        // download starts at once.
        if ("ProtocolDownloadHelper".equals(source)) {
            //取消下载队列，立即执行当前任务
            taskQueue.cancelAll();
            taskQueue.enqueueFirst(downloadTask);
        } else {
            // Auto downloads pass needFollow and wait in the queue; other requests start their
            // task directly.
            if (needFollow) {
                taskQueue.enqueue(downloadTask);
            } else {
                downloadTask.start();
            }
        }
    }

    public FilterGroup copyGroup(FilterGroup group) {
        // Builds a new group from the listed fields, passing each value into the constructor
        // unchanged.
        return new FilterGroup(
                group.getId(),
                group.getNumber(),
                group.getVersionControl(),
                group.getMinVersion(),
                group.getMaxVersion(),
                group.getFile(),
                group.getIcon(),
                group.getUnionIcon(),
                group.getIsPaid(),
                group.getPaidInfo(),
                group.getRecommend(),
                group.getSamplePicture(),
                group.getTitle(),
                group.getDescription(),
                group.getCount(),
                group.getIsDownload(),
                group.getDownloading(),
                group.getDownloadTime(),
                group.getUse(),
                group.getOldData(),
                group.getAutoDownload(),
                group.getInternal(), group.getExpand(),
                group.getMoney(),
                group.getSort());
    }

    public List<FilterGroup> getGroupsByNumbers(Set<Integer> numbers) {
        return repository.getGroups(numbers);
    }

    public int countGroups(@NonNull List<FilterGroup> groups, FilterGroup filterGroup) {
        // Returns the size of the list; filterGroup does not affect the result.
        return groups.size();
    }

    /**
     * 滤镜中心分页获取分组列表
     */
    public synchronized List<FilterGroup> getGroupsForCenter(int page, int pageCount, boolean showHidden) {
        // Returns one slice of the filter centre list. The full ordered list is built once into
        // cachedCenterGroups and later calls only slice it; null means no data or a page past the
        // end.
        Debug.b("lsc", "getFilterGroups2Center start");
        List<FilterGroup> allFilterGroups = repository.getAllGroups();
        if (allFilterGroups == null) {
            Debug.b("lsc", "getFilterGroups2Center end");
            Debug.b("lsc", "filtergroups is null");
            return null;
        }
        // Quality tier and showHidden are applied only while the cache is being built, so changing
        // them has no effect until clearCachedGroups runs.
        if (cachedCenterGroups == null || cachedCenterGroups.size() == 0) {
            cachedCenterGroups = repository.getAllGroups();
            List<FilterGroup> filterRecommendGroups = new ArrayList<>();
            List<FilterGroup> filterNormalGroups = new ArrayList<>();
            // On quality tier 0 the hidden group is removed with the iterator, the only way to
            // remove entries while iterating this list.
            if (PictureSettings.getQualityTier() == 0 && !showHidden) {
                Iterator<FilterGroup> it = cachedCenterGroups.iterator();
                while (it.hasNext()) {
                    FilterGroup group = it.next();
                    if (group.getNumber() == HIDDEN_GROUP_ID) {
                        it.remove();
                    }
                }
            }
            for (FilterGroup filterGroup : cachedCenterGroups) {
                // isIn、内置和过期的分组过滤掉
                if (filterGroup.getIsIn() == 1 || filterGroup.getInternal() || filterGroup.getOldData()) {
                    continue;
                } else if (filterGroup.getRecommend() == 1) {
                    filterRecommendGroups.add(filterGroup);
                } else {
                    filterNormalGroups.add(filterGroup);
                }
            }
            // Recommended groups are ordered by their position in the stored recommend sequence,
            // parsed the same way as in getFilterGroups.
            String recommendFilterGroupNumberArray = FilterConfig.getRecommendSequence(BaseApplication.getApplication());

            Log.d("lsc", "recommendSequence:" + recommendFilterGroupNumberArray);
            if (recommendFilterGroupNumberArray != null) {
                String[] filterGroupNumbers = recommendFilterGroupNumberArray.split(",");
                for (FilterGroup filterGroup : filterRecommendGroups) {
                    for (int i = 0; i < filterGroupNumbers.length; i++) {
                        if (!TextUtils.isEmpty(filterGroupNumbers[i])) {
                            if (filterGroup.getNumber() == Integer.parseInt(filterGroupNumbers[i].substring(1, filterGroupNumbers[i].length() - 1))) {
                                filterGroup.setSort(i);
                                break;
                            }
                        }
                    }
                }
            }
            Collections.sort(filterRecommendGroups, (o1, o2) -> {
                if (o1.getSort() == null || o2.getSort() == null) {
                    return 0;
                }
                return o1.getSort().compareTo(o2.getSort());
            });
            // Other groups are ordered by the stored sort sequence; groups the sequence does not
            // name keep whatever sort value they already carry.
            String sequence = FilterConfig.getSortSequence(BaseApplication.getApplication());
            Log.d("lsc", "sortSequence:" + sequence);
            if (sequence != null) {
                String[] filterGroupNumbers = sequence.split(",");
                for (FilterGroup filterGroup : filterNormalGroups) {
                    for (int i = 0; i < filterGroupNumbers.length; i++) {
                        if (!TextUtils.isEmpty(filterGroupNumbers[i])) {
                            if (filterGroup.getNumber() == Integer.parseInt(filterGroupNumbers[i].substring(1, filterGroupNumbers[i].length() - 1))) {
                                filterGroup.setSort(i);
                                break;
                            }
                        }
                    }
                }
            }
            Collections.sort(filterNormalGroups, (o1, o2) -> {
                if (o1.getSort() == null || o2.getSort() == null) {
                    return 0;
                }
                return o1.getSort().compareTo(o2.getSort());
            });
            // Recommended groups come first in the cache, then the rest, and the temporary lists
            // are cleared.
            cachedCenterGroups.clear();
            cachedCenterGroups.addAll(filterRecommendGroups);
            cachedCenterGroups.addAll(filterNormalGroups);
            filterRecommendGroups.clear();
            filterNormalGroups.clear();
        }
        //只有一条数据且为6008分组时，不显示
        if (cachedCenterGroups.size() == 1 && cachedCenterGroups.get(0).getNumber() == 6008) {
            cachedCenterGroups.clear();
            return null;
        }
        // pageCount times the page size is the end position and (page - 1) times the page size the
        // start, e.g. page 2 with pageCount 2 takes positions 10 to 19.
        int pageSize = pageCount * PAGE_SIZE;
        int lastPageId = (page - 1) * PAGE_SIZE;
        // A start past the end returns null; a start equal to the size passes and yields an empty
        // list.
        if (cachedCenterGroups.size() == 0 || cachedCenterGroups.size() < lastPageId) {
            Debug.b("lsc", "getFilterGroups2Center end");
            Debug.b("lsc", "filtergroups 11 is null");
            return null;
        }

        List<FilterGroup> pagedFilterGroups = new ArrayList<>();
        // A short list is cut at its size, e.g. 15 groups with page 1 and pageCount 2 return
        // positions 0 to 14.
        if (cachedCenterGroups.size() < pageSize) {
            pagedFilterGroups = new ArrayList<>(cachedCenterGroups.subList(lastPageId, cachedCenterGroups.size()));
        } else {
            pagedFilterGroups = new ArrayList<>(cachedCenterGroups.subList(lastPageId, pageSize));
        }
        // Filtering runs on a copy of the slice, so the cache keeps its full content.
        removePaidDuplicates(pagedFilterGroups);

        Debug.b("lsc", "getFilterGroups2Center end");
        Debug.b("lsc", "success");
        return pagedFilterGroups;
    }

    /**
     * Removes at most one group numbered 6005 and one numbered 5010, found through
     * FilterUtils.findGroupById.
     */
    private void removePaidDuplicates(List<FilterGroup> pagedFilterGroups) {
        if (pagedFilterGroups == null || pagedFilterGroups.isEmpty()) return;
        // 冗余分组过滤
        FilterGroup group = FilterUtils.findGroupById(pagedFilterGroups, 6005);
        if (group != null) {
            pagedFilterGroups.remove(group);
        }
        FilterGroup group1 = FilterUtils.findGroupById(pagedFilterGroups, 5010);
        if (group1 != null) {
            pagedFilterGroups.remove(group1);
        }
    }

    /**
     * Deletes a group's files and filters, updates or deletes its row, cleans the device recommend
     * ids and resets the camera or beautify theme that used it, then reports completion.
     */
    public void removeGroup(Context context, FilterGroup filterGroup) {
        if (filterGroup == null) {
            // A null group is reported as completed with code 3 and nothing is deleted.
            dispatchCompleted(filterGroup, 3);
            return;
        }
        deleteGroupFiles(context, filterGroup);
        // Old-data groups lose their row; other groups keep it, marked not downloaded, so they
        // stay listed for a new download.
        if (filterGroup.getOldData()) {
            repository.deleteGroup(filterGroup.getNumber());
        } else {
            // autoDownload -1 blocks automatic downloads, since shouldAutoDownload needs 1 and
            // isReady keeps -1 when it merges the server data.
            filterGroup.setAutoDownload(-1);
            filterGroup.downloadProgress = -1;
            filterGroup.setIsDownload(0);
            filterGroup.setDownloading(false);
            repository.updateGroup(filterGroup);
        }

        // 删除后刷新ids列表
        if (ABTestUtils.isDeviceLimited(BaseApplication.getApplication())) {
            // The saved ids form a colon-separated list; empty parts are dropped before filtering.
            String machineIds = FilterConfig.getMachineRecommendCollectFilterId(BaseApplication.getApplication());
            int currentSelectIndex;
            int currentSelectGroupId;
            String[] filterIds = machineIds.split(":");
            List<FilterGroup.SamplePicture> list = filterGroup.getSamplePictures();
            List<String> filterIds2 = new ArrayList<>();
            for (int i = 0; i < filterIds.length; i++) {
                if (filterIds[i] != null && !filterIds[i].isEmpty()) {
                    filterIds2.add(filterIds[i]);
                }
            }
            // Ids that match a sample picture number of the removed group are dropped, e.g.
            // "12:34:56" with a sample picture numbered "34" becomes "12:56".
            try {
                // 移除属于该分组示例图的id
                for (Iterator<String> it = filterIds2.iterator(); it.hasNext(); ) {
                    currentSelectIndex = MathUtils.parseIntOrMinusOne(it.next());
                    for (FilterGroup.SamplePicture ac : list) {
                        currentSelectGroupId = MathUtils.parseIntOrMinusOne(ac.getNumber());

                        if (currentSelectGroupId == currentSelectIndex) {
                            it.remove();
                        }
                    }
                }
            } catch (Exception e) {
                Debug.c(e);
            }

            // The remaining ids are joined again with colons, so an empty list is saved as an
            // empty string.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < filterIds2.size(); i++) {
                if (i == 0) {
                    builder.append(filterIds2.get(i));
                } else {
                    builder.append(":");
                    builder.append(filterIds2.get(i));
                }
            }
            FilterConfig.setMachineRecommendCollectFilterId(BaseApplication.getApplication(), builder.toString());
        }

        //如果删除的是当前的主题，那么就强制设置成默认主题
        if (filterGroup.getNumber() == CameraConfig2.getChosenTheme(context)) {
            // The camera settings reset only when the removed group is the chosen camera theme;
            // the beautify effects reset separately below.
            AppCommonUtils.resetCameraSettings();
        }
        if (filterGroup.getNumber() == CameraConfig2.getBeautifyChosenTheme(context)) {
            AppCommonUtils.resetFilterEffects(context);
        }
        // Completion code 1 follows a finished removal, code 3 a null group.
        dispatchCompleted(filterGroup, 1);
    }

    /**
     * Collects the non-null paid info values of the given groups in order, the same ids that
     * queryInAppProducts sends to billing.
     */
    public List<String> getPaidInfos(List<FilterGroup> paidGroups) {
        List<String> infos = new ArrayList<>();
        if (paidGroups != null) {
            for (FilterGroup g : paidGroups) {
                if (g.getPaidInfo() != null) {
                    infos.add(g.getPaidInfo());
                }
            }
        }

        return infos;
    }

    /**
     * Delegates to FilterDataHelper and returns its result unchanged.
     */
    public static FilterData parseFilterData(String mKey, String mName, int mGroupNumber, int mGroupId) {
        return FilterDataHelper.parserFilterData(mKey, mName, mGroupNumber, mGroupId);
    }
}

/*
 * Fetches the AR material list from the server and mirrors it into the local MaterialCache, and
 * also fetches a separate hot-rank list. onStart purges stale cached materials, then makes a
 * blocking signed request for the hot-rank data and stores it in ArMaterialConfig. buildUrl
 * chooses the material-list endpoint from the debug, release-environment and pre-release flags,
 * and appends the last stored update hash. onData runs processResponse under a class-wide lock,
 * which syncs groups, then paid bundle info, then materials, saves the new hash and asks
 * ArMaterialManager to reload. The update hash kept in ArMaterialConfig is the shared state that
 * lets an unchanged response be skipped.
 */
package com.elrovio.camera.ardata;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.LocationUtils;
import com.norsato.util.RequestSigner;
import com.norsato.util.ThreadUtils;
import com.norsato.widget.ArCoreUtils;
import com.renvozo.library.abtest.AbCodeManager;
import com.renvozo.library.core.app.AppVersion;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.renvozo.webview.utils.GsonUtils;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.data.AbConfig;

import app.config.AppPrefs;
import app.config.ArMaterialConfig;
import app.cache.MaterialCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步AR参数
 */

public class ArMaterialRequestTask extends ArBaseRequest<ArResponse> {
    private static final String TAG = "f";
    /**
     * Group number given to downloaded materials the server no longer lists, so they stay in the
     * cache but belong to no real group.
     */
    private static final int INVALID_GROUP = -1;

    public ArMaterialRequestTask(Context context) {
        super(context);
    }

    /**
     * 删除数据库中不显示或不存在的素材
     */
    public static void removeStaleMaterials(Context context) {
        // Deletes each id from ArResponse.getKnownIds that is present in the cache; the lookup
        // first means only ids actually cached are deleted.
        MaterialCache cache = MaterialCache.getInstance(context);
        for (int i : ArResponse.getKnownIds()) {
            if (cache.getMaterial(i) != null) {
                cache.deleteMaterial(i);
            }
        }
        // Material 500734 is kept only while the 3D AR preference is on; syncMaterials drops the
        // same id when 3D is off, and this removes any copy saved earlier.
        ArMaterial arCore = cache.getMaterial(500734);
        boolean ar3d = AppPrefs.isAr3dEnabled(context);
        if (arCore != null && !ar3d) {
            cache.deleteMaterial(500734);
        }
    }

    /**
     * Joins the codes from the stored A/B config JSON with commas, e.g. codes "a1" and "b2" give
     * "a1,b2"; an unparseable JSON or empty code list yields "", and onStart then omits the abcode
     * parameter.
     */
    private String buildAbCode(Context context) {
        String result = "";
        AbConfig abConfig = GsonUtils.fromJson(AbCodeManager.getAbCodeJson(context), AbConfig.class);
        if (abConfig != null &&
                abConfig.getCodes() != null &&
                !abConfig.getCodes().isEmpty()) {
            for (AbConfig.AbCode code : abConfig.getCodes()) {
                result = result + code.getCode() + ",";
            }
            if (!TextUtils.isEmpty(result)) {
                // Each loop pass appends a comma after its code, so the final one is cut off here.
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    @Override
    protected String buildUrl(Context context) {
        String url = "";
        if (AppCommonUtils.isDebug()) {
            if(ArMaterialConfig.isReleaseEnv(context)) {
                if (PreReleaseConfig.isPreReleaseAllowed()) {
                    url = context.getString(R.string.ar_material_list_pre);
                } else {
                    url = AppCommonUtils.getBaseUrl(context) + context.getString(R.string.ar_material_list);
                }
            } else {
                if (PreReleaseConfig.isPreReleaseAllowed()) {
                    url = context.getString(R.string.ar_material_list_debug_pre);
                } else {
                    url = context.getString(R.string.ar_material_list_debug);
                }
            }

        } else {
            if (PreReleaseConfig.isPreReleaseAllowed()) {
                url = context.getString(R.string.ar_material_list_pre);
            } else {
                url = AppCommonUtils.getBaseUrl(context) + context.getString(R.string.ar_material_list);
            }
        }
        // The hash is appended with "&", so every endpoint string is expected to already carry a
        // query string; processResponse compares the response hash against this same stored value.
        String lastHash = ArMaterialConfig.getLastHash(context);
        if (!TextUtils.isEmpty(lastHash)) {
            url += "&update=" + lastHash;
        }
        return url;
    }

    @Override
    protected void onData(Context context, ArResponse data) {
        super.onData(context, data);
        // Locking on the class object serializes cache rewrites across all task instances; each
        // sync step reads the whole cache, computes deletions and writes back, so two interleaved
        // responses could delete rows the other just saved.
        synchronized (ArMaterialRequestTask.class) {
            processResponse(context, data);
        }
    }

    /**
     * Keeps only categories available for the current app version, deletes cached groups whose
     * number is absent from that set and saves the set. A null or empty map leaves the cache
     * untouched, so a response without categories never wipes the groups.
     */
    private void syncGroups(Context context, Map<Integer, ArResponse.ArCategory> categories, MaterialCache cache) {
        if (categories != null && !categories.isEmpty()) {
            // 最新的所有素材分类
            List<ArMaterialGroup> newAllGroups = new ArrayList<>();
            // 获取当前的app版本
            final int appVersion = AppVersion.getVersionCode();
            // IP分类的number，逗号分隔
            StringBuilder newIpGroups = new StringBuilder();
            for (ArResponse.ArCategory category : categories.values()) {
                if (!category.isAvailableFor(appVersion)) {
                    continue;
                }
                if (category.getIsIp() == 1) {
                    newIpGroups.append(String.valueOf(category.getNumber()) + ",");
                }
                newAllGroups.add(category.toArMaterialGroup());
            }
            if (!TextUtils.isEmpty(newIpGroups.toString())) {
                newIpGroups.substring(0, newIpGroups.length() - 1);
                if (!TextUtils.isEmpty(null)) {
                }
            }

            // 数据库中旧的所有的素材分类
            List<ArMaterialGroup> oldAllGroups = cache.getAllGroups();
            // 需要删除的素材分类
            List<ArMaterialGroup> removeAllGroups = new ArrayList<>();

            // A cached group survives only if some new group has the same number, e.g. cached 1,
            // 2, 5 and new 1, 2, 3 delete group 5 and save 1, 2, 3.
            if (oldAllGroups != null && !oldAllGroups.isEmpty()) {
                for (ArMaterialGroup oldGroup : oldAllGroups) {
                    boolean syncGroup = false;
                    for (ArMaterialGroup newGroup : newAllGroups) {
                        if (oldGroup.getNumber() == newGroup.getNumber()) {
                            syncGroup = true;
                            break;
                        }
                    }
                    if (!syncGroup) {
                        removeAllGroups.add(oldGroup);
                    }
                }
            }
            if (!removeAllGroups.isEmpty()) {
                cache.deleteGroups(removeAllGroups);
            }
            if (!newAllGroups.isEmpty()) {
                cache.saveGroups(newAllGroups);
                preloadAdSlots(newAllGroups);
            }
        }
    }

    private void processResponse(Context context, ArResponse data) {
        // A null response marks the data as not fetched, so callers can tell a failed or
        // unparseable request from a successful one.
        if (data == null) {
            ArMaterialConfig.setDataFetched(context, false);
            Debug.log(TAG, "数据拉到了，内容为空或者解析出错了");
            return;
        }
        // The fetched flag is set even when the data body turns out to be empty.
        ArMaterialConfig.setDataFetched(context, true);
        if (data.getData() == null) {
            Debug.log(TAG, "数据拉到了，但是data内容为空");
            return;
        }
        String lastHash = ArMaterialConfig.getLastHash(context);
        // The response is skipped only when both hashes are non-empty and equal; a response
        // without an update hash is always processed.
        if (!TextUtils.isEmpty(lastHash)
                && !TextUtils.isEmpty(data.getData().getUpdate())
                && lastHash.equals(data.getData().getUpdate())) {
            // hash值和上一次的相同，不做处理
            Debug.log(TAG, "两次拉取的数据没有差异，忽略本次拉取");
            return;
        }
        // Each step below runs only when its part of the payload is present, so a missing list
        // leaves that table as it was.
        MaterialCache cache = MaterialCache.getInstance(context);
        // 同步组
        if (data.getData().getCategoryList() != null) {
            syncGroups(context, data.getData().getCategoryList(), cache);
        }
        // 同步bundle解锁信息
        if (data.getData().getBundleList() != null) {
            syncPaidInfo(data.getData().getBundleList(), cache);
        }
        // 同步素材
        if (data.getData().getMaterialList() != null) {
            syncMaterials(data.getData().getMaterialList(), cache, context);
        }
        // 保存请求到的 hash 值
        ArMaterialConfig.setLastHash(context, data.getData().getUpdate());
        ArMaterialManager.getInstance().reloadMaterials(context);
    }

    /**
     * Runs on a background thread and looks at most at the first three groups (indices 0 to 2),
     * touching the ad slot of IP groups and of group 6.
     */
    private void preloadAdSlots(List<ArMaterialGroup> groups) {
        ThreadUtils.runOnBackground(() -> {
            if (groups == null || groups.isEmpty()) return;
            for (int i = 0; i < groups.size() && i <= 2; i++) {
                ArMaterialGroup group = groups.get(i);
                if (group.getIsIp() == 1 || group.getNumber() == 6) {
                    group.getAdSlotId();
                }
            }
        });
    }

    /**
     * 同步素材
     */
    private void syncMaterials(Map<Integer, ArResponse.ArMaterialBean> materials, MaterialCache cache, Context context) {
        // Builds the new material list from the server items, dropping filtered ones, then merges
        // local state from the cached copies and writes the result back.
        if (materials != null && !materials.isEmpty()) {
            boolean ar3d = AppPrefs.isAr3dEnabled(context);
            // 最新的所有素材列表
            List<ArMaterial> newAll = new ArrayList<>();
            // 需要更新的素材分类
            Set<Integer> notifyIds = new HashSet<>();
            // 获取当前的app版本
            final int appVersion = AppVersion.getVersionCode();

            // ARCore payment and support state are read once, before the loop, and apply to every
            // item.
            boolean arcoreBundlePayed = ArCoreUtils.isBundlePaid();
            boolean arcoreSupported = ArCoreUtils.isSupported();
            for (ArResponse.ArMaterialBean item : materials.values()) {
                // 无效素材，或者版本不满足不要，数据库中如果有，删掉
                boolean needRemove = false;
                // needRemove accumulates reasons: with 3D off, numbers 700001 to 799999, bundle
                // type 1, 3D items and ids 500467 and 500734 are dropped; regardless of 3D, items
                // unavailable for this app version, hidden, expired or disabled are dropped.
                needRemove |= !ar3d && item.getNumber() > 700000 && item.getNumber() < 800000;
                needRemove |= !ar3d && item.getBundleType() == 1;
                needRemove |= !ar3d && item.is3d();
                needRemove |= !item.isAvailableFor(appVersion);
                needRemove |= !ar3d && item.getNumber() == 500467;
                needRemove |= !ar3d && item.getNumber() == 500734;
                needRemove |= item.isHidden();
                needRemove |= item.isExpired();
                needRemove |= item.isDisabled();
                // Items with a redirect target are dropped below API 19 (KitKat).
                needRemove |= !TextUtils.isEmpty(item.getRedirectTo()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;

                // An item with a nonzero ARCore type is dropped when the ARCore bundle is paid or
                // the device lacks support, except type 4; e.g. type 2 on an unsupported device is
                // dropped, type 4 is kept, and type 0 never hits this rule.
                needRemove |= item.getArCoreType() != 0 && (arcoreBundlePayed || !arcoreSupported) && item.getArCoreType() != 4;

                // Dropped items only stay out of newAll; their cached rows are removed later
                // because no new entry matches them.
                if (needRemove) {
                    continue;
                }
                newAll.add(item.toArMaterial());
                // Collects the groups that receive at least one material, so the cache can update
                // those groups.
                notifyIds.add(item.getGroupNumber());

            }
            if (!notifyIds.isEmpty()) {
                cache.updateGroupNumbers(notifyIds);
            }
            // 数据库中旧的所有的素材
            List<ArMaterial> oldAll = cache.getAllMaterials();
            // 需要删除的素材
            List<ArMaterial> removeAll = new ArrayList<>();
            // 需要隐藏的热门素材
            List<ArMaterial> removeHotGroups = new ArrayList<>();
            if (oldAll != null && !oldAll.isEmpty()) {
                // For each cached material with a matching new number, local user state is carried
                // into the new object: shared, red dot, auto-download, collected flag and download
                // time.
                for (int i = 0; i < oldAll.size(); i++) {
                    boolean blews = false;
                    for (int j = 0; j < newAll.size(); j++) {
                        if (newAll.get(j).getNumber() == oldAll.get(i).getNumber()) {
                            // 同步新的素材字段
                            blews = true;
                            ArMaterial oldValue = oldAll.get(i);
                            newAll.get(j).setShared(oldValue.isShared());
                            newAll.get(j).setIsHideRed(oldValue.getIsHideRed());
                            newAll.get(j).setAutoDownload(oldValue.getAutoDownload());

                            // The download flag resets to 0 when a non-empty old file URL differs
                            // from the new one, so the new file gets fetched; e.g. old "a.zip" and
                            // new "b.zip" give 0, while an empty old URL keeps the old flag.
                            if (!TextUtils.isEmpty(oldValue.getFileUrl())
                                    && !oldValue.getFileUrl().equals(newAll.get(j).getFileUrl())) {
                                newAll.get(j).setIsDownload(0);
                            } else {
                                newAll.get(j).setIsDownload(oldValue.getIsDownload());
                            }
                            // Same rule for the AR help resource: a changed non-empty help URL
                            // marks it not downloaded.
                            if (!TextUtils.isEmpty(oldValue.getArHelpUrl())
                                    && !oldValue.getArHelpUrl().equals(newAll.get(j).getArHelpUrl())) {
                                newAll.get(j).setArHelpIsDown(0);
                            } else {
                                newAll.get(j).setArHelpIsDown(oldValue.getArHelpIsDown());
                            }
                            newAll.get(j).setIsCollected(oldValue.getIsCollected());
                            newAll.get(j).setDownloadTime(oldValue.getDownloadTime());

                            // Background download state is carried over only for materials with
                            // the dbg feature enabled; otherwise the value from toArMaterial
                            // stands.
                            if (newAll.get(j).getDbgEnable() == 1) {
                                if (!TextUtils.isEmpty(oldValue.getDbgUrl())
                                        && !oldValue.getDbgUrl().equals(newAll.get(j).getDbgUrl())) {
                                    newAll.get(j).setIsBgDownload(0);

                                    // When the old background had been downloaded and the URL
                                    // changed, auto-download is switched on so the new background
                                    // is fetched again.
                                    if (oldValue.getIsBgDownload() == 1 && newAll.get(j).getIsBgDownload() != 1) {
                                        newAll.get(j).setAutoDownload(1);
                                    }
                                } else {
                                    newAll.get(j).setIsBgDownload(oldValue.getIsBgDownload());
                                }
                            }
                            break;
                        }
                    }
                    // Unmatched cached materials outside group 6 are handled: downloaded ones are
                    // kept but moved to INVALID_GROUP with hot and new cleared, and undownloaded
                    // ones are deleted. Group 6 materials are left as they are.
                    if (!blews && oldAll.get(i).getGroupNumber() != 6) {
                        // 如果数据库中没有可用的数据，删除之
                        if (oldAll.get(i).getIsDownload() == 1) {
                            oldAll.get(i).setGroupNumber(INVALID_GROUP);
                            oldAll.get(i).setIsHot(0);
                            oldAll.get(i).setIsNew(0L);
                            removeHotGroups.add(oldAll.get(i));
                        } else {
                            removeAll.add(oldAll.get(i));
                        }
                    }
                }
            }
            // Deletions run before saves; the retired downloaded materials are saved separately to
            // persist their group change.
            if (!removeAll.isEmpty()) {
                cache.deleteMaterials(removeAll);
            }
            if (!newAll.isEmpty()) {
                cache.saveMaterials(newAll);
            }
            if (!removeHotGroups.isEmpty()) {
                cache.saveMaterials(removeHotGroups);
            }
        }
    }

    /**
     * Replaces the cached bundle paid info with the server's bundles, keeping the local isPaid
     * value of each bundle whose number matches and deleting cached bundles the server no longer
     * lists. A null or empty map changes nothing.
     */
    private void syncPaidInfo(Map<Integer, ArResponse.ArBundle> map, MaterialCache cache) {
        if (map != null && !map.isEmpty()) {
            List<ArMaterialPaidInfo> newPaidInfos = new ArrayList<>();
            for (ArResponse.ArBundle bundle : map.values()) {
                newPaidInfos.add(bundle.toPaidInfo());
            }
            List<ArMaterialPaidInfo> oldPaidInfos = cache.getAllPaidInfos();
            List<ArMaterialPaidInfo> removedInfos = new ArrayList<>();
            if (oldPaidInfos != null && !oldPaidInfos.isEmpty()) {
                for (ArMaterialPaidInfo info : oldPaidInfos) {
                    boolean removedFlag = false;
                    for (ArMaterialPaidInfo newInfo : newPaidInfos) {
                        // Despite its name, removedFlag true means the cached bundle was matched
                        // and is kept.
                        if (info.getNumber() == newInfo.getNumber()) {
                            removedFlag = true;
                            newInfo.setIsPaid(info.getIsPaid());
                            break;
                        }
                    }
                    if (!removedFlag) {
                        removedInfos.add(info);
                    }
                }
            }
            if (!removedInfos.isEmpty()) {
                cache.deletePaidInfos(removedInfos);
            }
            if (!newPaidInfos.isEmpty()) {
                cache.savePaidInfos(newPaidInfos);
            }
        }
    }

    /**
     * Purges stale materials, then fetches the hot-rank list with a blocking call that can hold
     * the calling thread up to the connect, write and read timeouts.
     */
    @Override
    protected void onStart(Context context) {
        //删除数据库中不显示或不存在的素材
        removeStaleMaterials(context);
        // Location availability is checked before the request; only when it is known is the hot
        // default-use value stored and a reload triggered.
        boolean isLocationEnabled = LocationUtils.loadLocation(context) != null;

        String url;
        // Debug builds query the beta host and release builds the international host, both with
        // the analytics server id and the location's country code.
        if (AppCommonUtils.isDebug()) {
            url = String.format("https://api-beta.service.example/v1/personal_rec?server_id=%1$s&country_code=%2$s&os_type=AND", String.valueOf(AnalyticsAgent.getServerId()), LocationUtils.getLocation(context).getCountry_code());
        } else {
            url = String.format("https://api-intl.service.example/v1/personal_rec?server_id=%1$s&country_code=%2$s&os_type=AND", String.valueOf(AnalyticsAgent.getServerId()), LocationUtils.getLocation(context).getCountry_code());
        }


        String abCode = buildAbCode(context);
        if (!TextUtils.isEmpty(abCode)) {
            String abcode = "&abcode=" + abCode;
            url += abcode;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        // The request carries the signature headers from RequestSigner.
        Headers signHeaders = RequestSigner.getSignHeaders();
        Request request = new Request.Builder()
                .headers(signHeaders)
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            // A failed response or missing body leaves the stored hot-rank JSON unchanged, while
            // an empty body clears it to "".
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    String hotTabString = response.body().string();
                    if (TextUtils.isEmpty(hotTabString)) {
                        ArMaterialConfig.setHotRankJson(context, "");
                        return;
                    }
                    HotRankResponse hotTabResponse = GsonUtils.fromJson(hotTabString, HotRankResponse.class);
                    if (hotTabResponse != null) {
                        if (hotTabResponse.getHotRank() != null && !hotTabResponse.getHotRank().isEmpty()) {
                            // Sorts ascending by rank, e.g. ranks 3, 1, 2 become 1, 2, 3; the
                            // shared flag is set only when the list is non-empty.
                            Collections.sort(hotTabResponse.getHotRank(), (materialTab, m1) -> materialTab.getRank() - m1.getRank());
                            ArMaterialManager.getInstance().setSharedFlag(true);
                        }
                        // The sorted response is serialized again, so the stored JSON is already
                        // in rank order.
                        ArMaterialConfig.setHotRankJson(context, GsonUtils.getGson().toJson(hotTabResponse));
                        if (isLocationEnabled) {
                            ArMaterialConfig.setHotDefaultUse(context, hotTabResponse.getHotDefaultUse());
                            ArMaterialManager.getInstance().reloadMaterials(context);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, leaving the previously stored hot-rank values
            // in place.
            Debug.logException(e);
        }

    }

    @NonNull
    @Override
    protected String getKey() {
        // Fixed key identifying this request task to the base request class.
        return "RequestArTask";
    }


}

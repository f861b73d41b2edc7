/*
 * Keeps one CommonDownloadHandler per download URL and recycles handlers that have been unbound.
 * onClick attaches a model and a status listener to the handler registered for the model's URL,
 * taking one from idleEntries or creating one when none is active. handleDownload then routes a
 * click through a deep link, the app market, or the handler's own item or button click. unbind
 * drops listeners; once none remain, it detaches the handler and moves it from activeEntries to
 * idleEntries, where entries idle for over two minutes are later evicted. The binding paths cast
 * models to AdDownloadModel and handlers to CommonDownloadHandler.
 */
package evrato;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.DownloadHandlerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载项管理器，管理下载任务的绑定、解绑和状态处理
 */
public class DownloadItemManager {

    // 单例实例
    public static volatile DownloadItemManager instance;
    // 空闲状态的下载处理器列表
    public final List<DownloadHandler> idleEntries = new CopyOnWriteArrayList<>();
    // 已激活的下载处理器 Map，键为下载 URL
    public final Map<String, DownloadHandler> activeEntries = new ConcurrentHashMap<>();
    // 监听器列表
    public final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    // 上次清理时间
    public long lastCleanupTime;
    // 主线程 Handler
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 单例获取方法（双重检查锁定）
     * @return DownloadItemManager 实例
     */
    public static DownloadItemManager getInstance() {
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // other threads, and the second null check inside the lock stops two racing callers from
        // each creating one.
        if (instance == null) {
            synchronized (DownloadItemManager.class) {
                if (instance == null) {
                    instance = new DownloadItemManager();
                }
            }
        }
        return instance;
    }

    /**
     * 点击事件处理：处理下载点击，根据 key 查找或绑定下载项
     * @param context 上下文
     * @param actionType 监听器标识
     * @param mediaCallback 状态回调
     * @param entryInfo 下载模型
     */
    public void onClick(Context context, int actionType, DownloadStatusListener mediaCallback, DownloadModel entryInfo) {
        if (entryInfo == null) {
            return;
        }
        // The model is cast because the URL key exists only on AdDownloadModel; a model of another
        // DownloadModel type throws ClassCastException here.
        AdDownloadModel item = (AdDownloadModel)entryInfo;
        if (TextUtils.isEmpty(item.downloadUrl)) {
            return;
        }
        String key = ((AdDownloadModel) entryInfo).downloadUrl; // 下载 URL

        // 查找已有绑定
        DownloadHandler entry = activeEntries.get(key);
        // An existing handler for the same URL is rebound rather than replaced, so listeners
        // already added under other action types stay attached.
        if (entry != null) {
            CommonDownloadHandler animator = (CommonDownloadHandler) entry;
            animator.setContext(context);
            animator.addStatusListener(actionType, mediaCallback);
            animator.setModel(entryInfo);
            animator.bind();
        } else {
            // 尝试复用空闲项
            if (!idleEntries.isEmpty()) {
                bindFromIdlePool(context, actionType, mediaCallback, entryInfo);
            } else {
                createAndBind(context, actionType, mediaCallback, entryInfo);
            }
        }
    }

    /**
     * 从空闲池中复用下载处理器并绑定
     * @param context 上下文
     * @param actionType 监听器标识
     * @param mediaCallback 状态回调
     * @param entryInfo 下载模型
     */
    public final synchronized void bindFromIdlePool(Context context, int actionType, DownloadStatusListener mediaCallback, DownloadModel entryInfo) {
        // Checked again under the lock because idleEntries may have been emptied by another caller
        // between onClick's isEmpty test and this point; falling back to createAndBind keeps the
        // click from being dropped.
        if (idleEntries.size() <= 0) {
            createAndBind( context,  actionType,  mediaCallback, entryInfo);
            return;
        }
        // Takes the oldest idle handler. unbind stripped it of its context and downloadInfo, so
        // setContext, setModel and bind must all run before it is used again.
        DownloadHandler entry = idleEntries.remove(0);
        CommonDownloadHandler animator = (CommonDownloadHandler) entry;
        animator.setContext(context);
        animator.addStatusListener(actionType, mediaCallback);
        animator.setModel(entryInfo);
        animator.bind();
        // Registered under the URL only after binding; put overwrites any handler already stored
        // for the same URL.
        activeEntries.put(((AdDownloadModel) entryInfo).downloadUrl, entry);
    }

    /**
     * 创建新下载处理器并绑定
     * @param context 上下文
     * @param actionType 监听器标识
     * @param mediaCallback 状态回调
     * @param entryInfo 下载模型
     */
    public final void createAndBind(Context context, int actionType, DownloadStatusListener mediaCallback, DownloadModel entryInfo) {
        if (entryInfo == null) return;
        DownloadHandler entry = new CommonDownloadHandler();
        CommonDownloadHandler animator = (CommonDownloadHandler) entry;
        animator.setContext(context);
        animator.addStatusListener(actionType, mediaCallback);
        animator.setModel(entryInfo);
        animator.bind();
        activeEntries.put(((AdDownloadModel) entryInfo).downloadUrl, entry);
    }

    /**
     * 解绑点击事件：视图 ID 为0表示解绑所有
     * @param key 下载 URL
     * @param viewId 视图 ID（0 为解绑所有）
     */
    public void unbind(String key, int viewId) {
        if (TextUtils.isEmpty(key)) return;
        DownloadHandler entry = activeEntries.get(key);
        if (entry != null) {
            CommonDownloadHandler animator = (CommonDownloadHandler) entry;
            // 移除视图 ID
            if (viewId == 0) {
                // A viewId of 0 drops every listener, so the handler always goes to the idle pool
                // below.
                animator.statusListeners.clear();
            } else {
                animator.statusListeners.remove(Integer.valueOf(viewId));
            }
            // 如果无视图 ID，移入空闲池
            if (animator.statusListeners.isEmpty()) {
                // Reached once the last listener is gone: the handler is detached from its
                // download and its background work before being pooled. unbindTime starts the idle
                // clock that the eviction pass reads.
                animator.active = false;
                animator.unbindTime = System.currentTimeMillis();
                if (animator.downloadInfo != null) {
                    DownloaderClient.getInstance(AdLinkUtils.getContext()).unbindTask(animator.downloadInfo.getId());

                }
                // Only a query task that is not yet FINISHED is cancelled, with interruption
                // allowed if it is running.
                if (animator.queryTask != null && animator.queryTask.getStatus() != AsyncTask.Status.FINISHED) {
                    animator.queryTask.cancel(true);
                }
                DownloadActionHelper helper = animator.actionHelper;
                // downloadInfo is captured here because it is nulled further down, and the query
                // callback still receives it in onUnbind.
                DownloadInfo info = animator.downloadInfo;
                helper.bound = false;
                DownloadActionHelper.QueryCallback callback = helper.queryCallback;
                if (callback != null) {
                    ((DownloadInfoQueryCallback) callback).onUnbind(info);
                    helper.queryCallback = null;
                }
                StringBuilder builder = StringBuilderUtils.of("onUnbind removeCallbacksAndMessages, downloadUrl:");
                builder.append(animator.downloadInfo == null ? "" : animator.downloadInfo.url).toString();
                // Pending callbacks and messages on the handler's Handler are dropped so none of
                // them run against the context and downloadInfo cleared next.
                animator.handler.removeCallbacksAndMessages(null);
                animator.boundContext = null;
                animator.downloadInfo = null;
                idleEntries.add(entry);
                // Freeing the URL key means the next onClick for it reuses an idle handler or
                // creates a new one.
                activeEntries.remove(key);
            }

            // 定期清理过期空闲项
            long currentTime = System.currentTimeMillis();
            // Eviction runs at most once per 120000 ms and only from an unbind that found an
            // active entry. lastCleanupTime starts at 0, so the first such call always runs it.
            // Example: with the last run at t=1,000,000, a call at t=1,100,000 skips because
            // 100,000 is less than 120,000.
            if (currentTime - lastCleanupTime >= 120000L) {
                lastCleanupTime = currentTime;
                if (!idleEntries.isEmpty()) {
                    long now = System.currentTimeMillis();
                    List<DownloadHandler> toRemove = new ArrayList<>();
                    for (DownloadHandler e : idleEntries) {
                        CommonDownloadHandler candidate = (CommonDownloadHandler) e;
                        // Evicts handlers idle for more than 120000 ms: a handler unbound at t=0
                        // is removed by a pass at t=150,000 but stays at t=100,000. The model,
                        // controller and event config that ModelManager caches under its adId are
                        // dropped with it.
                        if (!candidate.active && now - candidate.unbindTime > 120000L) {
                            // 同时移除该 ID 缓存的模型、控制器和事件配置
                            ModelManager manager = ModelManager.Holder.INSTANCE;
                            long adId = candidate.adId;
                            manager.models.remove(Long.valueOf(adId));
                            manager.controllers.remove(Long.valueOf(adId));
                            manager.eventConfigs.remove(Long.valueOf(adId));
                            toRemove.add(e);
                        }
                    }
                    // Removals are gathered and applied in one removeAll, because the loop
                    // iterates a snapshot of the CopyOnWriteArrayList and each removal would copy
                    // the array.
                    if (!toRemove.isEmpty()) {
                        idleEntries.removeAll(toRemove);
                    }
                }
            }
        }
    }

    /**
     * 处理下载操作：设置下载信息、深度链接、市场链接或快应用
     * @param key 下载 URL
     * @param clickId 广告项 ID
     * @param actionType 操作类型（1为项点击，2为按钮点击）
     * @param clickInfo 下载控制器
     * @param shareData 事件配置
     */
    public void handleDownload(String key, long clickId, int actionType, DownloadController clickInfo, DownloadEventConfig shareData) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        DownloadHandler entry = activeEntries.get(key);
        // Does nothing when no handler is bound for the URL, so onClick must have run first.
        if (entry != null) {
            CommonDownloadHandler mgr = (CommonDownloadHandler) entry;
            mgr.controller = clickInfo;
            // defaultMode is true only when the controller's download mode is 0.
            mgr.defaultMode = 0 == mgr.getController().getDownloadMode();
            // The controller and event config are cached under the handler's current adId, which
            // the clickId branch below may still change.
            ModelManager.Holder.INSTANCE.putController(mgr.adId, mgr.getController());

            mgr.eventConfig = shareData;
            ModelManager.Holder.INSTANCE.putEventConfig(mgr.adId, mgr.getEventConfig());

            // 清空默认数据
            mgr.extraConfig = null;

            // Only 1 (item click) and 2 (button click) are accepted. The check comes after the
            // controller and event config were applied, so a bad value throws with that state
            // already changed.
            if(actionType!=2&&actionType!=1){
                throw new IllegalArgumentException("error actionType");
            }
            // 根据 clickId 更新广告信息
            if (clickId > 0) {
                DownloadModel clickedItem = ModelManager.Holder.INSTANCE.models.get(clickId);
                if (clickedItem != null) {
                    mgr.model = clickedItem;
                    mgr.adId = clickId;
                    mgr.actionHelper.setAdId(mgr.adId);
                }
            } else {
                DownloadChecks.reportInvalidId();
            }

            DownloadActionHelper processor = mgr.actionHelper;
            mgr.prepareClick();
            boolean success = false;

            // 尝试深度链接
            if (DownloadChecks.hasDeepLink(processor.bundle.model)) {
                NativeDownloadModel adInfo = ModelManager.Holder.INSTANCE.findNativeModel(processor.bundle.id);
                if (adInfo != null) {
                    ClickTracker.getInstance().markClicked(adInfo.trackId);
                }
                // When the model has a deep link, success comes only from that attempt; the market
                // is not tried, and a false result falls through to the item or button click.
                success = AdLinkUtils.handleDeepLinkClick(processor.bundle);
            } else if ((((AdDownloadEventConfig) processor.bundle.eventConfig).marketMode == 2 && actionType == 2 ||((AdDownloadEventConfig) processor.bundle.eventConfig).marketMode == 3)) {
                // 尝试市场链接
                if (!TextUtils.isEmpty(((AdDownloadModel) processor.bundle.model).marketUrl) && AdLinkUtils.getConfigJson().optInt("disable_market") != 1) {
                    // 记录市场被点击
                    EventReporter.Holder.INSTANCE.report("market_click_open", processor.bundle);
                    // The market is opened only when marketMode is 3, or when it is 2 on a button
                    // click, and also only when the model has a marketUrl and the config does not
                    // set disable_market to 1. Status 5 counts as opened and 6 as failed; any
                    // other status is neither reported nor marked successful.
                    MarketOpenResult result = AdLinkUtils.openMarket(AdLinkUtils.getContext(), ((AdDownloadModel) processor.bundle.model).marketUrl);
                    if (result.status == 5) {
                        // 市场打开成功
                        EventReporter.Holder.INSTANCE.reportClick(processor.bundle.id, actionType);
                        EventReporter.Holder.INSTANCE.report("market_open_success", processor.bundle);
                        AdHandler adHandler = AdLinkUtils.getAdHandler();
                        Context context = AdLinkUtils.getContext();
                        DownloadModel adData = processor.bundle.model;
                        DownloadEventConfig extraData = processor.bundle.eventConfig;
                        DownloadController adEvent = processor.bundle.controller;
                        String marketUrl = ((AdDownloadModel) adData).marketUrl;
                        ((AdLinkUtils.DefaultAdHandler) adHandler).onMarketOpened(context, adData, extraData, adEvent, marketUrl);
                        // 存储原生下载模型
                        NativeDownloadModel adInfo = new NativeDownloadModel(processor.bundle.model, processor.bundle.controller, processor.bundle.eventConfig);
                        // The stored NativeDownloadModel records this market open with openType 2,
                        // openSource 4 and the current time.
                        adInfo.openType = 2;
                        adInfo.setTimestamp(System.currentTimeMillis());
                        adInfo.openSource = 4;
                        ModelManager.Holder.INSTANCE.putNativeModel(adInfo);
                        success = true;
                    } else if (result.status == 6) {
                        // 市场打开失败
                        JSONObject extraData = new JSONObject();
                        try {
                            // error_code is sent with the failure report; a JSONException only
                            // leaves it out of the payload.
                            extraData.putOpt("error_code", result.getErrorCode());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        EventReporter.Holder.INSTANCE.report("market_open_failed", extraData, processor.bundle);
                    }
                }
            }

            // 如果深度链接和市场均失败，处理项点击或按钮点击
            if (!success) {
                // optInt defaults to 0, so a missing quick_app_enable_switch also triggers the
                // quick-app check.
                if (AdLinkUtils.getConfigJson().optInt("quick_app_enable_switch", 0) == 0) {
                    QuickAppHelper.checkQuickApp(mgr.model);
                }
                // Both click paths are passed true. actionType was already checked to be 1 or 2,
                // so exactly one case runs.
                switch (actionType) {
                    case 1: // 点击项
                        String success1 = "handleDownload id:" + clickId + ",tryPerformItemClick:";
                        mgr.performItemClick(true);
                        break;
                    case 2: // 点击按钮
                        String success2 = "handleDownload id:" + clickId + ",tryPerformButtonClick:";
                        mgr.performButtonClick(true);
                        break;
                }
            }
        }
    }

    /**
     * 删除下载：取消并删除下载任务
     * @param key 下载 URL
     * @param downloadVisible 是否直接取消（否则发送删除 Intent）
     */
    public void deleteDownload(String key, boolean downloadVisible) {
        if (TextUtils.isEmpty(key)) return;
        DownloadHandler entry = activeEntries.get(key);
        if (entry != null) {
            CommonDownloadHandler bindAd = (CommonDownloadHandler) entry;
            // Does nothing while the handler has no downloadInfo, which unbind clears.
            if (bindAd.downloadInfo == null) return;
            // true deletes in-process: the registered delete handler, if any, is notified before
            // the download is cancelled. false instead hands the download id to
            // DownloadHandlerService through the DOWNLOAD_DELETE intent.
            if (downloadVisible) {
                DownloadDeleteHandler manager = DownloadComponents.getInstance().deleteHandler;
                if (manager != null) {
                    manager.onDelete(bindAd.downloadInfo);
                }
                DownloaderClient.getInstance(DownloadGlobals.getAppContext()).cancel(bindAd.downloadInfo.getId(), true);
            } else {
                Intent intent = new Intent(AdLinkUtils.getContext(), DownloadHandlerService.class);
                intent.setAction("android.ss.intent.action.DOWNLOAD_DELETE");
                intent.putExtra("extra_click_download_ids", bindAd.downloadInfo.getId());
                AdLinkUtils.getContext().startService(intent);
            }
        }
    }

    /**
     * 根据下载 URL 获取下载处理器
     * @param key 下载 URL
     * @return CommonDownloadHandler 或 null
     */
    public CommonDownloadHandler findEntry(String key) {
        // Returns null for an empty key, an empty map, or an entry that is not a
        // CommonDownloadHandler.
        if (activeEntries != null && activeEntries.size() != 0 && !TextUtils.isEmpty(key)) {
            DownloadHandler entry = activeEntries.get(key);
            return entry instanceof CommonDownloadHandler ? (CommonDownloadHandler) entry : null;
        } else {
            return null;
        }
    }

    /**
     * 添加监听器
     * @param listener 监听器
     */
    public void addListener(DownloadListener listener) {
        // Null listeners are ignored; the same listener added twice is stored twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }
}

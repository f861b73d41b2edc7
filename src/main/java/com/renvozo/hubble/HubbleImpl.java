/*
 * Collects OkHttp request metrics on one background handler thread and uploads them in batches
 * through an Apm client. Static entry points such as notifyEvent, onConnectionAcquired,
 * notifyPluginInfo and reportUrl post messages to workHandler. handleMessage then turns those
 * messages into UploadQueue entries, ConnectionCache updates or plugin-error uploads, so most of
 * the work on the queue, the cache and state runs on that thread. setConfig stores the MaatConfig
 * and then either fetches the remote switch with requestMaatConfig or moves state straight to GO.
 * Batch uploads and the repeating alarm run only while state is GO, and a GDPR check made once in
 * initApm blocks the Apm client and most public setters.
 */
package com.renvozo.hubble;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.renvozo.hubble.connection.BuildCallback;
import com.renvozo.hubble.connection.ConnectionBuilder;
import com.renvozo.hubble.connection.ConnectionCache;
import com.renvozo.hubble.connection.EventFilter;
import com.renvozo.hubble.connection.UploadItem;
import com.renvozo.hubble.connection.UploadQueue;
import com.renvozo.hubble.connection.UrlBlacklist;
import com.renvozo.hubble.log.HubbleUtils;
import com.renvozo.hubble.log.MaatLogger;
import com.renvozo.hubble.metric.DnsUtils;
import com.renvozo.hubble.metric.PluginInfo;
import com.renvozo.hubble.metric.event.EventResult;
import com.renvozo.hubble.metric.event.OkEvent;
import com.renvozo.hubble.plugin.HArrayDeque;
import com.renvozo.library.gdprsdk.GDPRManager;
import com.renvozo.library.log.core.MTLog;
import com.renvozo.library.optimus.apm.Apm;
import com.renvozo.library.optimus.apm.ApmResponse;
import com.renvozo.library.optimus.apm.File.ApmFile;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Route;
import okhttp3.internal.connection.RealConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so workHandler's looper dispatches every MSG_* code to
 * handleMessage. Implements Apm.UploadCallback so apmClient.upload reports its progress back
 * through onStart, onPreUploadFile, onUploadFileComplete and onComplete, which only log.
 */
public class HubbleImpl implements Handler.Callback, Apm.UploadCallback {
    /**
     * Upper bound on the URLs one buildConnections call submits; because the counter starts at -1,
     * indices 0 to 19 run and the 21st URL onward gets a failed callback instead.
     */
    public static final int MAX_CONNECTIONS_PER_BUILD = 20;

    /**
     * Quiet period after the latest acquired connection before MSG_CONNECTION_FLUSH clears
     * connectionCache; each new connection restarts this 3 s timer.
     */
    public static final int CONNECTION_RELEASE_DELAY_MS = 3000;

    /**
     * Three-valued remote switch: null means not yet known, which makes MSG_GO and setConfig call
     * requestMaatConfig; false blocks setConfig and isReady; true together with apmReady makes
     * isReady true. It is static, so it outlives any one HubbleImpl.
     */
    static Boolean maatEnable = null;
    /**
     * Filters keyed by eventType and consulted by isEventAllowed; a type with no entry is always
     * allowed.
     */
    static HashMap<String, EventFilter> ruleMap = new HashMap<>();

    /**
     * Receives each EventResult produced on the work thread after MSG_FINISH_EVENT; when null,
     * results are only recorded and queued.
     */
    public static EventCallback callback = null;

    private Apm apmClient;
    /**
     * Static guard so that initApm, which runs on every initWork call, stops trying once it has
     * either built the client or found GDPR forbidding it; a failed build or a missing context
     * leaves it false so a later call retries.
     */
    private static boolean apmInitialized;
    /**
     * Set only after Apm.Builder succeeds; notifyPluginInfo and isReady read it without needing an
     * instance.
     */
    private static boolean apmReady;
    /**
     * Handler on the hubble.work thread, created lazily by initHandler and not reassigned once
     * set.
     */
    private Handler workHandler;

    private MaatConfig config = new MaatConfig();
    /**
     * Buffer of pending upload items, built with 2 * 1024 * 1024 = 2,097,152 as its byte argument;
     * emptied by uploadNetworkMetrics, stop, and the not-ready path of onEventFinished.
     */
    private UploadQueue uploadQueue = new UploadQueue(2 * 1024 * 1024L);
    private KitReceiver connectivityReceiver;
    /**
     * Host bookkeeping fed by MSG_CONNECTION, MSG_URL and finished events, and emptied by
     * MSG_CONNECTION_FLUSH.
     */
    private ConnectionCache connectionCache = new ConnectionCache();

    // 0: NONE, 1: 正在请求 maat 配置, 2: GO, 3: STOP
    int state = 0;

    /**
     * Set when an upload is requested while offline; the next MSG_GO that finds a network posts
     * MSG_UPLOAD and clears it.
     */
    private boolean forceUpload = false;
    /**
     * Copied from GDPRManager in initApm; when true, setConfig, setUserId, setLogEnabled and
     * notifyUploadNow return early.
     */
    private boolean gdprForbidden = false;

    /**
     * Senders of each code: MSG_GO from sendGoMessage, MSG_UPLOAD from notifyUploadNow and MSG_GO,
     * MSG_FINISH_EVENT from notifyEvent, MSG_CONNECTION from onConnectionAcquired,
     * MSG_CONNECTION_FLUSH delayed from MSG_CONNECTION, MSG_URL from reportUrl, and
     * MSG_PLUGIN_INFO from notifyPluginInfo.
     */
    public static final int MSG_GO = 1;
    public static final int MSG_UPLOAD = 2;
    public static final int MSG_FINISH_EVENT = 3;
    public static final int MSG_CONNECTION = 4;
    public static final int MSG_CONNECTION_FLUSH = 5;
    public static final int MSG_URL = 6;
    public static final int MSG_PLUGIN_INFO = 7;

    /**
     * Base URL for the remote switch request; the prefix constant below replaces it when
     * MaatConfig.debug is set.
     */
    private static final String STRATEGY_URL = "https://strategy.example/";
    private static final String PREFIX_STRATEGY_URL = "http://prestrategy.example/";

    /**
     * Positional format in which %1$s receives config.appId and %2$s receives the user id or a
     * random UUID.
     */
    private static final String TINGYUN_PATH_FORMAT = "switcher/tingyun?app=%1$s&info=%2$s";

    /**
     * Broadcast PendingIntent for the upload alarm, built on the first registerTiming call and
     * reused for each reschedule.
     */
    private PendingIntent timingIntent;
    /**
     * Cached request timeout in ms; 0 means not yet computed, and MSG_GO resets it to 0 so that a
     * network change picks a new value.
     */
    private static int timeout = 0;

    /**
     * Requires all three conditions: the switch is known, the switch is on, and the Apm client was
     * built.
     */
    public static boolean isReady() {
        return maatEnable != null && maatEnable && apmReady;
    }

    private static OkHttpClient sharedClient = null;

    /**
     * May return null, in which case requestMaatConfig builds a default OkHttpClient of its own.
     */
    public static OkHttpClient getSharedClient() {
        return sharedClient;
    }

    /**
     * Computes the timeout once and caches it: 20000 ms on Wi-Fi, otherwise 30000 ms, including
     * when no context exists yet. For example, on mobile data the first call stores 30000, and
     * later calls return it until MSG_GO resets the cache.
     */
    public static int getTimeout() {
        if (timeout > 0) {
            return timeout;
        }
        Context context = HubbleUtils.getContext();
        if (context == null) {
            timeout = 30000;
        } else {
            if (HubbleUtils.isWifiConnected(context)) {
                timeout = 20000;
            } else {
                timeout = 30000;
            }
        }
        return timeout;
    }

    /**
     * Starts the work thread and tries to build the Apm client right away; both steps are
     * idempotent, so the static entry points can safely call initWork again.
     */
    public HubbleImpl() {
        initWork();
    }

    /**
     * initApm may do nothing while HubbleCore has no context, and a later initWork call then
     * retries it.
     */
    private void initWork() {
        initHandler();
        initApm();
    }

    /**
     * Pushes config.userId into the Apm context before each upload so that an id changed after
     * setup is included; does nothing when the client was never built.
     */
    private void syncUserId() {
        if (apmClient == null) {
            return;
        }
        apmClient.getApmContext().setUid(config.userId);
    }

    private void initApm() {
        if (apmInitialized) {
            return;
        }
        Context context = HubbleCore.getContext();
        if (context == null) {
            return;
        }

        // When consent is forbidden, apmClient stays null and apmReady stays false, yet
        // apmInitialized is still set so the check is not repeated.
        gdprForbidden = GDPRManager.isForbidden(context);
        if (gdprForbidden) {
            Log.e("HLog", "forbidded by GDPR(General Data Protection Regulation), stop apm report.");
        } else {
            try {
                apmClient = new Apm.Builder((Application) context.getApplicationContext()).build();
                apmReady = true;
            } catch (Throwable e) {
                if (HubbleCore.debug) {
                    throw e;
                } else {
                    Log.e("HLog", "apm init errors.", e);
                    return;
                }
            }
        }
        apmInitialized = true;
    }

    /**
     * Creates the hubble.work HandlerThread once; the thread is started before getLooper so that a
     * looper exists for the handler.
     */
    private void initHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("hubble.work");
            thread.start();
            workHandler = new Handler(thread.getLooper(), this);
        }
    }

    /**
     * Listens for CONNECTIVITY_ACTION only on Android N and later, where manifest-declared
     * receivers no longer get that broadcast; the null check keeps it to one registration per
     * instance.
     */
    private void registerConnectivityReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && connectivityReceiver == null) {
            connectivityReceiver = new KitReceiver();
            HubbleCore.getContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            MaatLogger.getInstance().info("hImpl register CONNECTIVITY_ACTION on " + Build.VERSION.SDK_INT);
        }
    }

    /**
     * Schedules the next upload tick uploadIntervalMs ahead, but only in GO state; it is called
     * after every MSG_UPLOAD, so each upload arms the following one.
     */
    final void registerTiming() {
        if (state != 2) {
            MaatLogger.getInstance().error("registerTiming return. state != GO, " + state);
            return;
        }
        if (timingIntent == null) {
            // The action string is scoped by package name, and FLAG_UPDATE_CURRENT with request
            // code 0 makes repeated calls refer to one alarm target.
            String action = "action.hubble.timing." + HubbleCore.getContext().getPackageName();
            Intent intent = new Intent(action);
            //处理隐式意图
            intent.setPackage(HubbleCore.getContext().getPackageName());
            timingIntent = PendingIntent.getBroadcast(HubbleCore.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        HubbleUtils.scheduleAlarm(HubbleCore.getContext(), timingIntent, config.uploadIntervalMs);
    }

    /**
     * Starts the remote switch fetch only from the NONE state and moves state to 1 before
     * enqueueing, so a second MSG_GO or setConfig during the request returns early. The response
     * is handled by MaatResponseCallback on OkHttp's callback thread.
     */
    private void requestMaatConfig() {
        if (state != 0) {
            MaatLogger.getInstance().info("state != NONE, return." + state);
            return;
        }
        state = 1;
        // Example: appId demo with an empty userId gives switcher/tingyun?app=demo&info= followed
        // by a random UUID, which is new for each request.
        String uid = TextUtils.isEmpty(config.userId) ? UUID.randomUUID().toString() : config.userId;
        String apiPath = String.format(TINGYUN_PATH_FORMAT, config.appId, uid);
        String url = (MaatConfig.debug ? PREFIX_STRATEGY_URL : STRATEGY_URL) + apiPath;
        MaatLogger.getInstance().info("requestMaat: " + apiPath);
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = getSharedClient();
        if (client == null) {
            client = new OkHttpClient.Builder().build();
        }
        Call call = client.newCall(request);
        call.enqueue(new MaatResponseCallback(this));
    }

    /**
     * Builds one JSON batch from the whole queue and hands it to Apm. Early returns before drain
     * leave the items queued; once drained, the items are gone whether or not the JSON build or
     * the upload succeeds.
     */
    private void uploadNetworkMetrics() {
        if (state != 2) {
            MaatLogger.getInstance().error("uploadOkHttpNow return. state != GO, " + state);
            return;
        }
        if (uploadQueue.count() == 0) {
            return;
        }
        if (apmClient == null) {
            return;
        }

        syncUserId();

        // Items are split by UploadItem.error into errors and actions, so a batch with only
        // failures carries just errors.
        List<UploadItem> items = uploadQueue.drain();
        if (items == null || items.size() == 0) {
            MaatLogger.getInstance().info("upload return. size=0");
            return;
        }

        boolean ok = true;
        JSONObject root = null;
        try {
            JSONArray actions = new JSONArray();
            JSONArray errors = new JSONArray();

            for (UploadItem item : items) {
                if (item.error) {
                    errors.put(item.json);
                } else {
                    actions.put(item.json);
                }
            }

            // Empty arrays are left out, so a batch has actions, errors, or both. The interval is
            // sent in seconds: an uploadIntervalMs of 60000 becomes 60.
            root = new JSONObject();
            HubbleUtils.putJson(root, "type", "network");
            HubbleUtils.putJson(root, "version", "3.0.18");
            HubbleUtils.putJson(root, "interval", config.uploadIntervalMs/1000);
            long outSize = uploadQueue.totalBytes(); //总的上行流量
            // outSize is added only when positive.
            if (outSize > 0) {
                HubbleUtils.putJson(root, "outSize", outSize);
            }

            HubbleUtils.putJson(root,"memory", HubbleUtils.getMemoryInfo(HubbleCore.getContext()));

            HubbleUtils.putJson(root, "dns", DnsUtils.getDnsInfo(HubbleCore.getContext()));

            if (actions.length() > 0) {
                root.put("actions", actions);
            }
            if (errors.length() > 0) {
                root.put("errors", errors);
            }
        } catch (Exception e) {
            ok = false;
            MaatLogger.getInstance().error("new json", e);
        }
        // A JSON failure ends the batch here, and the drained items are not put back into the
        // queue.
        if (!ok) {
            MaatLogger.getInstance().error("new json error. return.");
            return;
        }

        // The full payload is logged only in debug, since toString serialises the whole batch.
        if (MaatConfig.debug) {
            String json = root.toString();
            MaatLogger.getInstance().info("upload json length: " + json.length() + " json: " + json);
        }

        // An OutOfMemoryError during upload drops this batch and requests a GC instead of letting
        // the error escape to the work thread.
        try {
            apmClient.upload("network_metric", root, null, this);
        } catch (OutOfMemoryError memoryError) {
           System.gc();
        }
    }

    public MaatConfig getConfig() {
        return config;
    }

    public int getState() {
        return state;
    }

    public boolean isDebug() {
        return MaatConfig.debug;
    }

    /**
     * Posts MSG_GO, whose handling checks the network and the switch; does nothing before
     * initHandler has run.
     */
    public void sendGoMessage() {
        if (workHandler != null) {
            workHandler.sendEmptyMessage(MSG_GO);
        }
    }

    /**
     * Runs every MSG_* on the hubble.work thread, so the queue, cache and state changes made in
     * these cases do not race each other. Any Throwable is rethrown in debug; otherwise it is
     * recorded through PluginInfo.recordError and logged, which keeps the looper alive. Returns
     * true except for MSG_CONNECTION with a missing route, address or URL, which returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_GO: {
                    timeout = 0; //新网络新timeout
                    // Without a network nothing happens, and a later MSG_GO retries.
                    if (!HubbleUtils.isNetworkAvailable(HubbleCore.getContext())) {
                        return true;
                    }
                    // A null switch triggers the remote request but still falls through to the
                    // forceUpload check; false stops here; true goes on to forceUpload.
                    if (maatEnable ==  null) {
                        requestMaatConfig();
                    } else if (!maatEnable) {
                        return true;
                    }
                    // The posted MSG_UPLOAD is handled after this message, and
                    // uploadNetworkMetrics still requires state GO at that point.
                    if (forceUpload) {
                        MaatLogger.getInstance().info("network ok. force upload now.");
                        if (workHandler != null) {
                            workHandler.sendEmptyMessage(MSG_UPLOAD);
                        }
                        forceUpload = false;
                    }
                    break;
                }
                case MSG_UPLOAD: {
                    // Uploading is followed by rearming the alarm, and each of the two checks
                    // state GO on its own.
                    uploadNetworkMetrics();
                    registerTiming();
                    break;
                }
                case MSG_FINISH_EVENT: {
                    // The result is built and filtered in onEventFinished; the callback fires even
                    // when the event was not queued.
                    OkEvent event = (OkEvent) msg.obj;
                    EventResult result = onEventFinished(event);
                    if (result != null && callback != null) {
                        callback.onEventResult(result);
                    }
                    break;
                }
                case MSG_CONNECTION: {
                    // Any null among the route, its address or its URL ends the message with false
                    // and no cache update.
                    if (msg.obj instanceof RealConnection) {
                        RealConnection connection = (RealConnection) msg.obj;
                        Route route = connection.route();
                        if (route == null) {
                            return false;
                        }
                        Address address = route.address();
                        if (address == null) {
                            return false;
                        }

                        HttpUrl httpUrl = address.url();
                        if (httpUrl == null) {
                            return false;
                        }

                        String host = HubbleUtils.hostOf(httpUrl);
                        connectionCache.addUrl(host);

                        //有新链接，推迟清空
                        if (workHandler.hasMessages(MSG_CONNECTION_FLUSH)) {
                            workHandler.removeMessages(MSG_CONNECTION_FLUSH);
                        }
                        // Example: connections acquired at 0 s and 2 s leave a single pending
                        // flush at 5 s, not one at 3 s.
                        workHandler.sendEmptyMessageDelayed(MSG_CONNECTION_FLUSH, CONNECTION_RELEASE_DELAY_MS);
                    }
                    break;
                }
                case MSG_CONNECTION_FLUSH: {
                    // Runs after 3000 ms with no new connection and clears every host recorded so
                    // far.
                    connectionCache.clearAll();
                    break;
                }
                case MSG_URL: {
                    // A non-String object or a non-http(s) URL is passed to connectUrl as null.
                    String urlStr = null;
                    if (msg.obj instanceof String) {
                        String url = (String) msg.obj;
                        if (URLUtil.isNetworkUrl(url)) {
                            urlStr = url;
                        }
                    }
                    connectionCache.connectUrl(urlStr);
                    break;
                }
                case MSG_PLUGIN_INFO: {
                    if (msg.obj instanceof PluginInfo) {
                        reportPluginInfo((PluginInfo) msg.obj);
                    }
                    break;
                }
            }
        } catch (Throwable e) {
            if (HubbleCore.debug) {
                throw e;
            } else {
                PluginInfo.recordError(e);
                MaatLogger.getInstance().error("HImpl exception", e);
            }
        }
        return true;
    }

    /**
     * Requests an immediate upload and returns whether one was posted. When offline it returns
     * false but sets forceUpload and registers the connectivity receiver, so the upload happens on
     * the next MSG_GO that finds a network.
     */
    public boolean notifyUploadNow() {

        if (gdprForbidden) {
            return false;
        }

        if (state != 2) {
            MaatLogger.getInstance().info("notifyUploadNow return. state != GO, " + state);
            return false;
        }

        if (!HubbleUtils.isNetworkAvailable(HubbleCore.getContext())) {
            MaatLogger.getInstance().info("notifyUploadNow return. no network. forceUpload=true");
            forceUpload = true;
            registerConnectivityReceiver();
            return false;
        }

        if (workHandler != null) {
            workHandler.sendEmptyMessage(MSG_UPLOAD);
        }
        return true;
    }

    /**
     * Discards queued items and sets STOP; onEventFinished then stops queuing, and uploads and
     * timing halt because state is no longer GO. setConfig with a known, enabled switch sets GO
     * again.
     */
    public void stop() {
        uploadQueue.drain();
        state = 3;
        MaatLogger.getInstance().info("stop");
    }



    /**
     * These Apm.UploadCallback methods only log; upload outcomes neither change state nor put data
     * back into the queue.
     */
    @Override
    public void onStart() {
        MaatLogger.getInstance().info("APM#start");
    }

    @Override
    public void onPreUploadFile(List<ApmFile> files) {
        MaatLogger.getInstance().info("APM#onPreUploadFile");
    }

    @Override
    public void onUploadFileComplete(int percent, int total) {
        MaatLogger.getInstance().info("APM#onUploadFileComplete");
    }

    @Override
    public void onComplete(boolean success, ApmResponse result) {
        MaatLogger.getInstance().info("APM#onComplete: success=" + success + " respCode=" + result.getCode() + " response=" + result.getResponse() + " errorInfo=" + result.getErrorInfo());
    }

    /**
     * Always builds the EventResult with config's extra params, then checks in order: a disabled
     * config with a non-uploadable metric returns before recording; a known switch without a ready
     * client empties the queue; the eventType filter applies; and STOP state blocks queuing. The
     * same result is returned in every case.
     */
    private EventResult onEventFinished(OkEvent event) {
        EventResult result = event.createResult(config.getExtraParams());

        // Recording is skipped only when all three hold: config disabled, metrics present, and
        // uploadable false.
        if (!isEnabled() && event.metrics != null && !event.metrics.uploadable) {
            return result;
        }
        connectionCache.record(event, result);

        // Reached when the switch is known but not ready, for example maatEnable false or Apm
        // never built; queued data is discarded.
        if (maatEnable != null && !isReady()) {
            MaatLogger.getInstance().error("finishOkAllEvent return, isMaatEnable=false");
            uploadQueue.drain();
            uploadQueue.totalBytes();
            return result;
        }

        if (!isEventAllowed(event)) {
            return result;
        }

        // States 0 and 1 still queue events, so events seen while the switch request is pending
        // are kept for the first GO upload.
        if (state == 3) {
            MaatLogger.getInstance().info("finishOkAllEvent return. state = STOP, " + event.eventName);
            return result;
        }

        if(isDebug()){
            MaatLogger.getInstance().info(result.toString());
        }

        UploadItem item = new UploadItem(result);

        uploadQueue.add(item);

        return result;
    }

    /**
     * A filter result of 0 rejects the event, and any other value keeps it.
     */
    private static boolean isEventAllowed(OkEvent event) {
        EventFilter filter = ruleMap.get(event.eventType);
        if (filter == null) {
            return true;
        } else {
            return filter.filter(event) != 0;
        }
    }

    /**
     * Stores the id only when the Apm client exists, so a value set before a successful build is
     * not kept.
     */
    public void setUserId(String userId) {
        if (gdprForbidden) {
            return;
        }
        if (apmClient != null) {
            config.userId = userId;
            apmClient.getApmContext().setUid(config.userId);
        }
    }

    /**
     * Setup entry point: replaces the whole config and reapplies logging and device info even
     * under GDPR, then pushes debug, uid and channel into Apm. With the switch unknown it fetches
     * it; with the switch already on it jumps straight to GO, which also resumes after stop.
     */
    public void setConfig(MaatConfig config) {
        // initWork runs first so that a context which appeared after construction lets the Apm
        // client be built now.
        initWork();

        this.config = config;
        setLogEnabled(MaatConfig.logEnabled);
        HubbleUtils.initDeviceInfo();

        if (gdprForbidden) {
            return;
        }

        if (maatEnable != null && !maatEnable) {
            MaatLogger.getInstance().error("maatEnable=false, go() return");
            return;
        }

        if (apmClient == null) {
            MaatLogger.getInstance().error("apm init failed. go() return.");
            return;
        }

        apmClient.getApmContext().setDebug(MaatConfig.debug);
        apmClient.getApmContext().setUid(config.userId);
        apmClient.getApmContext().setChannel(config.channel);

        if (maatEnable == null) {
            requestMaatConfig();
        } else {
            state = 2;
        }
    }

    void applyBlackUrls(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (!jsonObject.has("extra")) {
            return;
        }
        JSONObject extra = (JSONObject) jsonObject.opt("extra");
        if (!extra.has("blackUrl")) {
            return;
        }
        String urlsStr = extra.optString("blackUrl", "");
        if (TextUtils.isEmpty(urlsStr)) {
            return;
        }
        String[] urls = urlsStr.split(";");
        if (urls != null && urls.length != 0) {
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                if (URLUtil.isNetworkUrl(url)) {
                    UrlBlacklist.addBlackUrls(url);
                } else {
                    UrlBlacklist.addBlackUrls("http://" + url, "https://" + url); //添加http格式和https格式两种
                }
            }
        }
    }

    /**
     * Reads extra.uploadStacktrace with a default of false and updates the static MaatConfig flag
     * only when it changes, so a missing key turns the flag off.
     */
    void applyUploadStacktrace(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (!jsonObject.has("extra")) {
            return;
        }
        JSONObject extra = (JSONObject) jsonObject.opt("extra");

        boolean uploadStacktraceValue = false;
        try {
            uploadStacktraceValue = extra.optBoolean("uploadStacktrace", false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (MaatConfig.uploadStacktrace != uploadStacktraceValue) {
            MaatConfig.uploadStacktrace = uploadStacktraceValue;
            MaatLogger.getInstance().info("set uploadStacktrace=" + MaatConfig.uploadStacktrace);
        }
    }

    /**
     * Parses extra.rate as semicolon-separated key:value pairs and passes each rate to
     * HubbleCore.setRate. Entries without exactly one colon, with an empty side, or with a value
     * outside 0 up to but excluding 1 are skipped. Example: a:0.2;b:1;c:x sets only a to 0.2.
     */
    void applyRates(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (!jsonObject.has("extra")) {
            return;
        }
        JSONObject extra = (JSONObject) jsonObject.opt("extra");
        if (!extra.has("rate")) {
            return;
        }
        String rates = extra.optString("rate", "");
        if (TextUtils.isEmpty(rates)) {
            return;
        }
        String[] array = rates.split(";");
        if (array == null || array.length == 0) {
            return;
        }
        for (String item : array) {
            String[] ss = item.split(":");
            if (ss == null || ss.length != 2) {
                continue;
            }
            String key = ss[0];
            String value = ss[1];

            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            double rate = 1.0;
            try {
                rate = Double.parseDouble(value);
            } catch (Throwable throwable) {
            }

            // An unparseable value leaves rate at its default of 1.0, so this range check discards
            // it as well.
            if (rate < 0 || rate >= 1) {
                continue;
            }

            HubbleCore.setRate(key, rate);
        }
    }

    /**
     * Adds or removes the shared MaatLogger from MTLog; under GDPR neither the flag nor MTLog
     * changes.
     */
    public void setLogEnabled(boolean logEnabled) {

        if (gdprForbidden) {
            return;
        }

        if (config != null) {
            MaatConfig.logEnabled = logEnabled;
        }
        if(logEnabled){
            MTLog.addLogger(MaatLogger.getInstance());
        }else{
            MTLog.removeLogger(MaatLogger.getInstance());
        }
    }

    /**
     * False when config is null or disabled; onEventFinished combines it with the metric's
     * uploadable flag.
     */
    public boolean isEnabled() {
        return config != null && config.enabled;
    }

    /**
     * Called for each acquired OkHttp connection; initWork makes sure the handler exists before
     * posting, so the connection is processed on the work thread.
     */
    public static void onConnectionAcquired(RealConnection connection) {
        HubbleImpl impl = HubbleCore.getImpl();
        impl.initWork();
        if (impl.workHandler == null) {
            return;
        }
        Message.obtain(impl.workHandler, MSG_CONNECTION, connection).sendToTarget();
    }

    /**
     * 空实现
     */
    public static void prefetch(String... urls) {
    }

    /**
     * 使用指定的client在Dispatcher线程池中建立链接。
     * @param urls 需要建立链接的url
     */
    public static void prefetch(OkHttpClient client, String... urls) {
        // Same as buildConnections without a result callback.
        buildConnections(client, null, urls);
    }

    /**
     * 使用指定的client在Dispatcher线程池中建立链接。
     * @param client 为null时直接返回。
     * @param callback nullable
     * @param urls 需要建立链接的url
     */
    public static void buildConnections(OkHttpClient client, BuildCallback callback, String... urls) {
        if (client == null) {
            return;
        }

        if (urls == null || urls.length == 0) {
            return;
        }

        // When the feature flag is off, the callback gets a single failure for the whole call
        // rather than one per URL.
        if (!MaatConfig.isBuildConnectionEnabled()) {
            MaatLogger.fallback.info("enableBuildConnection false, return.");
            if (callback != null) {
                callback.onResult(false, "enableBuildConnection false, return.", new Exception("enableBuildConnection false, return."));
            }
            return;
        }

        int count = -1;
        for (String url : urls) {
            // Example: with 25 URLs, count runs from 0 to 24; the first 20 are tried and the last
            // 5 each get a failed callback. Illegal URLs still use up one of the 20 slots.
            if (++count >= MAX_CONNECTIONS_PER_BUILD) {
                String msg = "buildConnection skip. count=" + count + " " + url;
                MaatLogger.fallback.info(msg);
                if (callback != null) {
                    callback.onResult(false, url, new Exception(msg));
                }
                continue;
            }
            String trimUrl = url.trim();
            if (!URLUtil.isNetworkUrl(trimUrl)) {
                String msg = "skip build connection. illegal url: " + trimUrl;
                MaatLogger.fallback.error(msg);
                if (callback != null) {
                    callback.onResult(false, trimUrl, new Exception(msg));
                }
                continue;
            }

            String normal = HubbleUtils.normalizeUrl(trimUrl);

            //提交到线程池
            ConnectionBuilder builder = new ConnectionBuilder(client, callback, normal);
            // Runs on the client's Dispatcher executor, so building connections does not block the
            // caller or the work thread.
            client.dispatcher().executorService().execute(builder);
        }
    }

    public String getStatUrl() {
        return MaatConfig.debug ? "http://pre.stat.example/apm/stat" : "https://stat.example/apm/stat";
    }

    public static HArrayDeque<RealConnection> connectionsOf(ConnectionPool pool) {
        return new HArrayDeque<>(pool);
    }

    /**
     * Unlike the other entry points, this calls only initHandler and not initWork before posting
     * MSG_URL.
     */
    public void reportUrl(String url) {
        initHandler();
        Message.obtain(workHandler, MSG_URL, url).sendToTarget();
    }

    /**
     * 有错误码时上报插件信息
     */
    public static void notifyPluginInfo(PluginInfo info) {
        if (info == null || info.errorCode == 0) { //没错就不提交了，errorCode为0
            return;
        }
        if (!apmReady) { //无法创建 apmClient
            return;
        }
        // Posting keeps the upload on the work thread, where reportPluginInfo checks errorCode and
        // apmClient again.
        try {
            HubbleImpl impl = HubbleCore.getImpl();
            impl.initWork();
            if (impl.workHandler != null) {
                Message.obtain(impl.workHandler, MSG_PLUGIN_INFO, info).sendToTarget();
            }
        } catch (Throwable t) {
            MaatLogger.getInstance().error("notifyPluginInfo errors.", t);
        }
    }

    /**
     * Sends a small network_metric payload holding only type, version and the plugin info,
     * separate from the metrics batch and without any state check.
     */
    private void reportPluginInfo(PluginInfo info) {
        if (info == null || info.errorCode == 0 || apmClient == null) {
            //没错就不提交了，errorCode为0
            return;
        }
        MaatLogger.getInstance().info("reportPluginInfo errorCode=" + info.errorCode);

        syncUserId();

        JSONObject root = new JSONObject();
        HubbleUtils.putJson(root, "type", "network");
        HubbleUtils.putJson(root, "version", "3.0.18");
        HubbleUtils.putJson(root, "plugin", info);

        apmClient.upload("network_metric", root, null, this);
    }

    /**
     * Hands a finished event to the work thread for later processing; errors here are logged
     * rather than thrown to the caller.
     */
    public static void notifyEvent(OkEvent event) {
        if (event == null) {
            return;
        }
        try {
            HubbleImpl impl = HubbleCore.getImpl();
            impl.initWork();
            if (impl.workHandler != null) {
                Message.obtain(impl.workHandler, MSG_FINISH_EVENT, event).sendToTarget();
            }
        } catch (Throwable t) {
            MaatLogger.getInstance().error("notifyOkAllEvent errors.", t);
        }
    }
}

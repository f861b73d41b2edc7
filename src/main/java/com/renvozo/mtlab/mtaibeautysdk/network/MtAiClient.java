/*
 * Sends the SDK's HTTP requests through one shared OkHttpClient.Builder and hands each reply to a
 * Callback class in this package. postJson starts a repeating timer and uses AiRequestCallback,
 * and postImages uses AiImageCallback. processWithCache either builds strategies from stored
 * preferences or fetches them with StrategyImageCallback, and requestStrategy uses
 * StrategyQueryCallback. Failures go through handleFailure, which picks an error code and calls
 * notifyError, which posts an ErrorReportTask on mainHandler. Timeouts set by one method stay on
 * the builder for later builds.
 */
package com.renvozo.mtlab.mtaibeautysdk.network;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvozo.mtlab.mtaibeautysdk.callback.ImageResultListener;
import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;
import com.renvozo.mtlab.mtaibeautysdk.callback.StrategyListener;
import com.renvozo.mtlab.mtaibeautysdk.config.CompressSizeProvider;
import com.renvozo.mtlab.mtaibeautysdk.config.Logger;
import com.renvozo.mtlab.mtaibeautysdk.statistics.Tracker;
import com.renvozo.mtlab.mtaibeautysdk.util.Preferences;
import com.renvozo.mtlab.mtaibeautysdk.util.ResponseParser;
import com.renvozo.mtlab.mtaibeautysdk.util.StrategyUtils;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http2.StreamResetException;

public class MtAiClient {
    public static final int CODE_STATUS_100 = 100;
    /**
     * handleFailure reports -1001 for a socket timeout or for a canceled call with timedOut set,
     * -999 for other cancels, and -1200 for connection errors.
     */
    public static final int CODE_TIMEOUT = -1001;
    public static final int CODE_CONNECT_FAILED = -1200;
    public static final int CODE_USER_CANCEL = -999;
    public static final int CODE_STATUS_105 = 105;
    public static final int CODE_STATUS_106 = 106;
    public static final int CODE_STREAM_RESET = 107;
    public static final int CODE_STATUS_99997 = 99997;
    public static final int CODE_STATUS_99998 = 99998;
    public static final String MSG_USER_CANCEL = "user cancel";

    public static final String MSG_COMPRESS_INFO_ERROR = "获取图片压缩信息接口数据为空，" +
            "或者数据解析异常，或者bitmap为null";
    public static final String MSG_CACHE_PARSE_ERROR = "缓存策略数据解析异常";
    public static final String MSG_CONNECT_ERROR = "网络连接异常";
    public static final String MSG_UNKNOWN_ERROR = "未知异常";
    public static final String MSG_NETWORK_INTERRUPT = "网络中断";

    /**
     * Created here and created again by startTimer after cancelTimer sets it to null, because a
     * cancelled java.util.Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer();
    /**
     * Clients built from this builder share its single Dispatcher, which lets cancelAllCalls reach
     * calls enqueued by earlier builds.
     */
    public OkHttpClient.Builder clientBuilder = null;

    /**
     * Read by handleFailure for canceled calls: true gives CODE_TIMEOUT and false gives
     * CODE_USER_CANCEL. handleFailure and a 200 in AiRequestCallback reset it to false.
     */
    boolean timedOut;

    /**
     * Bound to the main looper, so tasks posted here run on the UI thread.
     */
    Handler mainHandler;

    int pendingCount = 0;
    /**
     * Set to the start time by postImages and processWithCache.
     */
    long lastRequestTime = 0;

    //超时任务
    private void startTimer() {
        // Needed because cancelTimer leaves timer null after each postJson reply.
        if (timer == null) {
            timer = new Timer();
        }
        // The first run comes after getTimeout() seconds, then it repeats every second until
        // cancelTimer. For example, 15 gives 15000 ms. A timeout of 0 falls back to 30 s, like the
        // HTTP timeouts.
        timer.schedule(new TimeoutTask(this), (CompressSizeProvider.getInstance().getTimeout() == 0 ? 30 : CompressSizeProvider.getInstance().getTimeout()) * 1000L, 1000);
    }

    public MtAiClient() {
        mainHandler = new Handler(Looper.getMainLooper());
        // These are the default 30-second timeouts; postText, postJson, processWithCache and
        // requestStrategy overwrite some of them before they build.
        clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * 结束任务
     */
    final void cancelAllCalls() {
        // The client is built only to reach the shared dispatcher; queued calls are canceled
        // before running ones, and their callbacks then report through the cancel branch of
        // handleFailure.
        for (Call call : clientBuilder.build().dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : clientBuilder.build().dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void postText(String url, String outPicKeys, String json, int type,
                         List<String> vRequestUrls, List<String> vRequestOids,
                         final ResultCallback<String> callback,
                         StrategyListener listener) {
        long start = System.currentTimeMillis();
        // A configured timeout of 0 means 30 seconds; for example, 15 gives 15-second connect,
        // read and write timeouts.
        clientBuilder.connectTimeout(CompressSizeProvider.getInstance().getTimeout() == 0 ? 30 : CompressSizeProvider.getInstance().getTimeout(), TimeUnit.SECONDS);
        clientBuilder.readTimeout(CompressSizeProvider.getInstance().getTimeout() == 0 ? 30 : CompressSizeProvider.getInstance().getTimeout(), TimeUnit.SECONDS);
        clientBuilder.writeTimeout(CompressSizeProvider.getInstance().getTimeout() == 0
                ? 30 : CompressSizeProvider.getInstance().getTimeout(), TimeUnit.SECONDS);
        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(url + "?type=0&api_key=YOUR_API_KEY")
                .post(body)
                .build();
        // MultiRequestCallback receives the reply together with the request lists, type, output
        // keys and listener.
        clientBuilder.build().newCall(request).enqueue(new MultiRequestCallback(this, callback,
                start, vRequestUrls, vRequestOids, type, outPicKeys, listener));
    }

    /**
     * 发送ai图片变美请求
     */
    public void postJson(String url, String authorization, long groupId, String json,
                         String uid, String vid,
                         final ResultCallback<String> callback) {
        Tracker.getInstance().logStep("开始ai变美");
        long start = System.currentTimeMillis();
        clientBuilder.connectTimeout(CompressSizeProvider.getInstance().getTimeout() == 0 ? 30 : CompressSizeProvider.getInstance().getTimeout(), TimeUnit.SECONDS);
        clientBuilder.readTimeout(CompressSizeProvider.getInstance().getTimeout() == 0 ? 30 : CompressSizeProvider.getInstance().getTimeout(), TimeUnit.SECONDS);
        clientBuilder.writeTimeout(CompressSizeProvider.getInstance().getTimeout() == 0
                ? 30 : CompressSizeProvider.getInstance().getTimeout(), TimeUnit.SECONDS);
        // The timer starts before the request is enqueued; AiRequestCallback cancels it on either
        // a reply or a failure.
        startTimer();
        // The media type is null here, so the content type goes out as an explicit header below.
        RequestBody body = RequestBody.create(null, json);
        Headers.Builder builder = new Headers.Builder();
        builder.add("content-Type", "application/json");
        builder.add("Charset", "utf-8");
        builder.add("Gid", groupId + "");
        builder.add("phone_gid", uid + "");
        builder.add("phone_uid", vid + "");
        builder.add("Authorization", authorization);
        builder.add("AuthorizationType", "1");
        // Each Tracker trace header is URL-decoded before it is sent; for example, a value
        // containing %3A goes out with a colon.
        for (Map.Entry<String, String> entry :
                Tracker.getInstance().getTraceHeaders().entrySet()) {
            try {
                String uee = URLDecoder.decode(entry.getValue(), "UTF-8");
                Logger.log("ueb-trace-id: " + uee);
                builder.add(entry.getKey(), uee);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // This fallback runs if UTF-8 decoding fails: only %3A becomes a colon, and other
                // escapes stay as they are.
                builder.add(entry.getKey(), entry.getValue().replace("%3A", ":"));
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .headers(builder.build())
                .build();
        clientBuilder.build().newCall(request).enqueue(new AiRequestCallback(this, callback, start));
    }

    public void postImages(String url, boolean resultFlag, int strategy, String authorization, String json, long groupId,
                           boolean useWifi, Bitmap bitmap, Bitmap[] bitmaps, final ResultCallback<String> callback, ImageResultListener listener) {
        long start = System.currentTimeMillis();
        // Unlike postJson, this starts no timer and leaves the builder's timeouts as they were
        // last set.
        lastRequestTime = start;
        // ResponseParser.buildImageBody packs the bitmaps into the body together with json,
        // groupId and useWifi.
        RequestBody body = RequestBody.create(null, ResponseParser.buildImageBody(json, groupId, useWifi, bitmap, bitmaps));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("content-Type", "application/json")
                .addHeader("Charset", "utf-8")
                .addHeader("Gid", groupId + "")
                .addHeader("Authorization", authorization)
                .addHeader("AuthorizationType", "1")
                .build();
        clientBuilder.build().newCall(request).enqueue(new AiImageCallback(this, callback, start, listener, resultFlag));
    }

    /**
     * 缓存处理
     */
    public void processWithCache(String url, boolean resultFlag, int strategy, String authorization, long groupId, boolean useWifi, Bitmap bitmap, Bitmap[] bitmaps, final ResultCallback<String> callback, final ImageResultListener listener) {

        // Without a listener there is nowhere to deliver strategies, so only status 99998 is
        // reported to Tracker and no request is made.
        if (listener == null) {
            Tracker.getInstance().putProperty("AIStatusCode", CODE_STATUS_99998 + "");
            Tracker.getInstance().reportStatus();
            Tracker.getInstance().reportProperties();
            return;
        }

        long start = System.currentTimeMillis();
        lastRequestTime = start;

        // CACHE_TIME_DATA holds the time the strategy data was stored, or 0 if it was never
        // stored; strategy is the cache lifetime in milliseconds.
        long timeData = Preferences.getLong("CACHE_TIME_DATA", 0L);
        long timeSub = start - timeData;
        // 缓存未过期且有数据时直接使用本地策略
        if (timeSub <= strategy && timeSub >= 0 && !TextUtils.isEmpty(Preferences.getString(useWifi ? "WIFI_DATA" : "FLOW_DATA", ""))) {
            // Request time is 0 because nothing is sent; RULEA_DATA supplies the compress size to
            // StrategyUtils.
            CompressSizeProvider.getInstance().setRequestTime(0);
            long end = System.currentTimeMillis();
            String[] strategies = StrategyUtils.getStrategies(useWifi, Preferences.getInt("RULEA_DATA", 0), bitmap, bitmaps);
            CompressSizeProvider.getInstance().setStrategyTime(System.currentTimeMillis() - end);
            listener.onResult(strategies, resultFlag);
            return;
        }

        Request request = new Request.Builder().url(url + "?group_id=" + groupId + "&api_key=" + authorization + "&version=1.2.2.7").get().build();
        // Only the connect timeout is refreshed here; read and write keep whatever an earlier call
        // set.
        clientBuilder.connectTimeout(CompressSizeProvider.getInstance().getTimeout() == 0 ? 30 : CompressSizeProvider.getInstance().getTimeout(), TimeUnit.SECONDS);
        clientBuilder.build().newCall(request).enqueue(new StrategyImageCallback(this, start, useWifi, bitmap, bitmaps, listener, resultFlag, callback));
    }

    /**
     * 请求手机策略
     */
    public strictfp void queryStrategy(long gid, String authorization) {
        // Both overloads use the default host; only the second passes a callback, which
        // StrategyQueryCallback uses only for errors.
        requestStrategy(null, gid, authorization, null);
    }

    public strictfp void queryStrategyWithCallback(long gid, String authorization, ResultCallback<String> callback) {
        requestStrategy(null, gid, authorization, callback);
    }

    public strictfp void requestStrategy(String host, long gid, String authorization, final ResultCallback<String> callback) {
        // With no host, the default URL is used, with the same query parameters.
        Request request = new Request.Builder().url((TextUtils.isEmpty(host) ? "https://openflow.example/strategy/byQuery"
                : host) + "?group_id=" + gid + "&api_key=" + authorization + "&version=1.2.2.7").get().build();
        clientBuilder.connectTimeout(CompressSizeProvider.getInstance().getTimeout() == 0 ? 30 : CompressSizeProvider.getInstance().getTimeout(), TimeUnit.SECONDS);
        clientBuilder.build().newCall(request).enqueue(new StrategyQueryCallback(this, callback));
    }

    void handleFailure(Call call, Exception e, final ResultCallback<String> callback) {
        // The cancel check runs first, so a canceled call is reported as a timeout or a user
        // cancel whatever the exception type.
        if (call.isCanceled()) {
            if (timedOut) {
                notifyError(callback, CODE_TIMEOUT, "timeout");
            } else {
                notifyError(callback, CODE_USER_CANCEL, MSG_USER_CANCEL);
            }
            // The reset means the next cancel is reported as a user cancel unless timedOut is set
            // again.
            timedOut = false;
        } else if (e instanceof SocketTimeoutException) {
            // Socket timeouts keep a message that ResponseParser parses from the exception text.
            notifyError(callback, CODE_TIMEOUT, ResponseParser.parseErrorMessage(e.getMessage()));
        } else if (e instanceof ConnectException) {
            notifyError(callback, CODE_CONNECT_FAILED, MSG_CONNECT_ERROR);
        } else if (e instanceof StreamResetException) {
            notifyError(callback, CODE_STREAM_RESET, MSG_NETWORK_INTERRUPT);
        } else if (e instanceof NullPointerException) {
            notifyError(callback, CODE_STATUS_106, MSG_UNKNOWN_ERROR + e.getMessage());
        } else {
            notifyError(callback, CODE_STATUS_106, MSG_UNKNOWN_ERROR + e.getMessage());
        }
    }

    /**
     * The code is recorded in Tracker on the calling thread, and then the callback is handed to
     * ErrorReportTask on the main thread.
     */
    public void notifyError(final ResultCallback<String> callback, int code, String msg) {
        Tracker.getInstance().putProperty("AIStatusCode", code + "");
        Tracker.getInstance().reportProperties();
        mainHandler.post(new ErrorReportTask(this, callback, code, msg));
    }

    /**
     * 取消请求ai图片变美
     */
    public void cancel() {
        // Tracker records Cancel=1 before the calls are canceled; the canceled calls then report
        // through handleFailure.
        if (clientBuilder == null) return;
        Tracker.getInstance().putProperty("Cancel", "1");
        Tracker.getInstance().reportStatus();
        Tracker.getInstance().logStep("取消AI美颜");
        cancelAllCalls();
    }

}

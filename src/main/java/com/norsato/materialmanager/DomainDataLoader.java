/*
 * Base for loaders that check a local cache and fetch remote JSON. loadData queues a LoadDataTask,
 * which calls the subclass's checkLocalData and, if that finds data, checkRemoteData. It records
 * progress in state, a bit field read through getStageStatus, getPhaseStatus and getStepStatus,
 * and tells the StateListener after each change. The URL builders pick and format a string
 * resource from environment flags and pass it to fetchBody, a blocking GET on this loader's own
 * OkHttpClient that returns the body text or null. Downloads go through the owned
 * DownloadTaskQueue.
 */
package com.norsato.materialmanager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.LanguageHelper;
import com.norsato.util.LocationUtils;
import com.norsato.util.RequestSigner;
import com.norsato.util.TaskExecutor;
import com.renvozo.countrylocation.Localizer;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.AppStorage;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.util.PreReleaseConfig;

import app.config.ArMaterialConfig;
import app.config.FilterConfig;

import java.io.File;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 远程请求基类 ,汇总一些common的通用逻辑
 *
 */
public abstract class DomainDataLoader {

    /**
     * state packs three two-bit groups: bits 0-1 for stage, 2-3 for phase and 4-5 for step. In
     * each group START sets the low bit, SUCCESS the high bit and BOTH both bits, so STEP_BOTH |
     * PHASE_BOTH | STAGE_BOTH is 48 + 12 + 3 = 63.
     */
    public static final int STAGE_START = 1;
    public static final int STAGE_SUCCESS = 2;
    public static final int STAGE_BOTH = 3;
    public static final int PHASE_START = 4;
    public static final int PHASE_SUCCESS = 8;
    public static final int PHASE_BOTH = 12;
    public static final int STEP_START = 16;
    public static final int STEP_SUCCESS = 32;
    public static final int STEP_BOTH = 48;


    // 是否正在加载
    boolean loading = false;

    /**
     * Begins as STAGE_START alone, so before the first load getPhaseStatus and getStepStatus both
     * return 0.
     */
    int state = STAGE_START;
    protected final OkHttpClient client = new OkHttpClient();
    StateListener stateListener;
    /**
     * 下载模块任务队列
     */
    protected DownloadTaskQueue taskQueue = new DownloadTaskQueue();

    /**
     * Returns at once; the work runs on TaskExecutor's slow executor as a LoadDataTask named after
     * the concrete class, e.g. FilterManagerLoadDataTask.
     */
    public void loadData(@NonNull Context context) {
        TaskExecutor.executeSlow(new LoadDataTask(this, this.getClass().getSimpleName() + "LoadDataTask", context));
    }

    /**
     * 检测本地缓存的数据.由具体的子类继承实现
     *
     * @param context context
     * @return true 有数据是可用的 <br>
     * false 本地无缓存数据
     */
    protected abstract boolean checkLocalData(@NonNull Context context);

    /**
     * 请求服务器数据, 由具体的子类继承实现
     *
     * @param context context
     * @return true 服务器有数据返回成功 <br>
     * false 服务器无数据返回或请求失败
     */
    protected abstract boolean checkRemoteData(@NonNull Context context);

    /**
     * Keeps bits 2-3; for state 42 (32 | 8 | 2) this returns 8, PHASE_SUCCESS.
     */
    public int getPhaseStatus() {
        return state & 0xc;
    }

    public int getStageStatus() {
        return state & 0x3;
    }

    public int getStepStatus() {
        return state & 0x30;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 构建url 适用于 需要参数是 国家，语言 参数的接口地址
     *
     * @param release         正式环境的对应的urlResId
     * @param preRelease      预览环境对应的urlResId
     * @return 由fetchBody()请求完成后返回的json字符串
     */
    protected String buildLocalizedUrl(int release, int preRelease) {
        Context context = BaseApplication.getApplication();

        String countryCode = "";
        // Under the TIMEZONE localizer the country code stays empty, so the URL is formatted with
        // an empty country slot.
        if (LocationUtils.getLocalizerType(context) != Localizer.Type.TIMEZONE) {
            countryCode = LocationUtils.getLocation(context).getCountry_code();
        }
        String language = LanguageHelper.getLanguageCode(context);
        String urlWillHit;
        // With the legacy feature disabled, the preRelease resource is formatted with country,
        // language and the current time in milliseconds; otherwise the release resource gets only
        // country and language.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            urlWillHit = context.getString(preRelease, countryCode, language, String.valueOf(System.currentTimeMillis()));
        } else {
            urlWillHit = context.getString(release, countryCode, language);
        }
        return fetchBody(urlWillHit);
    }

    /**
     * 构建url 适用于 需要参数是version的接口地址
     *
     * @param release         正式环境的对应的urlResId
     * @param envArRelease    带时间戳的正式环境对应的urlResId
     * @param preRelease      预览环境对应的urlResId
     * @param envArPreRelease 带时间戳的预览环境对应的urlResId
     * @return 由fetchBody()请求完成后返回的json字符串
     */
    protected String buildVersionUrl(int release, int envArRelease, int preRelease, int envArPreRelease) {
        Context context = BaseApplication.getApplication();
        String urlWillHit;
        // Both outer branches share the preRelease or base-URL choice. The exception is when the
        // legacy feature is disabled and the switch-environment check is false: then the
        // timestamped resources are formatted with the current milliseconds and no base URL is
        // prepended.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            if (ArMaterialConfig.isArSwitchEnvironment(context)) {
                if (PreReleaseConfig.isPreReleaseAllowed()) { //预览环境
                    urlWillHit = context.getString(preRelease);
                } else {
                    urlWillHit = AppCommonUtils.getApiBaseUrl(context) + context.getString(release);
                }
            } else {
                if (PreReleaseConfig.isPreReleaseAllowed()) { //预览环境
                    urlWillHit = context.getString(envArPreRelease, String.valueOf(System.currentTimeMillis()));
                } else {
                    urlWillHit = context.getString(envArRelease, String.valueOf(System.currentTimeMillis()));
                }
            }
        } else {
            if (PreReleaseConfig.isPreReleaseAllowed()) { //预览环境
                urlWillHit = context.getString(preRelease);
            } else {
                urlWillHit = AppCommonUtils.getApiBaseUrl(context) + context.getString(release);
            }
        }
        // Only FilterManager instances add the update tag, joined with '&' to the URL already
        // built; an empty tag adds nothing.
        if (this instanceof FilterManager) {
            String tag = FilterConfig.getHttpDataUpdateTag(context);
            if (!TextUtils.isEmpty(tag)) {
                urlWillHit += "&update=" + tag;
            }
        }

        return fetchBody(urlWillHit);
    }

    /**
     * 适用于接口地址国家作为参数的，json信息写在strings.xml 中，通过 context.getString(...) 使用
     *
     * @param resId strId
     * @return fetchBody() string
     */
    protected String buildUrlFromResource(int resId) {
        // The resource is formatted with null as its first argument and the country code as its
        // second.
        String country = LocationUtils.getLocation(BaseApplication.getApplication()).getCountry_code();
        return fetchBody(BaseApplication.getApplication().getString(resId, null, country));

    }

    /**
     * 每个实现类使用各自的client ,不公用
     *
     * @param url http://..
     * @return fetch response String Body
     */
    private String fetchBody(String url) {
        Debug.b("Domain: " + url);
        // The signed headers replace the builder's header set as a whole.
        Headers headers = RequestSigner.buildHeaders();
        Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .build();
        try {
            // execute blocks the calling thread until the response arrives, so callers must not be
            // on the main thread.
            Response response = client.newCall(request).execute();
            // A non-2xx status, a missing body or any thrown exception all end in null, which
            // callers must handle.
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
        } catch (Exception e) {
            Debug.c(e);
        }
        return null;
    }


    /**
     * 获取下载压缩包存储路径
     *
     * @param id zipResId
     * @return (storage dir)/id.zip
     */
    protected String getZipPath(Context context, int id) {
        // For id 42 this yields the storage directory path followed by /42.zip.
        return AppStorage.e(context).getPath() + File.separator + id + ".zip";
    }


    /**
     * 取消下载任务
     */
    public void cancelAll() {
        // Delegates to DownloadTaskQueue.cancelAll, which cancels running tasks and drops waiting
        // ones with their dequeue callbacks.
        taskQueue.cancelAll();
    }


    public interface StateListener {
        void onStateChanged();
    }

    /**
     * 支持回调监听资源的下载流程阶段 伴随一个data
     *
     * @param <A>
     */
    public interface LoadCallback<A> {
        void onLoadStart(A data);

        void onLoadSuccess(A data);

        void onLoadFail(A data);

        void onLoadComplete(A data);
    }

}

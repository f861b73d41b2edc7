/*
 * Base for one-shot data requests: a subclass supplies the URL and a key, and execute3 hands an
 * ArFetchTask to TaskExecutor.executeSlow, which calls onStart, getMethod, buildUrl and getHeaders
 * to send the request. The static loadingTasks map allows one dispatch per key at a time, and the
 * context is held only weakly.
 */
package com.elrovio.camera.ardata;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norsato.util.RequestSigner;
import com.norsato.util.TaskExecutor;
import com.renvozo.grace.http.HttpRequest;
import com.tormero.easycamera.beaytysnap.beautycam.abtest.api.model.AbTestItem;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单纯获取数据用，易于请求和处理解析后的数据
 */

public abstract class ArBaseRequest<T> {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    /**
     * A key mapped to TRUE means a fetch for that key is being dispatched; the map is shared by
     * every subclass, so two request types with the same key block each other.
     */
    static ConcurrentHashMap<String, Boolean> loadingTasks = new ConcurrentHashMap<>(16);
    WeakReference<Context> contextRef = null;
    Class dataClass;

    public List<AbTestItem> interceptors;

    protected String getMethod() {
        return METHOD_GET;
    }
    protected abstract String buildUrl(Context context);

    protected Map<String, String> getHeaders() {
        return RequestSigner.getCommonHeaders();
    }

    @NonNull
    protected abstract String getKey();

    protected void onPrepare(Context context) {
    }

    protected void onStart(Context context) {

    }

    protected void onData(Context context, @Nullable T data) {

    }

    protected void onString(Context context, String data) {

    }

    protected void onError(HttpRequest request, Exception e) {

    }

    public void execute3() {
        Boolean executing = loadingTasks.get(getKey());
        // A repeated call with the same key returns here until ArFetchTask removes the key.
        if (Boolean.TRUE.equals(executing)) {
            return;
        }
        loadingTasks.put(getKey(), Boolean.TRUE);
        TaskExecutor.executeSlow(new ArFetchTask(ArBaseRequest.this, getKey()));
    }



    public ArBaseRequest(Context context) {
        contextRef =  new WeakReference<>(context);
        // Requires the runtime class to extend ArBaseRequest directly with a concrete type
        // argument; a raw or generic subclass makes one of these casts throw ClassCastException.
        ParameterizedType params =  (ParameterizedType)getClass().getGenericSuperclass();
        dataClass = (Class)params.getActualTypeArguments()[0];
    }
}

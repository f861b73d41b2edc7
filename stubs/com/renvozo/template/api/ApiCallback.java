// Stand-in for the maker's template SDK (com.renvozo.template.api, not served): reads an API's
// JSON answer into T on the main thread. A 2xx answer goes to onSuccess (or, when it carries an
// "error"/"error_code" field, to onError as an ErrorBean), another status to onError, a failed call
// to onException. onError hands on to onApiError unless overridden.
package com.renvozo.template.api;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.google.gson.Gson;
import com.renvozo.template.api.http.base.HttpCallback;
import com.renvozo.template.bean.ErrorBean;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ApiCallback<T> implements HttpCallback<String> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String loadingText;
    protected final FragmentManager fragmentManager;

    public ApiCallback() {
        this(null, null);
    }

    /** loadingText and fragmentManager are kept for a screen that shows progress. */
    public ApiCallback(String loadingText, FragmentManager fragmentManager) {
        this.loadingText = loadingText;
        this.fragmentManager = fragmentManager;
    }

    public abstract void onSuccess(int code, T bean);

    public void onError(ErrorBean errorBean) {
        onApiError(errorBean);
    }

    public void onApiError(ErrorBean errorBean) {
    }

    public void onException(APIException exception) {
    }

    @Override
    public void onProgress(long bytesWritten, long contentLength) {
    }

    @Override
    public void onFailure(Exception e) {
        MAIN.post(() -> onException(new APIException(String.valueOf(e.getMessage()))));
    }

    @Override
    public void onResponse(final int code, final String body) {
        MAIN.post(() -> deliver(code, body));
    }

    private void deliver(int code, String body) {
        if (code < 200 || code >= 300) {
            onError(error(body, "HTTP " + code));
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.has("error") || json.has("error_code")) {
                onError(error(body, json.optString("error", json.optString("error_code"))));
                return;
            }
        } catch (Exception notAnObject) {
            // not a JSON object: read below as T
        }
        try {
            T bean = new Gson().fromJson(body, beanType());
            onSuccess(code, bean);
        } catch (RuntimeException e) {
            onException(new APIException("unreadable answer: " + e.getMessage()));
        }
    }

    private static ErrorBean error(String body, String detail) {
        ErrorBean bean = new ErrorBean();
        bean.setResponse(body);
        bean.setErrorDetail(detail);
        return bean;
    }

    private Type beanType() {
        Type type = getClass().getGenericSuperclass();
        while (type instanceof Class && type != ApiCallback.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}

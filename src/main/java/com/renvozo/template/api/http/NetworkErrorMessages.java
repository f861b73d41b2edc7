/*
 * Holds the HTTP layer's user-facing error strings. Each is read once from the application's
 * string resources when the class is first initialised, so BaseApplication.getApplication() must
 * already return a live application by then. The default and fallback names reuse the same
 * strings, and each instance also carries one integer code.
 */
package com.renvozo.template.api.http;

import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;

/**
 * 错误信息处理
 */
public class NetworkErrorMessages {

    /**
     * The only message not taken from resources, so it reads the same in every locale.
     */
    public static final String SUCCESS_MESSAGE = "成功";

    /**
     * 网络错误
     */
    public static final String NETWORK_ERROR =
            BaseApplication.getApplication().getResources().getString(R.string.error_network);
    /**
     * 接口请求错误
     */
    public static final String REQUEST_ERROR =
            BaseApplication.getApplication().getResources().getString(R.string.request_error);

    /**
     * 默认错误
     */
    public static final String DEFAULT_ERROR = REQUEST_ERROR;


    /**
     * 服务器无响应
     */
    public static final String SERVER_UNRESPONSIVE =
            BaseApplication.getApplication().getResources().getString(R.string.server_unresponse);

    /**
     * 网络错误，统一提示
     */
    public static final String NETWORK_ERROR_FALLBACK = NETWORK_ERROR;

    /**
     * 存储空间不足
     */
    public static final String STORAGE_UNAVAILABLE =
            BaseApplication.getApplication().getResources().getString(R.string.storage_unable);

    /**
     * 接口请求失败，统一提示
     */
    public static final String REQUEST_ERROR_FALLBACK = REQUEST_ERROR;

    /**
     * 未知接口错误，统一提示
     */
    public static final String UNKNOWN_REQUEST_ERROR =
            BaseApplication.getApplication().getResources().getString(R.string.request_error_unknown);


    /**
     * Per-instance value, unrelated to the static messages, and zero until set.
     */
    private int code;

    /**
     * 编码
     */
    public int getCode() {
        return code;
    }

    /**
     * 编码
     */
    public void setCode(int code) {
        this.code = code;
    }
}

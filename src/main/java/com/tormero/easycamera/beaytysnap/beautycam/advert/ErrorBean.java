package com.tormero.easycamera.beaytysnap.beautycam.advert;

import java.io.Serializable;

/**
 * Error body of the advert response. AdvertRequestCallback parses it only when the JSON text holds
 * both the "error" and "error_code" keys.
 */
public class ErrorBean implements Serializable{
    /** 数据为空*/
    public static final int ERROR_CODE_EMPTY = 10001;
    /** 错误信息*/
    private String error;

    /** 错误码*/
    private int error_code;

    /**
     * 获取错误信息
     * @return 错误信息
     */
    public String getError() {
        return error;
    }

    /**
     * 获取错误码
     * @return 错误码
     */
    public int getErrorCode() {
        return error_code;
    }

    /**
     * 设置错误信息
     * @param error 错误信息
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * 设置错误码
     * @param errorCode 错误码
     */
    public void setErrorCode(int errorCode) {
        this.error_code = errorCode;
    }

}

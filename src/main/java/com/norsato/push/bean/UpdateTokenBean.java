package com.norsato.push.bean;

/**
 * The push server's answer to a token update: code 0 means the token was stored.
 */
public class UpdateTokenBean {
    /**
     * Starts at -1, so an answer without a code does not read as stored.
     */
    private int code = -1;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

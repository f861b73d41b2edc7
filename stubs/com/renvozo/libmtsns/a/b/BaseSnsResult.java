// Stand-in for the maker's SNS SDK (libmtsns) result class com.renvozo.libmtsns.a.b.BaseSnsResult:
// a result code (0 success, negative codes for failures) and a message. The SDK's readable SnsResult names
// (core.result, core.model, core.bean, common.bean, common.result) extend it in one chain, so one result object
// can reach every listener type.
package com.renvozo.libmtsns.a.b;

public class BaseSnsResult {
    private final int code;
    private final String msg;

    public BaseSnsResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** Short name of getCode(). */
    public int a() {
        return code;
    }

    /** Short name of getMsg(). */
    public String b() {
        return msg;
    }

    /** The plain message for a result code of the SNS SDK. */
    public static String messageFor(int code) {
        switch (code) {
            case 0: return "success";
            case -1001: return "started";
            case -1002: return "not authorized";
            case -1004: return "invalid share content";
            case -1005: return "network error";
            case -1008: return "cancelled";
            case -1009: return "loading user info";
            case -1010: return "authorizing";
            case -1011: return "failed";
            case -1012: return "shared";
            default: return "failed";
        }
    }

    @Override
    public String toString() {
        return "SnsResult{" + code + ", " + msg + "}";
    }
}

// Stand-in for the maker's SDK class com.renvozo.library.optimus.apm.ApmResponse: an upload's outcome.
package com.renvozo.library.optimus.apm;

public class ApmResponse {
    private final int code;
    private final String response;
    private final String errorInfo;

    public ApmResponse(int code, String response, String errorInfo) {
        this.code = code;
        this.response = response;
        this.errorInfo = errorInfo;
    }

    public int getCode() { return code; }
    public String getResponse() { return response; }
    public String getErrorInfo() { return errorInfo; }
}

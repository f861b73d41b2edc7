package com.renvozo.template.bean;

/**
 * An API error: the raw response and the error detail.
 */
public class ErrorBean extends BaseBean {
    /**
     * A plain holder with no checks; either field may be null.
     */
    private String response;
    private String errorDetail;

    public String getResponse() {
        return this.response;
    }

    public String getErrorDetail() {
        return this.errorDetail;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}

// Stand-in for the maker's template SDK (com.renvozo.template.api, not served): a call that could
// not complete (no connection, unreadable answer); getResponse() tells why.
package com.renvozo.template.api;

public class APIException extends Exception {
    private final String response;

    public APIException(String response) {
        super(response);
        this.response = response;
    }

    public String getErrorType() {
        return response;
    }

    public String getResponse() {
        return response;
    }
}

package com.renvozo.library.abtest;

/** The outcome of an A/B code request. */
interface AbHttpCallback {
    void onResponse(AbHttpResponse httpResponse);

    /**
     * Transport failures only; HTTP error codes arrive through onResponse.
     */
    void onFailure(Exception e);
}

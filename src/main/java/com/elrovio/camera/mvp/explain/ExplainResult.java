package com.elrovio.camera.mvp.explain;

import com.google.gson.annotations.SerializedName;

/** The filter explanation request's answer: its response body. */
public class ExplainResult {
    /**
     * Gson fills this from the "response" key and leaves it null when the key is absent.
     */
    @SerializedName("response")
    private ExplainResponse response;

    public ExplainResponse getResponse() {
        return response;
    }
}

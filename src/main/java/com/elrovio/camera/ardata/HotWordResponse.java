package com.elrovio.camera.ardata;

/** The hot words request's answer. */
public class HotWordResponse {
    /**
     * Same shape as ArSearchResponse.Data; null when the answer has no data.
     */
    private ArSearchBean.SearchData data;

    public ArSearchBean.SearchData getData() {
        return data;
    }
}

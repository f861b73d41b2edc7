package com.renvozo.mtlab.mtaibeautysdk.network;

import java.util.LinkedHashMap;
import java.util.Map;

/** Query/header params of a request, in the order they were put. */
public class RequestParams {
    /**
     * Keeps the put order. Putting a key again replaces its value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}

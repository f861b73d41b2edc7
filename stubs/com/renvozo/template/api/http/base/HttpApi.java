// Stand-in for the maker's template SDK (com.renvozo.template.api, not served): the HTTP client
// interface OkHttpManager implements.
package com.renvozo.template.api.http.base;

import java.io.File;
import java.util.HashMap;

public interface HttpApi {
    boolean isValidUrl(String url);

    String fetchByIds(String url, String ids, Long fromId, Long toId);

    void fetchWithRange(String url, String param, long first, long second, HttpCallback<String> httpCallback);

    void fetchWithFlag(String url, String param, boolean needDestroy, HttpCallback<String> httpCallback);

    String executeSync(String url, HashMap<String, Object> params, HashMap<String, File> files);

    String requestSync(String url, HashMap<String, Object> params, HashMap<String, File> files);

    void requestAsync(String url, HashMap<String, Object> params, HashMap<String, File> files, HttpCallback<String> httpCallback);

    void enqueueAsync(String url, HashMap<String, Object> params, HashMap<String, File> files, HttpCallback<String> httpCallback);
}

// Stand-in for the maker's template SDK (com.renvozo.template.api, not served): the result of an
// HTTP call (status and body, a failure, upload progress).
package com.renvozo.template.api.http.base;

public interface HttpCallback<T> {
    void onResponse(int code, T body);

    void onFailure(Exception e);

    void onProgress(long bytesWritten, long contentLength);
}

// Stand-in for the maker's AI-beauty SDK result callback: a result or an error code with its message.
package com.renvozo.mtlab.mtaibeautysdk.callback;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}

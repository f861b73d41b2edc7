// Stand-in for the maker's template SDK (com.renvozo.template.api, not served): a Handler that
// receives API results of type T as messages on its looper.
package com.renvozo.template.api;

import android.os.Handler;
import android.os.Looper;

public class ResponseHandler<T> extends Handler {
    public ResponseHandler(Looper looper) {
        super(looper);
    }
}

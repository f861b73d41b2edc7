// Stand-in for the maker's SuccessListener (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.callback;

public interface SuccessListener {
    void onSuccess(String a0);
}
